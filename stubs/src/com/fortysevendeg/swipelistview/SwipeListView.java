/*
 * Stand-in for the 47deg SwipeListView fork: a ListView whose rows are swiped sideways.
 *
 * A horizontal drag of a row moves its front view (the child with id "swipelist_frontview", else
 * the whole row) and reports onStartOpen; released past a third of the width it ends in
 * swipe(position, toRight), which tests may call directly: onStartOpen, then onOpened. A tap
 * reports onClickFrontView (also through performItemClick). closeAnimate slides the row back and
 * then tells the StartAnimListenerSort (false, false, 0); dismiss slides it out and then reports
 * onDismiss. Positions are adapter positions without header views.
 */
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ListView with swipeable rows.
 */
public class SwipeListView extends ListView {

    public static final int SWIPE_ACTION_REVEAL = 0;

    private static final long ANIMATION_TIME = 250L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BaseSwipeListViewListener mSwipeListViewListener;
    private StartAnimListenerSort mStartAnimListener;
    private int mTouchSlop;
    private int mFrontViewId;
    private float mDownX;
    private float mDownY;
    private int mTouchPosition = INVALID_POSITION;
    private boolean mSwiping;

    public SwipeListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFrontViewId = context.getResources().getIdentifier("swipelist_frontview", "id", context.getPackageName());
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSwipeListViewListener != null) {
                    mSwipeListViewListener.onClickFrontView(position - getHeaderViewsCount());
                }
            }
        });
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
        mSwipeListViewListener = listener;
    }

    public void setStartAnimListener(StartAnimListenerSort listener) {
        mStartAnimListener = listener;
    }

    /**
     * Where a swipe released past the threshold ends: the row at position opens on that side.
     */
    public void swipe(int position, boolean toRight) {
        startOpen(position, toRight);
        open(position, toRight);
    }

    /**
     * Slides the row back to its place.
     */
    public void closeAnimate(int position) {
        if (mStartAnimListener != null) {
            mStartAnimListener.startAnim(false, true, position);
        }
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (mStartAnimListener != null) {
                    mStartAnimListener.startAnim(false, false, 0);
                }
            }
        };
        View front = frontView(position);
        if (front == null) {
            mHandler.post(end);
        } else {
            front.animate().translationX(0).setDuration(ANIMATION_TIME).withEndAction(end);
        }
    }

    /**
     * Slides the row out, then reports it to onDismiss.
     */
    public void dismiss(final int position) {
        final View front = frontView(position);
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (front != null) {
                    front.setTranslationX(0);
                }
                if (mSwipeListViewListener != null) {
                    mSwipeListViewListener.onDismiss(new int[]{position});
                }
            }
        };
        if (front == null) {
            mHandler.post(end);
        } else {
            float out = front.getTranslationX() > 0 ? getWidth() : -getWidth();
            front.animate().translationX(out).setDuration(ANIMATION_TIME).withEndAction(end);
        }
    }

    /**
     * A reused row comes back closed.
     */
    public void recycle(View convertView, int position) {
        View front = frontOf(convertView);
        if (front != null) {
            front.setTranslationX(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // startTouch already ran for ACTION_DOWN in onInterceptTouchEvent, which ViewGroup calls
        // for every DOWN before it reaches this list's onTouchEvent.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && isHorizontalSwipe(ev)) {
                    mSwiping = true;
                    startOpen(mTouchPosition, ev.getX() > mDownX);
                    // The list stops its own scroll and press handling for this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    View front = frontView(mTouchPosition);
                    if (front != null) {
                        front.setTranslationX(ev.getX() - mDownX);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    float dx = ev.getX() - mDownX;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 3f) {
                        open(mTouchPosition, dx > 0);
                    } else {
                        View front = frontView(mTouchPosition);
                        if (front != null) {
                            front.animate().translationX(0).setDuration(ANIMATION_TIME);
                        }
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        int position = pointToPosition((int) mDownX, (int) mDownY);
        mTouchPosition = position == INVALID_POSITION ? INVALID_POSITION : position - getHeaderViewsCount();
        mSwiping = false;
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        return mSwipeListViewListener != null && mTouchPosition >= 0 && dx > mTouchSlop && dx > dy;
    }

    private void startOpen(int position, boolean toRight) {
        if (mSwipeListViewListener != null) {
            mSwipeListViewListener.onStartOpen(position, SWIPE_ACTION_REVEAL, toRight);
        }
    }

    private void open(int position, boolean toRight) {
        View front = frontView(position);
        if (front != null) {
            front.setTranslationX((toRight ? 2 : -2) * getWidth() / 3f);
        }
        if (mSwipeListViewListener != null) {
            mSwipeListViewListener.onOpened(position, toRight);
        }
    }

    /**
     * The moving part of the row shown at position, or null when the row is off screen.
     */
    private View frontView(int position) {
        return frontOf(getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition()));
    }

    private View frontOf(View row) {
        if (row == null) {
            return null;
        }
        View front = mFrontViewId != 0 ? row.findViewById(mFrontViewId) : null;
        return front != null ? front : row;
    }
}
