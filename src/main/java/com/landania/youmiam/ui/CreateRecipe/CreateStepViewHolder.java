/*
 * Holds one step view for the draggable step list and passes the drag handle id and the long-press
 * drag choice to the library's holder. Item clicks do nothing, and long clicks report themselves
 * as consumed.
 */
package com.landania.youmiam.ui.CreateRecipe;

import android.view.View;

import com.woxthebox.draglistview.DragItemAdapter;

public class CreateStepViewHolder extends DragItemAdapter.ViewHolder {

    public AbstractStepView mStepView;

    public CreateStepViewHolder(AbstractStepView stepView, int handleResId, boolean dragOnLongPress) {
        super(stepView, handleResId, dragOnLongPress);
        this.mStepView = stepView;
    }

    @Override
    public void onItemClicked(View view) {

    }

    @Override
    public boolean onItemLongClicked(View view) {
        return true;
    }

}
