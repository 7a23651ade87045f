/*
 * Hosts a stack of child fragments in R.id.FragmentContainer and keeps a parallel list of their
 * tags, newest first, so the top fragment (index 0) and the one below it (index 1) can be found by
 * tag. Fragments enter through addChildFragment, replaceChildFragment or addChildFragmentToFirst,
 * each building its tag from the class simple name plus the list size. Back handling asks the top
 * fragment first, and otherwise pops the child back stack. The tag list is saved in
 * onSaveInstanceState and restored in onCreate. setInitialFragment and setOnBackChangeListener
 * only take effect if called before onCreate.
 */
package com.landania.youmiam.ui.fragment.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.util.ActivityUtils;

import java.util.ArrayList;

public class ContainerFragment extends AbstractFragment {

    /* VARIABLES */
    private AbstractFragment m_initialFragment;

    /**
     * Tags of the child fragments, with index 0 on top; the add, replace, pop and clear methods
     * here change this list along with the child manager, and getSize, getCurrentFragment and
     * getPreviousFragment read only this list.
     */
    private ArrayList<String> mLstFragmentsNames = new ArrayList<>();
    /**
     * Read only in onCreate, so setting it after that point never reaches the child manager.
     */
    private FragmentManager.OnBackStackChangedListener m_onBackChangeListener;
    /* GETTER & SETTERS & DELETERS */

    public AbstractFragment getinitialFragment() {
        return m_initialFragment;
    }

    public void setInitialFragment(AbstractFragment p_initialFragment) {
        this.m_initialFragment = p_initialFragment;
    }

    public void setOnBackChangeListener(FragmentManager.OnBackStackChangedListener p_onBackChangeListener) {
        this.m_onBackChangeListener = p_onBackChangeListener;
    }

    /* METHODS */
    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        outstate.putStringArrayList("mLstFragmentsNames", mLstFragmentsNames);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved tag list replaces the empty one, so the tags can match the
        // children the manager restored; a missing key keeps the empty list.
        if (savedInstanceState != null) {
            final ArrayList<String> l_savedNames = savedInstanceState.getStringArrayList("mLstFragmentsNames");
            if (l_savedNames != null) {
                mLstFragmentsNames = l_savedNames;
            }
        }
        if (m_onBackChangeListener != null) {
            getChildFragmentManager().addOnBackStackChangedListener(m_onBackChangeListener);
        }
        // Goes through addChildFragmentToFirst, which first clears any existing tags and then adds
        // this fragment as the only entry, with no back-stack record.
        if (m_initialFragment != null) {
            addChildFragmentToFirst(m_initialFragment, 0, 0, 0, 0);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // With no parent container there is nowhere to attach the layout, so no view is created.
        if (container == null) {
            return null;
        }
        // On retourne la vue créé
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    protected void performLaunchScreenView() {
    }

    public int getSize() {
        return mLstFragmentsNames != null ? mLstFragmentsNames.size() : 0;
    }

    /**
     * checks with up fragment if back must be consume
     *
     * @return true if the back press was consumed
     */
    @Override
    public boolean onBackPressed() {
        // checks with up fragment if back must be consume
        final AbstractFragment l_fragment = getCurrentFragment();
        boolean consumed = false;

        // The top fragment gets the first chance to consume the back press. The container pops
        // only when that fragment declines and at least two tags exist. A single remaining
        // fragment therefore leaves the press unconsumed for the activity.
        if (l_fragment != null) {
            consumed = l_fragment.onBackPressed();
        }
        // not consumed, check only with container
        if (!consumed && mLstFragmentsNames.size() > 1) {
            // Back
            final Runnable r = new Runnable() {
                // The pop runs on a posted Runnable so it happens after the current back dispatch
                // finishes; the tag is removed when the pop is scheduled, so a later back press
                // sees the stack as it will be.
                public void run() {
                    try {
                        getChildFragmentManager().popBackStack();
                    } catch (final IllegalStateException e) {

                    }
                }
            };
            mLstFragmentsNames.remove(0);
            final Handler h = new Handler();
            h.post(r);
            consumed = true;
        }
        // The onboarding check runs whether or not the press was consumed.
        final Activity currentActivity = getActivity();

        if (currentActivity != null) {
            ActivityUtils.showOnboardingIfNeeded(currentActivity);
        }

        return consumed;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to every child still found by its tag, from the top of the stack
        // down, not only to the visible fragment.
        for (String fragmentName : mLstFragmentsNames) {
            if (getChildFragmentManager() != null && getChildFragmentManager().findFragmentByTag(fragmentName) != null) {
                getChildFragmentManager().findFragmentByTag(fragmentName).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Pops one level and hands the result to the fragment that becomes index 0. With exactly one
     * tag it does nothing and returns false, so the caller can handle the result itself.
     */
    public boolean onBackWithResult(int requestCode, int resultCode, Intent data) {
        if (mLstFragmentsNames.size() == 1) {
            return false;
        }
        getChildFragmentManager().popBackStack();
        mLstFragmentsNames.remove(0);
        getChildFragmentManager().findFragmentByTag(mLstFragmentsNames.get(0)).onActivityResult(requestCode, resultCode, data);
        return true;
    }

    public void replaceChildFragment(final AbstractFragment fragment,
            final int animEnter, final int animExit,
            final int animPopEnter, final int animPopExit) {
        if (!isAdded()) {
            return;
        }
        // The tag is the class simple name plus the current list size. For example, a class named
        // X pushed while two tags exist gets the tag X2, so two instances of one class at
        // different depths get different tags.
        final String strFragment = fragment.getClass().getSimpleName() + mLstFragmentsNames.size();
        mLstFragmentsNames.add(0, strFragment);
        final FragmentManager fragmentManager = getChildFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Passing -1 for any of the four animation ids skips custom animations entirely.
        if (animEnter != -1 && animExit != -1 && animPopEnter != -1 && animPopExit != -1) {
            transaction.setCustomAnimations(animEnter, animExit, animPopEnter, animPopExit);
        }
        // Every replace gets a back-stack record, so the popBackStack in onBackPressed brings the
        // previous fragment back.
        transaction.addToBackStack(null);
        if (hasActivity()) {
            transaction.replace(R.id.FragmentContainer, fragment, strFragment);
        }
        // commitAllowingStateLoss lets the transaction run even after the host's state was saved;
        // such a change may be lost if the host is recreated.
        transaction.commitAllowingStateLoss();
    }

    public void addChildFragment(final AbstractFragment fragment,
            final int animEnter, final int animExit,
            final int animPopEnter, final int animPopExit) {
        try {
            // add the fragment to the array
            final String strFragment = fragment.getClass().getSimpleName() + mLstFragmentsNames.size();
            // The tag is inserted before the size check below, so the very first fragment sees
            // size 1 and gets no back-stack record. This keeps the root from being popped away.
            mLstFragmentsNames.add(0, strFragment);

            final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (animEnter != -1 && animExit != -1 && animPopEnter != -1 && animPopExit != -1) {
                transaction.setCustomAnimations(animEnter, animExit, animPopEnter, animPopExit);
            }
            // Add to back stack only when there is more than one fragment
            if (mLstFragmentsNames.size() > 1) {
                transaction.addToBackStack(null);
            }
            // Unlike replace, add keeps the lower fragments attached beneath the new one in the
            // same container.
            transaction.add(R.id.FragmentContainer, fragment, strFragment);
            transaction.commitAllowingStateLoss();
        } catch (final IllegalStateException e) {
            // Any IllegalStateException from the transaction is logged and not rethrown.
            Log.e("CONTAINER_FRAGMENT", e.toString());
        }
    }

    public void addChildFragmentToFirst(final AbstractFragment fragment,
            final int animEnter, final int animExit,
            final int animPopEnter, final int animPopExit) {
        // Clear all fragments
        clearAllChildFragment(animEnter, animExit, animPopEnter, animPopExit);
        // Clearing has just emptied the tag list, so this fragment becomes index 0 with size 1 and
        // gets no back-stack record.
        addChildFragment(fragment, animEnter, animExit, animPopEnter, animPopExit);
    }

    public AbstractFragment getPreviousFragment() {
        // Returns the fragment just under the top, or null when fewer than two tags exist.
        if (mLstFragmentsNames.size() > 1) {
            return (AbstractFragment) getChildFragmentManager().findFragmentByTag(mLstFragmentsNames.get(1));
        }
        return null;
    }

    public AbstractFragment getCurrentFragment() {
        // Returns null when the list is empty or the container is not added to an activity.
        if (mLstFragmentsNames.size() > 0 && isAdded()) {
            return (AbstractFragment) getChildFragmentManager().findFragmentByTag(mLstFragmentsNames.get(0));
        }
        return null;
    }

    public void clearAllChildFragment(final int animEnter, final int animExit, final int animPopEnter,
            final int animPopExit) {
        // The count is fixed before the loop because each pass removes index 0 and shrinks the
        // list. Each tag, from top to bottom, gets its own remove transaction.
        final int maxRepeat = mLstFragmentsNames.size();
        for (int i = 0; i < maxRepeat; i++) {
            final Fragment fragment = getChildFragmentManager().findFragmentByTag(mLstFragmentsNames.get(0));
            final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(animEnter, animExit, animPopEnter, animPopExit);
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            mLstFragmentsNames.remove(0);
        }
    }

    public void clearAllChildButFirstFragment(final int animEnter, final int animExit, final int animPopEnter,
            final int animPopExit) {
        if (mLstFragmentsNames != null && mLstFragmentsNames.size() > 1) {
            // The count is one less than the size, so the bottom tag is kept; with one tag or
            // none, nothing is removed.
            final int maxRepeat = mLstFragmentsNames.size() - 1;
            for (int i = 0; i < maxRepeat; i++) {
                final Fragment fragment = getChildFragmentManager().findFragmentByTag(mLstFragmentsNames.get(0));
                final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setCustomAnimations(animEnter, animExit, animPopEnter, animPopExit);
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
                mLstFragmentsNames.remove(0);
            }
        }
    }

    @Override
    public void refresh() {
        // Only the top fragment is refreshed.
        final AbstractFragment l_fragment = getCurrentFragment();
        if (l_fragment != null) {
            l_fragment.refresh();
        }
    }
}
