/*
 * Wraps an OnBoardingRuleView as a RecyclerView row, keeping a typed public reference to the same
 * object that becomes itemView.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.OnBoardingRuleView;

public class OnBoardingRuleViewHolder extends RecyclerView.ViewHolder {

    public OnBoardingRuleView mOnBoardingRuleView;

    public OnBoardingRuleViewHolder(OnBoardingRuleView v) {
        super(v);
        this.mOnBoardingRuleView = v;
    }
}
