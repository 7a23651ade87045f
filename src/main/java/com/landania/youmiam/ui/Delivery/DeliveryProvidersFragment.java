/*
 * Shows the providers from a DeliverableResponse in a horizontal list and lets the user mark one.
 * After the user confirms a dialog, it sends a delivery cart for that provider and opens the URL
 * the server returns. The response and the recipe ids are set as arguments in create and read in
 * onCreate; views are bound in onCreateView and the list is wired up later in onActivityCreated.
 * mSelectedId is shared by selectProvider, deliveryButtonClick and the dialog callback.
 * showMissing swaps the list for a panel of one provider's missing ingredients, and the close icon
 * swaps it back.
 */
package com.landania.youmiam.ui.Delivery;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.Delivery.Provider;
import com.landania.youmiam.rest.model.DeliverableResponse;
import com.landania.youmiam.rest.model.UrlResponse;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.PictureUtils;
import com.landania.youmiam.util.deeplink.DeeplinkUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryProvidersFragment extends AbstractFragment {

    @BindView(R.id.providersRecyclerView)
    protected RecyclerView providersRecyclerView;

    @BindView(R.id.missingIngredientsView)
    protected LinearLayout missingIngredientsView;

    @BindView(R.id.missingIngredientsList)
    protected RecyclerView missingIngredientsList;

    @BindView(R.id.missingIngredientsProviderLogo)
    protected ImageView missingIngredientsProviderLogo;

    @BindView(R.id.closeMissingIngredient)
    protected ImageView closeMissingIngredient;

    @BindView(R.id.missingIngredientsProviderText)
    protected TextView missingIngredientsProviderText;

    private ProvidersAdapter mProvidersAdapter;
    private ProvidersMissingIngredientsAdapter mMissingIngredientsdapter;
    /**
     * Layout position of the marked provider, also used as the index into getProviders(); -1 means
     * nothing is marked yet.
     */
    private int mSelectedId = -1;
    private DeliverableResponse deliverableResponse;
    /**
     * Comma-separated recipe ids, split only for analytics properties.
     */
    private String deliverableIds;

    public static DeliveryProvidersFragment create(DeliverableResponse deliverableResponse, String deliverableIds){
        DeliveryProvidersFragment deliveryProvidersFragment = new DeliveryProvidersFragment();
        // In the arguments, so that a fragment the system recreates gets them back in onCreate
        Bundle arguments = new Bundle();
        arguments.putSerializable("deliverableResponse", deliverableResponse);
        arguments.putString("deliverableIds", deliverableIds);
        deliveryProvidersFragment.setArguments(arguments);

        return deliveryProvidersFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deliverableResponse = (DeliverableResponse) getArguments().getSerializable("deliverableResponse");
        deliverableIds = getArguments().getString("deliverableIds");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HashMap props = new HashMap();
        props.put("Recipes_ids",deliverableIds.split(","));
        AnalyticsUtils.getInstance().screen("Delivery - Providers list",props);
        View view = inflater.inflate(R.layout.fragment_delivery_providers, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Hides the selection marker on the previously marked row, then shows it on the row at
     * position. Both rows must currently have a view holder. For example, marking 0 and then 2
     * hides the marker on row 0, shows it on row 2, and leaves mSelectedId at 2.
     */
    public void selectProvider(int position) {
        if(mSelectedId>=0) {
            View previousProvider = providersRecyclerView.findViewHolderForLayoutPosition(mSelectedId).itemView;
            View logoImageViewSelected = previousProvider.findViewById(R.id.logoImageViewSelected);
            logoImageViewSelected.setVisibility(View.INVISIBLE);
        }
        mSelectedId = position;
        View nextProvider = providersRecyclerView.findViewHolderForLayoutPosition(position).itemView;
        View logoImageViewSelected = nextProvider.findViewById(R.id.logoImageViewSelected);
        logoImageViewSelected.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.deliveryButtonImage)
    protected void deliveryButtonImageClick() {
        deliveryButtonClick();
    }

    @OnClick(R.id.deliveryButton)
    protected void deliveryButtonClick() {

        // With nothing marked, only a toast is shown; otherwise a cancelable confirmation dialog
        // opens.
        if(mSelectedId<0) {
            Toast.makeText(getContext(), R.string.delivery_no_provider_click, Toast.LENGTH_LONG).show();
        } else {

            String title = getContext().getResources().getString(R.string.for_info);
            String message = getContext().getResources().getString(R.string.delivery_alert_redirect_message);
            String ok = getContext().getResources().getString(R.string.ok);
            String cancel = getContext().getResources().getString(R.string.cancel);

            AlertDialog dialog = new AlertDialog.Builder(getContext(),R.style.YoumiamSystemThemeDialog).setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {

                            // Read when OK is tapped, so it uses whichever provider is marked at
                            // that moment.
                            Provider selectedProvider = deliverableResponse.getProviders().get(mSelectedId);

                            HashMap props = AnalyticsUtils.props();
                            props.put("Provider_id",selectedProvider.getRemoteId());
                            props.put("Recipes_ids",deliverableIds.split(","));
                            AnalyticsUtils.getInstance().track("Delivery - Alert for redirect ok",props);

                            // The cart payload holds the store id, the address id from the
                            // deliverable response, the provider id and that provider's
                            // ingredients.
                            HashMap params = new HashMap();
                            params.put("store_id",selectedProvider.getStoreId());
                            params.put("address_id",deliverableResponse.getAddressId());
                            params.put("provider_id",selectedProvider.getRemoteId());
                            params.put("ingredients",selectedProvider.getIngredients());

                            Call<UrlResponse> call = Application.getRestClient().getDeliveryService().putDeliveryCart(params);
                            call.enqueue(new Callback<UrlResponse>() {
                                @Override
                                public void onResponse(Call<UrlResponse> call, Response<UrlResponse> response) {
                                    // The response can arrive after the fragment has been
                                    // detached; without a context it is dropped.
                                    if (getContext() == null) {
                                        return;
                                    }
                                    if (response.isSuccessful() && response.body() != null){
                                        // The returned URL is handed to DeeplinkUtils under the
                                        // "url" action.
                                        DeeplinkUtils.deeplinkWithAction("url",response.body().getUrl(),getContext(),null);
                                    }else{
                                        displayErrorMessage();
                                    }
                                }

                                @Override
                                public void onFailure(Call<UrlResponse> call, Throwable t) {
                                    displayErrorMessage();

                                }
                            });
                        }
                    })
                    .setNegativeButton(cancel, null)
                    .create();

            dialog.setCancelable(true);
            dialog.show();
        }
    }

    protected void showMissing(int position) {
        Provider selectedProvider = deliverableResponse.getProviders().get(position);

        // A provider whose remote id is 1 leaves the list showing. For any other provider, the
        // list is hidden and the missing-ingredient panel is shown.
        if(selectedProvider.getRemoteId()!=1L) {
            providersRecyclerView.setVisibility(View.GONE);
            missingIngredientsView.setVisibility(View.VISIBLE);
            // A new adapter is built on every call, from the selected provider's own
            // missing-ingredient list.
            mMissingIngredientsdapter = new ProvidersMissingIngredientsAdapter(selectedProvider.getMissingIngredients());
            missingIngredientsList.setAdapter(mMissingIngredientsdapter);
            mMissingIngredientsdapter.notifyDataSetChanged();
            PictureUtils.loadPreviewPicture(getContext(), selectedProvider.getLogo(), missingIngredientsProviderLogo);
            // The missing count is formatted into delivery_missing_ingredients, and the result is
            // parsed as HTML; for example, 3 missing ingredients put 3 into the text.
            missingIngredientsProviderText.setText(Html.fromHtml(getContext().getString(R.string.delivery_missing_ingredients, selectedProvider.getMissingIngredients().size())));
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // This runs after onCreateView, so both the bound views and the deliverableResponse read
        // in onCreate are available here.
        super.onActivityCreated(savedInstanceState);
        closeMissingIngredient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                providersRecyclerView.setVisibility(View.VISIBLE);
                missingIngredientsView.setVisibility(View.GONE);
            }
        });

        providersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        missingIngredientsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter receives the provider list together with this fragment.
        mProvidersAdapter = new ProvidersAdapter(deliverableResponse.getProviders(), this);
        providersRecyclerView.setAdapter(mProvidersAdapter);
        mProvidersAdapter.notifyDataSetChanged();
    }

    /**
     * Skipped once the fragment is detached, since it is reached from network callbacks.
     */
    private void displayErrorMessage() {
        if (getContext() == null) {
            return;
        }
        Toast.makeText(getContext(), getContext().getResources().getString(R.string.delivery_error_no_provider), Toast.LENGTH_SHORT).show();
        onBackPressed();
    }
}
