/*
 * Cell that shows a recipe's cover image in the info grid. It inflates its layout into itself and
 * binds the image view. configure then shows the recipe's in-memory bitmap when one is set, and
 * otherwise hands loading of the stored picture, in feed format, to PictureUtils.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.ViewModel.RecyclerItem;
import com.landania.youmiam.util.PictureUtils;

public class CoverRecipeView extends RecyclerItem.CellView {

    @BindView(R.id.cover_image_view)
    protected ImageView coverImageView;

    public CoverRecipeView(Context aContext) {
        super(aContext);
        init(aContext);
    }

    private void init(Context context) {
        int layoutID = R.layout.view_cover_recipe;
        View view = View.inflate(context, layoutID, this);
        // View.inflate with this as root returns this view, so binding it fills coverImageView.
        ButterKnife.bind(view);
    }

    public ImageView getCoverImageView() {
        return coverImageView;
    }

    @Override
    public void configure(RecyclerItem aRecyclerItem) {
        super.configure(aRecyclerItem);
        // Items of any other type get only the superclass configuration and leave the image
        // unchanged.
        if (aRecyclerItem instanceof CoverRecyclerItem) {
            CoverRecyclerItem coverRecyclerItem = (CoverRecyclerItem) aRecyclerItem;
            // A bitmap held on the recipe takes priority over the stored picture.
            if (coverRecyclerItem.getRecipe().getBitmapFeedObject() != null) {
                coverImageView.setImageBitmap(coverRecyclerItem.getRecipe().getBitmapFeedObject());
            }
            else {
                PictureUtils.loadRecipePicture(getContext(),coverRecyclerItem.getRecipe(),coverImageView, PictureUtils.RecipeFormat.FEED);
            }
        }
    }
}
