/*
 * Fills a three-column grid of onboarding rules one item at a time. onActivityCreated binds an
 * empty list to the adapter, and showItems starts a thread that every 50 ms posts the next
 * mPreRules index to the UI thread, where enabled rules are appended. Without mPreRules set
 * beforehand, the grid stays empty.
 */
package com.landania.youmiam.ui.fragment.onboarding.abs;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.landania.youmiam.R;
import com.landania.youmiam.model.OnBoardingRule;
import com.landania.youmiam.ui.adapter.OnBoardingRulesAdapter;
import com.landania.youmiam.ui.view.OnBoardingRuleView;
import com.landania.youmiam.util.ScrollViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AbstractListOnBoardingFragment extends AbstractOnBoardingFragment {


    @BindView(R.id.RecyclerView)
    protected RecyclerView mRecyclerView;
    protected GridLayoutManager mLayoutManagerRecycler;
    protected OnBoardingRulesAdapter mAdapter;
    protected List mRules = Collections.synchronizedList(new ArrayList());
    protected OnBoardingRuleView.Type mType;

    protected ArrayList<OnBoardingRule> mPreRules;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ScrollViewUtils.setStyleScrollView(mRecyclerView.getContext(),mRecyclerView);
        mLayoutManagerRecycler = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(mLayoutManagerRecycler);
        // Emptying the list before the new adapter wraps it lets showItems repopulate from
        // scratch.
        mRules.clear();
        mAdapter  = new OnBoardingRulesAdapter(mRules,mType);
        mRecyclerView.setAdapter(mAdapter);
        // With four or more pre-rules, the grid fills its parent instead of keeping the height
        // from the layout.
        if(mPreRules!=null&&mPreRules.size()>3)
            mRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void showItems() {
        super.showItems();
        if(mRecyclerView!=null)
            mRecyclerView.setVerticalScrollBarEnabled(false);

        // An empty list means nothing has been added yet, so once items exist a repeated call does
        // not append the rules a second time.
        if(mPreRules!=null&&mRules.size()==0) {
            // Adds the rules one after another with a short delay
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    int max = mPreRules.size();
                    for (int i = 0; i < max; i++) {
                        try {
                            // The pause spaces insertions so each item appears separately; for
                            // five rules, the last is posted after about 250 ms.
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        addNextItem(i);
                    }
                }
            });
            thread.start();
        }

    }


    private void addNextItem(final int i){

        // Posting moves the list change and the adapter notification onto the UI thread; disabled
        // rules are skipped but still use up their 50 ms slot.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                OnBoardingRule rule = mPreRules.get(i);
                if(rule.isEnabled()) {
                    mRules.add(rule);
                    mAdapter.notifyItemInserted(mRules.size() - 1);
                }
            }
        });
    }


}
