/*
 * Immutable pair of dates, set once in the constructor.
 */
package com.landania.youmiam.model.FeedObject;

import java.io.Serializable;
import java.util.Date;

/**
 * Creation and update dates of a feed entry; either may be null when the server sent none.
 */
public class FeedObjectTimestamp implements Serializable {

    private final Date mCreatedAt;
    private final Date mUpdatedAt;

    public FeedObjectTimestamp(Date createdAt, Date updatedAt) {
        // Stores the given Date objects, not copies, so a caller that changes one also changes
        // this timestamp.
        this.mCreatedAt = createdAt;
        this.mUpdatedAt = updatedAt;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }
}
