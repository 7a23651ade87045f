/*
 * Shows an ingredient's name and quantity text inside a cooking slide. Construction adds nothing
 * beyond the RelativeLayout setup. configure inflates the info layout into this view, records the
 * direction, and fills the label and info text views from the given ingredient.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.ui.fragment.CookingSlidePageFragment;

public class IngredientInfoView extends RelativeLayout {

    /**
     * Both are looked up only in configure, so they are null until it runs.
     */
    private TextView mmLabeTv, mInfoTv;

    private View view;
    private CookingSlidePageFragment.DirectionLayout mDirectionLayout;
    private ImageView mingredientImage;
    private Ingredient mIngredient;

    public IngredientInfoView(Context context) {
        super(context);
        init(context);
    }

    public IngredientInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IngredientInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Empty, so the view has no children until configure inflates them.
     */
    public void init(Context context) {
    }

    /**
     * Attaches the listener to the ingredient image only when mingredientImage is non-null;
     * otherwise the call does nothing.
     */
    public void setOnclicListener(View.OnClickListener listener) {
        if (mingredientImage != null)
            mingredientImage.setOnClickListener(listener);
    }

    public void configure(CookingSlidePageFragment.DirectionLayout directionLayout,Ingredient ingredient) {


        // Turning off child clipping lets children draw outside this view's bounds.
        setClipChildren(false);

        mDirectionLayout = directionLayout;

        if (directionLayout.equals(CookingSlidePageFragment.DirectionLayout.Top))
            view = inflate(getContext(), R.layout.view_ingrediant_info_top, this);
        else view = inflate(getContext(), R.layout.view_ingrediant_info_top, this);


        mmLabeTv = (TextView) view.findViewById(R.id.view_ingrediant_text_label_below);

        // A null name leaves the label at its layout text.
        if (ingredient.getName() != null)
            mmLabeTv.setText(ingredient.getName() + "");

        mInfoTv = (TextView) view.findViewById(R.id.view_ingrediant_text_info_below);

        // A null quantity leaves the info text at its layout default.
        if (ingredient.getQuantity() != null) {

            // Because the outer check already excludes null, the else branch runs only for an
            // empty quantity and shows the unit text directly followed by the value.
            if (ingredient.getQuantity() != null && ingredient.getQuantity().length() > 0)
                mInfoTv.setText(ingredient.getQuantity() + "");
            else
                mInfoTv.setText(ingredient.getUnit() + ingredient.getValue());
        }
    }

}
