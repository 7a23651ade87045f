package com.landania.youmiam.ui.CreateRecipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.landania.youmiam.model.Step;

/**
 * A cell of the steps grid of the recipe summary: a step card or the "new step" cell. The cell
 * inflates its own layout into itself and shows the step given to configure.
 */
public abstract class AbstractStepView extends FrameLayout {

    public AbstractStepView(Context context) {
        super(context);
    }

    public AbstractStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the step found at the given position of the grid.
     */
    public abstract void configure(Step step, Integer position);
}
