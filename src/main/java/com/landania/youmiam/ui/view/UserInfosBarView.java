/*
 * Shows a user's recipe, follower and following counts in three text views, each number run
 * through NumberFormatter and put into a singular or plural string resource. Each constructor
 * inflates the layout into this view and binds the text views. configure stores the user and then
 * refreshes all three labels, so the labels stay empty until it is called.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.util.Number.NumberFormatter;

public class UserInfosBarView  extends LinearLayout {
    @BindView(R.id.TextViewRecipe) protected TextView mTextViewRecipe;
    @BindView(R.id.TextViewFollowers) protected TextView mTextViewFollowers;
    @BindView(R.id.TextViewFollowings) protected TextView mTextViewFollowings;

    private User mUser;

    public UserInfosBarView(Context context) {
        super(context);
        init(context);
    }

    public UserInfosBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserInfosBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View v = inflate(context, R.layout.view_user_infos_bar, this);
        ButterKnife.bind(v);
    }

    /**
     * The user must not be null, because each of the three update methods reads counts from mUser
     * without checking it.
     */
    public void configure(User user) {
        mUser = user;
        updateRecipeButton();
        updateFollowersButton();
        updateFollowingsButton();
    }

    private void updateRecipeButton() {
        String recipeString = NumberFormatter.formatWithMetricSuffixNumber(mUser.getNbRecipes());
        String value;
        // Only a count above 1 selects the plural resource, so 0 and 1 both use the singular
        // string; for example 0 recipes is shown with android_profil_nb_recipe.
        if (mUser.getNbRecipes() > 1) {
            value = String.format(getResources().getString(R.string.android_profil_nb_recipes), recipeString + "");
        } else {
            value = String.format(getResources().getString(R.string.android_profil_nb_recipe), recipeString + "");
        }
        mTextViewRecipe.setText(value);
    }

    private void updateFollowersButton() {
        String recipesString = NumberFormatter.formatWithMetricSuffixNumber(mUser.getNbFollowers());
        String value;
        // Same rule as the recipe label: followers above 1 use the plural string, and 0 or 1 use
        // the singular one.
        if (mUser.getNbFollowers() > 1) {
            value = String.format(getResources().getString(R.string.android_profil_followers), recipesString + "");
        } else {
            value = String.format(getResources().getString(R.string.android_profil_follower), recipesString + "");
        }
        mTextViewFollowers.setText(value);
    }

    private void updateFollowingsButton() {
        String recipesString = NumberFormatter.formatWithMetricSuffixNumber(mUser.getNbFollowings());
        String value;
        // Same singular and plural rule as the other two labels, applied to the following count.
        if (mUser.getNbFollowings() > 1) {
            value = String.format(getResources().getString(R.string.android_profil_followings), recipesString + "");
        } else {
            value = String.format(getResources().getString(R.string.android_profil_following), recipesString + "");
        }
        mTextViewFollowings.setText(value);
    }


}
