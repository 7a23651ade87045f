/*
 * Stand-in for Google Places' autocomplete screen: answers at once with the place set by
 * PlaceAutocomplete.setStandInPlace (RESULT_OK), or RESULT_CANCELED when none is set, and finishes.
 */
package com.google.android.libraries.places.compat.ui;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.libraries.places.compat.Place;

/**
 * Place autocomplete screen of the stand-in Places.
 */
public class PlaceAutocompleteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Place place = PlaceAutocomplete.standInPlace();
        if (place == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, PlaceAutocomplete.resultIntent(place));
        }
        finish();
    }
}
