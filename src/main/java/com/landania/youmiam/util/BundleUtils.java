/*
 * Packs model objects and their numeric ids into Android Bundles and Intent extras, and reads them
 * back. The two static readers copy each key that is present into a fresh Builder. The Builder's
 * setters record values, and for users, recipes, feed objects, stories and playlists they also
 * fill in derived ids, authors and playlists, so the order of setter calls decides which author
 * and ids end up stored. getBundle, buildExtraTo and getIntent write the values back under the
 * same KEY_ constants.
 */
package com.landania.youmiam.util;

import android.content.Intent;
import android.os.Bundle;

import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.Popup;
import com.landania.youmiam.model.Profile;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.Step;
import com.landania.youmiam.model.Story.Story;
import com.landania.youmiam.model.Tag;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.model.WebNotification.WebNotification;
import com.landania.youmiam.model.explore.Shortcut;
import com.landania.youmiam.model.filter.Filter;

import java.io.Serializable;

public class BundleUtils {

    /**
     * Each key is used by the writers and by both readers, so a key and the type of its value must
     * change on both sides together; the readers cast whatever object they find under a key.
     */
    public static final String KEY_SOURCE = "source";
    public static final String KEY_USER = "user";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_WEB_NOTIFICATION = "webNotification";
    public static final String KEY_WEB_NOTIFICATION_ID = "webNotificationId";
    public static final String KEY_RECIPE = "recipe";
    public static final String KEY_RECIPE_ID = "recipeId";
    public static final String KEY_PROFILE = "profile";
    public static final String KEY_PLAYLIST = "playlist";
    public static final String KEY_PLAYLIST_ID = "playlistId";
    public static final String KEY_TAG = "tag";
    public static final String KEY_QUERY = "query";
    public static final String KEY_FEED_OBJECT = "feedObject";
    public static final String KEY_FEED_OBJECT_ID = "feedObjectId";
    public static final String KEY_POSITION = "position";
    public static final String KEY_SPONSOR = "sponsor";
    public static final String KEY_FILTER = "filter";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_CATEGORY_ID = "categoryId";
    public static final String KEY_INGREDIENT = "ingredient";
    public static final String KEY_STEP = "step";
    public static final String KEY_STORY = "story";
    public static final String KEY_STORY_ID = "storyId";
    public static final String KEY_POPUP = "popup";

    /**
     * Returns a Builder with a null source and only the default Sponsor when the bundle is null.
     * Otherwise keys are applied in a fixed order, and later setters override earlier ones: a
     * recipe's author replaces the user read just before it, and then a playlist author, or a feed
     * object whose class is exactly Recipe, can replace it again.
     */
    public static Builder builderFromBundle(Bundle bundle) {

        Builder builder = new Builder(null);
        if (null == bundle) {
            return builder;
        }

        // Each value is tested with get so that an absent key is skipped and the Builder's default
        // is kept; a value of another type under a key throws ClassCastException at the cast.
        if (null != bundle.get(KEY_SOURCE)) {
            builder.source((FeedUtils.Source) bundle.get(KEY_SOURCE));
        }

        if (null != bundle.get(KEY_TAG)) {
            builder.tag((Tag) bundle.get(KEY_TAG));
        }

        if (null != bundle.get(KEY_USER)) {
            builder.user((User) bundle.get(KEY_USER));
        }

        // Reading userId after user lets a stored id override the one derived from the User.
        // Because the writers emit ids only when they are above zero, a missing key leaves the
        // field at 0.
        if (null != bundle.get(KEY_USER_ID)) {
            builder.userId(bundle.getLong(KEY_USER_ID));
        }

        if (null != bundle.get(KEY_WEB_NOTIFICATION)) {
            builder.webNotification((WebNotification) bundle.get(KEY_WEB_NOTIFICATION));
        }

        if (null != bundle.get(KEY_WEB_NOTIFICATION_ID)) {
            builder.webNotificationId(bundle.getLong(KEY_WEB_NOTIFICATION_ID));
        }

        if (null != bundle.get(KEY_RECIPE)) {
            builder.recipe((Recipe) bundle.get(KEY_RECIPE));
        }

        if (null != bundle.get(KEY_RECIPE_ID)) {
            builder.recipeId(bundle.getLong(KEY_RECIPE_ID));
        }

        if (null != bundle.get(KEY_CATEGORY)) {
            builder.category((Shortcut) bundle.get(KEY_CATEGORY));
        }

        if (null != bundle.get(KEY_CATEGORY_ID)) {
            builder.categoryId(bundle.getLong(KEY_CATEGORY_ID));
        }

        if (null != bundle.get(KEY_PROFILE)) {
            builder.profile((Profile) bundle.get(KEY_PROFILE));
        }

        // The playlist setter accepts any FeedObject; a stored Playlist with an author also
        // replaces the user and user id set from the recipe above.
        if (null != bundle.get(KEY_PLAYLIST)) {
            builder.playlist((Playlist) bundle.get(KEY_PLAYLIST));
        }

        if (null != bundle.get(KEY_PLAYLIST_ID)) {
            builder.playlistId(bundle.getLong(KEY_PLAYLIST_ID));
        }

        if (null != bundle.get(KEY_FEED_OBJECT)) {
            builder.feedObject((FeedObject) bundle.get(KEY_FEED_OBJECT));
        }

        if (null != bundle.get(KEY_FEED_OBJECT_ID)) {
            builder.feedObjectId(bundle.getLong(KEY_FEED_OBJECT_ID));
        }

        if (null != bundle.get(KEY_STORY)) {
            builder.story((Story) bundle.get(KEY_STORY));
        }

        // Story ids are read with getInt to match the int field the writers store, unlike the
        // other ids, which are longs.
        if (null != bundle.get(KEY_STORY_ID)) {
            builder.storyId(bundle.getInt(KEY_STORY_ID));
        }

        if (null != bundle.get(KEY_QUERY)) {
            builder.query(bundle.getString(KEY_QUERY));
        }

        if (null != bundle.get(KEY_FILTER)) {
            builder.filter((Filter) bundle.get(KEY_FILTER));
        }

        // The position is boxed, so a stored 0 is kept and written back, unlike the numeric ids.
        if (null != bundle.get(KEY_POSITION)) {
            builder.position((Integer) bundle.get(KEY_POSITION));
        }

        // Without a sponsor key, the Builder keeps the new Sponsor it creates when it is
        // constructed.
        if (null != bundle.get(KEY_SPONSOR)) {
            builder.sponsor((Sponsor) bundle.get(KEY_SPONSOR));
        }

        if (null != bundle.get(KEY_STEP)) {
            builder.step((Step) bundle.get(KEY_STEP));
        }

        if (null != bundle.get(KEY_INGREDIENT)) {
            builder.ingredient((Ingredient) bundle.get(KEY_INGREDIENT));
        }

        if (null != bundle.get(KEY_POPUP)) {
            builder.popup((Popup) bundle.get(KEY_POPUP));
        }

        return builder;
    }

    /**
     * Reads the intent's extras in the same key order and with the same override rules as
     * builderFromBundle. The intent itself must be non-null, and an intent without extras gives a
     * Builder with a null source.
     */
    public static Builder builderFromIntent(Intent intent) {

        Builder builder = new Builder(null);
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return builder;
        }

        if (null != bundle.get(KEY_SOURCE)) {
            builder.source((FeedUtils.Source) bundle.get(KEY_SOURCE));
        }

        if (null != bundle.get(KEY_TAG)) {
            builder.tag((Tag) bundle.get(KEY_TAG));
        }

        if (null != bundle.get(KEY_USER)) {
            builder.user((User) bundle.get(KEY_USER));
        }

        if (null != bundle.get(KEY_USER_ID)) {
            builder.userId(bundle.getLong(KEY_USER_ID));
        }

        if (null != bundle.get(KEY_WEB_NOTIFICATION)) {
            builder.webNotification((WebNotification) bundle.get(KEY_WEB_NOTIFICATION));
        }

        if (null != bundle.get(KEY_WEB_NOTIFICATION_ID)) {
            builder.webNotificationId(bundle.getLong(KEY_WEB_NOTIFICATION_ID));
        }

        if (null != bundle.get(KEY_RECIPE)) {
            builder.recipe((Recipe) bundle.get(KEY_RECIPE));
        }

        if (null != bundle.get(KEY_RECIPE_ID)) {
            builder.recipeId(bundle.getLong(KEY_RECIPE_ID));
        }

        if (null != bundle.get(KEY_CATEGORY)) {
            builder.category((Shortcut) bundle.get(KEY_CATEGORY));
        }

        if (null != bundle.get(KEY_CATEGORY_ID)) {
            builder.categoryId(bundle.getLong(KEY_CATEGORY_ID));
        }

        if (null != bundle.get(KEY_PROFILE)) {
            builder.profile((Profile) bundle.get(KEY_PROFILE));
        }

        if (null != bundle.get(KEY_PLAYLIST)) {
            builder.playlist((Playlist) bundle.get(KEY_PLAYLIST));
        }

        if (null != bundle.get(KEY_PLAYLIST_ID)) {
            builder.playlistId(bundle.getLong(KEY_PLAYLIST_ID));
        }

        if (null != bundle.get(KEY_FEED_OBJECT)) {
            builder.feedObject((FeedObject) bundle.get(KEY_FEED_OBJECT));
        }

        if (null != bundle.get(KEY_FEED_OBJECT_ID)) {
            builder.feedObjectId(bundle.getLong(KEY_FEED_OBJECT_ID));
        }

        if (null != bundle.get(KEY_STORY)) {
            builder.story((Story) bundle.get(KEY_STORY));
        }

        if (null != bundle.get(KEY_STORY_ID)) {
            builder.storyId(bundle.getInt(KEY_STORY_ID));
        }

        if (null != bundle.get(KEY_QUERY)) {
            builder.query(bundle.getString(KEY_QUERY));
        }

        if (null != bundle.get(KEY_FILTER)) {
            builder.filter((Filter) bundle.get(KEY_FILTER));
        }

        if (null != bundle.get(KEY_POSITION)) {
            builder.position((Integer) bundle.get(KEY_POSITION));
        }

        if (null != bundle.get(KEY_SPONSOR)) {
            builder.sponsor((Sponsor) bundle.get(KEY_SPONSOR));
        }

        if (null != bundle.get(KEY_STEP)) {
            builder.step((Step) bundle.get(KEY_STEP));
        }

        if (null != bundle.get(KEY_INGREDIENT)) {
            builder.ingredient((Ingredient) bundle.get(KEY_INGREDIENT));
        }

        if (null != bundle.get(KEY_POPUP)) {
            builder.popup((Popup) bundle.get(KEY_POPUP));
        }

        return builder;
    }

    /**
     * Mutable holder of the values to pass. Every setter stores the given reference and returns
     * this for chaining, so changes made later to a passed model object show up when the bundle or
     * intent is written.
     */
    public static class Builder implements Serializable {
        protected User mUser;
        protected FeedUtils.Source mSource;
        protected WebNotification mWebNotification;
        protected long mWebNotificationId;
        protected long mUserId;
        protected Recipe mRecipe;
        protected long mRecipeId;
        protected Profile mProfile;
        protected Playlist mPlaylist;
        protected long mPlaylistId;
        protected FeedObject mFeedObject;
        protected long mFeedObjectId;
        protected Story mStory;
        protected int mStoryId;
        protected Tag mTag;
        protected String mQuery;
        protected Shortcut mCategory;
        protected long mCategoryId;
        protected Filter mFilter;
        protected Integer mPosition;
        /**
         * Starts as a fresh Sponsor rather than null, so getBundle and buildExtraTo write a
         * sponsor entry unless sponsor(null) is called.
         */
        protected Sponsor mSponsor = new Sponsor();
        protected Step mStep;
        protected Ingredient mIngredient;
        protected Popup mPopup;

        /**
         * The source may be null; both readers start from null and then set it from the source key
         * if one is present.
         */
        public Builder(FeedUtils.Source source) {
            this.mSource = source;
        }

        public Builder popup(Popup popup) {
            this.mPopup = popup;
            return this;
        }

        public Builder source(FeedUtils.Source source) {
            this.mSource = source;
            return this;
        }

        public Builder user(User user) {
            this.mUser = user;
            // Passing null clears the user but keeps any user id already set. A non-null user also
            // sets the id, which a later userId call can replace.
            if (null != user) {
                this.mUserId = user.getRemoteId();
            }
            return this;
        }

        public Builder userId(long userId) {
            this.mUserId = userId;
            return this;
        }

        public Builder webNotification(WebNotification webNotification) {
            this.mWebNotification = webNotification;
            return this;
        }

        public Builder webNotificationId(long webNotificationId) {
            this.mWebNotificationId = webNotificationId;
            return this;
        }

        /**
         * Also records the object's remote id. A feed object whose class is exactly Recipe is
         * configured as the recipe too, replacing the recipe, author, user id and playlist. A
         * subclass of Recipe is not, because getClass().equals is used rather than instanceof.
         */
        public Builder feedObject(FeedObject feedObject) {
            this.mFeedObject = feedObject;
            if (null != feedObject) {
                this.mFeedObjectId = feedObject.getRemoteId();
                if (feedObject.getClass().equals(Recipe.class)) {
                    Recipe recipe = (Recipe) feedObject;
                    configureRecipe(recipe);
                }
            }
            return this;
        }

        public Builder feedObjectId(long feedObjectId) {
            this.mFeedObjectId = feedObjectId;
            return this;
        }

        public Builder story(Story story) {
            this.mStory = story;
            if (null != story) {
                // The cast narrows the remote id to int, so an id outside the int range is not
                // kept intact. Passing null clears the story but keeps the previous id.
                this.mStoryId = (int) story.getRemoteId();
            }
            return this;
        }

        public Builder storyId(int storyId) {
            this.mStoryId = storyId;
            return this;
        }

        /**
         * Delegates to configureRecipe, so recipe(null) clears mRecipe but leaves the recipe id,
         * user and playlist unchanged.
         */
        public Builder recipe(Recipe recipe) {
            configureRecipe(recipe);
            return this;
        }

        /**
         * The author and playlist are copied even when they are null, so a recipe without an
         * author clears an earlier user while its id stays. Example: user(u) with id 7, then
         * recipe(r) whose author is null, leaves mUser null and mUserId 7, so getBundle writes
         * userId 7 but no user.
         */
        private void configureRecipe(Recipe recipe) {
            this.mRecipe = recipe;
            if (null != recipe) {
                this.mRecipeId = recipe.getRemoteId();
                this.mUser = recipe.getAuthor();
                this.mPlaylist = recipe.getPlaylist();
                if (null != recipe.getAuthor()) {
                    this.mUserId = recipe.getAuthor().getRemoteId();
                }
            }
        }

        public Builder recipeId(long recipeId) {
            this.mRecipeId = recipeId;
            return this;
        }

        public Builder profile(Profile profile) {
            this.mProfile = profile;
            return this;
        }

        /**
         * Accepts any FeedObject. Only a Playlist instance is stored as the playlist, but the
         * remote id of any non-null object becomes the playlist id, and its author, when not null,
         * replaces the user and user id. Passing null changes nothing.
         */
        public Builder playlist(FeedObject feedObject) {
            if (feedObject instanceof Playlist) {
                this.mPlaylist = (Playlist) feedObject;
            }
            if (null != feedObject) {
                this.mPlaylistId = feedObject.getRemoteId();
                if (null != feedObject.getAuthor()) {
                    this.mUser = feedObject.getAuthor();
                    this.mUserId = feedObject.getAuthor().getRemoteId();
                }
            }
            return this;
        }

        public Builder playlistId(long playlistId) {
            this.mPlaylistId = playlistId;
            return this;
        }

        public Builder tag(Tag tag) {
            this.mTag = tag;
            return this;
        }

        public Builder query(String query) {
            this.mQuery = query;
            return this;
        }

        public Builder category(Shortcut shortcut) {
            this.mCategory = shortcut;
            return this;
        }

        public Builder categoryId(long categoryId) {
            this.mCategoryId = categoryId;
            return this;
        }

        public Builder filter(Filter filter) {
            this.mFilter = filter;
            return this;
        }

        public Builder position(Integer position) {
            this.mPosition = position;
            return this;
        }

        /**
         * No writer here calls this, so it must be called before getBundle or buildExtraTo for its
         * change to be included. It does nothing when the sponsor is null or not sponsored.
         */
        public void updateSponsor() {
            //if the last source or user is sponsored
            if (null != mSponsor && mSponsor.isSponsored()) {
                //keep the sponsor unless it comes from another known user
                if ((mSponsor.getOriginUserId() == 0) || (mUser == null) || (mUser.getRemoteId() == 0) || (mSponsor.getOriginUserId() == mUser.getRemoteId())) {
                    // Example: origin user 5 with current user 5, or origin 0, or no current user,
                    // each keep the sponsor and raise its deepness; origin 5 with current user 9
                    // reaches the reset below.
                    mSponsor.incrementDeepness();
                } else {
                    mSponsor = new Sponsor();
                }
            }
        }

        public Builder sponsor(Sponsor sponsor) {
            this.mSponsor = sponsor;
            return this;
        }

        public Builder step(Step step) {
            this.mStep = step;
            return this;
        }

        public Builder ingredient(Ingredient ingredient) {
            this.mIngredient = ingredient;
            return this;
        }

        /**
         * Writes each object that is non-null and each id above zero, so an id of 0 or below is
         * dropped and reads back as 0. The playlist id is written with putLong while the other
         * long ids are boxed through putSerializable; both forms read back with getLong.
         */
        public Bundle getBundle() {
            Bundle bundle = new Bundle();
            if (null != mSource) {
                bundle.putSerializable(KEY_SOURCE, mSource);
            }
            if (null != mUser) {
                bundle.putSerializable(KEY_USER, mUser);
            }
            if (mUserId > 0) {
                bundle.putSerializable(KEY_USER_ID, mUserId);
            }
            if (null != mWebNotification) {
                bundle.putSerializable(KEY_WEB_NOTIFICATION, mWebNotification);
            }
            if (mWebNotificationId > 0) {
                bundle.putSerializable(KEY_WEB_NOTIFICATION_ID, mWebNotificationId);
            }
            if (null != mRecipe) {
                bundle.putSerializable(KEY_RECIPE, mRecipe);
            }
            if (mRecipeId > 0) {
                bundle.putSerializable(KEY_RECIPE_ID, mRecipeId);
            }
            if (null != mProfile) {
                bundle.putSerializable(KEY_PROFILE, mProfile);
            }
            if (null != mPlaylist) {
                bundle.putSerializable(KEY_PLAYLIST, mPlaylist);
            }
            if (mPlaylistId > 0) {
                bundle.putLong(KEY_PLAYLIST_ID, mPlaylistId);
            }
            if (null != mFeedObject) {
                bundle.putSerializable(KEY_FEED_OBJECT, mFeedObject);
            }
            if (mFeedObjectId > 0) {
                bundle.putSerializable(KEY_FEED_OBJECT_ID, mFeedObjectId);
            }
            if (null != mStory) {
                bundle.putSerializable(KEY_STORY, mStory);
            }
            // The story id is boxed as an Integer here, which is why the readers use getInt for
            // it.
            if (mStoryId > 0) {
                bundle.putSerializable(KEY_STORY_ID, mStoryId);
            }
            if (null != mTag) {
                bundle.putSerializable(KEY_TAG, mTag);
            }
            if (null != mQuery) {
                bundle.putString(KEY_QUERY, mQuery);
            }
            if (null != mCategory) {
                bundle.putSerializable(KEY_CATEGORY, mCategory);
            }
            if (mCategoryId > 0) {
                bundle.putSerializable(KEY_CATEGORY_ID, mCategoryId);
            }
            if (null != mFilter) {
                bundle.putSerializable(KEY_FILTER, mFilter);
            }
            if (null != mPosition) {
                bundle.putSerializable(KEY_POSITION, mPosition);
            }
            if (null != mSponsor) {
                bundle.putSerializable(KEY_SPONSOR, mSponsor);
            }
            if (null != mStep) {
                bundle.putSerializable(KEY_STEP, mStep);
            }
            if (null != mIngredient) {
                bundle.putSerializable(KEY_INGREDIENT, mIngredient);
            }
            if (null != mPopup) {
                bundle.putSerializable(KEY_POPUP, mPopup);
            }
            return bundle;
        }

        /**
         * Adds the same entries as getBundle to an existing intent. Extras already on the intent
         * stay, and an extra under the same key is replaced. A null field, or an id not above
         * zero, leaves any existing extra under that key untouched.
         */
        public void buildExtraTo(Intent intent) {
            if (null != mSource) {
                intent.putExtra(KEY_SOURCE, mSource);
            }
            if (null != mUser) {
                intent.putExtra(KEY_USER, mUser);
            }
            if (mUserId > 0) {
                intent.putExtra(KEY_USER_ID, mUserId);
            }
            if (null != mWebNotification) {
                intent.putExtra(KEY_WEB_NOTIFICATION, mWebNotification);
            }
            if (mWebNotificationId > 0) {
                intent.putExtra(KEY_WEB_NOTIFICATION_ID, mWebNotificationId);
            }
            if (null != mRecipe) {
                intent.putExtra(KEY_RECIPE, mRecipe);
            }
            if (mRecipeId > 0) {
                intent.putExtra(KEY_RECIPE_ID, mRecipeId);
            }
            if (null != mProfile) {
                intent.putExtra(KEY_PROFILE, mProfile);
            }
            if (null != mPlaylist) {
                intent.putExtra(KEY_PLAYLIST, mPlaylist);
            }
            if (mPlaylistId > 0) {
                intent.putExtra(KEY_PLAYLIST_ID, mPlaylistId);
            }
            if (null != mFeedObject) {
                intent.putExtra(KEY_FEED_OBJECT, mFeedObject);
            }
            if (mFeedObjectId > 0) {
                intent.putExtra(KEY_FEED_OBJECT_ID, mFeedObjectId);
            }
            if (null != mStory) {
                intent.putExtra(KEY_STORY, mStory);
            }
            if (mStoryId > 0) {
                intent.putExtra(KEY_STORY_ID, mStoryId);
            }
            if (null != mTag) {
                intent.putExtra(KEY_TAG, mTag);
            }
            if (null != mQuery) {
                intent.putExtra(KEY_QUERY, mQuery);
            }
            if (null != mCategory) {
                intent.putExtra(KEY_CATEGORY, mCategory);
            }
            if (mCategoryId > 0) {
                intent.putExtra(KEY_CATEGORY_ID, mCategoryId);
            }
            if (null != mFilter) {
                intent.putExtra(KEY_FILTER, mFilter);
            }
            if (null != mPosition) {
                intent.putExtra(KEY_POSITION, mPosition);
            }
            if (null != mSponsor) {
                intent.putExtra(KEY_SPONSOR, mSponsor);
            }
            if (null != mStep) {
                intent.putExtra(KEY_STEP, mStep);
            }
            if (null != mIngredient) {
                intent.putExtra(KEY_INGREDIENT, mIngredient);
            }
            if (null != mPopup) {
                intent.putExtra(KEY_POPUP, mPopup);
            }
        }

        /**
         * The returned intent carries only extras, with no action or component set; the caller
         * sets the target.
         */
        public Intent getIntent() {
            Intent intent = new Intent();
            buildExtraTo(intent);
            return intent;
        }

        public FeedUtils.Source getSource() {
            return mSource;
        }

        public User getUser() {
            return mUser;
        }

        public Profile getProfile() {
            return mProfile;
        }

        /**
         * Returns the int story id widened to long.
         */
        public long getStoryId() {
            return mStoryId;
        }

        public Popup getPopup() {
            return mPopup;
        }
    }
}
