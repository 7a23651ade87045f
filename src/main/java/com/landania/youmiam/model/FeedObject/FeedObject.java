/*
 * Models one feed entry: its name, authorship, playlist links, counters, user states, allowed
 * interactions, previews, tags and premium flags, mostly as plain get/set pairs. The holders for
 * comments, statistics, states, interactions, previews, tags and recommendations start as empty
 * objects, so their getters return non-null values until a setter replaces them. A few methods
 * derive values from this state: the author falls back to the creator, tag ids come from the tag
 * list, the order label falls back to the miam count, and the video URL is built from the first
 * video preview. The premium and availability flags also answer the PremiumObject queries.
 */
package com.landania.youmiam.model.FeedObject;

import android.graphics.Bitmap;

import com.landania.youmiam.Picturable.PicturableObject;
import com.landania.youmiam.Premium.PremiumObject;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.RemoteModel;
import com.landania.youmiam.model.Tag;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.util.Image.ImageHelper;

import java.util.ArrayList;
import java.util.List;

public class FeedObject extends RemoteModel implements PicturableObject, PremiumObject
{
    private String mName;
    private FeedObjectTimestamp mTimestamp;
    private User createdBy;
    private User author;
    private Playlist mPlaylist;
    private User mMiamer;
    private User mRemiamer;
    private FeedObjectComments mComments = new FeedObjectComments();
    private FeedObjectStatistics mStatistics = new FeedObjectStatistics();
    private FeedObjectStates states = new FeedObjectStates();
    private FeedObjectInteractions interactions = new FeedObjectInteractions();
    private FeedObjectAction action;
    private List<FeedObjectPreview> previews = new ArrayList<>();
    private List<Tag> tags = new ArrayList<>();
    private FeedObjectAdditionalBlock additionalBlock;
    private boolean respectOnboarding;
    private List<Playlist> playlistsRemiamedIn;
    private int score;
    private String descriptionText;
    private String typeName;
    private List<FeedObject> mRecommendedFeedObjects = new ArrayList<>();
    private boolean mIsObjectAvailable;
    private boolean mIsObjectPremium;
    private String shareUrl;
    /**
     * Marked transient, so Java serialization and Gson, which skips transient fields by default,
     * leave the image out; it is set only in memory through the two bitmap setters.
     */
    private transient Bitmap mBitmapFeedObject;

    /**
     * Format with five %s slots, filled in order by videoUrlString: preview type, entity type, the
     * unversioned filename twice, then the version text after the question mark.
     */
    private final String FEED_OBJECT_VIDEO_URL_SCHEMA = "https://static.recipe-app.example/%s/%s/%s/%s.m3u8?%s";

    /*
     * getters and setters

     */

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public FeedObjectTimestamp getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(FeedObjectTimestamp timestamp) {
        this.mTimestamp = timestamp;
    }

    public User getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(User author) {
        this.createdBy = author;
    }

    /**
     * Prefers the explicitly set author and falls back to the creator, so it returns null only
     * when both are unset.
     */
    public User getAuthor() {
        if (author != null) {
            return author;
        }
        else
        {
            return createdBy;
        }
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public Playlist getPlaylist() {
        return mPlaylist;
    }

    public void setPlaylist(Playlist playlist) {
        this.mPlaylist = playlist;
    }

    public User getMiamer() {
        return mMiamer;
    }

    public void setMiamer(User miamer) {
        this.mMiamer = miamer;
    }

    public User getRemiamer() {
        return mRemiamer;
    }

    public void setRemiamer(User remiamer) {
        this.mRemiamer = remiamer;
    }

    public FeedObjectComments getComments() {
        return mComments;
    }

    public void setComments(FeedObjectComments comments) {
        this.mComments = comments;
    }

    public FeedObjectStatistics getStatistics() {
        return mStatistics;
    }

    public void setStatistics(FeedObjectStatistics statistics) {
        this.mStatistics = statistics;
    }

    public FeedObjectStates getStates() {
        return states;
    }

    public void setStates(FeedObjectStates states) {
        this.states = states;
    }

    public FeedObjectInteractions getInteractions() {
        return interactions;
    }

    public void setInteractions(FeedObjectInteractions interactions) {
        this.interactions = interactions;
    }

    public FeedObjectAction getAction() {
        return action;
    }

    public void setAction(FeedObjectAction action) {
        this.action = action;
    }

    public List<FeedObjectPreview> getPreviews() {
        return previews;
    }

    public void setPreviews(List<FeedObjectPreview> previews) {
        this.previews = previews;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    /**
     * Builds a new list on each call with one remote id per tag, in list order; duplicates are
     * kept, and an empty tag list gives an empty id list.
     */
    public List<Long> getTagsIds() {
        List<Long> tagsIds = new ArrayList<Long>();
        for (Tag aTag : tags) {
            tagsIds.add(aTag.getRemoteId());
        }
        return tagsIds;
    }

    public FeedObjectAdditionalBlock getAdditionalBlock() {
        return additionalBlock;
    }

    public void setAdditionalBlock(FeedObjectAdditionalBlock additionalBlock) {
        this.additionalBlock = additionalBlock;
    }

    public boolean isRespectOnboarding() {
        return respectOnboarding;
    }

    public void setRespectOnboarding(boolean respectOnboarding) {
        this.respectOnboarding = respectOnboarding;
    }

    /**
     * Unlike most list fields this one has no initial value, so it returns null until set.
     */
    public List<Playlist> getPlaylistsRemiamedIn() {
        return playlistsRemiamedIn;
    }

    public void setPlaylistsRemiamedIn(List<Playlist> playlistsRemiamedIn) {
        this.playlistsRemiamedIn = playlistsRemiamedIn;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

	public String getDescriptionText() {
		return descriptionText;
	}

	public void setDescriptionText(String descriptionText) {
		this.descriptionText = descriptionText;
	}

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<FeedObject> getRecommendedFeedObjects() {
        return mRecommendedFeedObjects;
    }

    public void setRecommendedFeedObjects(List<FeedObject> mRecommendedFeedObjects) {
        this.mRecommendedFeedObjects = mRecommendedFeedObjects;
    }

    public boolean isObjectAvailable() {
        return mIsObjectAvailable;
    }

    public void setIsObjectAvailable(boolean bIsObjectAvailable) {
        mIsObjectAvailable = bIsObjectAvailable;
    }

    public void setIsObjectPremium(boolean bIsObjectPremium) {
        mIsObjectPremium = bIsObjectPremium;
    }

    public boolean isObjectPremium() {
        return mIsObjectPremium;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /*
     * Picturable object

     */

    @Override
    public String picturableUrl() {
        // All three PicturableObject methods return empty strings, so the feed entry itself gives
        // no URL, filename or entity name to the picture code.
        return "";
    }

    @Override
    public String picturableFilename() {
        return "";
    }

    @Override
    public String entityName() {
        return "";
    }

    /**
     * Null until one of the two bitmap setters runs.
     */
    public Bitmap getBitmapFeedObject() {
        return mBitmapFeedObject;
    }

    public void setBitmapFeedObject(Bitmap mBitmapFeedObject) {
        this.mBitmapFeedObject = mBitmapFeedObject;
    }

    public void setBitmapRecipe(String strImagePath, Bitmap bitmapRecipe) {
        // Stores what ImageHelper.rotateImage returns for this path and bitmap, not the bitmap
        // passed in, replacing any earlier image.
        mBitmapFeedObject = ImageHelper.rotateImage(strImagePath, bitmapRecipe);
    }

    @Override
    public boolean equals(Object obj) {
        // Two entries are equal when their remote ids match by == and their names are both null or
        // equal as strings; previews, statistics and all other fields are ignored.
        if (!(obj instanceof FeedObject))
            return false;
        FeedObject aFeedObject = (FeedObject)obj;
        return getRemoteId() == aFeedObject.getRemoteId()
                && (getName() == null ? aFeedObject.getName() == null : getName().equals(aFeedObject.getName()));
    }

    //PremiumObject

    @Override
    public boolean forSale() {
        // Premium status and availability double as the PremiumObject answers: for sale means
        // premium, bought means available.
        return mIsObjectPremium;
    }

    @Override
    public boolean bought() {
        return mIsObjectAvailable;
    }

    /**
     * Returns the streaming URL for the first preview whose type is "video", or null when there is
     * none. Example: type "video", entity type "e" and filename "clip?v2" fill the five slots with
     * "video", "e", "clip", "clip" and "v2".
     */
    public String videoUrlString()
    {
        FeedObjectPreview firstVideo = FeedObjectPreview.firstPreviewVideoWithPreviews(this.getPreviews());
        String strVideoString = null;
        if (firstVideo != null)
        {
            String type = firstVideo.getType();
            String entityType = firstVideo.getEntityType();
            String filename = firstVideo.getFilename();
            String filenameWithoutVersion = firstVideo.getFilenameWithoutVersion();
            // Splitting on a literal question mark separates the name from its version suffix; the
            // last part is taken as the version.
            String[] resultFilenamePart = filename.split("\\?");
            String version = "";
            // A filename made only of question marks splits to an empty array, which leaves the
            // version empty.
            if (resultFilenamePart.length > 0)
            {
                version = resultFilenamePart[resultFilenamePart.length - 1];
            }
            // The unversioned filename fills both the third and the fourth slot of the format.
            strVideoString = String.format(FEED_OBJECT_VIDEO_URL_SCHEMA, type, entityType, filenameWithoutVersion, filenameWithoutVersion, version);
        }
        return strVideoString;
    }

    /**
     * Optional text for the order label; while null, the label is derived from the statistics.
     */
    private String mOrderData;
    public String getOrder () {
        // Returns the stored order text when set, otherwise the miam count with a suffix, so a
        // count of 12 gives "12 miams".
        return mOrderData != null ? mOrderData : mStatistics.getNbMiams() + " miams";
    }

    public void setOrderData(String orderData) {
        this.mOrderData = orderData;
    }
}
