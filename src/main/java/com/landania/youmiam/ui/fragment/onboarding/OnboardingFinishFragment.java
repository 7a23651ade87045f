package com.landania.youmiam.ui.fragment.onboarding;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.OnBoardingRules;
import com.landania.youmiam.ui.dialog_fragment.AlertDialogFragment;
import com.landania.youmiam.ui.fragment.onboarding.abs.AbstractOnBoardingFragment;
import com.landania.youmiam.util.ActivityUtils;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.AndroidUtils;
import com.landania.youmiam.util.PreferencesUtils;
import com.landania.youmiam.util.animations.AnimationsUtils;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of Onboarding
 */
public class OnboardingFinishFragment extends AbstractOnBoardingFragment
{
    /////////
    // MEMBERS
    /////////

    @BindView(R.id.TextViewPictoBurger)
    protected TextView mTextViewPictoBurger;
    @BindView(R.id.ButtonGo)
    protected Button mButtonGo;
    @BindView(R.id.ProgressBar)
    protected ProgressBar mProgressBar;

    /**
     * Created in onCreate; network callbacks post through it to reach the main thread.
     */
    private Handler mHandler;

    /**
     * Shown one after another, 200 ms apart, after a 400 ms start delay, so the last one appears
     * about 1.6 s after the view is created.
     */
    private static final String[] PICTOS_BURGER = { "\uE913", "\uE914", "\uE915",
                                                    "\uE916", "\uE917", "\uE918" };
    private boolean mReady = false;

    /////////
    // CONSTRUCTORS
    /////////

    public static OnboardingFinishFragment create()
    {
        OnboardingFinishFragment onboardingFinishFragment = new OnboardingFinishFragment();

        return onboardingFinishFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mHandler = new Handler();

        // Marked as seen as soon as this page is created, before the push succeeds, so a failed
        // send does not bring the onboarding back.
        PreferencesUtils.getInstance().setOnboardingAlreadySeen(true);
    }

    /////////
    // VIEW
    /////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_onboarding_finish, container, false);
        ButterKnife.bind(this, view);

        // Set indeterminate progress bar with white color
        mProgressBar.getIndeterminateDrawable().mutate().setColorFilter(
                getResources().getColor(android.R.color.white),
                PorterDuff.Mode.SRC_IN);

        // Picto animation
        final Timer timerForBurger = new Timer();
        // A new Timer is made on every view creation; the task runs once on that timer's thread,
        // then cancels the timer so its thread ends.
        timerForBurger.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                for (final String picto : PICTOS_BURGER)
                {
                    try
                    {
                        Thread.sleep(200);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    // The text must change on the UI thread; isValid is checked at run time
                    // because the fragment may be gone by then.
                    mTextViewPictoBurger.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (!isValid()) {
                                return;
                            }
                            mTextViewPictoBurger.setText(picto);
                        }
                    });
                }
                timerForBurger.cancel();
            }
        }, 400);

        // Remove the items that were not selected
        OnBoardingRules.removeItemNotSelected(mUserOnboardingRules.getDiets());
        // Unselected entries are pruned in place before the push, so the server and local file
        // only get the chosen items.
        OnBoardingRules.removeItemNotSelected(mUserOnboardingRules.getAllergies());
        OnBoardingRules.removeItemNotSelected(mUserOnboardingRules.getTagsLike());

        // Push onboarding to the server
        pushOnboarding();

        return view;
    }

    /////////
    // MANAGER
    /////////

    private void pushOnboarding()
    {
        // Animate the button to hide it, and show the progress bar
        AnimationsUtils.animateAlpha(mButtonGo, 1f, 0f, 100, null);
        // The button fades out while the push runs; updateButtonGo fades it back in with either
        // "go" or "retry".
        AnimationsUtils.animateAlpha(mProgressBar, 0f, 1f, 100, null);

        // Push the local onboarding on API
        Application.getRestClient().getOnBoardingServiceImpl().sendOnboarding(mUserOnboardingRules, new Callback<Void>()
        {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response)
            {
                if (!isValid()) {
                    return;
                }

                // Onboarding has been sent successfully
                if (response.isSuccessful())
                {
                    // Save locally onboarding rules
                    AndroidUtils.store(getContext(), "FILE_USER_ONBOARDING",
                            mUserOnboardingRules, 0);

                    // mReady only ever becomes true here; until then a click on the button
                    // sends the onboarding again.
                    mReady = true;
                    // Do nothing and wait to user to click the button
                }

                // Called on both success and HTTP error; a non-2xx reply leaves mReady false and
                // shows the retry state.
                updateButtonGo();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t)
            {
                if (!isValid()) {
                    return;
                }

                updateButtonGo();
            }
        });
    }

    /**
     * Set the correct message and button when loading is finished
     */
    private void updateButtonGo() {
        // Posted through the handler so the views are touched on the main thread, and only while
        // still attached.
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (isAdded())
                {
                    if (mReady)
                    {
                        mButtonGo.setText(getResources().getString(R.string.onboarding_welcome_go));
                        AnimationsUtils.animateAlpha(mButtonGo, 0f, 1f, 300, null);
                        AnimationsUtils.animateAlpha(mProgressBar, 1f, 0f, 300, null);
                    }
                    else
                    {
                        mButtonGo.setText(
                                getResources().getString(R.string.android_onboarding_finish_button_retry));
                        AnimationsUtils.animateAlpha(mButtonGo, 0f, 1f, 300, null);
                        AnimationsUtils.animateAlpha(mProgressBar, 1f, 0f, 300, null);

                        // Show ui error to user
                        AlertDialogFragment.show(
                                getResources().getString(R.string.alert_error_title),
                                getResources().getString(R.string.alert_error_message_default),
                                getFragmentManager());
                    }
                }
            }
        });
    }

    @Override
    public boolean onBackPressed()
    {
        // Returning true consumes Back, so the user cannot step back out of the last page.
        return true;
    }

    /////////
    // EVENT LISTENER
    /////////

    @OnClick(R.id.ButtonGo)
    protected void clickButtonGo()
    {
        // The push starts from onCreateView; pressing "retry" while not ready sends it again.
        if (!mReady)
        {
            pushOnboarding();
        }
        else
        {
            // Set the onboarding to true
            mUserOnboardingRules.setOnBoarding(true);

            AnalyticsUtils.getInstance().track(
                    "Onboarding - Done",
                    AnalyticsUtils.onboardingProps(mUserOnboardingRules));

            // Save in memory new onboarding rules
            Application.getSessionManager().setUserOnboardingRules(mUserOnboardingRules);

            // Go to home !
            ActivityUtils.showHome(getActivity(), null);
            // Home is started first, then the onboarding activity is closed so Back cannot return
            // to it.
            getActivity().finish();
        }
    }
}
