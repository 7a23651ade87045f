/*
 * Carries a Recipe together with a Sponsor. Both are set in the constructor and then only read.
 */
package com.landania.youmiam.bus;

import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.Sponsor.Sponsor;

public class ShowShopListPopupEvent {

	private Recipe mRecipe;
    private Sponsor mSponsor;

	public ShowShopListPopupEvent(Recipe recipe, Sponsor sponsor) {
		mRecipe = recipe;
        mSponsor = sponsor;
	}
	
	public Recipe getRecipe() {
		return mRecipe;
	}
	
	public Sponsor getSponsor() {
		return mSponsor;
	}
}
