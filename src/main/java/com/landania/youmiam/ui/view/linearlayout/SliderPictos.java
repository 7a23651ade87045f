/*
 * Turns a horizontal touch on a row of text pictograms into a count from 0 to 6: the touch x
 * decides how many pictograms from the left are drawn in full red, the rest in faded red, and a
 * listener is told each time the count changes. Children are collected once after inflation and
 * onTouchEvent relies on that list, so every child must be a TextView.
 */
package com.landania.youmiam.ui.view.linearlayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landania.youmiam.R;

import java.util.ArrayList;

public class SliderPictos extends LinearLayout {

    private ArrayList<TextView> mListPictos;
    /**
     * Last count reported; starting at 0 means a first update to 0 is ignored.
     */
    private int mNbPictoSelected = 0;

    public SliderPictos(Context context) {
        super(context);
    }

    public SliderPictos(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderPictos(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SliderPictos(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if(!isInEditMode()) {
            mListPictos = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                TextView tv = ((TextView) getChildAt(i));
                mListPictos.add(tv);
            }
        }
    }

    public void updatePictos(float nb) {
        int intNb = (int) nb;
        // Counts outside 0..6 or equal to the current one are dropped, so the listener fires only
        // on a real change.
        if(intNb >= 0 && intNb <= 6
                && mNbPictoSelected != intNb) {
            mNbPictoSelected = intNb;

            for (int i = 1; i < mListPictos.size() + 1; i++) {
                TextView tv = mListPictos.get(i-1);
                // Picto i, counted from 1, is lit once the value reaches i; a value of 3.08 lights
                // pictos 1 to 3.
                if (nb >= i) {
                    tv.setTextColor(getResources().getColor(R.color.color_red));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.color_red_transparent_2));
                }
            }

            if(mOnSliderPictosListener != null) {
                mOnSliderPictosListener.onSliderPictoNbSelected(this, mNbPictoSelected);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // Keeps the parent from intercepting the following move events, so a drag keeps
            // feeding this slider.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Keep one more
        float nb = event.getX() / (getWidth() / mListPictos.size() ) + 1;
        updatePictos(nb);

        // Consuming every event keeps move and up events coming to this view.
        return true;
    }

    private OnSliderPictosListener mOnSliderPictosListener;

    public OnSliderPictosListener getOnSliderPictosListener() {
        return mOnSliderPictosListener;
    }

    public void setOnSliderPictosListener(OnSliderPictosListener onSliderPictosListener) {
        mOnSliderPictosListener = onSliderPictosListener;
    }

    public interface OnSliderPictosListener {
        void onSliderPictoNbSelected(View view, int nbSelected);
    }

}
