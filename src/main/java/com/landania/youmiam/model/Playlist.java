/*
 * Models a playlist as a feed object that holds a list of other feed objects, a cover string and
 * purchase and fake flags, and supplies its picture through the picturable methods. Both picture
 * methods look up the first preview image of the inherited previews and read its filename or
 * entity type. When there is no such image they fall back to null or the literal playlist. The
 * static lookup reads a stored playlist by remote id through the application's database manager.
 */
package com.landania.youmiam.model;

import com.landania.youmiam.Application;
import com.landania.youmiam.Picturable.PicturableObject;
import com.landania.youmiam.Premium.PremiumObject;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.FeedObject.FeedObjectPreview;

import java.util.ArrayList;
import java.util.List;

public class Playlist extends FeedObject implements PicturableObject, PremiumObject {

    private List<FeedObject> mFeedObjects;
    private String mCover;
    private boolean mPurchases;
    private boolean mFake;

    public Playlist() {
        // Starts with an empty list so getFeedObjects on a new playlist is not null;
        // setFeedObjects stores whatever list it receives, null included.
        this.mFeedObjects = new ArrayList<>();
    }

    public Playlist(boolean isFake) {
        // Runs the no-argument constructor first so the feed object list exists before the fake
        // flag is set.
        this();
        this.mFake = isFake;
    }

    public boolean isFake() {
        return mFake;
    }

    public void setFake(boolean fake) {
        mFake = fake;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public List<FeedObject> getFeedObjects() {
        return mFeedObjects;
    }

    public void setFeedObjects(List<FeedObject> feedObjects) {
        this.mFeedObjects = feedObjects;
    }

    public boolean isPurchases() {
        return mPurchases;
    }

    public void setPurchases(boolean purchases) {
        this.mPurchases = purchases;
    }

    @Override
    public String toString() {
        return "Playlist{" +
                "mTitle='" + getName() + '\'' +
                ", mDescription='" + getDescriptionText()+ '\'' +
                ", mFeedObjects=" + mFeedObjects +
                '}';
    }

    @Override
    public String picturableUrl() {
        // No URL is given for a playlist; its image name comes from picturableFilename instead.
        return null;
    }

    @Override
    public String picturableFilename() {
        if (FeedObjectPreview.firstPreviewImageWithPreviews(this.getPreviews()) != null) {
            return FeedObjectPreview.firstPreviewImageWithPreviews(this.getPreviews()).getFilename();
        } else {
            return null;

        }
    }

    @Override
    public String entityName() {
        if (FeedObjectPreview.firstPreviewImageWithPreviews(this.getPreviews()) != null) {
            return FeedObjectPreview.firstPreviewImageWithPreviews(this.getPreviews()).getEntityType();
        } else {
            // Used when the previews hold no preview image.
            return "playlist";
        }
    }

    public static Playlist playlistFromDatabaseWithId(long playlistId) {
        return Application.getDatabaseManager().getPlaylistDao().findByRemoteId(playlistId);
    }
}
