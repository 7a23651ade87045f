/*
 * Carries a FeedObject with its FeedUtils.Source, a position and a Sponsor. It is built once, and
 * no setter changes the values.
 */
package com.landania.youmiam.bus;

import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.util.FeedUtils;

public class ShowNotebooksPopupEvent {
	
	private FeedObject mFeedObject;
	private FeedUtils.Source mSource;
	/**
	 * This is a boxed Integer, so a caller can pass null when the position does not apply.
	 */
	private Integer mPosition;
    private Sponsor mSponsor;

	public ShowNotebooksPopupEvent(FeedObject feedObject, FeedUtils.Source source, Integer position, Sponsor sponsor) {
        mFeedObject = feedObject;
        mSource = source;
        mPosition = position;
        mSponsor = sponsor;
	}

	public FeedObject getFeedObject() {
		return mFeedObject;
	}
	
	public FeedUtils.Source getSource() {
		return mSource;
	}
	
	public Integer getPosition() {
		return mPosition;
	}
	
	public Sponsor getSponsor() {
		return mSponsor;
	}

}
