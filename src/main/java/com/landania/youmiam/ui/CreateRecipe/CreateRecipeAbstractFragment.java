package com.landania.youmiam.ui.CreateRecipe;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.landania.youmiam.R;
import com.landania.youmiam.api.api_21.SupportAPI21;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.util.Analytics.AnalyticsConstants;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;

import java.util.HashMap;

/**
 * Base of the recipe creation screens: holds the recipe being built (the "recipe" argument), the
 * shared toolbar (close, back, title) and the post button, and reports each screen to analytics.
 */
public abstract class CreateRecipeAbstractFragment extends AbstractFragment {

    protected Recipe mRecipe;

    @Nullable
    @BindView(R.id.close_button)
    protected View mCloseBtn;
    @Nullable
    @BindView(R.id.title_toolbar_text)
    protected TextView mTitleToolbarText;
    @Nullable
    @BindView(R.id.back_image_view)
    protected ImageView mBackImageView;
    @Nullable
    @BindView(R.id.post_recipe_button)
    protected View mPostRecipeButton;

    /**
     * Name of the screen sent with the screen view; screens that return null send none.
     */
    protected String screenNameForTracking() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().get(BundleUtils.KEY_RECIPE) != null) {
            mRecipe = (Recipe) getArguments().get(BundleUtils.KEY_RECIPE);
        }
    }

    @Override
    protected void performLaunchScreenView() {
        String screenName = screenNameForTracking();
        if (screenName != null) {
            AnalyticsUtils.getInstance().screen(trackingPrefix() + screenName);
        }
    }

    /**
     * "RC - " while a recipe is created, "RU - " while one is edited.
     */
    private String trackingPrefix() {
        return isEditingRecipe() ? "RU - " : "RC - ";
    }

    private boolean isEditingRecipe() {
        return getActivity() instanceof CreateRecipeActivity && ((CreateRecipeActivity) getActivity()).isEditingRecipe();
    }

    /**
     * Whether the recipe can be posted from this screen; the screens with a post button override
     * it and show what is missing when asked to.
     */
    protected boolean recipeIsValid(boolean shouldShowMessageError) {
        return mRecipe != null;
    }

    /**
     * Colours the post button after the recipe's state: green when it can be posted, grey
     * otherwise. The button stays clickable so a tap can tell what is missing.
     */
    protected void updatePostButton() {
        if (mPostRecipeButton != null && getContext() != null) {
            int color = recipeIsValid(false) ? R.color.ColorGreen : R.color.ColorGrey;
            mPostRecipeButton.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        }
    }

    @Optional
    @OnClick(R.id.back_image_view)
    protected void backClick() {
        hideKeyboard();
        back();
    }

    /**
     * Leaves the whole creation flow; leaving a new recipe before it was posted is tracked as an
     * exit.
     */
    @Optional
    @OnClick(R.id.close_button)
    protected void closeClick() {
        hideKeyboard();
        if (!isEditingRecipe() && (mRecipe == null || mRecipe.getRemoteId() == 0)) {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("Screen", screenNameForTracking());
            AnalyticsUtils.getInstance().track(AnalyticsConstants.RC_EXIT, properties);
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected void updateStatusBarColor(int colorResId) {
        Activity activity = getActivity();
        if (activity != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            SupportAPI21.setStatusBarColor(activity.getWindow(), ContextCompat.getColor(activity, colorResId));
        }
    }

    private void hideKeyboard() {
        View view = getView();
        if (view != null && getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
