/*
 * Stand-in for Google Places compat's Place: a place id and its position. Tests and runs create
 * one for PlaceAutocomplete.setStandInPlace.
 */
package com.google.android.libraries.places.compat;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place chosen in the autocomplete screen.
 */
public class Place {

    private final String mId;
    private final LatLng mLatLng;

    /**
     * Library places also carry name and address.
     */
    public Place(String id, LatLng latLng) {
        mId = id;
        mLatLng = latLng;
    }

    public String getId() {
        return mId;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }
}
