/*
 * Holds what a profile screen shows: a user, a list of playlist feed objects and five counters for
 * recipes, miams, followers, following and playlists. It is Serializable, so the user and every
 * object in the playlist list must also be serializable for a profile to be written.
 */
package com.landania.youmiam.model;

import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.User.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class containing data to be shown in the user Profile
 */

public class Profile implements Serializable {

    private static final long serialVersionUID = 1L;

    private User mUser;
    private List<FeedObject> mPlaylists;
    /**
     * The counters are boxed Integers; the constructor sets each to 0, but the setters accept
     * null, and a null counter would throw a NullPointerException if unboxed to an int.
     */
    private Integer mNbRecipe, mNbMiams, mNbFollowers, mNbFollowing, mNbPlaylists;

    public Profile() {
        // The list and counters start filled so a fresh profile reads as empty rather than null.
        this.mPlaylists = new ArrayList<>();
        this.mNbRecipe = 0;
        this.mNbMiams = 0;
        this.mNbFollowers = 0;
        this.mNbFollowing = 0;
        this.mNbPlaylists = 0;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public List<FeedObject> getPlaylists() {
        return mPlaylists;
    }

    public void setPlaylists(List<FeedObject> playlist) {
        this.mPlaylists = playlist;
    }

    public Integer getNbRecipe() {
        return mNbRecipe;
    }

    public void setNbRecipe(Integer nbRecipe) {
        this.mNbRecipe = nbRecipe;
    }

    public Integer getNbMiams() {
        return mNbMiams;
    }

    public void setNbMiams(Integer nbMiams) {
        this.mNbMiams = nbMiams;
    }

    public Integer getNbFollowers() {
        return mNbFollowers;
    }

    public void setNbFollowers(Integer nbFollowers) {
        this.mNbFollowers = nbFollowers;
    }

    public Integer getNbFollowing() {
        return mNbFollowing;
    }

    public void setNbFollowing(Integer nbFollowing) {
        this.mNbFollowing = nbFollowing;
    }

    public Integer getNbPlaylists() {
        return mNbPlaylists;
    }

    public void setNbPlaylists(Integer nbPlaylists) {
        this.mNbPlaylists = nbPlaylists;
    }
}
