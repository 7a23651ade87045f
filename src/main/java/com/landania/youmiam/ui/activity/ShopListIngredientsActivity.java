/*
 * Shows the shopping-list ingredients of one recipe. The recipe arrives as the serializable
 * "recipe" extra of the launching intent and is passed to ShopListIngredientsFragment, which the
 * container fragment shows first. onCreate only turns on the back button.
 */
package com.landania.youmiam.ui.activity;

import android.os.Bundle;

import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.ui.activity.abs.FragmentContainerActivity;
import com.landania.youmiam.ui.fragment.ShopListIngredientsFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.ui.fragment.container.ContainerFragment;

public class ShopListIngredientsActivity extends FragmentContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton(true);
    }

    @Override
    protected ContainerFragment buildFragment(Bundle p_savedInstanceState) {
        // If the extra is missing, getSerializableExtra returns null and null is passed on. A
        // different serializable type throws ClassCastException here.
        Recipe l_Recipe = (Recipe) getIntent().getSerializableExtra("recipe");

        AbstractFragment l_AbstractFragment = ShopListIngredientsFragment.create(l_Recipe);
        ContainerFragment p_containerFragment = new ContainerFragment();
        p_containerFragment.setInitialFragment(l_AbstractFragment);
        // No listener is notified when the container's back stack changes.
        p_containerFragment.setOnBackChangeListener(null);
        return p_containerFragment;
    }

}
