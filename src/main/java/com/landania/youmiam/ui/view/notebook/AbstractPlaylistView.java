/*
 * Common base for views that show one playlist-like feed object in a list or grid; it only
 * forwards the LinearLayout constructors and makes each subclass provide configure.
 */
package com.landania.youmiam.ui.view.notebook;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.User.User;

public abstract class AbstractPlaylistView extends LinearLayout {

    public AbstractPlaylistView(Context context) {
        super(context);
    }

    public AbstractPlaylistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractPlaylistView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AbstractPlaylistView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Called by the owner to fill the view for one item; subclasses may ignore any of the three
     * arguments.
     */
    public abstract void configure(FeedObject feedObject, User user, Integer position);
}
