/*
 * Comment row. configure builds a spannable from the comment's formatted text, makes the author
 * name at its start and each user link clickable, and sets the relative date. Both kinds of click
 * span lead to showProfile, which sends a local broadcast asking for the profile screen of a user
 * id. The view keeps the last comment so that the name span opens the profile of whichever comment
 * is shown when it is tapped.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.FeedObject.FeedObjectComment;
import com.landania.youmiam.model.RegExLink.RegExLink;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.LocalBroadcastUtils;
import com.landania.youmiam.util.PictureUtils;
import com.landania.youmiam.util.PrettyTimeUtils;
import com.landania.youmiam.util.span.NoUnderlineClickableSpan;

/**
 * One row of the comments screen: the author's picture, the comment led by the author's name
 * (name and @mentions open the profiles), and how long ago it was written.
 */
public class CommentView extends LinearLayout {

    @BindView(R.id.image)
    protected ImageView mPictureImageView;

    @BindView(R.id.TextViewComment)
    protected TextView mTextViewComment;

    @BindView(R.id.TextViewDate)
    protected TextView mTextViewDate;

    /**
     * Read by the name span at tap time, not when the span is created.
     */
    private FeedObjectComment mComment;

    public CommentView(Context context) {
        super(context);
        init(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors inflate the same layout into this view and bind its children.
     */
    private void init(Context context) {
        final View v = inflate(context, R.layout.view_comment, this);
        ButterKnife.bind(v);
    }

    public void configure(FeedObjectComment comment) {
        mComment = comment;

        PictureUtils.loadUserPicture(getContext(), comment.getAuthor(), mPictureImageView);

        // The formatted comment starts with the author's name (see FeedObjectComment.formatComment).
        SpannableStringBuilder ssb = new SpannableStringBuilder(comment.getFormattedComment() != null ? comment.getFormattedComment() : "");
        // The name span covers the first nameEnd characters; for example, the name "Ana" spans
        // 0..3. An empty name adds no name span.
        int nameEnd = comment.getUserName().length();
        if (nameEnd > 0) {
            ssb.setSpan(new NoUnderlineClickableSpan() {
                @Override
                public void onClick(View textView) {
                    showProfile(mComment.getUserId());
                }
            }, 0, nameEnd, 0);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_black)), 0, nameEnd, 0);
        }
        // Link offsets are used as given, so they must lie within the formatted text. Each link
        // gets its own span that captures that link's id.
        for (final RegExLink userLink : comment.getUserLinks()) {
            ssb.setSpan(new NoUnderlineClickableSpan() {
                @Override
                public void onClick(View textView) {
                    showProfile(userLink.getId());
                }
            }, userLink.getStart(), userLink.getEnd(), 0);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red)), userLink.getStart(), userLink.getEnd(), 0);
        }
        // Without LinkMovementMethod the clickable spans would not receive taps.
        mTextViewComment.setMovementMethod(LinkMovementMethod.getInstance());
        mTextViewComment.setText(ssb, TextView.BufferType.SPANNABLE);

        // The date line is hidden when there is no date or no formatter, so no stale text from a
        // previous comment remains.
        if (comment.getCreatedAt() != null && PrettyTimeUtils.getInstance().getPrettyTime() != null) {
            mTextViewDate.setText(PrettyTimeUtils.getInstance().getPrettyTime().format(comment.getCreatedAt()));
            mTextViewDate.setVisibility(VISIBLE);
        } else {
            mTextViewDate.setVisibility(GONE);
        }
    }

    /**
     * The builder starts from a null bundle and carries only the user id.
     */
    private void showProfile(long userId) {
        BundleUtils.Builder builder = new BundleUtils.Builder(null).userId(userId);
        LocalBroadcastUtils.pushProfileFragment(getContext(), builder);
    }
}
