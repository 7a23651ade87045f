/*
 * Recipe row of the shopping list: configure shows the recipe name and shop-list picture, dims and
 * strikes through a recipe done in the list, and shows a delivery icon when one bit of its
 * interaction types is set. Swiping left or right reveals the decline or validate image behind the
 * row.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.util.PictureUtils;

public class ShopListRecipeRowView extends RelativeLayout {

    @BindView(R.id.arrow)
    protected ImageView mArrowImageView;

    @BindView(R.id.image)
    protected ImageView mImageView;

    @BindView(R.id.title)
    protected TextView mTitleTextView;

    @BindView(R.id.back_validate)
    protected ImageView mBackValidateImageView;

    @BindView(R.id.back_decline)
    protected ImageView mBackDeclineImageView;

    @BindView(R.id.deliverableImageView)
    protected ImageView deliverableImageView;

    public ShopListRecipeRowView(Context context) {
        super(context);
        init(context);
    }

    public ShopListRecipeRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopListRecipeRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Each constructor calls this right after super, inflating the layout into the row and binding
     * all six fields.
     */
    private void init(Context context) {
        final View v = View.inflate(context, R.layout.view_shoplist_recipe_row, this);
        ButterKnife.bind(v);
    }

    public void configure(Recipe recipe) {
        mTitleTextView.setText(recipe.getName());

        PictureUtils.loadRecipePicture(getContext(), recipe, mImageView, PictureUtils.RecipeFormat.SHOPLIST);

        if (recipe.isDoneInShopList()) {
            // Image, title and arrow fade to 40% together, and the else branch restores 1 so a
            // reconfigured row does not keep the faded look.
            mImageView.setAlpha(0.4f);
            mTitleTextView.setAlpha(0.4f);
            mArrowImageView.setAlpha(0.4f);
            mTitleTextView.setPaintFlags(mTitleTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            mImageView.setAlpha(1f);
            mTitleTextView.setAlpha(1f);
            mArrowImageView.setAlpha(1f);
            mTitleTextView.setPaintFlags(mTitleTextView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Interaction flag 0x20 marks a deliverable recipe
        if ((recipe.getInteractions().getTypes() & 0x20) != 0) {
            // Example: types 0x21 gives 0x21 & 0x20 = 0x20, so the icon shows, while types 0x01
            // gives 0 and the icon is removed. getInteractions() must not return null here.
            deliverableImageView.setVisibility(VISIBLE);
        } else {
            // GONE, unlike INVISIBLE, frees the icon's space in the layout.
            deliverableImageView.setVisibility(View.GONE);
        }
    }

    public void swipingLeft() {
        // Left shows decline and hides validate, and swipingRight does the reverse, so exactly one
        // back image is visible after either call.
        mBackDeclineImageView.setVisibility(View.VISIBLE);
        mBackValidateImageView.setVisibility(View.INVISIBLE);
    }

    public void swipingRight() {
        mBackValidateImageView.setVisibility(View.VISIBLE);
        mBackDeclineImageView.setVisibility(View.INVISIBLE);
    }
}
