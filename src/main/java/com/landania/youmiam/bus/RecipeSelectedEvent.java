/*
 * Carries a selected feed object with its FeedUtils.Source, its position and a Sponsor. The values
 * are fixed at construction because there are no setters.
 */
package com.landania.youmiam.bus;

import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.util.FeedUtils;

public class RecipeSelectedEvent {
	
	private FeedObject mRecipe;
	private FeedUtils.Source mSource;
    /**
     * This is a boxed Integer, so a caller can pass null when there is no position.
     */
    private Integer mPosition;
    private Sponsor mSponsor;


	public RecipeSelectedEvent(FeedObject recipe, FeedUtils.Source source, Integer position, Sponsor sponsor) {
        mRecipe = recipe;
        mSource = source;
        mPosition = position;
        mSponsor = sponsor;
	}

	public FeedObject getRecipe() {
		return mRecipe;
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
