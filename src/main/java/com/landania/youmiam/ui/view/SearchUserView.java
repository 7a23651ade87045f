/*
 * Shows one user row in search results and, when the row is tapped, posts a UserSelectedEvent with
 * the stored user, position and sponsor on the shared bus. configure stores those values and fills
 * the title, subtitle and picture; a tap before configure sends nulls.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.bus.UserSelectedEvent;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.PictureUtils;

public class SearchUserView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.TextViewTitle)
    protected TextView mTextViewTitle;

    @BindView(R.id.TextViewSubTitle)
    protected TextView mTextViewSubTitle;

    @BindView(R.id.ImageViewLogo)
    protected ImageView mImageViewLogo;

    private User mUser;

    private Integer mPosition;

    private Sponsor mSponsor;

    public SearchUserView(Context context) {
        super(context);
        init(context);
    }

    public SearchUserView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchUserView(Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor calls this to inflate the layout into this view, bind the fields and make
     * the whole row route taps to onClick.
     */
    public void init(Context context) {
        View view = View.inflate(context, R.layout.view_search_user, this);
        ButterKnife.bind(view);
        setOnClickListener(this);
    }

    /**
     * The fields are stored first, so the tap sends these values even though the text setup
     * follows.
     */
    public void configure(final User user, Integer position, Sponsor sponsor) {
        mUser = user;
        mPosition = position;
        mSponsor = sponsor;

        // With no first name and a known username, only the username shows, e.g. firstname "" and
        // username "chef" gives title "chef" with the subtitle gone. Otherwise the title is first
        // and last name joined by a space, and the subtitle is the slug after "@".
        if ((user.getFirstname() == null || user.getFirstname().length() < 1)
                && user.getUsername() != null) {
            mTextViewTitle.setText(user.getUsername());
            mTextViewSubTitle.setVisibility(GONE);
        } else {
            mTextViewTitle.setText(user.getFirstname() + " " + user.getLastname());
            mTextViewSubTitle.setVisibility(VISIBLE);
            mTextViewSubTitle.setText("@" + user.getSlug());
        }
        // The user's picture is loaded into the logo view by PictureUtils.
        PictureUtils.loadUserPictureUrl(getContext(), mImageViewLogo, user, true);
    }

    @Override
    public void onClick(View v) {
        showProfilDetail();
    }

    /**
     * The event carries the user stored by configure, not data read back from the views.
     */
    private void showProfilDetail() {
        BusUtils.getInstance().post(new UserSelectedEvent(mUser, mPosition, mSponsor));
    }
}
