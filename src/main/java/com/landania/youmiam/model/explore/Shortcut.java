/*
 * Holds a named explore shortcut and its list of feed object previews, filled by Gson from the
 * name and previews keys.
 */
package com.landania.youmiam.model.explore;

import com.google.gson.annotations.SerializedName;
import com.landania.youmiam.model.FeedObject.FeedObjectPreview;
import com.landania.youmiam.model.RemoteModel;

import java.util.List;

public class Shortcut extends RemoteModel{

    @SerializedName("name")
    private String mName;

    @SerializedName("previews")
    private List<FeedObjectPreview> mPreviews;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * Returns the stored list itself, null when the JSON had no previews key.
     */
    public List<FeedObjectPreview> getPreviews() {
        return mPreviews;
    }

    public void setPreviews(List<FeedObjectPreview> previews) {
        mPreviews = previews;
    }
}
