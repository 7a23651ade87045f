/*
 * Stand-in for StoriesProgressView: a row of progress bars, one per story page, timed with a
 * Handler on the main looper. startStories runs page 0; when a page's duration has passed the
 * listener gets onNext and the next page runs; after the last page it gets onComplete. skip ends
 * the running page at once; reverse restarts the previous page (or the first) and reports onPrev;
 * pause and resume hold and continue the running page; destroy stops the timing.
 */
package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress bars that pace the pages of a story.
 */
public class StoriesProgressView extends LinearLayout {

    /**
     * Told when the pages move on.
     */
    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    private static final int MAX = 1000;
    private static final long TICK = 50L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<ProgressBar> mBars = new ArrayList<>();
    private StoriesListener mStoriesListener;
    private long mDuration = 2000L;
    private int mCurrent = -1;
    private boolean mRunning;
    private boolean mPaused;
    private boolean mDestroyed;
    private long mStartedAt;
    private long mElapsedBefore;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long elapsed = elapsed();
            if (elapsed >= mDuration) {
                finishPage();
            } else {
                setProgress(mCurrent, (int) (elapsed * MAX / mDuration));
                mHandler.postDelayed(this, Math.min(TICK, mDuration - elapsed));
            }
        }
    };

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoriesProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int storiesCount) {
        stop();
        mCurrent = -1;
        mBars.clear();
        removeAllViews();
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < storiesCount; i++) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(MAX);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(gap, 0, gap, 0);
            addView(bar, params);
            mBars.add(bar);
        }
    }

    public void setStoryDuration(long duration) {
        mDuration = duration;
    }

    public void setStoriesListener(StoriesListener storiesListener) {
        mStoriesListener = storiesListener;
    }

    public void startStories() {
        mDestroyed = false;
        if (!mBars.isEmpty()) {
            startPage(0);
        }
    }

    /**
     * Ends the running page now, as if its time had passed.
     */
    public void skip() {
        if (mRunning) {
            finishPage();
        }
    }

    /**
     * Restarts the previous page, or the current one on the first page, and reports onPrev.
     */
    public void reverse() {
        if (mCurrent < 0) {
            return;
        }
        startPage(Math.max(mCurrent - 1, 0));
        if (mStoriesListener != null) {
            mStoriesListener.onPrev();
        }
    }

    public void pause() {
        if (mRunning && !mPaused) {
            mElapsedBefore = elapsed();
            mPaused = true;
            mHandler.removeCallbacks(mTick);
        }
    }

    public void resume() {
        if (mRunning && mPaused) {
            mPaused = false;
            mStartedAt = SystemClock.uptimeMillis();
            mHandler.post(mTick);
        }
    }

    public void destroy() {
        mDestroyed = true;
        stop();
    }

    private void startPage(int index) {
        stop();
        mCurrent = index;
        for (int i = 0; i < mBars.size(); i++) {
            setProgress(i, i < index ? MAX : 0);
        }
        mRunning = true;
        mElapsedBefore = 0;
        mStartedAt = SystemClock.uptimeMillis();
        mHandler.post(mTick);
    }

    private void finishPage() {
        stop();
        setProgress(mCurrent, MAX);
        if (mCurrent + 1 < mBars.size()) {
            int next = mCurrent + 1;
            if (mStoriesListener != null) {
                mStoriesListener.onNext();
            }
            // The listener may have destroyed the view (e.g. by leaving the story).
            if (!mDestroyed) {
                startPage(next);
            }
        } else if (mStoriesListener != null) {
            mStoriesListener.onComplete();
        }
    }

    private void stop() {
        mRunning = false;
        mPaused = false;
        mHandler.removeCallbacks(mTick);
    }

    private long elapsed() {
        return mPaused ? mElapsedBefore : mElapsedBefore + SystemClock.uptimeMillis() - mStartedAt;
    }

    private void setProgress(int index, int progress) {
        if (index >= 0 && index < mBars.size()) {
            mBars.get(index).setProgress(progress);
        }
    }
}
