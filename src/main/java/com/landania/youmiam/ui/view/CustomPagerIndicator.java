/*
 * Dot row for a pager: select sets the selected state of every child so that at most one, the
 * child at the given index, is selected. The row keeps no index of its own, so the caller must
 * call select on every page change.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of page dots for a pager: each child view declared in the layout is one page's dot, and the
 * dot of the selected page is marked selected (its drawable shows the state).
 */
public class CustomPagerIndicator extends LinearLayout {

    public CustomPagerIndicator(Context context) {
        super(context);
    }

    public CustomPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // Children exist only after inflation finishes, so the first dot can be selected here but
        // not in the constructors.
        super.onFinishInflate();
        // The pager starts on its first page without any page change event.
        select(0);
    }

    /**
     * Marks the dot at position as the selected one; a position past the last dot leaves none
     * selected.
     */
    public void select(int position) {
        // For example, with 3 dots select(1) selects the middle dot and clears the others; a
        // negative position also leaves none selected.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
