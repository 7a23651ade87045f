package com.landania.youmiam.ui.fragment.abs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.landania.youmiam.model.Popup;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.ui.fragment.PopupNotificationFragment;
import com.landania.youmiam.ui.fragment.container.ContainerFragment;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.animations.AnimationsUtils;

/**
 * Each screen in the app is a Fragment inheriting from here
 */
public abstract class AbstractFragment extends Fragment implements View.OnTouchListener {

	/**
	 * Static, so one pending popup is shared by all fragments and shown by whichever creates its
	 * view next.
	 */
	private static Popup mPopup;
	public static void setPopup(Popup popup) {
		mPopup = popup;
	}

	public boolean mIsDummyAnimationEnabled = false;
	public boolean mIsDisableAnimationEnabled = false;

	private Animation mDummyAnimation;

	// Used to track the view
	private boolean mIsScreenViewLaunched = false;

	protected Sponsor mSponsor;
	protected FeedUtils.Source mSource;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Does nothing visible for 400 ms; it only delays the transition when
		// mIsDummyAnimationEnabled is set.
		mDummyAnimation = new Animation() {
		};
		mDummyAnimation.setDuration(400);

		// Arguments are optional; each field stays null when its key is absent.
		if (this.getArguments() != null && this.getArguments().get("sponsor") != null) {
			mSponsor = (Sponsor) this.getArguments().get("sponsor");
		}
		if (this.getArguments() != null && this.getArguments().get("source") != null) {
			mSource = (FeedUtils.Source) this.getArguments().get("source");
		}
	}

	//==============================================================================================
	//							SCREEN VIEW
	//==============================================================================================

	@Override
	public void onResume() {
		super.onResume();
		launchScreenView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reset so the next resume reports a new screen view.
		mIsScreenViewLaunched = false;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Becoming visible re-arms the flag; launchScreenView still waits until the fragment
			// is resumed.
			mIsScreenViewLaunched = false;
		}
		launchScreenView();

	}

	/**
	 * Launches the screen view once, if the user can see it and the view is resumed
	 */
	private void launchScreenView() {
		boolean userVisibleHint = getUserVisibleHint();
		boolean isResumed = isResumed();

		// Needs both visibility and resumed state, and the flag makes it fire at most once per
		// visible, resumed period.
		if (userVisibleHint && isResumed && !mIsScreenViewLaunched) {
			performLaunchScreenView();
			mIsScreenViewLaunched = true;
		}
	}

	/**
	 * Override it to launch the screen view
	 */
	protected void performLaunchScreenView() {
		// Do nothing
	}

	/**
	 * Animates the touched view when it is pressed
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (view != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			AnimationsUtils.animateAlphaPressed(view);
		}
		// Returns false so the touch event still reaches the view's own click handling.
		return false;
	}

	/**
	 * Do not animate if we got to disable animation
	 * Otherwise animate with the dummy animation if enabled
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		// Works once: the flag is cleared, so only the next transition has zero duration.
		if (mIsDisableAnimationEnabled) {
			mIsDisableAnimationEnabled = false;
			Animation disableAnimation = new Animation() {
			};
			disableAnimation.setDuration(0);
			return disableAnimation;
		} else if (mIsDummyAnimationEnabled) {
			return mDummyAnimation;
		} else {
			return super.onCreateAnimation(transit, enter, nextAnim);
		}
	}

	/**
	 * Checks if we got a popup to show before launching the view
	 */
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (mPopup != null) {
			// Taken and cleared before showing, so the popup appears once even if several
			// fragments create views.
			Popup popup = mPopup;
			mPopup = null;
			BundleUtils.Builder builder = new BundleUtils.Builder(mSource);
			builder.popup(popup);
			PopupNotificationFragment fragment = PopupNotificationFragment.create(builder);
			fragment.show(getFragmentManager(), "popup");
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Override it to manage Back action in your fragment
	 */
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Override if needed
	 */
	public void refresh() {
		//Do nothing
	}

	//============================================================================
	//							USEFUL
	//============================================================================

	protected boolean hasActivity() {
		return getActivity() != null;
	}

	protected boolean isValid() {
		return hasActivity() && isVisible();
	}

	public ContainerFragment getContainerFragment() {
		Fragment parentFragment = getParentFragment();
		// Walks up through nested AbstractFragments until it reaches a ContainerFragment; any
		// other parent type ends the search with null.
		if (parentFragment != null) {
			if (parentFragment instanceof ContainerFragment) {
				return (ContainerFragment) parentFragment;
			} else if (parentFragment instanceof AbstractFragment) {
				return ((AbstractFragment) parentFragment).getContainerFragment();
			} else {
				return null;
			}
		}
		return null;
	}

	/**
	 * CALL THIS METHOD TO GO BACK
	 */
	protected void back() {
		ContainerFragment containerFragment = getContainerFragment();
		if (containerFragment != null) {
			containerFragment.onBackPressed();
		} else {
			// Without a container the activity handles back; this throws if the fragment is
			// detached.
			getActivity().onBackPressed();
		}
		// Runs after the back navigation, so each back step lowers the sponsor deepness by one.
		if (mSponsor != null) {
			mSponsor.decrementDeepness();
		}
	}
}
