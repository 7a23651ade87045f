package com.landania.youmiam.picasso;

import android.graphics.Bitmap;

import com.landania.youmiam.ui.fragment.CookingSlidePageFragment;
import com.landania.youmiam.util.IngredientUtils;
import com.squareup.picasso.Transformation;

/**
 * Applies the player mask for the given layout direction.
 */
public class IngredientPlayerMaskTransformation   implements Transformation
{
    private CookingSlidePageFragment.DirectionLayout mDirectionLayout;

    public IngredientPlayerMaskTransformation(CookingSlidePageFragment.DirectionLayout directionLayout) {
        this.mDirectionLayout = directionLayout;
    }

    @Override
    public Bitmap transform(Bitmap source)
    {
        Bitmap result = IngredientUtils.getBitmapWithPlayerMask(source, mDirectionLayout);

        return result;
    }

    /**
     * The cache key includes the direction layout, so masked results for different
     * layouts do not share a key.
     */
    @Override
    public String key()
    {
        return "ingredient_view_" + mDirectionLayout;
    }
}
