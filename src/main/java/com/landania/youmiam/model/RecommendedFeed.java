/*
 * Holds a recommended feed: the list of feed objects to show, an int recommended value and an
 * optional popup, with the list created empty in the constructor.
 */
package com.landania.youmiam.model;

import com.landania.youmiam.model.FeedObject.FeedObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Class containing data of the recommended feed
 */

public class RecommendedFeed extends RemoteModel {

    private List<FeedObject> mItemsList;
    private int mRecommended;
    /**
     * Stays null unless setPopup is called.
     */
    private Popup mPopup;

    public RecommendedFeed() {
        this.mItemsList = new ArrayList<>();
    }

    public List<FeedObject> getItemsList() {
        return mItemsList;
    }

    public void setItemsList(List<FeedObject> itemsList) {
        this.mItemsList = itemsList;
    }

    public int getRecommended() {
        return mRecommended;
    }

    public void setRecommended(int recommended) {
        this.mRecommended = recommended;
    }

    public Popup getPopup() {
        return mPopup;
    }

    public void setPopup(Popup popup) {
        this.mPopup = popup;
    }
}
