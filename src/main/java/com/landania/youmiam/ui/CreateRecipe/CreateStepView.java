/*
 * Displays one recipe step during recipe creation: its number, its instruction and a three-column
 * grid of its ingredients. Taps on the root layout, on the ingredient grid or on the close button
 * go to the StepsListener given to the two-argument constructor. They arrive there either as a
 * click on the step or as a request to delete it.
 */
package com.landania.youmiam.ui.CreateRecipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Step;
import com.landania.youmiam.ui.adapter.IngredientsAdapter;
import com.landania.youmiam.ui.view.IngredientView;

public class CreateStepView extends AbstractStepView {

    private Step mStep;
    /**
     * Receives step clicks and delete requests; only the (Context, StepsListener) constructor sets
     * it.
     */
    private StepsListener stepsListener;

    @BindView(R.id.close_button) protected TextView mCloseButtonTextView;
    @BindView(R.id.ingredients_grid_view) protected RecyclerView mIngredientsGridView;
    @BindView(R.id.description_step_text_view) protected TextView mDescriptionStepTextView;
    @BindView(R.id.nb_step_text_view) protected TextView mNbStepTextView;

    public CreateStepView(Context context, StepsListener stepsListener) {
        super(context);
        this.stepsListener = stepsListener;
        init(context);
    }

    public CreateStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CreateStepView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the step layout into this view itself, then binds the annotated fields and click
     * handlers.
     */
    private void init(Context context) {
        final View view = inflate(context, R.layout.view_create_step, this);
        ButterKnife.bind(view);
    }

    @Override
    public void configure(Step step, Integer position) {

        mStep = step;

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        mIngredientsGridView.setLayoutManager(layoutManager);
        mIngredientsGridView.setClickable(true);
        mIngredientsGridView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Only the finger-up event is taken; down and move events return false, so the
                // grid keeps handling them.
                if (e.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                // Returning true on the release claims the gesture, so a tap anywhere over the
                // grid counts as a tap on the step, not on an ingredient.
                stepsListener.clickedOnStep(mStep);
                return true;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {}
        });
        IngredientsAdapter ingredientsAdapter = new IngredientsAdapter(mStep.getIngredients(), IngredientView.Type.CREATE);
        mIngredientsGridView.setAdapter(ingredientsAdapter);

        // With no instruction, the text view keeps whatever text it already had.
        if (step.getInstruction() != null) {
            mDescriptionStepTextView.setText(step.getInstruction());
        }

        // Positions count from zero, so position 0 shows "1".
        mNbStepTextView.setText(String.valueOf(step.getPosition() + 1));

    }


    @OnClick(R.id.close_button)
    protected void stepViewCloseClicked() {
        this.stepsListener.deleteStep(mStep);
    }

    /**
     * A tap on the root layout reports the same step click as a tap on the grid.
     */
    @OnClick(R.id.root)
    protected void viewClick() {
        stepsListener.clickedOnStep(mStep);
    }
}
