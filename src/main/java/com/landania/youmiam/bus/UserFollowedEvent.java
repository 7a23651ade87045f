/*
 * Carries the User named in this event and exposes it through one getter.
 */
package com.landania.youmiam.bus;

import com.landania.youmiam.model.User.User;

public class UserFollowedEvent {
	
	private User mUser;

	public UserFollowedEvent(User user) {
		mUser = user;
	}

	public User getUser() {
		return mUser;
	}
}
