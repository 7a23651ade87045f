/*
 * Shows or hides a loading overlay with a red spinner and an optional message by fading the alpha
 * of its inner layout. The child views come from XML that nests them inside this view, so they are
 * bound only in onFinishInflate; show and hide must not be called before that.
 */
package com.landania.youmiam.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.util.animations.AnimationsUtils;

public class ProgressBarWithMessageLayout extends RelativeLayout {
    @BindView(R.id.RelativeLayoutProgressBar)
    protected RelativeLayout mLayout;

    @BindView(R.id.TextViewMessage)
    protected TextView mTextViewMessage;

    @BindView(R.id.progress)
    protected ProgressBar mProgressBar;

    public ProgressBarWithMessageLayout(Context context) {
        super(context);
    }

    public ProgressBarWithMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressBarWithMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ProgressBarWithMessageLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // mutate gives this bar its own drawable state, so tinting it red does not tint other
        // progress bars that share the same drawable.
        mProgressBar.getIndeterminateDrawable().mutate().setColorFilter(getResources().getColor(R.color.color_red), PorterDuff.Mode.SRC_IN);
    }

    public void show(String message) {
        if (message == null || message.isEmpty()) {
            mTextViewMessage.setText("");
            // With no message, the text is blanked and the layout background removed, leaving only
            // the spinner.
            mLayout.setBackground(null);
        } else {
            mTextViewMessage.setText(message);
        }
        AnimationsUtils.animateAlpha(mLayout, 1);
        // A clickable view consumes touches, so while the overlay is shown taps do not reach the
        // views behind it; hide turns this off.
        setClickable(true);
    }

    public void hide() {
        AnimationsUtils.animateAlpha(mLayout, 0);
        setClickable(false);
    }
}
