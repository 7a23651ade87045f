/*
 * Carries a selected User with its position and a Sponsor. All three are fixed at construction.
 * The position is boxed, so it may be null.
 */
package com.landania.youmiam.bus;

import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.User.User;

public class UserSelectedEvent {
	
	private User mUser;
    private Integer mPosition;
    private Sponsor mSponsor;

	public UserSelectedEvent(User user, Integer position, Sponsor sponsor) {
		mUser = user;
        mPosition = position;
        mSponsor = sponsor;
	}

	public User getUser() {
		return mUser;
	}

    public Integer getPosition() {
        return mPosition;
    }
    
    public Sponsor getSponsor() {
    	return mSponsor;
    }
}
