/*
 * Last cell of the steps list, a tile that starts a new step when tapped. Its layout is inflated
 * into the view itself, and ButterKnife wires the tap on create_step_cell to viewClick, which
 * forwards to the StepsListener given at construction.
 */
package com.landania.youmiam.ui.CreateRecipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Step;

public class NewStepView extends AbstractStepView {

    private StepsListener stepsListener;

    /**
     * The constructor used by StepsAdapter; it is the only one that stores a listener.
     */
    public NewStepView(Context context, StepsListener stepsListener) {
        super(context);
        this.stepsListener = stepsListener;
        init(context);
    }

    public NewStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.view_new_step, this);
        ButterKnife.bind(view);
    }

    @Override
    public void configure(Step aStep,Integer aNumber) {

    }

    @OnClick(R.id.create_step_cell)
    protected void viewClick() {
        stepsListener.createNewStep();
    }
}
