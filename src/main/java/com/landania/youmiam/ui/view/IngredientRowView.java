/*
 * Builds one ingredient row with a picture, a name and a quantities text that puts each grouped
 * quantity on its own line, optionally followed by a gray separator and serving count. configure
 * chooses one of three outcomes: the multi-line spannable built from grouped quantities, the
 * single getQuantity string when only value and unit are usable, or hiding the quantities view.
 * Child views are bound in init, which every constructor calls before configure can run.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.util.PictureUtils;

import org.apache.commons.lang3.StringUtils;

public class IngredientRowView extends LinearLayout {

    @BindView(R.id.picture)
    protected ImageView mPictureImageView;

    @BindView(R.id.name)
    protected TextView mNameTextView;

    @BindView(R.id.quantities)
    protected TextView mQuantitiesTextView;

    @BindView(R.id.texts_view)
    protected LinearLayout mTextViewsLayout;

    public IngredientRowView(Context context) {
        super(context);
        init(context);
    }

    public IngredientRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IngredientRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        View view = inflate(context, R.layout.view_ingredient_row, this);
        ButterKnife.bind(view);
    }

    public void configure(Ingredient ingredient, boolean showServings) {
        // The picture is loaded before any quantity logic, so it is set even when the quantities
        // text ends up hidden.
        PictureUtils.loadIngredientPicture(getContext(), ingredient, mPictureImageView, PictureUtils.IngredientFormat.NORMAL);

        mNameTextView.setText(ingredient.getName());

        // True when at least one grouped quantity has non-whitespace text; the scan stops at the
        // first such entry.
        boolean groupedQuantityNotEmpty = false;
        for(String quantity : ingredient.getGroupedQuantities()) {
            if(StringUtils.isNotBlank(quantity)) {
                groupedQuantityNotEmpty = true;
                break;
            }
        }

        // The value-and-unit fallback needs a positive value and a non-null unit; a zero or
        // negative value disables it.
        boolean unitAndValueNotEmpty = ingredient.getValue() > 0 && ingredient.getUnit() != null;

        // The list path needs at least one grouped entry and either real text in one of them or
        // servings requested; for example, entries "" and " " with showServings false skip to the
        // branches below.
        if(!ingredient.getGroupedQuantities().isEmpty() && (groupedQuantityNotEmpty || showServings)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int index = 0;

            for(String quantity : ingredient.getGroupedQuantities()) {

                // A newline goes before every entry except the first, so each grouped quantity
                // keeps its own line even when it adds no text.
                if(index > 0) {
                    builder.append("\n");
                }

                boolean quantityNotEmpty = StringUtils.isNotBlank(quantity);

                // A blank entry borrows value followed by unit when those are usable; otherwise no
                // quantity or separator is written on that line.
                if(quantityNotEmpty || unitAndValueNotEmpty) {

                    if(quantityNotEmpty) {
                        builder.append(quantity);
                    } else {
                        builder.append(ingredient.getValue() + ingredient.getUnit());
                    }

                    // The span covers exactly the last separator.length() characters just
                    // appended, so only " | " turns gray.
                    if(showServings) {
                        String separator = " | ";
                        builder.append(separator);
                        builder.setSpan(
                                new ForegroundColorSpan(Application.getContext().getResources().getColor(R.color.color_gray)),
                                builder.length() - separator.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                // Servings are matched to grouped quantities by position, and entries past the end
                // of the servings list get no count. A count of 2 or more picks the plural string;
                // 0 or 1 picks the singular, both formatted with the count.
                if(showServings && ingredient.getServings().size() > index) {
                    long servings = ingredient.getServings().get(index);
                    String servingString = getResources().getString(servings > 1 ? R.string.ingredient_servings_plural : R.string.ingredient_servings, servings);
                    builder.append(servingString);
                    builder.setSpan(
                            new ForegroundColorSpan(Application.getContext().getResources().getColor(R.color.color_gray)),
                            builder.length() - servingString.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                index++;
            }

            // Wrapping the builder in a SpannableString keeps the gray spans when it is handed to
            // the TextView.
            mQuantitiesTextView.setText(new SpannableString(builder));
            mQuantitiesTextView.setVisibility(VISIBLE);
        } else if(unitAndValueNotEmpty) {
            mQuantitiesTextView.setText(ingredient.getQuantity());
            mQuantitiesTextView.setVisibility(VISIBLE);
        } else {
            // GONE removes the text view from the layout instead of leaving blank space.
            mQuantitiesTextView.setVisibility(GONE);
        }
    }
}
