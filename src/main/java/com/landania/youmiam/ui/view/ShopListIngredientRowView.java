/*
 * Ingredient row for the shopping list: after the parent's configure, an item done in the list is
 * drawn at 40% opacity with its name struck through. The swipe methods show one of two background
 * images, with left showing decline and right showing validate.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Ingredient;

public class ShopListIngredientRowView extends IngredientRowView {

    @BindView(R.id.back_validate)
    protected ImageView mBackValidateImageView;

    @BindView(R.id.back_decline)
    protected ImageView mBackDeclineImageView;

    public ShopListIngredientRowView(Context context) {
        super(context);
    }

    public ShopListIngredientRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopListIngredientRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        // Inflating with this as root returns the row itself, so bind fills the two back images
        // declared here.
        final View v = View.inflate(context, R.layout.view_shoplist_ingredient_row, this);
        ButterKnife.bind(v);
    }

    @Override
    public void configure(Ingredient ingredient, boolean toBeBought) {
        super.configure(ingredient, toBeBought);

        if (ingredient.isDoneInShopList()) {
            mPictureImageView.setAlpha(0.4f);
            mTextViewsLayout.setAlpha(0.4f);
            // OR sets the strike-through bit, and the AND with its complement below clears it,
            // leaving the other paint flags alone.
            mNameTextView.setPaintFlags(mNameTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Both states are set explicitly so a row first configured as done and later as not
            // done returns to full opacity.
            mPictureImageView.setAlpha(1f);
            mTextViewsLayout.setAlpha(1f);
            mNameTextView.setPaintFlags(mNameTextView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public void swipingLeft() {
        mBackDeclineImageView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden image's space, so the layout does not shift.
        mBackValidateImageView.setVisibility(View.INVISIBLE);
    }

    public void swipingRight() {
        mBackValidateImageView.setVisibility(View.VISIBLE);
        mBackDeclineImageView.setVisibility(View.INVISIBLE);
    }
}
