/*
 * Holds one comment on a feed entry with its author, dates, nesting data and child comments, and
 * turns its raw text into display text. formatComment must run before getFormattedComment returns
 * anything but null and before getUserLinks holds any links: it prefixes the author name, then
 * replaces each tagged user link in the text with "@" plus the name, recording where each one
 * sits.
 */
package com.landania.youmiam.model.FeedObject;

import com.landania.youmiam.model.RegExLink.RegExLink;
import com.landania.youmiam.model.RegExLink.UserLink;
import com.landania.youmiam.model.RemoteModel;
import com.landania.youmiam.model.User.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedObjectComment extends RemoteModel {

    private long mFeedObjectRemoteKey;
    private int mStepNumber;
    private int mLevel;
    private User mAuthor;
    private Date mCreatedAt;
    private Date mUpdatedAt;
    private boolean mChecked;
    private String mText;
    /**
     * Nested replies; null until set.
     */
    private List<FeedObjectComment> mChildComments;

    /**
     * Filled only by formatComment; transient, so it is left out of serialization and rebuilt in
     * memory.
     */
    private transient ArrayList<RegExLink> mUserLinks = new ArrayList<>();
    private transient String mFormattedComment;

    /*
     * getters and setters

     */

    public long getFeedObjectRemoteKey() {
        return mFeedObjectRemoteKey;
    }

    public void setFeedObjectRemoteKey(long feedObjectRemoteKey) {
        mFeedObjectRemoteKey = feedObjectRemoteKey;
    }

    public int getStepNumber() {
        return mStepNumber;
    }

    public void setStepNumber(int stepNumber) {
        mStepNumber = stepNumber;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public User getAuthor() {
        return mAuthor;
    }

    public void setAuthor(User author) {
        mAuthor = author;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(Date createdAt) {
        mCreatedAt = createdAt;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public List<FeedObjectComment> getChildComments() {
        return mChildComments;
    }

    public void setChildComments(List<FeedObjectComment> childComments) {
        mChildComments = childComments;
    }

    /**
     * Returns the author's username, or an empty string when there is no author or no username, so
     * it never returns null.
     */
    public String getUserName() {
        String userName = "";
        if (mAuthor != null) {
            if (mAuthor.getUsername() != null) {
                userName = mAuthor.getUsername();
            }
        }
        return userName;
    }

    /**
     * Returns 0 when there is no author, which matches the value for an author whose remote id is
     * 0.
     */
    public long getUserId() {
        long userId = 0;
        if (mAuthor != null) {
            if (mAuthor.getRemoteId() != 0) {
                userId = mAuthor.getRemoteId();
            }
        }
        return userId;
    }

    public ArrayList<RegExLink> getUserLinks() {
        return  mUserLinks;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        mUpdatedAt = updatedAt;
    }

    /**
     * Builds the display text from the author name and the raw text, then resolves user link tags
     * one at a time until no complete pair of start and end markers remains.
     */
    public void formatComment() {
        //If author is empty, we need to remove the space not to have " message content".
        if ((getUserName() == null) || (getUserName().equals(""))) {
            mFormattedComment = mText;
        } else {
            mFormattedComment =  getUserName() + " " + mText;
        }

        //REGEX link part
        RegExLink aRegExLink = new UserLink();
        boolean checkStartTag = true;
        while (checkStartTag) {
            // The first UserLink serves only for its marker strings; the search starts again from
            // the beginning on each pass because the text changes after each replacement.
            int startTagOpen = mFormattedComment.indexOf(aRegExLink.getRegExLinkStart());
            int startTagClose = mFormattedComment.indexOf(aRegExLink.getRegExLinkEnd(),
                    startTagOpen + aRegExLink.getRegExLinkStart().length());
            // Stops when either marker is absent. The end marker is searched only after the start
            // marker.
            if (startTagOpen == -1 || startTagClose == -1) {
                checkStartTag = false;
            } else {
                checkStartTag = true;
                aRegExLink = new UserLink();
                // The tag runs from the start marker through the end of the end marker and is
                // parsed into a fresh UserLink.
                String linkTag = mFormattedComment.substring(startTagOpen, startTagClose + aRegExLink.getRegExLinkEnd().length());
                aRegExLink.updateRegExLinkFromRegExString(linkTag);
                aRegExLink.setStart(startTagOpen);
                // Offsets refer to the text after replacement: a name "anna" found at index 5
                // gives start 5 and end 10, spanning "@anna".
                aRegExLink.setEnd(aRegExLink.getName().length() + startTagOpen + 1); // add 1 for @ symbol
                mUserLinks.add(aRegExLink);

                // Replacing the tag removes its markers, so the next pass finds the following tag
                // or ends the loop.
                mFormattedComment = mFormattedComment.replace(linkTag, "@" + aRegExLink.getName());
            }
        }
    }

    public String getFormattedComment() {
        return mFormattedComment;
    }
}
