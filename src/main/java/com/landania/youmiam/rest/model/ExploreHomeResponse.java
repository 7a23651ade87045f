/*
 * Gson model for an explore home payload: the news, categories, playlists and items arrays are
 * mapped onto lists of News, Shortcut and FeedObject, with playlists and items both using
 * FeedObject. Any array absent from the JSON leaves its list null, so callers must check before
 * iterating.
 */
package com.landania.youmiam.rest.model;

import com.google.gson.annotations.SerializedName;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.explore.News;
import com.landania.youmiam.model.explore.Shortcut;

import java.util.List;

public class ExploreHomeResponse {

    @SerializedName("news")
    private List<News> mNews;
    @SerializedName("categories")
    private List<Shortcut> mCategories;
    @SerializedName("playlists")
    private List<FeedObject> mPlaylists;
    @SerializedName("items")
    private List<FeedObject> mFeedObjects;

    public List<News> getNews() {
        return mNews;
    }

    public void setNews(List<News> mNews) {
        this.mNews = mNews;
    }

    public List<Shortcut> getCategories() {
        return mCategories;
    }

    public void setCategories(List<Shortcut> mCategories) {
        this.mCategories = mCategories;
    }

    public List<FeedObject> getPlaylists() {
        return mPlaylists;
    }

    public void setPlaylists(List<FeedObject> mPlaylists) {
        this.mPlaylists = mPlaylists;
    }

    public List<FeedObject> getFeedObjects() {
        return mFeedObjects;
    }

    public void setFeedObjects(List<FeedObject> mFeedObjects) {
        this.mFeedObjects = mFeedObjects;
    }

    @Override
    public String toString() {
        return "ExploreHomeResponse{" +
                "mNews=" + mNews +
                ", mCategories=" + mCategories +
                ", mPlaylists=" + mPlaylists +
                ", mFeedObjects=" + mFeedObjects +
                '}';
    }
}
