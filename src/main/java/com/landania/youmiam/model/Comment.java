/*
 * Represents one comment as Gson reads it: the text, the commenter's slug, username, id, avatar
 * and file name, the creating User and a creation Date. Two transient fields hold a list of
 * RegExLink and a formatted text; in this class they are read only by toString.
 * getFormatedCreatedAt turns the stored Date into display text on each call, and the remaining
 * methods are plain accessors.
 */
package com.landania.youmiam.model;

import com.google.gson.annotations.SerializedName;
import com.landania.youmiam.model.RegExLink.RegExLink;
import com.landania.youmiam.model.User.User;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Comment extends RemoteModel {

    public Comment(){

    }
    @SerializedName("comment")
    private String mComment;
    @SerializedName("user_slug")
    private String mUserSlug;
    @SerializedName("user_username")
    private String mUserUsername;
    @SerializedName("user_id")
    private long mUserId;
    @SerializedName("user_avatar")
    private String mUserAvatar;
    @SerializedName("user_file_name")
    private String mUserFilename;
    /**
     * Gson skips transient fields by default, so this list and the formatted text below are never
     * filled from the JSON.
     */
    private transient ArrayList<RegExLink> mUserLinks;
    private transient String mFormattedComment;
    @SerializedName("created_by")
    private User mCreatedBy;
    /**
     * Gson parses the created_at value into a Date, so the JSON text must match the date format
     * that the Gson instance accepts.
     */
    @SerializedName("created_at")
    private Date mCreatedAt;

    public String getComment() {
        return mComment;
    }

    public void setComment(String mComment) {
        this.mComment = mComment;
    }

    public String getUserSlug() {
        return mUserSlug;
    }

    public void setUserSlug(String mUserSlug) {
        this.mUserSlug = mUserSlug;
    }

    public void setUserUsername(String mUserUsername) {
        this.mUserUsername = mUserUsername;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }


    public String getUserAvatar() {
        return mUserAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.mUserAvatar = userAvatar;
    }

    public String getUserFilename() {
        return mUserFilename;
    }

    public void setUserFilename(String userFilename) {
        this.mUserFilename = userFilename;
    }

    public User getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(User createdBy) {
        mCreatedBy = createdBy;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(Date createdAt) {
        mCreatedAt = createdAt;
    }

    /**
     * Formats the date as two-digit day, short month name, four-digit year and 24-hour time; for
     * example, day 5 at 14:07 starts with "05" and ends with "14:07". The month name follows the
     * device's default locale.
     */
    public String getFormatedCreatedAt() {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads. That matters because the class is not thread-safe.
        DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        String strDate = null;
        // When mCreatedAt is null, format throws, the catch prints the trace and strDate stays
        // null. Callers must therefore handle a null result.
        try {
            strDate = dateFormat.format(mCreatedAt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }

    @Override
    public String toString() {
        return "Comment{" +
                "mComment='" + mComment + '\'' +
                ", mUserSlug='" + mUserSlug + '\'' +
                ", mUserUsername='" + mUserUsername + '\'' +
                ", mUserId=" + mUserId +
                ", mUserAvatar='" + mUserAvatar + '\'' +
                ", mUserFilename='" + mUserFilename + '\'' +
                ", mUserLinks=" + mUserLinks +
                ", mFormattedComment='" + mFormattedComment + '\'' +
                ", mCreatedBy=" + mCreatedBy +
                ", mCreatedAt=" + mCreatedAt +
                '}';
    }
}
