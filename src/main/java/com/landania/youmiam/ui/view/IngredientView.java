/*
 * Shows an ingredient in one of five styles fixed at construction. The type picks which layout is
 * inflated and how configure formats the name, the divider line and the picture. Because the
 * layouts differ, every bound child is nullable. configure applies the per-type styling first,
 * then a family rule that either bolds and upper-cases the name and hides the picture, or loads
 * and shows the picture.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.util.PictureUtils;

public class IngredientView extends LinearLayout {

    private Ingredient mIngredient;
    /**
     * Set by the constructor before init, which reads it to choose the layout.
     */
    private Type mType;

    public enum Type {
        DEFAULT,
        DISLIKE,
        FRIDGE_DEFAULT,
        FRIDGE_SELECTED,
        CREATE
    }

    /**
     * Nullable because not every layout variant holds each of these views; binding leaves any
     * missing one null.
     */
    @BindView(R.id.Line)
    @Nullable
    protected View mLine;

    @BindView(R.id.TextViewName)
    @Nullable
    protected TextView mTextViewName;

    @BindView(R.id.ingredient_image_view)
    @Nullable
    protected ImageView mIngredientImageView;

    public IngredientView(Context context, Type type) {
        super(context);
        mType = type;
        init(context);
    }

    private void init(Context context) {
        // DEFAULT, DISLIKE and FRIDGE_DEFAULT share view_ingredient; only FRIDGE_SELECTED and
        // CREATE inflate their own layouts.
        int layoutID = R.layout.view_ingredient;
        if (mType == Type.FRIDGE_SELECTED)
            layoutID = R.layout.view_ingredient_2;
        else if (mType == Type.CREATE)
            layoutID = R.layout.view_ingredient_create;

        View view = inflate(context, layoutID, this);
        ButterKnife.bind(view);
    }

    public void configure(Ingredient ingredient) {
        mIngredient = ingredient;

        // The type branches dereference mTextViewName and mLine directly, so these types depend on
        // their layout containing both views.
        if (mType == Type.DEFAULT) {
            mTextViewName.setText(mIngredient.getName());
            mLine.setVisibility(VISIBLE);
            mTextViewName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else if (mType == Type.DISLIKE) {
            SpannableString content = new SpannableString(mIngredient.getName());
            mTextViewName.setText(content, TextView.BufferType.SPANNABLE);
            mLine.setVisibility(INVISIBLE);
            mTextViewName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else if (mType == Type.FRIDGE_DEFAULT) {
            mTextViewName.setText(mIngredient.getName());
            mTextViewName.setTextColor(getResources().getColor(R.color.ColorGrey));
            mLine.setBackgroundColor(getResources().getColor(R.color.ColorGrey));
        } else if (mType == Type.FRIDGE_SELECTED) {
            mTextViewName.setText(mIngredient.getName());
            mLine.setVisibility(INVISIBLE);
        } else if (mType == Type.CREATE) {
            PictureUtils.loadIngredientPicture(getContext(), ingredient, mIngredientImageView, PictureUtils.IngredientFormat.NORMAL);
        }
        // The family rule runs after the type styling and overrides its typeface; for a family
        // named Herbs under DEFAULT, the name becomes HERBS in bold.
        if (mIngredient != null) {

            if (mIngredient.isFamily()) {

                if (mTextViewName != null) {
                    mTextViewName.setTypeface(null, Typeface.BOLD);
                    // Upper-cases the text already displayed, so it depends on the type branch
                    // having set the name first.
                    mTextViewName.setText(mTextViewName.getText().toString().toUpperCase());
                }
                if (mIngredientImageView != null) {
                    // Family entries show no picture.
                    mIngredientImageView.setVisibility(GONE);

                }
            } else {
                // Resetting to NORMAL undoes bold left by an earlier family configure on the same
                // view.
                if (mTextViewName != null)
                    mTextViewName.setTypeface(null, Typeface.NORMAL);

                // Non-family entries load the picture and make it visible again, undoing a GONE
                // left by an earlier family.
                if (mIngredientImageView != null) {
                    PictureUtils.loadIngredientPicture(getContext(), ingredient, mIngredientImageView, PictureUtils.IngredientFormat.NORMAL);
                    mIngredientImageView.setVisibility(VISIBLE);
                }
            }
        }
    }
}
