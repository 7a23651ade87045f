/*
 * Carries the FeedObject that a receiver should reload. It is set once in the constructor.
 */
package com.landania.youmiam.bus;

import com.landania.youmiam.model.FeedObject.FeedObject;

public class ReloadFeedObjectEvent {

    private FeedObject mFeedObject;

    public ReloadFeedObjectEvent(FeedObject feedObject) {
        mFeedObject = feedObject;
    }

    public FeedObject getFeedObject() {
        return mFeedObject;
    }

}
