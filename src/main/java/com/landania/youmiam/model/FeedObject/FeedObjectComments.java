/*
 * Wraps the list of comments for a feed entry; the list is null until setComments runs, even
 * though FeedObject creates this wrapper up front.
 */
package com.landania.youmiam.model.FeedObject;

import com.landania.youmiam.model.RemoteModel;

import java.util.List;

public class FeedObjectComments extends RemoteModel {

    private List<FeedObjectComment> mComments;

    /*
     * getters and setters

     */

    public List<FeedObjectComment> getComments() {
        return mComments;
    }

    public void setComments(List<FeedObjectComment> comments) {
        this.mComments = comments;
    }
}
