/*
 * Fills a recipe detail block with three lists of child rows and a share row. Child views are
 * bound only in onFinishInflate, so this view must be inflated from XML that contains the bound
 * ids before configure is called. configure empties and rebuilds each container: one
 * PageBasketView per entry of PageBasketView.ARRAY_ORDER_COOKING_TYPE, one IngredientRowView per
 * ingredient, then one StepRowView per step followed by a StepCookModeRowView. The share row gets
 * a press animation through onTouch and, through its click binding, shares the recipe.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.ShareUtils;
import com.landania.youmiam.util.animations.AnimationsUtils;

public class RecipeGlobalView extends LinearLayout implements View.OnTouchListener {

    private Recipe mRecipe;
    private FeedUtils.Source mSource;
    private Integer mPosition;

    @BindView(R.id.LinearLayoutIngredients)
    protected LinearLayout mLinearLayoutIngredients;

    @BindView(R.id.LinearLayoutCookingType)
    protected LinearLayout mLinearLayoutCookingType;

    @BindView(R.id.LinearLayoutSteps)
    protected LinearLayout mLinearLayoutSteps;

    @BindView(R.id.LinearLayoutShareWithFriends)
    protected View mLinearLayoutShareWithFriends;

    public RecipeGlobalView(Context context) {
        super(context);
    }

    public RecipeGlobalView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public RecipeGlobalView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    /**
     * The constructors inflate nothing, so the bound children exist only once XML inflation has
     * finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);
        mLinearLayoutShareWithFriends.setOnTouchListener(this);
    }

    public void configure(final Recipe recipe, final FeedUtils.Source source, final Integer position) {
        mRecipe = recipe;
        mSource = source;
        mPosition = position;

        // Each container is emptied first, so calling configure again with a new recipe replaces
        // rows instead of appending duplicates.
        mLinearLayoutCookingType.removeAllViews();
        for (int i = 0; i < PageBasketView.ARRAY_ORDER_COOKING_TYPE.length; i++) {
            PageBasketView pageBasketView = new PageBasketView(getContext());
            pageBasketView.configure(mRecipe, PageBasketView.ARRAY_ORDER_COOKING_TYPE[i]);
            mLinearLayoutCookingType.addView(pageBasketView);
        }

        mLinearLayoutIngredients.removeAllViews();
        for (Ingredient ingredient : mRecipe.getIngredients()) {
            IngredientRowView ingredientRowView = new IngredientRowView(getContext());
            ingredientRowView.configure(ingredient, false);
            mLinearLayoutIngredients.addView(ingredientRowView);
        }

        mLinearLayoutSteps.removeAllViews();
        for (int i = 0; i < mRecipe.getSteps().size(); i++) {
            // Only index 0 is flagged as a hint; with three steps the flags are true, false,
            // false.
            final boolean isHint = (i == 0);
            StepRowView stepRowView = new StepRowView(getContext());
            stepRowView.configure(mRecipe.getSteps().get(i), isHint);
            mLinearLayoutSteps.addView(stepRowView);
        }

        // The cook-mode row is added after the step loop, so it always ends the steps list, even
        // for a recipe with no steps.
        StepCookModeRowView stepCookModeRowView = new StepCookModeRowView(getContext());
        stepCookModeRowView.configure(mRecipe, mSource, mPosition);
        mLinearLayoutSteps.addView(stepCookModeRowView);
    }

    @OnClick(R.id.LinearLayoutShareWithFriends)
    protected void shareWithFriendsClick() {
        // Shares mRecipe from the last configure call, which is null if configure never ran.
        ShareUtils.shareRecipe(getContext(), mRecipe, false);
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Only ACTION_DOWN starts the alpha animation. Returning false leaves the event
        // unconsumed, so the row's click listener still receives the tap.
        if (v != null && v.getId() == mLinearLayoutShareWithFriends.getId()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                AnimationsUtils.animateAlphaPressed(v);
            }
        }
        return false;
    }
}
