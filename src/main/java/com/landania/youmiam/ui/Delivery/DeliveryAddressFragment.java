/*
 * Lets the user choose a delivery address: either the first saved address of the session user, or
 * a new place picked in the Places autocomplete screen and turned into an Address by reverse
 * geocoding in addressFrom. Both paths end in callDeliverable, which asks the delivery service
 * which providers can serve the recipes at that address. If at least one provider comes back, it
 * pushes a ShopListIngredientsFragment onto the container; otherwise it shows a toast and pops the
 * back stack. The recipe and provider ids are set as arguments in create and read back in
 * onCreate, before any view or click handler uses them.
 */
package com.landania.youmiam.ui.Delivery;

import android.app.Activity;
import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.libraries.places.compat.AutocompleteFilter;
import com.google.android.libraries.places.compat.Place;
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete;
import com.ivankocijan.magicviews.views.MagicTextView;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.Delivery.Address;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.rest.model.DeliverableResponse;
import com.landania.youmiam.ui.fragment.ShopListIngredientsFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.FragmentUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryAddressFragment extends AbstractFragment {

    @BindView(R.id.previousAddressView)
    protected TextView previousAddressView;

    @BindView(R.id.currentAddressView)
    protected MagicTextView currentAddressView;

    /**
     * Comma-separated recipe ids, such as "12,34". They are split into an array for analytics and
     * sent unsplit with the deliverable request.
     */
    String recipesIds;

    /**
     * Request code for the autocomplete activity; onActivityResult acts only on results that carry
     * this value.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;
    String providersIds;

    /**
     * The ids go into the fragment arguments, so a fragment the system recreates gets them back in
     * onCreate. The screen event fires here, once per creation.
     */
    public static DeliveryAddressFragment create(String recipesIds, String providersIds){
        // Recipes_ids is sent as an array, so "12,34" becomes ["12","34"]; recipesIds must
        // therefore not be null.
        HashMap props = new HashMap();
        props.put("Recipes_ids",recipesIds.split(","));
        AnalyticsUtils.getInstance().screen("Delivery - Address",props);
        DeliveryAddressFragment deliveryFragment = new DeliveryAddressFragment();
        Bundle arguments = new Bundle();
        arguments.putString("recipesIds", recipesIds);
        arguments.putString("providersIds", providersIds);
        deliveryFragment.setArguments(arguments);
        return deliveryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These reads depend on the arguments Bundle that create attaches.
        recipesIds = getArguments().getString("recipesIds");
        providersIds = getArguments().getString("providersIds");
    }

    @Override
    public boolean onBackPressed() {
        // Pops this fragment off the activity's back stack and then returns false;
        // displayErrorMessage also goes through here to leave the screen after a failure.
        getActivity().getSupportFragmentManager().popBackStack();
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery_address, container, false);

        ButterKnife.bind(this, view);

        // The saved address is filled in 10 ms after the view is returned rather than during
        // inflation. The Handler is created on the calling thread's Looper, so
        // configurePreviousAddressViews runs on the main thread.
        Handler h = new Handler();
        h.postDelayed(new Runnable(){
            public void run(){
                configurePreviousAddressViews();
            }
        }, 10);


        return view;
    }

    private void configurePreviousAddressViews() {
        User currentUser = Application.getSessionManager().getUser();
        // Only the first saved address is shown. With no user or an empty list, the view keeps its
        // layout text. For example, number "5", street "Main St", postal code "1000" and city
        // "Springfield" render as " 5 Main St \n 1000, Springfield".
        if (currentUser != null && currentUser.getAddresses().size() > 0){
            Address anAddress = currentUser.getAddresses().get(0);
            String formatedAddress = String.format(" %s %s \n %s, %s", anAddress.getNumber(), anAddress.getStreet(), anAddress.getPostalCode(), anAddress.getCity() );
            previousAddressView.setText(formatedAddress);
        }
    }


    @OnClick(R.id.addAddressView)
    protected void addAddressViewClick() {
        try {
            // Suggestions are limited to addresses and shown full screen; the chosen place comes
            // back through onActivityResult under PLACE_AUTOCOMPLETE_REQUEST_CODE.
            AutocompleteFilter filter = new AutocompleteFilter.Builder()
                    .setTypeFilter(AutocompleteFilter.TYPE_FILTER_ADDRESS)
                    .build();
            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .setFilter(filter)
                            .build(getActivity());
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (GooglePlayServicesRepairableException e) {
        } catch (GooglePlayServicesNotAvailableException e) {
        }
    }


    @OnClick(R.id.previousAddressView)
    protected void previousAddressViewClick() {
        User currentUser = Application.getSessionManager().getUser();
        // Same guard as configurePreviousAddressViews, so the address sent is the one the view
        // displays.
        if (currentUser != null && currentUser.getAddresses().size() > 0){
            // previous_address true tells this choice apart from the autocomplete path, which
            // sends false.
            HashMap props = AnalyticsUtils.props();
            props.put("previous_address",true);
            props.put("Recipes_ids",recipesIds.split(","));
            AnalyticsUtils.getInstance().track("Delivery - Address selection",props);

            Address anAddress = currentUser.getAddresses().get(0);
            callDeliverable(anAddress);

        }
    }

    @OnClick(R.id.deliveryButtonImage)
    protected void deliveryButtonImageClick() {
        // The image and the button share one handler.
        deliveryButtonClick();
    }


    @OnClick(R.id.deliveryButton)
    protected void deliveryButtonClick() {
        // On this screen the delivery button never moves on; it only shows the
        // delivery_no_address_click toast, because choosing an address is what advances the flow.
        Toast.makeText(getContext(), R.string.delivery_no_address_click, Toast.LENGTH_LONG).show();
    }

    private void callDeliverable(Address anAddress) {
        // The address is sent under the "address" key as a JSONObject built from
        // dictRepresentation, together with the unsplit recipe and provider ids.
        Map addressDict = new HashMap();
        addressDict.put("address",new JSONObject(anAddress.dictRepresentation()));

        Call<DeliverableResponse> call = Application.getRestClient().getDeliveryService().getDeliverable(addressDict,recipesIds,providersIds);
        call.enqueue(new Callback<DeliverableResponse>() {
            @Override
            public void onResponse(Call<DeliverableResponse> call, Response<DeliverableResponse> response) {
                if (response.isSuccessful() && response.body() != null){
                    DeliverableResponse deliverableResponse = response.body();
                    // A positive address id from the server is stored as the address's remote id
                    // before the address is handed on; 0 or below leaves the address unchanged.
                    if(deliverableResponse.getAddressId() > 0L){
                        anAddress.setRemoteId(deliverableResponse.getAddressId());
                    }
                    // An empty provider list is handled the same way as a failed request.
                    if (deliverableResponse.getProviders().size() > 0) {
                        ShopListIngredientsFragment shoplistFragment = ShopListIngredientsFragment.create(deliverableResponse, anAddress,recipesIds);
                        FragmentUtils.pushFragment(getContainerFragment(), shoplistFragment);
                    }else{
                        displayErrorMessage();
                    }
                }else{
                    displayErrorMessage();
                }
            }
            @Override
            public void onFailure(Call<DeliverableResponse> call, Throwable t) {
                displayErrorMessage();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored. A result that is neither RESULT_OK nor RESULT_ERROR,
        // such as a cancelled pick, does nothing.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                try {

                    HashMap props = AnalyticsUtils.props();
                    props.put("previous_address",false);
                    props.put("Recipes_ids",recipesIds.split(","));
                    AnalyticsUtils.getInstance().track("Delivery - Address selection",props);

                    // addressFrom calls the Geocoder synchronously on this thread. If it throws
                    // IOException, the trace is printed and both the label update and the request
                    // are skipped.
                    Address anAddress = addressFrom(place);
                    // Shows a single line without the postal code, such as " 5 Main St,
                    // Springfield".
                    currentAddressView.setText(String.format(" %s %s, %s", anAddress.getNumber(), anAddress.getStreet(), anAddress.getCity()));
                    callDeliverable(anAddress);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                PlaceAutocomplete.getStatus(getActivity(), data);
                displayErrorMessage();
            }
        }
    }

    /**
     * Network callbacks can arrive after the fragment has been detached; without a context, no
     * toast is shown and nothing is popped.
     */
    private void displayErrorMessage() {
        if (getContext() == null) {
            return;
        }
        Toast.makeText(getContext(), getContext().getResources().getString(R.string.delivery_error_no_provider), Toast.LENGTH_SHORT).show();
        onBackPressed();
    }

    /**
     * Latitude, longitude and place id always come from the Place. Every other field comes from
     * the first Geocoder result and is set only when that value is non-null. With no result, only
     * the coordinates and place id are filled.
     */
    private Address addressFrom(Place place) throws IOException {
        Address anAddress = new Address();
        Geocoder mGeocoder = new Geocoder(getActivity(), Locale.getDefault());

        double latitude = place.getLatLng().latitude;
        double longitude = place.getLatLng().longitude;

        // Coordinates are stored as strings, so 48.85 becomes "48.85".
        anAddress.setLatitude(String.valueOf(latitude));
        anAddress.setLongitude(String.valueOf(longitude));
        anAddress.setPlaceId(place.getId());

        List<android.location.Address> addresses = mGeocoder.getFromLocation(latitude, longitude, 1);
        if (addresses != null && !addresses.isEmpty() && addresses.get(0) != null) {
            if (addresses.get(0).getPostalCode() != null) {
                String ZIP = addresses.get(0).getPostalCode();
                anAddress.setPostalCode(ZIP);
            }
            if (addresses.get(0).getLocality() != null) {
                String city = addresses.get(0).getLocality();
                anAddress.setCity(city);
            }
            if (addresses.get(0).getAdminArea() != null) {
                String state = addresses.get(0).getAdminArea();
                anAddress.setRegion(state);
            }
            if (addresses.get(0).getSubAdminArea() != null) {
                String department = addresses.get(0).getSubAdminArea();
                anAddress.setDepartment(department);
            }
            // The feature name of the geocoded result is what is used as the street number.
            if (addresses.get(0).getFeatureName() != null) {
                String number = addresses.get(0).getFeatureName();
                anAddress.setNumber(number);
            }
            if (addresses.get(0).getThoroughfare() != null) {
                String street = addresses.get(0).getThoroughfare();
                anAddress.setStreet(street);
            }
            if (addresses.get(0).getCountryName() != null) {
                String country = addresses.get(0).getCountryName();
                anAddress.setCountry(country);
            }
        }

        return anAddress;
    }

}
