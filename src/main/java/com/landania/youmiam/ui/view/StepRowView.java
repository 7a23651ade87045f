/*
 * Renders one recipe step as linkable instruction text, a top connector line that is hidden on the
 * first step, and ingredient pictures in StepIngredientsRowView children. configure rebuilds the
 * picture rows on every call, so one view can show different steps in turn.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.model.Step;

public class StepRowView extends LinearLayout {

    @Nullable
    @BindView(R.id.LinearLayoutStepPhotos)
    protected LinearLayout mLinearLayoutStepPhotos;

    @Nullable
    @BindView(R.id.TextViewStepTitle)
    protected TextView mTextViewStepTitle;

    @BindView(R.id.ImageViewTopLine)
    protected View mImageViewTopLine;

    public StepRowView(Context context) {
        super(context);
        init(context);
    }

    public StepRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StepRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Protected and called from every constructor, so a subclass override replaces the layout
     * before any field is used.
     */
    protected void init(Context context) {
        final View v = inflate(context, R.layout.view_step_row, this);
        ButterKnife.bind(v);
    }

    public void configure(Step step, boolean isFirstStep) {
        // LinkMovementMethod makes clickable spans in the instructions respond to taps, and the
        // text is set as SPANNABLE to keep those spans.
        mTextViewStepTitle.setMovementMethod(LinkMovementMethod.getInstance());
        mTextViewStepTitle.setText(step.getFormattedInstructions(getContext()), TextView.BufferType.SPANNABLE);

        if (isFirstStep) {
            // INVISIBLE hides the line but keeps its space in the layout.
            mImageViewTopLine.setVisibility(INVISIBLE);
        } else {
            mImageViewTopLine.setVisibility(VISIBLE);
        }

        // Clearing first stops rows from a previous configure call from piling up.
        mLinearLayoutStepPhotos.removeAllViews();

        // Ingredient pictures are laid out two per row
        for(int i = 0; i < step.getIngredients().size(); i += 2) {
            final Ingredient ingredient1 = step.getIngredients().get(i);
            // Example: five ingredients give i = 0, 2, 4 and the rows (0,1), (2,3), (4,null); an
            // empty list adds no row.
            final Ingredient ingredient2 = i + 1 < step.getIngredients().size() ? step.getIngredients().get(i + 1) : null;

            final StepIngredientsRowView stepIngredientsRowView = new StepIngredientsRowView(getContext());
            stepIngredientsRowView.configure(ingredient1, ingredient2);
            mLinearLayoutStepPhotos.addView(stepIngredientsRowView);

        }
    }
}
