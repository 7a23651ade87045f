/*
 * Runs a recipe deeplink that sends the user to an external grocery delivery partner.
 * handleDeeplink records analytics and opens a servings picker set to the user's default. The
 * picker calls back into okClicked, which asks for confirmation in an alert. Confirming requests a
 * redirect URL for this recipe and serving count, then hands it to DeeplinkUtils as a "url"
 * action. The context, recipe id and feed source given to the constructor are used at every step,
 * including after the asynchronous network response.
 */
package com.landania.youmiam.util.deeplink;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.rest.model.UrlResponse;
import com.landania.youmiam.ui.dialog_fragment.NumberPicker.NumberPickerDialogFragment;
import com.landania.youmiam.ui.fragment.RecipeFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.ui.fragment.container.ContainerFragment;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.FragmentUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeeplinkFranprix implements NumberPickerDialogFragment.NumberPickerDialogFragmentListener, Deeplink {

    /**
     * Captured once and read at each later step, including inside the network callback.
     */
    long recipeId;
    Context context;
    FeedUtils.Source feedSource;

    public DeeplinkFranprix(long recipeId, Context context, FeedUtils.Source feedSource) {
        this.recipeId = recipeId;
        this.context = context;
        this.feedSource = feedSource;
    }

    @Override
    public void handleDeeplink() {
        trackOriginCTATriggered();

        // Stays 0 when there is no session or no logged-in user, so the picker then opens at 0.
        int servings = 0;
        if (Application.getSessionManager() != null && Application.getSessionManager().getUser() != null) {
            servings = Application.getSessionManager().getUser().defaultServings();
        }
        FragmentUtils.showNumberPickerFragment(context, servings, this);
    }

    private void trackOriginCTATriggered() {
        // Tracking happens only when the context is an AppCompatActivity whose last fragment in
        // the manager's list is a ContainerFragment; otherwise nothing is recorded.
        if (context instanceof AppCompatActivity) {
            FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                Fragment fragment = fragments.get(fragments.size() - 1);
                if (fragment instanceof ContainerFragment) {
                    ContainerFragment containerFragment = (ContainerFragment) fragment;
                    AbstractFragment currentFragment = containerFragment.getCurrentFragment();
                    // True when the container is currently showing a recipe screen, so the event
                    // tells whether the trigger came from a recipe page.
                    boolean fromRecipeSynopsis = currentFragment instanceof RecipeFragment;

                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("From_recipe_synopsis", fromRecipeSynopsis);
                    AnalyticsUtils.getInstance().track("Franprix - Deeplink triggered", params);
                }
            }
        }
    }

    @Override
    public void okClicked(final int value) {
        AnalyticsUtils.getInstance().track("Franprix - Servings selected");
        String title = context.getResources().getString(R.string.for_info);
        String messsage = context.getResources().getString(R.string.franprix_alert_redirect_message);
        String okButton = context.getResources().getString(R.string.ok);
        String cancelButton = context.getResources().getString(R.string.cancel);

        AlertDialog dialog = new AlertDialog.Builder(context, R.style.YoumiamSystemThemeDialog)
                .setTitle(title)
                .setMessage(messsage)
                .setPositiveButton(okButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsUtils.getInstance().track("Franprix - Alert for redirect ok");
                        redirectToFranprix(value);
                    }
                })
                .setNegativeButton(cancelButton, null)
                .create();
        dialog.setCancelable(true);
        dialog.show();
    }

    private void redirectToFranprix(int servings) {
        Map<String, Object> recipesIds = new HashMap<>();
        // The single recipe is sent as the first element of an indexed "recipes" parameter.
        recipesIds.put("recipes[0]", recipeId);
        Call<UrlResponse> call = Application.getRestClient().getDeliveryService().getFranprixRecipes(servings, recipesIds);
        call.enqueue(new Callback<UrlResponse>() {
            @Override
            public void onResponse(Call<UrlResponse> call, Response<UrlResponse> response) {
                // The app moves on only for a successful status with a body; an error status or an
                // empty body ends the flow with nothing opened.
                if (response.isSuccessful() && response.body() != null) {
                    DeeplinkUtils.deeplinkWithAction("url", response.body().getUrl(), context, feedSource);
                }
            }

            @Override
            public void onFailure(Call<UrlResponse> call, Throwable t) {
                // A network failure ends the flow here with only a debug log.
                Log.d("", "");
            }
        });
    }
}
