/*
 * Holds a search keyword with type, plural, singular and fixed strings that Gson fills from the
 * same-named keys; only the singular form has a getter, so the other three fields can only be set.
 */
package com.landania.youmiam.model;

import com.google.gson.annotations.SerializedName;

/**
 * Class containing SearchWord (keyword)
 */

public class SearchWord extends RemoteModel {

    @SerializedName("type")
    private String mType;

    @SerializedName("plural")
    private String mPlural;

    @SerializedName("singular")
    private String mSingular;

    @SerializedName("fixed")
    private String mFixed;

    public String getSingular() {
        return mSingular;
    }

    public void setFixed(String fixed) {
        this.mFixed = fixed;
    }

    public void setPlural(String plural) {
        this.mPlural = plural;
    }

    public void setSingular(String singular) {
        this.mSingular = singular;
    }

    public void setType(String type) {
        this.mType = type;
    }
}
