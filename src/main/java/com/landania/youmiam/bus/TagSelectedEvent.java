/*
 * Carries a selected Tag and its position. The position is a boxed Integer, so it may be null.
 */
package com.landania.youmiam.bus;

import com.landania.youmiam.model.Tag;

public class TagSelectedEvent {
	
	private Tag mTag;
    private Integer mPosition;

	public TagSelectedEvent(Tag tag, Integer position) {
		mTag = tag;
        mPosition = position;
	}

	public Tag getTag() {
		return mTag;
	}

    public Integer getPosition() {
        return mPosition;
    }
}
