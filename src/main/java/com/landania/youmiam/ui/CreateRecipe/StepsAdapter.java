/*
 * Adapter for the draggable steps list, built on DragItemAdapter. Every position shows a
 * CreateStepView except the last, which shows the NewStepView tile, so the list holds the real
 * steps followed by one trailing entry. Stable ids come from each Step's id, and
 * updatesPositionsForAllSteps writes each step's current index back into it.
 */
package com.landania.youmiam.ui.CreateRecipe;

import android.content.Context;
import android.view.ViewGroup;

import com.landania.youmiam.model.Step;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.List;

public class StepsAdapter extends DragItemAdapter<Step, CreateStepViewHolder> {

    private static final int TYPE_STEP = 0;
    private static final int TYPE_NEW_STEP = 1;

    private final Context mContext;
    private final List<Step> steps;
    private int mGrabHandleId;
    private boolean mDragOnLongPress;
    private StepsListener stepsListener;

    public StepsAdapter(Context context, List<Step> steps, int grabHandleId, boolean dragOnLongPress, final StepsListener stepsListener) {
        this.mContext = context;
        this.steps = steps;
        this.mGrabHandleId = grabHandleId;
        this.mDragOnLongPress = dragOnLongPress;
        this.stepsListener = stepsListener;
        // getUniqueItemId supplies these ids, so Step ids need to be unique within the list.
        setHasStableIds(true);
        // The adapter keeps the same list it was given, so steps and the item list refer to one
        // object.
        setItemList(steps);
    }

    @Override
    public CreateStepViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (viewType) {
            case TYPE_STEP:
                CreateStepView createStepView = new CreateStepView(mContext, stepsListener);
                return new CreateStepViewHolder(createStepView, mGrabHandleId, mDragOnLongPress);
            case TYPE_NEW_STEP:
                NewStepView newStepView = new NewStepView(mContext, stepsListener);
                return new CreateStepViewHolder(newStepView, mGrabHandleId, mDragOnLongPress);
            default:
                // Unknown types give null; getItemViewType only produces the two types above.
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final CreateStepViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The position passed to configure is the zero-based list index.
        holder.mStepView.configure(steps.get(position), position);
    }

    @Override
    public long getUniqueItemId(final int position) {
        return steps.get(position).getId();
    }

    @Override
    public int getItemViewType(final int position) {
        int viewType = TYPE_STEP;
        // Example: with 4 items the types are step, step, step, new-step; a single item is always
        // the new-step tile.
        if (steps.size() == 1 || position == steps.size() - 1) {
            viewType = TYPE_NEW_STEP;
        }
        return viewType;
    }

    public void updatesPositionsForAllSteps() {
        // Example: after the list becomes [B, A, C], B gets position 0, A 1 and C 2.
        for (int i = 0; i < steps.size(); i++) {
            Step aStep = steps.get(i);
            aStep.setPosition(i);
        }
    }

}
