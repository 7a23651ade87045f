/*
 * Shows an ingredient's name in a filter list, upper-cased and bold for ingredient families and
 * plain otherwise. The constructors inflate view_filter_ingredient into this layout and bind its
 * title view, which configure then styles.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Ingredient;

public class FilterIngredientView extends LinearLayout {

    @BindView(R.id.TextViewTitle)
    protected TextView mTextViewTitle;

    public FilterIngredientView(Context context) {
        super(context);
        init(context);
    }

    public FilterIngredientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterIngredientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The inflated children join this LinearLayout, and binding the returned root fills
     * mTextViewTitle.
     */
    private void init(Context context) {
        View view = inflate(context, R.layout.view_filter_ingredient, this);
        ButterKnife.bind(view);
    }

    public void configure(Ingredient ingredient) {
        // No-op for null, leaving the current text on screen.
        if (ingredient == null) {
            return;
        }
        // The typeface is reset in both branches so a reused view does not keep bold; for example,
        // a family named Cheese shows CHEESE in bold.
        if (ingredient.isFamily()) {
            mTextViewTitle.setTypeface(null, Typeface.BOLD);
            mTextViewTitle.setText(ingredient.getName().toUpperCase());
        }else{
            mTextViewTitle.setText(ingredient.getName());
            mTextViewTitle.setTypeface(null, Typeface.NORMAL);
        }
    }
}
