/*
 * Shows a user's username and picture in a row. configure also keeps the user in a field, and the
 * layout is inflated and bound once per constructor.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.util.PictureUtils;

public class TagUserView extends LinearLayout {

    @BindView(R.id.row_find_friend_tv)
    protected TextView titleTV;

    @BindView(R.id.image)
    protected ImageView mPictureImageView;
    
    private User mUser;

    public TagUserView(Context context) {
        super(context);
        init(context);
    }
    
    public TagUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public TagUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflating with this as root returns the row itself, so bind fills the title and picture
     * fields.
     */
    private void init(Context context) {
        final View v = inflate(context, R.layout.view_tag_user, this);
        ButterKnife.bind(v);
    }

    public void configure(User user) {
        mUser = user;
        
        // The user must not be null, because its username and picture are read straight away.
        titleTV.setText(user.getUsername());

        PictureUtils.loadUserPicture(getContext(), user, mPictureImageView);
    }
}
