/*
 * Cook-mode step row: it keeps StepRowView's fields but inflates its own layout and listens to its
 * own touches and clicks. configure stores the recipe, source and position, and a click packs them
 * into a bundle builder and pushes the player activity through a local broadcast helper. A press
 * only plays an alpha animation. configure must run before a click, otherwise null fields are
 * passed to the builder.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.LocalBroadcastUtils;
import com.landania.youmiam.util.animations.AnimationsUtils;

public class StepCookModeRowView extends StepRowView implements View.OnTouchListener, View.OnClickListener {

    private Recipe mRecipe;
    private FeedUtils.Source mSource;
    private Integer mPosition;


    // The super constructors already call the overridden init(context)
    public StepCookModeRowView(Context context) {
        super(context);
    }

    public StepCookModeRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepCookModeRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void init(Context context) {
        // Replacing the parent's init swaps in the cook-mode layout and registers this row as its
        // own touch and click listener.
        final View v = View.inflate(context, R.layout.view_step_cook_mode_row, this);
        ButterKnife.bind(v);

        setOnTouchListener(this);
        setOnClickListener(this);
    }

    public void configure(Recipe recipe, FeedUtils.Source source, Integer position) {
        mRecipe = recipe;
        mSource = source;
        mPosition = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Only events on the row itself are handled, and only ACTION_DOWN starts the pressed
        // animation.
        if (view != null && view.getId() == this.getId()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    AnimationsUtils.animateAlphaPressed(view);
                    break;
                }
            }
        }

        // Returning false leaves the event unconsumed, so the click listener still fires.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == this.getId()) {
            final BundleUtils.Builder bundleBuilder = new BundleUtils.Builder(mSource)
                    .recipe(mRecipe)
                    .position(mPosition);

            LocalBroadcastUtils.pushPlayerActivity(getContext(), bundleBuilder);
        }
    }
}
