package com.landania.youmiam.ui.CreateRecipe;

import android.os.Bundle;

import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.Tag;
import com.landania.youmiam.ui.activity.abs.FragmentContainerActivity;
import com.landania.youmiam.ui.fragment.container.ContainerFragment;
import com.landania.youmiam.util.ActivityUtils;
import com.landania.youmiam.util.Analytics.AnalyticsConstants;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts the recipe creation screens in one container. A new recipe starts on the picture screen
 * (with the contest tag when started for a contest); a recipe given in the "recipe" extra is
 * edited and starts on the summary. The screens keep here the server ids of the steps and
 * quantities the user removed, sent with the edit.
 */
public class CreateRecipeActivity extends FragmentContainerActivity {

    public List<Long> deletedStepIds = new ArrayList<>();
    public List<Long> deletedQuantitiesIds = new ArrayList<>();

    private boolean mIsEditingRecipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The creation screens draw their own toolbar.
        hideToolbar();
    }

    @Override
    protected ContainerFragment buildFragment(Bundle savedInstanceState) {
        Recipe recipe = (Recipe) getIntent().getSerializableExtra(BundleUtils.KEY_RECIPE);
        mIsEditingRecipe = recipe != null;

        ContainerFragment containerFragment = new ContainerFragment();
        if (mIsEditingRecipe) {
            BundleUtils.Builder builder = new BundleUtils.Builder(null).recipe(recipe);
            containerFragment.setInitialFragment(CreateRecipeSummaryFragment.create(builder));
        } else {
            Recipe newRecipe = new Recipe();
            Long contestTagId = (Long) getIntent().getSerializableExtra(ActivityUtils.EXTRA_CONTEST_TAG_ID);
            if (contestTagId != null) {
                Tag contestTag = new Tag();
                contestTag.setRemoteId(contestTagId);
                contestTag.setActivated(true);
                newRecipe.getTags().add(contestTag);
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("Tag_id", contestTagId);
                AnalyticsUtils.getInstance().track(AnalyticsConstants.RC_RECIPE_CONTEST, properties);
            } else {
                AnalyticsUtils.getInstance().track(AnalyticsConstants.RC_START);
            }
            BundleUtils.Builder builder = new BundleUtils.Builder(null).recipe(newRecipe);
            containerFragment.setInitialFragment(CreateRecipePictureFragment.create(builder));
        }
        containerFragment.setOnBackChangeListener(null);
        return containerFragment;
    }

    public boolean isEditingRecipe() {
        return mIsEditingRecipe;
    }
}
