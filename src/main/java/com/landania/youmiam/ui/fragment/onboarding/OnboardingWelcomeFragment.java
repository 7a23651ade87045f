/*
 * Shows the welcome screen that comes before the onboarding steps and loads the onboarding rules
 * in the background. It first requests a rules file for the user's country and language, and falls
 * back once to a language-only file. The downloaded rules are merged into the rules saved in the
 * session, and a second request marks the chefs the user already follows. mReady becomes true only
 * when both requests succeed. Results reach the UI through mHandler, which shows either a Go
 * button that opens the steps or a retry button that runs the loading again.
 */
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
import com.landania.youmiam.gson.deserializer.OnBoardingRulesDeserializer;
import com.landania.youmiam.logger.AppLogger;
import com.landania.youmiam.model.FollowedUser;
import com.landania.youmiam.model.FollowedUsers;
import com.landania.youmiam.model.OnBoardingRule;
import com.landania.youmiam.model.OnBoardingRules;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.AndroidUtils;
import com.landania.youmiam.util.FragmentUtils;
import com.landania.youmiam.util.animations.AnimationsUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnboardingWelcomeFragment extends AbstractFragment {

    /**
     * Read from the arguments and used only to put the first name into the title.
     */
    private User mUser;
    private boolean mFirstOnboarding;
    /**
     * Created in onCreate, so posted runnables run on the thread that created the fragment, the UI
     * thread.
     */
    private Handler mHandler;
    /**
     * Set to true only after the rules parse and the followed-users call succeeds, and never
     * reset; it decides whether the button means Go or retry.
     */
    private boolean mReady = false;
    /** Last rules file URL requested. */
    private volatile String mLastRulesUrl;

    @BindView(R.id.TextViewTitle)
    protected TextView mTextViewTitle;

    @BindView(R.id.TextViewMessage)
    protected TextView mTextViewMessage;

    @BindView(R.id.ButtonGo)
    protected Button mButtonGo;

    @BindView(R.id.ProgressBar)
    protected ProgressBar mProgressBar;

    /**
     * Values go into the arguments Bundle so they survive recreation; onCreate reads them back and
     * needs them to be present.
     */
    public static OnboardingWelcomeFragment create(User user, boolean firstOnboarding) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        bundle.putBoolean("firstOnboarding", firstOnboarding);
        OnboardingWelcomeFragment fragment = new OnboardingWelcomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUser = (User) getArguments().getSerializable("user");
        mFirstOnboarding = getArguments().getBoolean("firstOnboarding");
        mHandler = new Handler();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_welcome, container, false);
        ButterKnife.bind(this, view);

        // mutate gives this bar its own drawable state, so the red tint does not spread to other
        // views that share the drawable.
        mProgressBar.getIndeterminateDrawable().mutate().setColorFilter(getResources().getColor(R.color.color_red), PorterDuff.Mode.SRC_IN);
        // On a first onboarding the title is shown with the user's first name; otherwise the title
        // is only made invisible, so it keeps its space in the layout.
        if (mFirstOnboarding) {
            mTextViewTitle.setVisibility(View.VISIBLE);
            mTextViewMessage.setVisibility(View.VISIBLE);
            mTextViewMessage.setText(getResources().getString(R.string.onboarding_welcome_editemail));
            if (mUser != null) {
                String title = getResources().getString(R.string.onboarding_welcome_title);
                title = String.format(title, mUser.getFirstname());
                mTextViewTitle.setText(title);
            }
        } else {
            mTextViewTitle.setVisibility(View.INVISIBLE);
            mTextViewMessage.setVisibility(View.VISIBLE);
            mTextViewMessage.setText(getResources().getString(R.string.onboarding_welcome_subtitleFromSettings));
        }

        // Loading starts again each time the view is created.
        loadRules();

        return view;
    }

    // ---------------------------------------------
    // Load onboarding rules
    // ---------------------------------------------

    private void loadRules() {
        // Fades the Go button out and the progress bar in while the rules load.
        AnimationsUtils.animateAlpha(mButtonGo, 1, 0, 100, null);
        AnimationsUtils.animateAlpha(mProgressBar, 0, 1, 100, null);

        // A Timer with no delay builds the URL and starts the request on the timer's background
        // thread rather than the UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                AppLogger.d("Load rules start");

                String language = AndroidUtils.getLanguageCodeFromUser(Application.getContext()).toLowerCase();
                String onboardingFileUrl;

                // With a user whose country id is 4 and language "en" this builds rules_4_en.json;
                // with no session, no user or country id 0 it goes straight to the language-only
                // file.
                if (Application.getSessionManager() != null && Application.getSessionManager().getUser() != null && Application.getSessionManager().getUser().getCountryId() > 0) {
                    int countryId = Application.getSessionManager().getUser().getCountryId();
                    onboardingFileUrl = String.format("%s/rules_%d_%s.json", "https://static.recipes.example/images/onboarding", countryId, language);
                } else {
                    onboardingFileUrl = String.format("%s/rules_%s.json", "https://static.recipes.example/images/onboarding", language);
                }

                loadRulesWithFileUrl(onboardingFileUrl);
            }
        }, 0);
    }

    private void loadRulesWithFileUrl(String url) {
        // Recorded before the request so handleFailure can tell whether the language-only file has
        // already been tried.
        mLastRulesUrl = url;
        String language = AndroidUtils.getLanguageCodeFromUser(Application.getContext()).toLowerCase();

        Call<ResponseBody> call = Application.getRestClient().getFileService().downloadFileWithDynamicUrlAsync(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A successful status with a body is parsed; an error status or empty body takes
                // the fallback path instead.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String strRules = response.body().string();
                        JSONObject jsonObject = new JSONObject(strRules);
                        OnBoardingRules rules = OnBoardingRulesDeserializer.deserialize(jsonObject, language);

                        // Update onboarding rules and retrieve chefs to follow too.
                        OnBoardingRules userRules = Application.getSessionManager().getUserOnboardingRules();
                        // With no saved rules, merging starts from an empty rule set.
                        if (userRules == null) {
                            userRules = new OnBoardingRules();
                        }
                        ArrayList<OnBoardingRule> allergies = rules.getAllergies();
                        allergies = OnBoardingRules.updateListWithList(allergies, userRules.getAllergies());
                        ArrayList<OnBoardingRule> diets = rules.getDiets();
                        diets = OnBoardingRules.updateListWithList(diets, userRules.getDiets());
                        ArrayList<OnBoardingRule> tagsLik = rules.getTagsLike();
                        tagsLik = OnBoardingRules.updateListWithList(tagsLik, userRules.getTagsLike());
                        // Chefs and filters come from the downloaded file as they are, replacing
                        // any saved ones; the chefs' selection is set below from the
                        // followed-users response.
                        ArrayList<OnBoardingRule> chefs = rules.getChefs();
                        // Update user rules
                        for (OnBoardingRule rule : userRules.getDislikeIngredients()) {
                            rule.setSelected(true);
                        }
                        for (OnBoardingRule rule : userRules.getDislikeIngredientsFamilies()) {
                            rule.setSelected(true);
                        }
                        userRules.setAllergies(allergies);
                        userRules.setDiets(diets);
                        userRules.setTagsLike(tagsLik);
                        userRules.setChefs(chefs);
                        userRules.setFilters(rules.getFilters());
                        // Saved before the followed-users request, because its callback reads the
                        // rules back from the session.
                        Application.getSessionManager().setUserOnboardingRules(userRules);

                        // Select the chefs already followed by the user
                        Application.getRestClient().getUserServiceImpl().getFollowedUsers(rules.getChefs(), new Callback<FollowedUsers>() {
                            @Override
                            public void onResponse(Call<FollowedUsers> call, Response<FollowedUsers> response) {
                                if (response.isSuccessful()) {
                                    OnBoardingRules userRules = Application.getSessionManager().getUserOnboardingRules();
                                    for (FollowedUser user : response.body()) {
                                        if (user.isFollowed()) {
                                            for (OnBoardingRule rule : userRules.getChefs()) {
                                                if (user.getRemoteId() == rule.getRemoteId()) {
                                                    // Marks a chef selected when a followed user has the
                                                    // same remote id.
                                                    rule.setSelected(true);
                                                }
                                            }
                                        }
                                    }
                                    mReady = true;
                                }
                                // Runs on success and on error status; without mReady set, the
                                // button becomes retry.
                                updateButtonGo();
                            }

                            @Override
                            public void onFailure(Call<FollowedUsers> call, Throwable t) {
                                updateButtonGo();
                            }
                        });

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        updateButtonGo();
                    }
                } else {
                    handleFailure();
                }

                // Closes the body on every path through onResponse.
                if (response.body() != null)
                    response.body().close();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure takes the same fallback as an error status.
                handleFailure();
            }
        });
    }

    /**
     * Requests the language-only file, e.g. rules_fr.json; if that also fails, the retry button
     * is shown.
     */
    private void handleFailure() {
        // For example, after rules_4_en.json fails this asks for rules_en.json; if the failed URL
        // was already rules_en.json, the strings are equal and the retry button is shown.
        String language = AndroidUtils.getLanguageCodeFromUser(Application.getContext()).toLowerCase();
        String onboardingFileUrl = String.format("%s/rules_%s.json", "https://static.recipes.example/images/onboarding", language);
        if (onboardingFileUrl.equals(mLastRulesUrl)) {
            updateButtonGo();
            return;
        }
        loadRulesWithFileUrl(onboardingFileUrl);
    }

    private void updateButtonGo() {
        // Skips the update when the fragment is no longer added, since getResources would then
        // fail; otherwise the change is posted to the UI thread.
        if (isAdded()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Both branches fade the button in and the spinner out; only the ready case
                    // also switches the message to the settings subtitle.
                    if (mReady) {
                        mTextViewMessage.setVisibility(View.VISIBLE);
                        mButtonGo.setText(getResources().getString(R.string.onboarding_welcome_go));
                        AnimationsUtils.animateAlpha(mButtonGo, 0, 1, 300, null);
                        AnimationsUtils.animateAlpha(mProgressBar, 1, 0, 300, null);
                        mTextViewMessage.setText(getResources().getString(R.string.onboarding_welcome_subtitleFromSettings));
                    } else {
                        mButtonGo.setText(getResources().getString(R.string.android_onboarding_welcome_button_retry));
                        AnimationsUtils.animateAlpha(mButtonGo, 0, 1, 300, null);
                        AnimationsUtils.animateAlpha(mProgressBar, 1, 0, 300, null);
                    }
                }
            });
        }
    }

    // ---------------------------------------------
    // Button clicks
    // ---------------------------------------------

    @OnClick(R.id.ButtonGo)
    protected void clickButtonGo() {
        // Not ready means loading failed, so the same button runs a retry.
        if (mReady) {
            AnalyticsUtils.getInstance().track("Onboarding - Start");

            // Create onboarding rules if it does not exist (Failure case but to avoid the crash)
            if (Application.getSessionManager().getUserOnboardingRules() == null) {
                // Makes sure the steps always have a rule set to read from the session.
                Application.getSessionManager().setUserOnboardingRules(new OnBoardingRules());
            }

            FragmentUtils.fadeOnBoardingSteps(getContainerFragment());
        } else {
            // Retry to load rules
            AnimationsUtils.animateAlpha(mButtonGo, 0, 1, 300, null);
            AnimationsUtils.animateAlpha(mProgressBar, 1, 0, 300, null);
            // Retries from the start, including the country-specific URL; loadRules fades the
            // button back out and shows the spinner.
            loadRules();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always consumes back, so the welcome screen cannot be left with it.
        return true;
    }
}
