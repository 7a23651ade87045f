/*
 * Shows the shopping list: the container fragment starts on ShopListFragment, and onCreate turns
 * on the back button and sets the toolbar title from a string resource.
 */
package com.landania.youmiam.ui.activity;

import android.os.Bundle;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.activity.abs.FragmentContainerActivity;
import com.landania.youmiam.ui.fragment.ShopListFragment;
import com.landania.youmiam.ui.fragment.container.ContainerFragment;

public class ShopListActivity extends FragmentContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton(true);
        // The title is set only when an action bar exists, because getSupportActionBar can return
        // null.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.navigation_shopping_list_title));
        }
    }

    @Override
    protected ContainerFragment buildFragment(Bundle p_savedInstanceState) {
        ContainerFragment p_containerFragment = new ContainerFragment();
        // ShopListFragment.create takes no arguments, so this screen reads nothing from the
        // launching intent.
        p_containerFragment.setInitialFragment(ShopListFragment.create());
        p_containerFragment.setOnBackChangeListener(null);
        return p_containerFragment;
    }

}
