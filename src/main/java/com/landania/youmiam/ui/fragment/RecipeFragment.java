/*
 * Shows one recipe's detail screen inside a container fragment and keeps it in step with the
 * server. Arguments read in onCreate give either a full recipe, a remote id or a tag; onResume
 * decides from these whether to fetch the recipe by id, fetch a recommended item by tag, or show
 * what it already holds. Both network paths end in handleSuccess, which stores the recipe and
 * fills every sub-view through configureWithRecipe, or in handleFailure, whose error dialog closes
 * the screen when dismissed. Servings changes write the new count into the recipe and re-fetch it
 * through the same path, and a scroll listener fades in a floating banner.
 */
package com.landania.youmiam.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.bus.ReloadFeedObjectEvent;
import com.landania.youmiam.manager.PictureManager;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.Tag;
import com.landania.youmiam.ui.dialog_fragment.NumberPicker.NumberPickerDialogFragment;
import com.landania.youmiam.ui.dialog_fragment.PlaylistsPopupFragment;
import com.landania.youmiam.ui.dialog_fragment.abs.AbstractDialogFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractAppBarFragment;
import com.landania.youmiam.ui.view.FeedObjectButtonsBarView;
import com.landania.youmiam.ui.view.FeedObjectView;
import com.landania.youmiam.ui.view.ProgressBarWithMessageLayout;
import com.landania.youmiam.ui.view.RecipeGlobalView;
import com.landania.youmiam.ui.view.RecipeInfosBarView;
import com.landania.youmiam.util.ActivityUtils;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.DialogUtils;
import com.landania.youmiam.util.FragmentUtils;
import com.landania.youmiam.util.PictureUtils;
import com.squareup.otto.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecipeFragment extends AbstractAppBarFragment implements AbstractDialogFragment.OnDismissDialogFragmentListener, FeedObjectButtonsBarView.RecipeActionsListener, NumberPickerDialogFragment.NumberPickerDialogFragmentListener {

    /**
     * Identifier given to the loading-error dialog, so that onDismiss can tell that dialog apart
     * from others and navigate back.
     */
    private static final int ALERT_DIALOG_ERROR_LOADING_RECIPE = 10;

    /**
     * Scroll offset, in pixels, below which the floating banner is fully transparent and ignores
     * clicks; the fade runs over the 50 pixels up to MAX_SCROLL_BANNER.
     */
    private static final int MIN_SCROLL_BANNER = 251;

    private static final int MAX_SCROLL_BANNER = 301;

    @BindView(R.id.infos_bar)
    protected RecipeInfosBarView mInfosBarView;

    @BindView(R.id.buttons_bar)
    protected FeedObjectButtonsBarView mButtonsBarView;

    @BindView(R.id.title)
    protected TextView mTitleTextView;

    @BindView(R.id.image)
    protected ImageView mRecipeImageView;

    @BindView(R.id.notebook_view)
    @Nullable
    protected View mNotebookView;

    @BindView(R.id.notebook)
    protected TextView mNotebookTextView;

    @BindView(R.id.author_name)
    protected TextView mAuthorTextView;

    @BindView(R.id.author_image)
    protected ImageView mAuthorImageView;

    @BindView(R.id.recipe_progress)
    protected ProgressBar recipeProgress;

    @BindView(R.id.RecipeGlobalView)
    protected RecipeGlobalView mRecipeGlobalView;

    @BindView(R.id.ProgressBarWithMessageLayout)
    protected ProgressBarWithMessageLayout mProgressBarWithMessageLayout;

    @BindView(R.id.NestedScrollView)
    protected NestedScrollView mNestedScrollView;

    @BindView(R.id.LinearLayoutCookMode)
    protected View mLinearLayoutCookMode;

    //Bannière flottant
    @BindView(R.id.LayoutBanner)
    protected View mLayoutBanner;

    @BindView(R.id.TextViewTitleBanner)
    protected TextView mTextViewTitleBanner;

    @BindView(R.id.LinearLayoutBannerGlobalView)
    protected View mLinearLayoutBannerGlobalView;

    @BindView(R.id.nb_servings)
    protected Button nbServingsButton;

    @BindView(R.id.remove_servings)
    protected  ImageButton removeServingsButton;

    @BindView(R.id.add_servings)
    protected ImageButton addServingsButton;

    @BindView(R.id.deliveryButton)
    protected Button deliveryButton;

    @BindView(R.id.deliveryButtonImage)
    protected ImageButton deliveryButtonImage;

    @BindView(R.id.deliverableImageView)
    protected ImageView deliverableImageView;

    @BindView(R.id.linearScrollView)
    @Nullable
    protected LinearLayout linearScrollView;

    /**
     * True from view creation until onActivityCreated finishes, so the first
     * configureServingsButton call leaves the progress and servings views as the layout set them.
     */
    private Boolean firstDisplay = true;
    /**
     * Guards okClicked so only one servings re-fetch runs at a time; configureServingsButton
     * clears it again after a reload.
     */
    private Boolean isLoading = false;

    private Recipe mRecipe;
    private long mRecipeRemoteId;
    private Integer mPosition;
    private Tag mTag;

    /**
     * Values for the "show" argument: SHOW_COMMENTS opens the comments screen once the recipe has
     * loaded, SHOW_DEFAULT does not.
     */
    public static final int SHOW_DEFAULT = 0;
    public static final int SHOW_COMMENTS = 1;

    private int mShow;

    /**
     * Adds the "show" mode to the bundle the builder already holds, so onCreate can read every
     * argument from a single bundle.
     */
    public static RecipeFragment create(BundleUtils.Builder builder, int show) {
        Bundle data = builder.getBundle();
        data.putInt("show", show);

        RecipeFragment fragment = new RecipeFragment();
        fragment.setArguments(data);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The recipe may be absent, in which case getLong leaves the remote id at 0 and onResume
        // falls through to the tag or display branch. Position is read as a boxed Integer and may
        // be null.
        mRecipe = (Recipe) getArguments().get("recipe");
        mRecipeRemoteId = getArguments().getLong("recipeId");
        mPosition = (Integer) getArguments().getSerializable("position");
        mShow = getArguments().getInt("show");
        mTag = (Tag) getArguments().get("tag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recipe, container, false);
        ButterKnife.bind(this, rootView);

        firstDisplay = true;
        // Banner alpha follows the scroll offset. Below 251 it is set to 0 and made unclickable;
        // above 301 it is set to 1; in between, alpha = (scrollY - 251) / 50, so scrollY 276 gives
        // 25 / 50 = 0.5, with clickability switched on.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The alpha check makes repeated scroll events below the threshold do nothing once
                // the banner is already hidden.
                if (scrollY < MIN_SCROLL_BANNER && mLayoutBanner.getAlpha() != 0) {
                    mLayoutBanner.setAlpha(0);
                    mLayoutBanner.setClickable(false);
                    mLinearLayoutCookMode.setClickable(false);
                    mLinearLayoutBannerGlobalView.setClickable(false);
                } else if (scrollY > MAX_SCROLL_BANNER && mLayoutBanner.getAlpha() != 1) {
                    mLayoutBanner.setAlpha(1);
                } else if (scrollY>=MIN_SCROLL_BANNER && scrollY<=MAX_SCROLL_BANNER) {
                    float alpha;
                    int scroll = scrollY - MIN_SCROLL_BANNER;

                    alpha = scroll / 50f;

                    mLayoutBanner.setAlpha(alpha);
                    mLayoutBanner.setClickable(true);
                    mLinearLayoutCookMode.setClickable(true);
                    mLinearLayoutBannerGlobalView.setClickable(true);
                }
            }
        });

        // Starts hidden and unclickable to match a scroll offset of 0, because the listener only
        // fires on a scroll change.
        mLayoutBanner.setAlpha(0);
        mLayoutBanner.setClickable(false);
        mLinearLayoutCookMode.setClickable(false);
        mLinearLayoutBannerGlobalView.setClickable(false);

        mLinearLayoutBannerGlobalView.setOnTouchListener(this);
        mLinearLayoutCookMode.setOnTouchListener(this);

        return rootView;


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With a recipe from the arguments the views are filled right away; otherwise onResume
        // fetches one first.
        if (mRecipe != null) {
            configureWithRecipe();
        }
        // Cleared after the first configuration, so later calls to configureServingsButton swap
        // the progress bar back for the servings button.
        firstDisplay = false;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getView() != null) {
            // Runs 400 ms later, so the fragment push happens after this screen has been restored.
            // Only request code 1000 with RESULT_OK and the push-fragment action is handled; the
            // "fragment" extra picks a recipe or profile screen, and any other value is ignored.
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (requestCode == 1000) {
                        if (resultCode == Activity.RESULT_OK) {
                            if (data != null && data.getAction() != null && data.getExtras() != null) {
                                if (data.getAction().equals("activity.result.action.push.fragment")) {
                                    String fragment = data.getExtras().getString("fragment");
                                    if (fragment != null) {
                                        if (fragment.equals("fragment.recipe")) {
                                            FragmentUtils.pushRecipeFragment(getContainerFragment(), data);
                                        } else if (fragment.equals("fragment.profile")) {
                                            FragmentUtils.pushProfileFragment(getContainerFragment(), data);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }, 400L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so reload events reach onReloadRecipeEvent
        // only while the screen is resumed.
        BusUtils.getInstance().register(this);

        recipeProgress.setVisibility(View.INVISIBLE);

        AppCompatActivity compatActivity = (AppCompatActivity) getActivity();
        if (compatActivity != null) {
            ActionBar actionBar = compatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle("");
            }
        }

        // A fetch is needed when the held recipe has no steps (a partial feed copy) or when only a
        // remote id was passed. Content and banner stay hidden behind the progress layout until
        // handleSuccess shows them.
        if ((mRecipe != null && mRecipe.getSteps().size() == 0) || (mRecipe == null && mRecipeRemoteId != 0)) {
            mNestedScrollView.setVisibility(View.GONE);
            linearScrollView.setVisibility(View.GONE);
            mLayoutBanner.setVisibility(View.GONE);
            mProgressBarWithMessageLayout.show(null);
            fetchRecipeData();
        } else if(mTag != null){
            JSONObject jsonObjectTag = null;
            try {
                jsonObjectTag = new JSONObject();
                jsonObjectTag.put("", mTag.getName());

                Call<FeedObject> call = Application.getRestClient().getRecipeService().itemRecommendedByTag(true, true, jsonObjectTag.toString());

                call.enqueue(new Callback<FeedObject>() {
                    @Override
                    public void onResponse(Call<FeedObject> call, Response<FeedObject> response) {
                        if (response.isSuccessful()) {
                            handleSuccess(response.body());
                            trackScreen();
                        } else {
                            handleFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<FeedObject> call, Throwable t) {
                        handleFailure();
                    }
                });
            } catch (JSONException e) {
                // A JSON error here only prints the trace, so no request is sent and the screen
                // stays as inflated.
                e.printStackTrace();
            }
        }
        else {
            // The recipe is complete already, so the content is shown and the screen view is
            // logged without a network call.
            mNestedScrollView.setVisibility(View.VISIBLE);
            linearScrollView.setVisibility(View.VISIBLE);
            mLayoutBanner.setVisibility(View.VISIBLE);
            trackScreen();
        }
    }

    @Override
    public void onPause() {

        // Unregistering before super.onPause pairs with the registration in onResume.
        BusUtils.getInstance().unregister(this);
        super.onPause();
    }

    private void fetchRecipeData() {
        // The servings sent come from defaultServings, which reads the recipe's current count.
        // okClicked writes the new value into the recipe first, so a re-fetch returns quantities
        // for that count.
        Call<Recipe> call = Application.getRestClient().getRecipeService().findById(mRecipeRemoteId, defaultServings(), Sponsor.isSponsoredForSponsorObject(mSponsor), Sponsor.deepnessForSponsorObject(mSponsor));

        call.enqueue(new Callback<Recipe>() {
            @Override
            public void onResponse(Call<Recipe> call, Response<Recipe> response) {
                if (response.isSuccessful()) {
                    handleSuccess(response.body());
                    trackScreen();
                } else {
                    handleFailure();
                }
            }

            @Override
            public void onFailure(Call<Recipe> call, Throwable t) {
                handleFailure();
            }
        });
    }

    /**
     * Logs nothing until a recipe is held, which is why the tag and id paths call this only after
     * a successful response.
     */
    private void trackScreen() {
        if (mRecipe != null) {
            AnalyticsUtils.getInstance().screen("Recipe - Synopsis", AnalyticsUtils.feedObjectProps(mRecipe, mSource, mPosition, mSponsor));
        }
    }

    private void handleSuccess(FeedObject recipe) {
        // Returns early when isValid fails, because the callback can arrive after the fragment has
        // lost its views.
        if (!isValid()) {
            return;
        }

        // Only an object whose class is exactly Recipe is accepted; null or any other FeedObject
        // type leaves the screen as it is.
        if (recipe != null && recipe.getClass() == Recipe.class) {

            mNestedScrollView.setVisibility(View.VISIBLE);
            linearScrollView.setVisibility(View.VISIBLE);
            mLayoutBanner.setVisibility(View.VISIBLE);
            mProgressBarWithMessageLayout.hide();

            mRecipe = (Recipe) recipe;
            // The id is taken from the response so that later re-fetches, such as servings
            // changes, request the same recipe even when it came from the tag call.
            mRecipeRemoteId = mRecipe.getRemoteId();
            configureWithRecipe();

            // The mode is reset before pushing comments, so a later re-fetch after a servings
            // change does not open comments again.
            if (mShow == SHOW_COMMENTS) {
                mShow = SHOW_DEFAULT;
                BundleUtils.Builder builder = new BundleUtils.Builder(mSource).feedObject(mRecipe).position(mPosition).sponsor(mSponsor);
                commentClicked(builder);
            }
        }
    }

    private void handleFailure() {
        if (!isValid()) {
            return;
        }

        mProgressBarWithMessageLayout.hide();
        // Dismissing this dialog reaches onDismiss with ALERT_DIALOG_ERROR_LOADING_RECIPE, which
        // navigates back.
        DialogUtils.showErrorDefaultDialog(this, ALERT_DIALOG_ERROR_LOADING_RECIPE);
    }

    @Override
    public void onDismiss(AbstractDialogFragment dialog) {
        if (dialog != null) {
            if (dialog.getIdentifiant() == ALERT_DIALOG_ERROR_LOADING_RECIPE) {
                back();
            }
        }
    }

    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);
        showBackNavigation();
    }

    /**
     * Fills every view from mRecipe, which must be non-null here. It is called both on the first
     * display and after each successful fetch.
     */
    private void configureWithRecipe() {
        isLoading = false;
        mTitleTextView.setText(mRecipe.getName());
        mTextViewTitleBanner.setText(mRecipe.getName());
        PictureUtils.loadUserPicture(getContext(), mRecipe.getAuthor(), mAuthorImageView);
        if (mRecipe.getAuthor() != null && mRecipe.getAuthor().getUsername() != null) {
            mAuthorTextView.setText(mRecipe.getAuthor().getUsername());
        }

        // The bitmap cached on the recipe is reused; otherwise the picture is loaded and, if it
        // arrives non-null, stored on the recipe for the next configuration.
        if (mRecipe.getBitmapFeedObject() != null) {
            mRecipeImageView.setImageBitmap(mRecipe.getBitmapFeedObject());
        } else {
            PictureUtils.loadRecipePicture(getContext(), mRecipe, mRecipeImageView, PictureUtils.RecipeFormat.FEED, new PictureManager.PictureCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (bitmap != null) {
                        mRecipe.setBitmapFeedObject(bitmap);
                    }
                }
            });
        }

        // Without a playlist both the notebook text and its container are hidden; with one, only
        // the text is made visible again.
        if (mRecipe.getPlaylist() != null) {
            mNotebookTextView.setVisibility(View.VISIBLE);
            mNotebookTextView.setText(mRecipe.getPlaylist().getName());
        } else {
            mNotebookTextView.setVisibility(View.GONE);
            mNotebookView.setVisibility(View.GONE);
        }

        configureButtonsBarView();
        configureInfosBarView();
        configureServingsButton();
        configureDeliverableViews();

        mRecipeGlobalView.configure(mRecipe, mSource, mPosition);
    }

    private void configureInfosBarView() {
        mInfosBarView.configure(mRecipe, mSource, mPosition, mSponsor);
        mInfosBarView.setListener(this);
    }

    private void configureButtonsBarView() {
        mButtonsBarView.configure(mRecipe, mSource, FeedObjectView.Mode.DETAIL, mPosition, mSponsor);
        mButtonsBarView.setListener(this);
    }

    private void configureServingsButton(){
        // Servings default to 0 when no recipe is held, so the button then shows "0".
        long servings = 0;
        if(mRecipe != null) {
            servings = mRecipe.getServing();
        }

        // On the first display the views stay as inflated; afterwards a reload ends the spinner
        // started in okClicked and shows the count again.
        if( !firstDisplay ) {
            recipeProgress.setVisibility(View.INVISIBLE);
            nbServingsButton.setVisibility(View.VISIBLE);
        }

        nbServingsButton.setText(String.format("%d", servings));
        // Clearing this lets okClicked start the next servings fetch.
        isLoading = false;
    }

    private void configureDeliverableViews(){
        // 0x20: delivery interaction flag
        if( ( ( mRecipe.getInteractions().getTypes() & 0x20 ) != 0) ){
            deliverableImageView.setVisibility(View.VISIBLE);
            deliveryButton.setVisibility(View.VISIBLE);
            deliveryButtonImage.setVisibility(View.VISIBLE);
        }else{
            deliverableImageView.setVisibility(View.GONE);
            deliveryButton.setVisibility(View.GONE);
            deliveryButtonImage.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.author_name)
    protected void textUserClick() {
        BundleUtils.Builder builder = new BundleUtils.Builder(mSource).user(mRecipe.getAuthor()).sponsor(mSponsor);
        FragmentUtils.pushProfileFragment(getContainerFragment(), builder);
    }

    @OnClick(R.id.LinearLayoutCookMode)
    protected void cookModeClick() {
        // Cook mode and the recipe image open the same recipe viewer activity with the same
        // builder contents.
        BundleUtils.Builder builder = new BundleUtils.Builder(mSource).recipe(mRecipe).position(mPosition).sponsor(mSponsor);
        ActivityUtils.showRecipeViewer(getActivity(), builder);
    }

    @OnClick(R.id.image)
    protected void imageViewRecipeClick() {
        BundleUtils.Builder builder = new BundleUtils.Builder(mSource).recipe(mRecipe).position(mPosition).sponsor(mSponsor);
        ActivityUtils.showRecipeViewer(getActivity(), builder);
    }

    @OnClick(R.id.notebook_view)
    protected void notebookViewClick() {
        BundleUtils.Builder builder = new BundleUtils.Builder(mSource).playlist(mRecipe.getPlaylist()).sponsor(mSponsor);
        FragmentUtils.pushPlaylistProfileFragment(getContainerFragment(), builder);
    }


    @OnClick(R.id.deliveryButtonImage)
    protected void deliveryButtonImageClick(){
        // The image button reuses the text button's action, so both open delivery for the current
        // remote id.
        deliveryButtonClick();
    }

    @OnClick(R.id.deliveryButton)
    protected void deliveryButtonClick(){
        ActivityUtils.showDelivery(getContext(), String.valueOf(mRecipeRemoteId), "");
    }

    @OnClick(R.id.add_servings)
    protected void addServingsButtonClick() {
        // Steps from the current count in defaultServings: with a recipe holding 4 servings, add
        // requests 5 and remove requests 3.
        okClicked(defaultServings() + 1);
    }

    @OnClick(R.id.remove_servings)
    protected void removeServingsButtonClick() {
        okClicked(defaultServings() - 1);
    }

    @OnClick(R.id.nb_servings)
    protected void nbServingsButtonClick() {
        // The picker starts at the current count and reports the chosen value through okClicked.
        FragmentUtils.showNumberPickerFragment(getContext(), defaultServings(), this);
    }

    @Subscribe
    public void onReloadRecipeEvent(ReloadFeedObjectEvent event) {
        // Only the two bars are refreshed, since miam and remiam counts live there; the rest of
        // the screen keeps its content.
        configureInfosBarView();
        configureButtonsBarView();
    }

    /*
        RecipeActionsListener (FeedObjectButtonsBarView)
     */

    @Override
    public void commentClicked(BundleUtils.Builder builder) {
        FragmentUtils.pushComments(getContainerFragment(), builder);
    }

    @Override
    public void remiamClicked(BundleUtils.Builder builder) {
        // The infos bar is refreshed before the popup opens, so its counts reflect the action at
        // once.
        configureInfosBarView();

        if (builder != null) {
            // A null builder means only the refresh is needed and no playlist choice is shown.
            PlaylistsPopupFragment fragment = PlaylistsPopupFragment.create(builder);
            FragmentUtils.showDialog(getContainerFragment().getChildFragmentManager(), fragment);
        }
    }

    @Override
    public void miamClicked() {
        configureInfosBarView();
    }

    /**
     * Shop actions from the buttons bar are ignored on this screen.
     */
    @Override
    public void shopClicked() {

    }

    @Override
    public void usersWhoRemiamedClicked(BundleUtils.Builder builder) {
        FragmentUtils.pushUsersFragment(getContainerFragment(), builder);
    }

    @Override
    public void usersWhoMiamedClicked(BundleUtils.Builder builder) {
        FragmentUtils.pushUsersFragment(getContainerFragment(), builder);
    }

    /*
        NumberPickerDialogFragmentListener
     */

    @Override
    public void okClicked(int value) {
        // The spinner replaces the count even when a fetch is already running, and
        // configureServingsButton swaps them back once the running fetch returns.
        recipeProgress.setVisibility(View.VISIBLE);
        nbServingsButton.setVisibility(View.INVISIBLE);
        if( !isLoading ) {
            isLoading = true;
            // The new value is written into the recipe before the fetch because fetchRecipeData
            // reads servings back through defaultServings.
            mRecipe.setServing(value);
            fetchRecipeData();
        }
    }

    /**
     * Starts from the logged-in user's default and lets the recipe's own count override it: a user
     * default of 2 with a recipe holding 6 gives 6. With neither available the result is 0.
     */
    private int defaultServings() {
        int servings = 0;

        if (Application.getSessionManager() != null && Application.getSessionManager().getUser() != null) {
            servings = Application.getSessionManager().getUser().defaultServings();
        }

        if (mRecipe != null) {
            servings = (int) mRecipe.getServing();
        }

        return servings;
    }
}
