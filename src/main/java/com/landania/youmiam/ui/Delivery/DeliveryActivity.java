/*
 * Opens the delivery-address flow: the activity shows a back button and puts a
 * DeliveryAddressFragment, built from the "ids" and "providersIds" intent extras, inside a
 * ContainerFragment as its first screen.
 */
package com.landania.youmiam.ui.Delivery;

import android.os.Bundle;

import com.landania.youmiam.ui.activity.abs.FragmentContainerActivity;
import com.landania.youmiam.ui.fragment.container.ContainerFragment;

public class DeliveryActivity extends FragmentContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton(true);
    }

    @Override
    protected ContainerFragment buildFragment(Bundle savedInstanceState) {
        ContainerFragment containerFragment = new ContainerFragment();
        // Both extras are comma-separated id strings that are passed through unchanged; the
        // fragment splits the recipe ids for analytics.
        String recipesIds = getIntent().getExtras().getString("ids");
        String providersIds = getIntent().getExtras().getString("providersIds");
        containerFragment.setInitialFragment(DeliveryAddressFragment.create(recipesIds,providersIds));
        containerFragment.setOnBackChangeListener(null);
        return containerFragment;
    }
}
