/*
 * Shows the settings list and sends each row's tap to another screen. Profile and notification
 * screens are pushed into the container fragment, while onboarding, conditions, confidentiality
 * and login are started through ActivityUtils. The "show" argument given to create is read in
 * onCreate and acted on in onViewCreated, which opens the push or e-mail notification screen at
 * most once per instance. ButterKnife.bind in onCreateView wires the row taps, so the handlers run
 * only once the view exists.
 */
package com.landania.youmiam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.manager.LoginManager;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.util.ActivityUtils;
import com.landania.youmiam.util.FragmentUtils;

/**
 * Root screen of SettingsActivity: edit profile, push and e-mail notification preferences, the
 * onboarding again, conditions, confidentiality and log out. The "show" argument opens the push
 * (1) or e-mail (2) preferences on top of it; other values show the list alone.
 */
public class SettingsFragment extends AbstractFragment {

    /**
     * Values of the "show" argument; pushManageNotifsFragment gets true for push and false for
     * e-mail.
     */
    public static final int SHOW_PUSH = 1;
    public static final int SHOW_EMAIL = 2;

    private int mShow;

    /**
     * The "show" screen is opened once; coming back to this screen keeps it on the list.
     */
    private boolean mShowDone = false;

    public static SettingsFragment create(int show) {
        Bundle bundle = new Bundle();
        bundle.putInt("show", show);

        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the key is absent, which matches neither constant, so only the
        // list is shown.
        mShow = getArguments().getInt("show");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Casts the host to AppCompatActivity, so this fragment must live in one.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.menu_settings));
        }

        // onViewCreated runs again whenever the view is recreated, for example on coming back from
        // a pushed screen, and the flag keeps the same screen from being pushed twice. It is a
        // plain field, so a new instance starts with it false again.
        if (!mShowDone) {
            mShowDone = true;
            if (mShow == SHOW_PUSH) {
                FragmentUtils.pushManageNotifsFragment(getContainerFragment(), true);
            } else if (mShow == SHOW_EMAIL) {
                FragmentUtils.pushManageNotifsFragment(getContainerFragment(), false);
            }
        }
    }

    @OnClick(R.id.TextViewSettingsEditProfile)
    protected void editProfileClick() {
        FragmentUtils.pushEditProfileFragment(getContainerFragment());
    }

    @OnClick(R.id.TextViewSettingsPush)
    protected void pushClick() {
        FragmentUtils.pushManageNotifsFragment(getContainerFragment(), true);
    }

    @OnClick(R.id.TextViewSettingsEmails)
    protected void emailsClick() {
        FragmentUtils.pushManageNotifsFragment(getContainerFragment(), false);
    }

    @OnClick(R.id.TextViewSettingsOnboarding)
    protected void onboardingClick() {
        ActivityUtils.showOnboarding(getActivity(), false);
    }

    @OnClick(R.id.TextViewSettingsConditions)
    protected void conditionsClick() {
        ActivityUtils.showConditions(getActivity());
    }

    @OnClick(R.id.TextViewSettingsConfidentiality)
    protected void confidentialityClick() {
        ActivityUtils.showConfidentiality(getActivity());
    }

    @OnClick(R.id.TextViewSettingsLogout)
    protected void logoutClick() {
        // Logs out first, then opens the login screen and finishes this activity, so back does not
        // lead to settings.
        LoginManager.logout(true);
        ActivityUtils.showLogin(getActivity(), false, null);
        getActivity().finish();
    }
}
