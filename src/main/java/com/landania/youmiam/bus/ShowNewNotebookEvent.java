/*
 * Carries a Recipe, its FeedUtils.Source, a position, a Sponsor and a flag for showing a
 * background. All of them are set once in the constructor.
 */
package com.landania.youmiam.bus;

import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.util.FeedUtils;

public class ShowNewNotebookEvent {

	private Recipe mRecipe;
	private FeedUtils.Source mSource;
	/**
	 * This is a boxed Integer, so a null position is allowed.
	 */
	private Integer mPosition;
	private boolean mShowBackground;
    private Sponsor mSponsor;

	/**
	 * The arguments come in a different order from the fields: showBackground comes before
	 * position, so callers must follow this signature.
	 */
	public ShowNewNotebookEvent(Recipe recipe, FeedUtils.Source source, boolean showBackground, Integer position, Sponsor sponsor) {
		mRecipe = recipe;
		mSource = source;
    	mPosition = position;
		mShowBackground = showBackground;
		mSponsor = sponsor;
	}

	public Recipe getRecipe() {
		return mRecipe;
	}
	
	public FeedUtils.Source getSource() {
		return mSource;
	}
	
	public Integer getPosition() {
		return mPosition;
	}
	
	public boolean isShowBackground() {
		return mShowBackground;
	}
	
	public Sponsor getSponsor() {
		return mSponsor;
	}
	
}
