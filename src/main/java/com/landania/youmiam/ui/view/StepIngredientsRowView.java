/*
 * Row of up to two ingredient pictures inside a step, filled left then right; StepRowView creates
 * one of these for each pair of ingredients.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.util.PictureUtils;

public class StepIngredientsRowView extends LinearLayout {

    @BindView(R.id.ImageViewPicture1)
    protected ImageView mImageViewPicture1;

    @BindView(R.id.ImageViewPicture2)
    protected ImageView mImageViewPicture2;

    public StepIngredientsRowView(Context context) {
        super(context);
        init(context);
    }

    public StepIngredientsRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StepIngredientsRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Protected so a subclass can inflate another layout, since each constructor calls it right
     * after super.
     */
    protected void init(Context context) {
        final View v = inflate(context, R.layout.view_step_ingredients_row, this);
        ButterKnife.bind(v);
    }

    public void configure(Ingredient ingredient1, Ingredient ingredient2) {
        // A null ingredient skips its load, leaving that image as the layout set it; the last row
        // of an odd-sized list gets null as its second ingredient.
        if (ingredient1 != null) PictureUtils.loadIngredientPicture(getContext(), ingredient1, mImageViewPicture1, PictureUtils.IngredientFormat.NORMAL);
        if (ingredient2 != null) PictureUtils.loadIngredientPicture(getContext(), ingredient2, mImageViewPicture2, PictureUtils.IngredientFormat.NORMAL);
    }
}
