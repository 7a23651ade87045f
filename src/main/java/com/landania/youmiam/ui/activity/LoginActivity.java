package com.landania.youmiam.ui.activity;

import android.os.Bundle;

import com.landania.youmiam.ui.activity.abs.FragmentContainerActivity;
import com.landania.youmiam.ui.fragment.LoginFragment;
import com.landania.youmiam.ui.fragment.container.ContainerFragment;
import com.landania.youmiam.util.ActivityUtils;

/**
 * The login screen: a container holding LoginFragment, without toolbar. The intent's
 * "show_register" opens the register mode; the intent itself is kept, LoginFragment reads its
 * "deeplink" after a login.
 */
public class LoginActivity extends FragmentContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
    }

    @Override
    protected ContainerFragment buildFragment(Bundle savedInstanceState) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(ActivityUtils.EXTRA_SHOW_REGISTER, getIntent().getBooleanExtra(ActivityUtils.EXTRA_SHOW_REGISTER, false));
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(arguments);

        ContainerFragment containerFragment = new ContainerFragment();
        containerFragment.setInitialFragment(loginFragment);
        return containerFragment;
    }
}
