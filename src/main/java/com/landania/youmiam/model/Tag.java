/*
 * Holds a named tag with an activated flag and a deletable flag, and filters tag lists by those
 * flags. Equality and hashing use only the name.
 */
package com.landania.youmiam.model;

import java.util.ArrayList;
import java.util.List;

public class Tag extends RemoteModel {

	private String mName;
	private boolean activated;
	private boolean canDelete;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public boolean isActivated() {
		return activated;
	}

	public void setActivated(boolean activated) {
		this.activated = activated;
	}

	public boolean canDelete() {
		return canDelete;
	}

	public void setCanDelete(boolean canDelete) {
		this.canDelete = canDelete;
	}

	/**
	 * Keeps tags whose activated flag equals activated and whose canDelete flag equals pretag, in
	 * their original order. For example, getTags(true, false, tags) returns the activated tags
	 * that cannot be deleted.
	 */
	public static List<Tag> getTags(boolean activated, boolean pretag, final List<Tag> tags) {
		List<Tag> resultTags = new ArrayList<>();
		for (final Tag aTag : tags) {
			if ((aTag.activated && activated || !aTag.activated && !activated)
					&& (aTag.canDelete && pretag || !aTag.canDelete && !pretag))
				resultTags.add(aTag);
		}
		return resultTags;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Tag))
			return false;

		Tag aTag = (Tag) o;
		return this.getName().equals(aTag.getName());

	}

	@Override
	public int hashCode() {
		return getName() == null ? 0 : getName().hashCode();
	}
}
