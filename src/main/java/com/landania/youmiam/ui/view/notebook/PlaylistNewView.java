/*
 * Fixed tile that offers to create a new notebook: it inflates its layout into itself and, when
 * tapped, posts a ShowNewNotebookEvent on the app bus for a subscriber to handle.
 */
package com.landania.youmiam.ui.view.notebook;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.bus.ShowNewNotebookEvent;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.util.BusUtils;

public class PlaylistNewView extends AbstractPlaylistView {

    public PlaylistNewView(Context context) {
        super(context);
        // Each constructor runs init, so the layout and click handler are set whichever one the
        // framework or code uses.
        init(context);
    }

    public PlaylistNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlaylistNewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.gridview_add_notebook, this);
        ButterKnife.bind(view);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Push showNewNotebook
                BusUtils.getInstance().post(new ShowNewNotebookEvent(null, null, true, null, null));
            }
        });
    }

    @Override
    public void configure(FeedObject playlist, User user, Integer position) {

    }
}
