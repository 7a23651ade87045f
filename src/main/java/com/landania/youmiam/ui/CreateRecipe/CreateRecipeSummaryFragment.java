/*
 * Drives the summary screen of recipe creation: the recipe title, its picture and a draggable
 * three-column grid of steps, then validates and sends the recipe to the server. The steps list
 * always ends with a placeholder "fake" step, which cannot be dragged, cannot be dropped onto and
 * is ignored by validation, and new steps are inserted before it. Each step gets a random display
 * id in 0–99 that is unique among the ids recorded in stepsItemIds. Posting either creates or
 * edits the recipe and, on success, pushes the info-tags screen. Step edits open
 * CreateRecipeStepFragment through the StepsListener callbacks.
 */
package com.landania.youmiam.ui.CreateRecipe;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Step;
import com.landania.youmiam.ui.CreateRecipe.InfoTags.CreateRecipeInfoTagsFragment;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FragmentUtils;
import com.landania.youmiam.util.PictureUtils;
import com.squareup.picasso.Picasso;
import com.woxthebox.draglistview.DragListView;

import gun0912.tedbottompicker.TedBottomPicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateRecipeSummaryFragment extends CreateRecipeAbstractFragment implements TextWatcher, StepsListener {

    /**
     * Request code passed along with the storage-permission request.
     */
    private static final int REQUEST_PERMISSIONS_READ_STORAGE_REQUEST_CODE = 0;
    /**
     * Step display ids are drawn from 0 up to this value minus one.
     */
    private static final int RANGE_FOR_RANDOM_ITEM_ID = 100;

    @BindView(R.id.title_text)
    protected EditText mTitleText;

    @BindView(R.id.add_picture_image_view)
    protected ImageView mAddPictureImageView;

    @BindView(R.id.steps_grid_view)
    protected DragListView mStepsGridView;

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    /**
     * Adapter over steps; createNewStep, deleteStep and the drag listener renumber it and refresh
     * it after changing the list.
     */
    StepsAdapter stepsAdapter;

    /**
     * Built on first use and reused for later picture picks.
     */
    private TedBottomPicker tedBottomPicker;

    /**
     * The recipe's steps plus the trailing fake step; drag and drop rules depend on that step
     * staying last.
     */
    private List<Step> steps;

    /**
     * Ids already handed out, checked by uniqueRandomNumber to avoid duplicates; deleteStep
     * returns an id to the pool.
     */
    private List<Long> stepsItemIds;

    @Override
    protected String screenNameForTracking() {
        return "Summary";
    }

    public static CreateRecipeSummaryFragment create(final BundleUtils.Builder builder) {
        Bundle bundle = builder.getBundle();
        final CreateRecipeSummaryFragment fragment = new CreateRecipeSummaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a recipe, steps and stepsItemIds stay null.
        if (mRecipe != null) {
            steps = mRecipe.getSteps();
            stepsItemIds = new ArrayList<>();
            boolean hasAlreadyAFakeStep = false;
            for (Step step : steps) {
                if (step.isFake()) {
                    hasAlreadyAFakeStep = true;
                }
                // Every step gets a fresh id each time the fragment is created, whatever id it
                // held before.
                step.setId(uniqueRandomNumber(stepsItemIds, RANGE_FOR_RANDOM_ITEM_ID));
            }
            // Appends a fake step only when none was found, putting it at the end, where the drag
            // callback treats the last position as fixed.
            if (!hasAlreadyAFakeStep) {
                Step step = new Step();
                step.setFake(true);
                step.setId(uniqueRandomNumber(stepsItemIds, RANGE_FOR_RANDOM_ITEM_ID));
                steps.add(step);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_create_recipe_summary, container, false);
        // Views must be bound before the configure calls below touch them; updatePostButton runs
        // last so it sees the loaded title and steps.
        ButterKnife.bind(this, rootView);
        mCloseBtn.setOnTouchListener(this);
        configureBackButton();
        configureTitleToolbarText();
        configureTitleTextView();
        configureRecipeImageView();
        configureStepsGridView();
        updatePostButton();
        return rootView;
    }

    private void configureBackButton() {
        // Assumes the host is CreateRecipeActivity; when an existing recipe is being edited there
        // is no earlier screen to go back to, so the back arrow is hidden.
        if (((CreateRecipeActivity) getActivity()).isEditingRecipe()) {
            mBackImageView.setVisibility(View.GONE);
        } else {
            mBackImageView.setVisibility(View.VISIBLE);
        }
    }

    private void configureTitleTextView() {
        if (mRecipe != null && mRecipe.getName() != null) {
            mTitleText.setText(mRecipe.getName());
        }
        // Added after setText, so filling in the saved name does not fire onTextChanged.
        mTitleText.addTextChangedListener(this);
        mTitleText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Saves the name, closes the keyboard and refreshes the post button; returning
                // false lets the default editor action run too.
                mRecipe.setName(v.getText().toString());
                hideKeyboard(v);
                updatePostButton();

                return false;
            }
        });
        hideKeyboard(mTitleText);
    }

    private void hideKeyboard(TextView view) {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void configureRecipeImageView() {
        // A picture picked in this session, held as a bitmap, wins over loading the recipe's
        // stored picture.
        if (mRecipe != null && mRecipe.getBitmapFeedObject() != null) {
            mAddPictureImageView.setImageBitmap(mRecipe.getBitmapFeedObject());
        } else {
            PictureUtils.loadRecipePicture(this.getContext(), mRecipe, mAddPictureImageView, PictureUtils.RecipeFormat.FEED);
        }
    }

    private void configureTitleToolbarText() {
        if (mRecipe != null && mRecipe.getName() != null) {
            mTitleToolbarText.setText(mRecipe.getName());
        }
        mTitleToolbarText.setTextColor(getResources().getColor(R.color.light_gray));
    }

    private void configureStepsGridView() {
        mStepsGridView.getRecyclerView().setVerticalScrollBarEnabled(true);
        mStepsGridView.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragStarted(int position) {
                Log.d("DRAG START",String.valueOf(position));
            }

            @Override
            public void onItemDragging(int itemPosition, float x, float y) {
                Log.d("ITEM DRAGGIN",String.valueOf(itemPosition));
            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                // Only a finished drop renumbers all steps; the start and move callbacks just log.
                stepsAdapter.updatesPositionsForAllSteps();
            }
        });

        // Three columns per row.
        mStepsGridView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        this.stepsAdapter = new StepsAdapter(getContext(), this.steps, R.id.create_step_cell, true, this);
        mStepsGridView.setAdapter(this.stepsAdapter, true);
        mStepsGridView.setCanNotDragBelowBottomItem(true);
        mStepsGridView.setCanDragHorizontally(true);
        mStepsGridView.setDragListCallback(new DragListView.DragListCallback() {
            @Override
            public boolean canDragItemAtPosition(int dragPosition) {
                // Blocks the last index, which holds the fake step. With two real steps plus the
                // fake one, positions 0 and 1 can be dragged and position 2 cannot.
                return dragPosition < steps.size() - 1;
            }

            @Override
            public boolean canDropItemAtPosition(int dropPosition) {
                // The same bound for drops keeps real steps from landing after the fake step.
                return dropPosition < steps.size() - 1;
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke writes the name into the recipe and mirrors it in the toolbar title.
        mRecipe.setName(s.toString());
        configureTitleToolbarText();
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @OnClick(R.id.post_recipe_button)
    protected void postRecipeButtonClick() {
        // Validation shows its own error toast; the request is sent only when the host is
        // CreateRecipeActivity.
        if (recipeIsValid(true) && getActivity() instanceof CreateRecipeActivity) {
            // The spinner replaces the button until a response arrives; handleFailure swaps them
            // back.
            progressBar.setVisibility(View.VISIBLE);
            mPostRecipeButton.setVisibility(View.GONE);
            CreateRecipeActivity createRecipeActivity = (CreateRecipeActivity)getActivity();
            // Takes the edit path when in edit mode or when the recipe already has a nonzero
            // remote id, sending the step and quantity ids collected by deleteStep.
            if (createRecipeActivity.isEditingRecipe() || mRecipe.getRemoteId() != 0) {
                Application.getRestClient().getRecipeServiceImpl()
                        .putRecipeEdit(
                                mRecipe,
                                createRecipeActivity.deletedStepIds,
                                createRecipeActivity.deletedQuantitiesIds,
                                new Callback<FeedObject>() {
                                    @Override
                                    public void onResponse(Call<FeedObject> call, Response<FeedObject> response) {
                                        if (response.isSuccessful()) {
                                            // The server's remote id and tags are copied onto the
                                            // local recipe before it is handed to the tags screen.
                                            mRecipe.setRemoteId(response.body().getRemoteId());
                                            mRecipe.setTags(response.body().getTags());

                                            handleSuccess(mRecipe);
                                        } else {
                                            handleFailure();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<FeedObject> call, Throwable t) {
                                        handleFailure();
                                    }
                                });
            } else {
                Application.getRestClient().getRecipeServiceImpl().putRecipe(mRecipe, new Callback<FeedObject>() {
                    @Override
                    public void onResponse(Call<FeedObject> call, Response<FeedObject> response) {
                        if (response.isSuccessful()) {
                            mRecipe.setRemoteId(response.body().getRemoteId());
                            mRecipe.setTags(response.body().getTags());

                            handleSuccess(mRecipe);
                        } else {
                            handleFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<FeedObject> call, Throwable t) {
                        handleFailure();
                    }
                });
            }
        }
    }

    /**
     * Pushes the info-tags screen with the posted recipe as its argument.
     */
    private void handleSuccess(FeedObject feedObject) {
        final BundleUtils.Builder builder = new BundleUtils.Builder(null).feedObject(feedObject);
        CreateRecipeInfoTagsFragment recipeInfoTagsFragment = CreateRecipeInfoTagsFragment.create(builder);
        FragmentUtils.pushFragment(getContainerFragment(), recipeInfoTagsFragment);
    }

    /**
     * Shows the API error and restores the post button so the user can retry.
     */
    private void handleFailure() {
        String infoText = getResources().getString(R.string.api_error);
        Toast.makeText(getContext(), infoText, Toast.LENGTH_LONG).show();
        mPostRecipeButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected boolean recipeIsValid(boolean shouldShowMessageError) {
        boolean haveMissingsStepInstructions = false;
        boolean haveIngredients = false;
        for (Step step : this.mRecipe.getSteps()) {
            if (!step.isFake()) {
                if (step.getInstruction() == null || step.getInstruction().length() == 0) {
                    haveMissingsStepInstructions = true;
                }
                if (step.getIngredients().size() > 0) {
                    haveIngredients = true;
                }
            }
        }

        if (this.mRecipe.getName() == null || this.mRecipe.getName().length() == 0) {
            if (shouldShowMessageError) {
                String infoText = getResources().getString(R.string.recipe_create_error_name);
                Toast.makeText(getContext(), infoText, Toast.LENGTH_LONG).show();
            }
            return false;
        }

        if (haveMissingsStepInstructions) {
            if (shouldShowMessageError) {
                String infoText = getResources().getString(R.string.recipe_create_error_steps);
                Toast.makeText(getContext(), infoText, Toast.LENGTH_LONG).show();
            }
            return false;
        }

        if (!haveIngredients) {
            if (shouldShowMessageError) {
                String infoText = getResources().getString(R.string.recipe_create_error_ingredients);
                Toast.makeText(getContext(), infoText, Toast.LENGTH_LONG).show();
            }
            return false;
        }

        return true;
    }

    @OnClick(R.id.add_picture_image_view)
    protected void imageViewClick() {
        // When storage permission is missing, only the request is made; the picker opens only if
        // the permission was already granted at the time of the click.
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
                    REQUEST_PERMISSIONS_READ_STORAGE_REQUEST_CODE);
        } else {
            displayPicturePicker();
        }
    }

    private void displayPicturePicker() {
        if (tedBottomPicker==null) {
            tedBottomPicker = new TedBottomPicker.Builder(getContext())
                    .setTitle(R.string.image_picker_library)
                    .setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
                        @Override
                        public void onImageSelected(Uri uri) {
                            // A null uri leaves both the recipe and the preview unchanged.
                            if (uri != null) {
                                try {
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
                                    if (bitmap != null) {
                                        // Stores the picked image on the recipe with its path. If
                                        // decoding throws, the recipe keeps its old picture, but
                                        // the preview below still shows the new uri.
                                        mRecipe.setBitmapRecipe(uri.getPath(), bitmap);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Picasso.with(getContext()).load(uri).fit().centerCrop().into(mAddPictureImageView, null);
                            }
                        }
                    }).create();
        }
        // Prevents showing the same picker fragment twice when it is already attached.
        if (!tedBottomPicker.isAdded()) {
            tedBottomPicker.show(getActivity().getSupportFragmentManager());
        }
    }

    @Override
    public void createNewStep() {
        Step s = new Step();
        // Inserts just before the fake step. For example, [A, B, fake] becomes [A, B, new, fake]
        // with the new step at index 2.
        steps.add(steps.size()-1,s);
        s.setId(uniqueRandomNumber(stepsItemIds, RANGE_FOR_RANDOM_ITEM_ID));
        this.stepsAdapter.updatesPositionsForAllSteps();
        this.stepsAdapter.notifyDataSetChanged();
        // Opens the editor for the new step right away.
        clickedOnStep(s);
        updatePostButton();
    }


    private long uniqueRandomNumber(List<Long> numbers, int range) {
        // Scales a value in [0, 1) to the range and truncates it. For example, 0.427 × 100 gives
        // 42; on a collision the method draws again recursively, and the value is recorded before
        // returning.
        long number = (long) (Math.random() * range);
        if (numbers.contains(number)) {
            return uniqueRandomNumber(numbers, range);
        }
        numbers.add(number);
        return number;
    }

    @Override
    public void deleteStep(Step s) {
        // Tracked before removal, while the step still holds its position.
        trackCreationRecipeStepErasedIfNeeded(s.getPosition());
        if (getActivity() instanceof CreateRecipeActivity) {
            CreateRecipeActivity createRecipeActivity = (CreateRecipeActivity) getActivity();
            // Only steps already stored on the server (remote id above 0) are queued for deletion,
            // but their quantity ids are always queued.
            if (s.getRemoteId() > 0) {
                createRecipeActivity.deletedStepIds.add(s.getRemoteId());
            }
            createRecipeActivity.deletedQuantitiesIds.addAll(s.quantitiesIds());
        }
        steps.remove(s);
        // Long.valueOf selects List.remove(Object); a plain long would widen to nothing and call
        // remove(int) by index instead.
        stepsItemIds.remove(Long.valueOf(s.getId()));
        // Positions are renumbered after removal so the remaining steps stay consecutive.
        this.stepsAdapter.updatesPositionsForAllSteps();
        this.stepsAdapter.notifyDataSetChanged();
        updatePostButton();
    }

    @Override
    public void clickedOnStep(Step step) {
        // Opens the step editor for this step by fading it into the container fragment.
        final BundleUtils.Builder builder = new BundleUtils.Builder(null).step(step);
        CreateRecipeStepFragment recipeStepFragment = CreateRecipeStepFragment.create(builder);
        FragmentUtils.fadeFragment(getContainerFragment(), recipeStepFragment);
    }

    private void trackCreationRecipeStepErasedIfNeeded(int position) {
        if (getActivity() instanceof CreateRecipeActivity) {
            // Step-erased analytics are sent only while creating a recipe, not while editing one.
            if (!((CreateRecipeActivity) getActivity()).isEditingRecipe()) {
                HashMap<String, Object> trackProps = new HashMap<>();
                trackProps.put("Step_number", position);

                AnalyticsUtils.getInstance().track("RC - S5 step erased", trackProps);
            }
        }
    }
}
