/*
 * Holds six counters for a feed entry, each starting at zero and changed only through its setter,
 * with no check on negative values. FeedObject.getOrder reads the miam count to build its fallback
 * label.
 */
package com.landania.youmiam.model.FeedObject;

import com.landania.youmiam.model.RemoteModel;

public class FeedObjectStatistics extends RemoteModel
{
    /**
     * Zero is also what a new FeedObject reports, since it creates this object up front.
     */
    private int mNbMiams = 0;
    private int mNbRemiams = 0;
    private int mNbFollows = 0;
    private int mNbComments = 0;
    private int mNbShoplists = 0;
    private int mNbItems = 0;

    public int getNbMiams()
    {
        return mNbMiams;
    }

    public void setNbMiams(int nbMiams)
    {
        this.mNbMiams = nbMiams;
    }

    public int getNbRemiams()
    {
        return mNbRemiams;
    }

    public void setNbRemiams(int nbRemiams)
    {
        this.mNbRemiams = nbRemiams;
    }

    public int getNbFollows()
    {
        return mNbFollows;
    }

    public void setNbFollows(int nbFollows)
    {
        this.mNbFollows = nbFollows;
    }

    public int getNbComments()
    {
        return mNbComments;
    }

    public void setNbComments(int nbComments)
    {
        this.mNbComments = nbComments;
    }

    public int getNbShoplists()
    {
        return mNbShoplists;
    }

    public void setNbShoplists(int nbShoplists)
    {
        this.mNbShoplists = nbShoplists;
    }

    public int getNbItems()
    {
        return mNbItems;
    }

    public void setNbItems(int nbItems)
    {
        this.mNbItems = nbItems;
    }
}
