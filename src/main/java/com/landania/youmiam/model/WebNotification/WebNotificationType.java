package com.landania.youmiam.model.WebNotification;

import com.google.gson.annotations.SerializedName;

/**
 * <p><strong>The purpose</strong> of this model is to get the WebNotification Types from JSON mapping with @SerializedName.</p>
 */
public enum WebNotificationType {
    /**
     * NONE has no serialized name, so Gson binds it only to the literal string "NONE"; an unknown
     * key leaves the field null.
     */
    NONE,
    @SerializedName("comment_recipe")
    COMMENT,
    @SerializedName("mention_user")
    MENTION,
    @SerializedName("miam_recipe")
    MIAM,
    @SerializedName("remiam_recipe")
    REMIAM;
}
