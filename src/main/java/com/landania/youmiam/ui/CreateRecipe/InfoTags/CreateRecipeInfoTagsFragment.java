/*
 * Final screen of recipe creation or editing, where times, servings and tags are set before
 * posting. It builds a three-column grid from InfoTagsAdapter and acts as that adapter's listener,
 * refreshing the post button on value changes and opening or closing the tag search screen.
 * Posting requires servings above zero; it sends the recipe through putRecipesTags, then, when a
 * local bitmap is held, uploads it as a multipart photo before pushing the share screen. Failure
 * paths show an error toast and put the post button back in place of the progress bar.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.FeedObject.FeedObjectPreview;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.Step;
import com.landania.youmiam.model.Tag;
import com.landania.youmiam.rest.model.PostRecipePhotosResponse;
import com.landania.youmiam.ui.CreateRecipe.CreateRecipeAbstractFragment;
import com.landania.youmiam.ui.CreateRecipe.CreateRecipeActivity;
import com.landania.youmiam.ui.ViewModel.RecyclerItem;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FragmentUtils;
import com.landania.youmiam.util.Image.ImageHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateRecipeInfoTagsFragment extends CreateRecipeAbstractFragment implements RecipeInfoTagsValueListener {


    @BindView(R.id.info_tags_recycler_view)
    protected RecyclerView infoTagsRecyclerView;

    @BindView(R.id.progress_bar)
    protected ProgressBar progressBar;

    /**
     * Built in configureInfoTagsRecyclerView and also handed to SearchTagsFragment, so the search
     * screen works with this same adapter.
     */
    InfoTagsAdapter infoTagsAdapter;

    /**
     * The fragment's arguments are the bundle built by the caller's builder.
     */
    public static CreateRecipeInfoTagsFragment create(BundleUtils.Builder aBuilder) {
        Bundle args = aBuilder.getBundle();
        CreateRecipeInfoTagsFragment fragment = new CreateRecipeInfoTagsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String screenNameForTracking() {
        return "Final";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_recipe_info_tags, container, false);
        ButterKnife.bind(this, rootView);

        // Touches on the close button go to this fragment, which serves as the OnTouchListener.
        mCloseBtn.setOnTouchListener(this);

        configureBackButton();
        configureTitleToolbarText();
        configureInfoTagsRecyclerView();
        configureProgressBar();

        // Sets the post button's state once when the view is built; later changes come through
        // shouldUpdatePostButton.
        updatePostButton();

        return rootView;
    }

    /**
     * The back arrow is hidden on this screen; the null check allows layouts without one.
     */
    private void configureBackButton() {
        if (mBackImageView != null) {
            mBackImageView.setVisibility(View.GONE);
        }
    }

    private void configureTitleToolbarText() {
        // The title falls back to whatever the toolbar already holds when there is no recipe name.
        if (mRecipe != null && mRecipe.getName() != null) {
            mTitleToolbarText.setText(mRecipe.getName());
        }
        mTitleToolbarText.setTextColor(getResources().getColor(R.color.ColorGrey2));
    }

    private void configureInfoTagsRecyclerView() {
        infoTagsAdapter = new InfoTagsAdapter(mRecipe,getContext(),this);
        // Three columns; each item's span is what its nbColumns returns for the adapter's maximum,
        // so the cover item, which returns that maximum, fills a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The cast expects every adapter item to be a RecyclerItem.
                RecyclerItem anItem = (RecyclerItem) infoTagsAdapter.getItems().get(position);
                return anItem.nbColumns(infoTagsAdapter.getMaxNumberColumns());
            }
        });

        infoTagsRecyclerView.setLayoutManager(gridLayoutManager);
        infoTagsRecyclerView.setAdapter(infoTagsAdapter);
    }

    private void configureProgressBar() {
        // Hidden until a post is in progress.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected boolean recipeIsValid(boolean shouldShowMessageError) {
        return mRecipe != null && mRecipe.getServing() > 0;
    }

    @Override
    public void shouldUpdatePostButton() {
        updatePostButton();
    }

    @Override
    public void shouldPresentSearchTags() {
        // The search screen receives the recipe's own tag list and this adapter, the same objects
        // the grid uses.
        SearchTagsFragment searchTagsFragment =  SearchTagsFragment.create(mRecipe.getTags(),infoTagsAdapter);
        FragmentUtils.fadeFragment(getContainerFragment(), searchTagsFragment);
    }

    @Override
    public void shouldDismissSearchTags() {
        // Dismissal goes through the activity's back handling rather than removing the fragment
        // directly.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.button_post_recipe)
    protected void postRecipeButtonClick() {

        if (recipeIsValid(true) ) {

            // The button is hidden while the request runs so it cannot be tapped again;
            // handleFailure and removeFakeStepAndGoToShareScreen show it again.
            progressBar.setVisibility(View.VISIBLE);
            mPostRecipeButton.setVisibility(View.GONE);
            // Tracked before the request is sent, so the event is recorded whether or not posting
            // succeeds.
            trackCreationRecipeDetailsAddedIfNeeded();

            if (getActivity() instanceof CreateRecipeActivity) {

                CreateRecipeActivity createRecipeActivity = (CreateRecipeActivity) getActivity();
                // The editing flag from the host activity is passed to putRecipesTags along with
                // the recipe.
                boolean isEditing = createRecipeActivity.isEditingRecipe();

                Application.getRestClient().getRecipeServiceImpl().putRecipesTags(mRecipe, isEditing, new Callback<Recipe>() {
                    @Override
                    public void onResponse(Call<Recipe> call, Response<Recipe> response) {
                        // A response with a non-success status is handled like a network failure.
                        if (response.isSuccessful()) {
                            handleSuccess(response.body());
                        }
                        else {
                            handleFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<Recipe> call, Throwable t) {
                        handleFailure();
                    }
                });
            }
        } else {
            // An invalid recipe here means servings are not above zero, so the servings row is
            // animated as a hint.
            infoTagsAdapter.animateServingsWhenNotSet();
        }
    }

    private void handleSuccess( Recipe aRecipe) {

        // Errors from tracking are swallowed so they cannot stop the upload and navigation that
        // follow.
        try {
            trackCreationOrEditionRecipeFinishedIfNeeded();
        }catch (Exception e){
            Log.d("","");
        }

        // A bitmap held on the local recipe is uploaded as its photo after the recipe itself is
        // saved; without one the flow goes straight to the share screen.
        if (mRecipe.getBitmapFeedObject() != null) {

            // mRecipe is replaced by the server's copy, so the bitmap is kept first and set again
            // on the new object.
            Bitmap bitmapImageSelected = mRecipe.getBitmapFeedObject();
            mRecipe = aRecipe;
            mRecipe.setBitmapFeedObject(bitmapImageSelected);

            // The bitmap is written to a temporary file so it can be sent as a file part.
            File newFile =  ImageHelper.createTempImageFile(getActivity(),bitmapImageSelected);
            if (newFile != null) {
                newFile = new File(newFile.getAbsolutePath());
                RequestBody imageFile = RequestBody.create(MediaType.parse("multipart/form-data"), newFile);

                // The part uses photoFile as both its form field name and its filename.
                MultipartBody.Part parts = MultipartBody.Part.createFormData("photoFile", "photoFile", imageFile);
                // The photo goes to the remote id from the server's response, sent with the
                // session token.
                Call<PostRecipePhotosResponse> call =  Application.getRestClient().getRecipeService().postRecipesPhotos(aRecipe.getRemoteId(), Application.getSessionManager().getToken(),parts);
                call.enqueue(new Callback<PostRecipePhotosResponse>() {
                    @Override
                    public void onResponse(Call<PostRecipePhotosResponse> call, Response<PostRecipePhotosResponse> response) {
                        if (response.isSuccessful()) {
                            // Navigation happens first; the preview for the uploaded file is added
                            // to mRecipe after the share screen has been pushed.
                            removeFakeStepAndGoToShareScreen();

                            FeedObjectPreview newPreview = new FeedObjectPreview();
                            newPreview.setFilename(response.body().getFilename());
                            newPreview.setEntityType("recipe");
                            newPreview.setType("image");

                            mRecipe.getPreviews().add(newPreview);
                        }
                        else {
                            handleFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<PostRecipePhotosResponse> call, Throwable t) {
                        handleFailure();
                    }
                });

            }
        }
        else {
            removeFakeStepAndGoToShareScreen();
        }
    }

    private void removeFakeStepAndGoToShareScreen() {
        // indexFakeStep stays 0 when no step is fake, and the last fake step wins when several
        // are. Example: steps [A, B, fake] give index 2, which is removed; a fake step at index 0
        // stays, since 0 also means none was found.
        int indexFakeStep = 0;
        for (int i = 0; i< mRecipe.getSteps().size(); i++) {
            Step aStep = (Step) mRecipe.getSteps().get(i);
            if (aStep.isFake()) {
                indexFakeStep =i;
            }
        }
        if (indexFakeStep > 0) {
            mRecipe.getSteps().remove(indexFakeStep);
        }

        progressBar.setVisibility(View.GONE);
        mPostRecipeButton.setVisibility(View.VISIBLE);
        // The share screen is built from the recipe after the fake step is removed.
        BundleUtils.Builder builder = (new BundleUtils.Builder(null).recipe(mRecipe));
        CreateRecipeShareFragment recipeShareFragment = CreateRecipeShareFragment.create(builder);
        FragmentUtils.pushFragment(getContainerFragment(), recipeShareFragment);
    }

    private void handleFailure() {
        // Shared by every failed call: a long toast with the generic API error, then the post
        // button returns in place of the progress bar.
        String infoText =  getResources().getString(R.string.api_error);
        Toast.makeText(getContext() , infoText, Toast.LENGTH_LONG).show();
        progressBar.setVisibility(View.GONE);
        mPostRecipeButton.setVisibility(View.VISIBLE);

    }

    /**
     * Only new recipes, not edits, send this event; it records the three times, the portions and
     * counts of activated suggested and searched tags.
     */
    private void trackCreationRecipeDetailsAddedIfNeeded() {
        if ((getActivity() instanceof CreateRecipeActivity) && !((CreateRecipeActivity) getActivity()).isEditingRecipe()) {
            HashMap properties = new HashMap();
            properties.put("Prep_time", mRecipe.getPreparationTime());
            properties.put("Bake_time", mRecipe.getBakeTime());
            properties.put("Wait_time", mRecipe.getWaitTime());
            properties.put("Portions", mRecipe.getServing());
            properties.put("Suggested_tags", numberOfSuggestedTagsActivated());
            properties.put("Searched_tags", numberOfSearchedTagsActivated());

            AnalyticsUtils.getInstance().track("RC - S6 details added",properties);
        }
    }

    /**
     * Creation and edition send different events with the same properties, and both identify the
     * current user again.
     */
    private void trackCreationOrEditionRecipeFinishedIfNeeded() {
        if  (getActivity() instanceof CreateRecipeActivity) {
            if  (!((CreateRecipeActivity) getActivity()).isEditingRecipe())  {
                AnalyticsUtils.getInstance().track("RC - Succeeded",commonParamsForTracking());
                AnalyticsUtils.getInstance().identify(Application.getSessionManager().getUser(),false);
            }
            else {
                AnalyticsUtils.getInstance().track("RU - Succeeded",commonParamsForTracking());
                AnalyticsUtils.getInstance().identify(Application.getSessionManager().getUser(),false);
            }
        }
    }

    /**
     * Properties for both finished events, from the recipe and the session user; handleSuccess
     * tracks before replacing mRecipe, so Recipe_id is read from the recipe that was posted.
     */
    private HashMap commonParamsForTracking() {
        HashMap trackProperties = new HashMap();
        trackProperties.put("Title", mRecipe.getName());
        trackProperties.put("Recipe_type", mRecipe.getType().getValue());
        trackProperties.put("Step_number", mRecipe.getSteps().size());
        trackProperties.put("Language",  Application.getSessionManager().getUser().getLocale());
        trackProperties.put("Recipe_id", mRecipe.getRemoteId());
        trackProperties.put("Author", Application.getSessionManager().getUser().getRemoteId());
        trackProperties.put("User_count", Application.getSessionManager().getUser().getNbRecipes());
        trackProperties.put("Recipe_tags",  mRecipe.getTagsIds());

        return trackProperties;
    }

    private int numberOfSuggestedTagsActivated() {
        // Counts the recipe's tags that Tag.getTags returns for flags true and false; the method
        // below differs only in passing true as the second flag.
        List<Tag> suggestedTagsActivated =  Tag.getTags(true,false,mRecipe.getTags());
        return suggestedTagsActivated.size();

    }

    private int numberOfSearchedTagsActivated() {
        List<Tag> searchedTagsActivated =  Tag.getTags(true,true,mRecipe.getTags());
        return searchedTagsActivated.size();
    }
}
