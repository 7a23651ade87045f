/*
 * Shows an ingredient image for the player screen. configure centres the content and shows a
 * placeholder masked for the given direction. It then asks PictureUtils to load the ingredient's
 * picture into the same ImageView, in the format that matches that direction.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.ui.fragment.CookingSlidePageFragment;
import com.landania.youmiam.util.IngredientUtils;
import com.landania.youmiam.util.PictureUtils;

public class PlayerIngredientView extends RelativeLayout {

  @BindView(R.id.view_ingrediant_image)
  protected ImageView mIngredientImage;

  public PlayerIngredientView(Context context) {
    super(context);
    init(context);
  }

  public PlayerIngredientView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public PlayerIngredientView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public void init(Context context) {
    View view = inflate(context, R.layout.view_ingrediant, this);
    ButterKnife.bind(view);
  }

  public void configure(CookingSlidePageFragment.DirectionLayout direction, Ingredient ingredient) {

    // Centres the image within this RelativeLayout before a new layout pass is requested.
    setGravity(Gravity.CENTER);

    requestLayout();

    PictureUtils.IngredientFormat format;

    // Decodes a fresh placeholder bitmap on every configure call.
    Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ingredient_placeholder_player);
    Bitmap bitmap = IngredientUtils.getBitmapWithPlayerMask(srcBitmap, direction);

    // The source is recycled as soon as the masked bitmap exists, so the mask helper has to return
    // a separate bitmap.
    srcBitmap.recycle();

    // The masked placeholder is shown first; the picture load below targets this same ImageView.
    mIngredientImage.setImageBitmap(bitmap);
    // Only Top selects PLAYER_TOP; every other direction uses PLAYER_BOTTOM.
    if (direction == CookingSlidePageFragment.DirectionLayout.Top)
      format = PictureUtils.IngredientFormat.PLAYER_TOP;
    else
      format = PictureUtils.IngredientFormat.PLAYER_BOTTOM;

    PictureUtils.loadIngredientPicture(getContext(), ingredient, mIngredientImage, format);
  }

}
