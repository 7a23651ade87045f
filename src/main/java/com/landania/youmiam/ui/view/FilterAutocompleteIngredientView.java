/*
 * Shows one ingredient name in an autocomplete filter row: bold and upper-cased when the
 * ingredient is a family, normal otherwise. Every constructor inflates the same layout into this
 * view and binds mTextViewTitle, so configure can be called right after construction.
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

public class FilterAutocompleteIngredientView extends LinearLayout {

    @BindView(R.id.TextViewTitle)
    protected TextView mTextViewTitle;

    public FilterAutocompleteIngredientView(Context context) {
        super(context);
        init(context);
    }

    public FilterAutocompleteIngredientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterAutocompleteIngredientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children here and returns this view,
     * so binding it resolves TextViewTitle among them.
     */
    private void init(Context context) {
        View view = inflate(context, R.layout.view_filter_autocomplete_ingredient, this);
        ButterKnife.bind(view);
    }

    public void configure(Ingredient ingredient) {
        // A null ingredient leaves whatever text and style the row already shows.
        if (ingredient == null) {
            return;
        }
        // Both branches set the typeface, so a view that showed a family earlier does not stay
        // bold; toUpperCase uses the default locale.
        if (ingredient.isFamily()) {
            mTextViewTitle.setTypeface(null, Typeface.BOLD);
            mTextViewTitle.setText(ingredient.getName().toUpperCase());
        }else{
            mTextViewTitle.setText(ingredient.getName());
            mTextViewTitle.setTypeface(null, Typeface.NORMAL);
        }
    }
}
