/*
 * Gives a fragment's toolbar main-navigation behaviour: after the parent sets up the toolbar, the
 * action bar title is blanked and a click listener sends the add and shop-list menu items to
 * ActivityUtils screens. onCreateOptionsMenu inflates the home menu that supplies those items.
 * Both steps are skipped when mToolbar is left null.
 */
package com.landania.youmiam.ui.fragment.abs;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.landania.youmiam.R;
import com.landania.youmiam.util.ActivityUtils;

public class AppBarDefaultFragment extends AbstractAppBarFragment {

    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);
        // For main navigation: no title is displayed
        if (mToolbar != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
            // Returning true marks the item handled; any other item id returns false, so it is
            // reported as not handled.
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.MenuActionAdd) {
                        ActivityUtils.showCreateRecipe(getActivity());
                        return true;
                    }
                    if (item.getItemId() == R.id.MenuActionShopList) {
                        ActivityUtils.showShopList(getActivity());
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (mToolbar != null) {
            inflater.inflate(R.menu.menu_home, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

}
