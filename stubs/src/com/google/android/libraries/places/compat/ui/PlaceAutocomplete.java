/*
 * Stand-in for Google Places compat's PlaceAutocomplete: IntentBuilder(...).build(activity) gives
 * an Intent for PlaceAutocompleteActivity (a stand-in screen of this package, to be declared in
 * the manifest), which answers at once: RESULT_OK with the place set by
 * PlaceAutocomplete.setStandInPlace(place), or RESULT_CANCELED when none is set. getPlace reads the
 * place back from the result Intent. No network.
 */
package com.google.android.libraries.places.compat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.compat.AutocompleteFilter;
import com.google.android.libraries.places.compat.Place;

/**
 * Entry point of the place autocomplete screen.
 */
public class PlaceAutocomplete {

    public static final int MODE_FULLSCREEN = 1;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    private static final String EXTRA_PLACE_ID = "places.place_id";
    private static final String EXTRA_LATITUDE = "places.latitude";
    private static final String EXTRA_LONGITUDE = "places.longitude";

    private static Place sStandInPlace;

    private PlaceAutocomplete() {
    }

    /**
     * The place the autocomplete screen answers from now on; null makes it cancel.
     */
    public static synchronized void setStandInPlace(Place place) {
        sStandInPlace = place;
    }

    static synchronized Place standInPlace() {
        return sStandInPlace;
    }

    static Intent resultIntent(Place place) {
        Intent data = new Intent();
        data.putExtra(EXTRA_PLACE_ID, place.getId());
        if (place.getLatLng() != null) {
            data.putExtra(EXTRA_LATITUDE, place.getLatLng().latitude);
            data.putExtra(EXTRA_LONGITUDE, place.getLatLng().longitude);
        }
        return data;
    }

    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_PLACE_ID)) {
            return null;
        }
        LatLng latLng = intent.hasExtra(EXTRA_LATITUDE)
                ? new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0))
                : null;
        return new Place(intent.getStringExtra(EXTRA_PLACE_ID), latLng);
    }

    /**
     * The stand-in screen never fails, so an error status can only be an internal one.
     */
    public static Status getStatus(Context context, Intent intent) {
        // The Intent is ignored here, unlike the real getStatus, which reads the status the screen
        // put into its result.
        return Status.RESULT_INTERNAL_ERROR;
    }

    /**
     * Builds the Intent that opens the autocomplete screen; the stand-in screen has one mode and
     * answers whatever the filter, so neither is kept.
     */
    public static class IntentBuilder {

        public IntentBuilder(int mode) {
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            return this;
        }

        /**
         * Never throws in this stub, while the real build throws these when Google Play services
         * is missing or needs repair.
         */
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, PlaceAutocompleteActivity.class);
        }
    }
}
