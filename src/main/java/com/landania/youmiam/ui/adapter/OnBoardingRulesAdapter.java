/*
 * Binds onboarding rules to OnBoardingRuleView tiles, passing every tile the one type chosen at
 * construction. setRules replaces the list and redraws all tiles at once with
 * notifyDataSetChanged, unlike the filter ingredient adapters, whose callers do their own
 * notifying.
 */
package com.landania.youmiam.ui.adapter;

import android.view.ViewGroup;

import com.landania.youmiam.model.OnBoardingRule;
import com.landania.youmiam.ui.adapter.holder.OnBoardingRuleViewHolder;
import com.landania.youmiam.ui.view.OnBoardingRuleView;

import java.util.List;

/**
 * Grid of onboarding rule tiles, all of one type; a tap on a tile toggles its rule (see
 * OnBoardingRuleView), so the list given here holds the selection.
 */
public class OnBoardingRulesAdapter extends AbstractRecyclerAdapter<OnBoardingRuleViewHolder> {

    /**
     * May be null, in which case no tiles show.
     */
    private List<OnBoardingRule> mRules;
    private OnBoardingRuleView.Type mType;

    public OnBoardingRulesAdapter(List<OnBoardingRule> rules, OnBoardingRuleView.Type type) {
        mRules = rules;
        mType = type;
    }

    /**
     * Shows another list of rules.
     */
    public void setRules(List<OnBoardingRule> rules) {
        mRules = rules;
        // A full refresh, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public OnBoardingRuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OnBoardingRuleViewHolder(new OnBoardingRuleView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(OnBoardingRuleViewHolder holder, int position) {
        holder.mOnBoardingRuleView.configure(getItem(position), mType);
    }

    public OnBoardingRule getItem(int position) {
        return mRules.get(position);
    }

    @Override
    public int getItemCount() {
        if (mRules == null) {
            return 0;
        }
        return mRules.size();
    }
}
