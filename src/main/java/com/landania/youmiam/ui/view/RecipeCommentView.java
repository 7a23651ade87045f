/*
 * Renders one comment of a feed object as a single styled, clickable line of text. configure
 * stores the comment, recipe, source, position and sponsor, then updateComment builds a
 * SpannableStringBuilder from the formatted comment. The leading author name and each user link
 * inside the text are coloured red, set in the Roboto Medium typeface, and open that user's
 * profile when tapped. A span over the whole text opens the comment list. The click handlers read
 * the stored fields at tap time, so they follow the most recent configure call.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ivankocijan.magicviews.MagicFont;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.FeedObject.FeedObjectComment;
import com.landania.youmiam.model.RegExLink.RegExLink;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.ui.view.span.CustomTypefaceSpan;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.DialogUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.LocalBroadcastUtils;
import com.landania.youmiam.util.span.NoUnderlineClickableSpan;

public class RecipeCommentView extends LinearLayout {

    private FeedObject mRecipe;
    private FeedObjectComment mComment;
    private Integer mPosition;
    private FeedUtils.Source mSource;
    private Sponsor mSponsor;

    @BindView(R.id.TextViewComment)
    protected TextView mTextViewComment;

    public RecipeCommentView(Context context) {
        super(context);
        init(context);
    }

    public RecipeCommentView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public RecipeCommentView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    /**
     * Inflating with this as root attaches view_recipe_comment as children and returns this view.
     * Binding it therefore fills mTextViewComment, and since every constructor goes through here,
     * the field is set before configure runs.
     */
    private void init(Context context) {
        View layout = inflate(context, R.layout.view_recipe_comment, this);
        ButterKnife.bind(layout);
    }

    public void configure(final FeedObjectComment comment, final FeedObject recipe, final FeedUtils.Source source, final Integer position, final Sponsor sponsor) {
        mComment = comment;
        mRecipe = recipe;
        mSource = source;
        mPosition = position;
        mSponsor = sponsor;

        updateComment();
    }

    /**
     * Nothing is rendered when the comment or its user name is null, and the TextView keeps
     * whatever content it had before.
     */
    private void updateComment() {
        if (mComment != null && mComment.getUserName() != null) {
            // The author span covers [0, name length), which requires the formatted comment to
            // begin with the user name; for the name "ana" it styles characters 0 to 3.
            int start = 0;
            int end = mComment.getUserName().length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(mComment.getFormattedComment());

            ssb.setSpan(new NoUnderlineClickableSpan() {
                @Override
                public void onClick(View textView) {
                    BundleUtils.Builder builder = new BundleUtils.Builder(mSource).userId(mComment.getUserId()).sponsor(mSponsor);
                    LocalBroadcastUtils.pushProfileFragment(getContext(), builder);
                }
            }, start, end, 0);

            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red)), start, end, 0);

            Typeface typeface = MagicFont.getTypeface(Application.getContext(), Application.getContext().getResources().getString(R.string.FontRobotoMedium));

            ssb.setSpan(new CustomTypefaceSpan(typeface), start, end, 0);

            // Each user link carries its own offsets into the formatted comment and its own id, so
            // tapping it opens that user's profile rather than the author's.
            // SpannableStringBuilder.setSpan throws IndexOutOfBoundsException if those offsets
            // fall outside the text.
            for (final RegExLink userLink : mComment.getUserLinks()) {

                ssb.setSpan(new NoUnderlineClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        BundleUtils.Builder builder = new BundleUtils.Builder(mSource).userId(userLink.getId()).sponsor(mSponsor);
                        LocalBroadcastUtils.pushProfileFragment(getContext(), builder);
                    }
                }, userLink.getStart(), userLink.getEnd(), 0);
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red)), userLink.getStart(), userLink.getEnd(), 0);
                ssb.setSpan(new CustomTypefaceSpan(typeface), userLink.getStart(), userLink.getEnd(), 0);
            }

            // This span covers the whole text and overlaps the name and link spans. It opens the
            // comments screen for mRecipe at mPosition, but only when launchDialogCreateAccount
            // returns false.
            ssb.setSpan(new NoUnderlineClickableSpan() {
                @Override
                public void onClick(View textView) {
                    if (!DialogUtils.launchDialogCreateAccount(getContext())) {
                        BundleUtils.Builder builder =
                                new BundleUtils.Builder(mSource)
                                        .feedObject(mRecipe)
                                        .position(mPosition)
                                        .sponsor(mSponsor);
                        LocalBroadcastUtils.pushCommentsFragment(getContext(), builder);
                    }
                }
            }, 0, mComment.getFormattedComment().length(), 0);

            // LinkMovementMethod routes taps to the ClickableSpans; without it the spans are drawn
            // but onClick never runs.
            mTextViewComment.setMovementMethod(LinkMovementMethod.getInstance());
            mTextViewComment.setText(ssb, TextView.BufferType.SPANNABLE);
        }
    }
}
