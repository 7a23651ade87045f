/*
 * Shows or hides the screen's toolbar once the fragment's view exists. Right after the base
 * `onViewCreated`, `initToolbar` looks up the toolbar and app bar by id. If `mShowToolbar` is set,
 * it installs the toolbar as the activity's action bar and shows both views; otherwise it hides
 * whichever views exist. `showBackNavigation` adds a back arrow that calls `back()`, but only when
 * the enclosing container holds more than one entry.
 */
package com.landania.youmiam.ui.fragment.abs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.landania.youmiam.R;
import com.landania.youmiam.ui.fragment.container.ContainerFragment;

/**
 * Manages the toolbar
 */
public abstract class AbstractAppBarFragment extends AbstractFragment {

    @Nullable
    protected Toolbar mToolbar;
    @Nullable
    protected AppBarLayout mAppBarLayout;

    /**
     * Read only inside `initToolbar`, so a subclass has to change it before `onViewCreated` runs
     * for it to take effect.
     */
    protected boolean mShowToolbar = true;

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the inflated view, which is why it runs after the base call.
        initToolbar(view);
    }

    //==============================================================================================
    //							UI THREAD FUNCTIONS
    //==============================================================================================

    protected void initToolbar(View view) {
        //Get the toolbar
        mToolbar = (Toolbar) view.findViewById(R.id.Toolbar);
        // Either lookup returns null when the layout lacks that id; each branch below checks both
        // views separately.
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.AppBarLayout);

        //Show
        if (mShowToolbar) {
            // Set only in the shown branch, so a hidden-toolbar screen never asks for menu
            // callbacks.
            setHasOptionsMenu(true);

            //Set the toolbar on the activity's actionbar
            if (mToolbar != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
                mToolbar.setVisibility(View.VISIBLE);
            }
            if (mAppBarLayout != null) {
                mAppBarLayout.setVisibility(View.VISIBLE);
            }

        } // Hide
        else {
            if (mToolbar != null) {
                mToolbar.setVisibility(View.GONE);
            }
            if (mAppBarLayout != null) {
                mAppBarLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds nothing when there is no toolbar or the container holds one entry or fewer. For
     * example, a root screen with size 1 gets no arrow, while a pushed screen with size 2 does. It
     * never removes an existing icon.
     */
    protected void showBackNavigation() {
        if (mToolbar != null) {
            ContainerFragment containerFragment = getContainerFragment();
            if (containerFragment != null && containerFragment.getSize() > 1) {
                mToolbar.setNavigationIcon(R.drawable.arrow_back);
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back();
                    }
                });
            }
        }
    }
}
