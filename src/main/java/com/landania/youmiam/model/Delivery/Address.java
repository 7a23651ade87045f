/*
 * Holds a delivery address as text fields and turns it into the key-value map the server uses.
 * Setters fill the fields from a picked place or from a server answer, and dictRepresentation
 * reads them back under the server's key names. Both ids come from RemoteModel, and a remote id of
 * 0 leaves the id out of the map.
 */
package com.landania.youmiam.model.Delivery;

import com.landania.youmiam.model.RemoteModel;

import java.util.HashMap;
import java.util.Map;

/**
 * A delivery address of the user, as stored by the server (remote id) or built from a picked
 * place. All values are kept as text, coordinates included.
 */
public class Address extends RemoteModel {

    private String mStreet;
    private String mNumber;
    private String mCity;
    /**
     * Department, region, country, coordinates and place id have setters only; dictRepresentation
     * is the only code shown here that reads them.
     */
    private String mDepartment;
    private String mRegion;
    private String mPostalCode;
    private String mCountry;
    /**
     * Kept as text, so the value goes out exactly as it was given, with no floating-point
     * rounding.
     */
    private String mLatitude;
    private String mLongitude;
    private String mPlaceId;

    public String getStreet() {
        return mStreet;
    }

    public void setStreet(String street) {
        this.mStreet = street;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public void setDepartment(String department) {
        this.mDepartment = department;
    }

    public void setRegion(String region) {
        this.mRegion = region;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public void setPostalCode(String postalCode) {
        this.mPostalCode = postalCode;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public void setLatitude(String latitude) {
        this.mLatitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.mLongitude = longitude;
    }

    public void setPlaceId(String placeId) {
        this.mPlaceId = placeId;
    }

    /**
     * The address under the same keys the server uses in a user's "address" list. The id is only
     * given once the server knows the address; null values are left for the caller to drop.
     */
    public Map<String, Object> dictRepresentation() {
        Map<String, Object> dict = new HashMap<>();
        // With the default remote id of 0, the id key is left out. A new address gives a map of
        // ten keys; a stored one with id 42 gives eleven.
        if (getRemoteId() > 0) {
            dict.put("id", getRemoteId());
        }
        // Every field is put even when it is null, so the map always holds these ten keys.
        dict.put("street", mStreet);
        dict.put("number", mNumber);
        dict.put("city", mCity);
        dict.put("department", mDepartment);
        dict.put("region", mRegion);
        dict.put("postal_code", mPostalCode);
        dict.put("country", mCountry);
        dict.put("latitude", mLatitude);
        dict.put("longitude", mLongitude);
        dict.put("place_id", mPlaceId);
        return dict;
    }
}
