/*
 * Shows a feed object's miam, re-miam and comment counts as three tappable labels and hands taps
 * to a RecipeActionsListener. configure stores the feed object, source, position and sponsor,
 * refreshes the three labels from getStatistics, and shows or hides the comment label with its
 * icon. Each tap builds a BundleUtils.Builder and passes it to the listener set through
 * setListener; with no listener, taps do nothing. The comment tap first goes through the
 * create-account dialog check.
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
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.DialogUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.Number.NumberFormatter;

public class RecipeInfosBarView extends LinearLayout {

    /**
     * Set only through setListener and may stay null, in which case every click handler returns
     * without acting.
     */
    private FeedObjectButtonsBarView.RecipeActionsListener mListener;
    private FeedObject mFeedObject;
    private FeedUtils.Source mSource;
    private Integer mPosition;
    private Sponsor mSponsor;

    @BindView(R.id.TextViewComment)
    protected TextView mTextViewComment;

    @BindView(R.id.ImageViewRoundCommentAdd)
    protected ImageView mImageViewRoundCommentAdd;

    @BindView(R.id.TextViewAdd)
    protected TextView mTextViewAdd;

    @BindView(R.id.ImageViewRoundAddMiams)
    protected ImageView mImageViewRoundAddMiams;

    @BindView(R.id.TextViewMiams)
    protected TextView mTextViewMiams;

    public RecipeInfosBarView(Context context) {
        super(context);
        init(context);
    }

    public RecipeInfosBarView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public RecipeInfosBarView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    private void init(Context context) {
        View layout = inflate(context, R.layout.view_recipe_infos_bar, this);
        ButterKnife.bind(layout);
    }

    /**
     * Shorthand that keeps the comment label and icon visible.
     */
    public void configure(final FeedObject feedObject, final FeedUtils.Source source, final Integer position, final Sponsor sponsor) {
        configure(feedObject, source, position, true, sponsor);
    }

    public void configure(final FeedObject feedObject, final FeedUtils.Source source, final Integer position, final boolean showCommentButton, final Sponsor sponsor) {
        mFeedObject = feedObject;
        mSource = source;
        mPosition = position;
        mSponsor = sponsor;

        updateMiamButton();
        updateRemiamButton();
        // Like the other two update methods, this one skips a null feed object.
        updateCommentButton();

        // GONE makes the label and icon take no layout space; the label's text is still refreshed
        // above either way.
        if (showCommentButton) {
            mTextViewComment.setVisibility(View.VISIBLE);
            mImageViewRoundCommentAdd.setVisibility(View.VISIBLE);
        } else {
            mTextViewComment.setVisibility(View.GONE);
            mImageViewRoundCommentAdd.setVisibility(View.GONE);
        }
    }

    private void updateMiamButton() {
        if (mFeedObject != null) {

            String stringPlurialMiamed;
            // The count is formatted with a metric suffix for display, but the plural choice below
            // compares the raw count.
            String nbMiamsFormatted = NumberFormatter.formatWithMetricSuffixNumber(mFeedObject.getStatistics().getNbMiams());

            // Only counts above one take the plural string: 0 and 1 use android_recipe_miam, 2
            // uses android_recipe_miams. The formatted count is passed in as a string argument.
            if (mFeedObject.getStatistics().getNbMiams() > 1) {
                stringPlurialMiamed = String.format(getResources().getString(R.string.android_recipe_miams), "" + nbMiamsFormatted);
            } else {
                stringPlurialMiamed = String.format(getResources().getString(R.string.android_recipe_miam), "" + nbMiamsFormatted);
            }
            mTextViewMiams.setText(stringPlurialMiamed);
        }
    }

    private void updateRemiamButton() {
        if (mFeedObject != null) {

            String stringPlurialAdded;
            String nbRemiamsFormatted = NumberFormatter.formatWithMetricSuffixNumber(mFeedObject.getStatistics().getNbRemiams());

            // Same rule as the miam label: 1 re-miam gives android_recipe_add, while 5 give
            // android_recipe_adds.
            if (mFeedObject.getStatistics().getNbRemiams() > 1) {
                stringPlurialAdded = String.format(getResources().getString(R.string.android_recipe_adds), "" + nbRemiamsFormatted);
            } else {
                stringPlurialAdded = String.format(getResources().getString(R.string.android_recipe_add), "" + nbRemiamsFormatted);
            }
            mTextViewAdd.setText(stringPlurialAdded);
        }
    }

    private void updateCommentButton() {
        if (mFeedObject == null) {
            return;
        }
        String stringPlurialComment;
        String nbCommentsFormatted = NumberFormatter.formatWithMetricSuffixNumber(mFeedObject.getStatistics().getNbComments());

        // 0 or 1 comments select android_recipe_comment; 2 or more select android_recipe_comments.
        if (mFeedObject.getStatistics().getNbComments() > 1) {
            stringPlurialComment = String.format(getResources().getString(R.string.android_recipe_comments), "" + nbCommentsFormatted);
        } else {
            stringPlurialComment = String.format(getResources().getString(R.string.android_recipe_comment), "" + nbCommentsFormatted);
        }
        mTextViewComment.setText(stringPlurialComment);
    }

    @OnClick(R.id.TextViewComment)
    protected void commentButtonClick() {
        // The listener is reached only when launchDialogCreateAccount returns false. Its builder
        // carries the stored source, feed object, position and sponsor.
        if (!DialogUtils.launchDialogCreateAccount(getContext())) {
            if (mListener != null) {
                final BundleUtils.Builder builder = new BundleUtils.Builder(mSource)
                        .feedObject(mFeedObject)
                        .position(mPosition)
                        .sponsor(mSponsor);
                mListener.commentClicked(builder);
            }
        }
    }

    @OnClick(R.id.TextViewAdd)
    protected void addButtonClick() {
        if (mListener != null) {
            // This builder uses the fixed source USERS_ADDED instead of mSource and carries no
            // position. miamButtonClick does the same with USERS_MIAMS.
            final BundleUtils.Builder builder = new BundleUtils.Builder(FeedUtils.Source.USERS_ADDED).feedObject(mFeedObject).sponsor(mSponsor);
            mListener.usersWhoRemiamedClicked(builder);
        }
    }

    @OnClick(R.id.TextViewMiams)
    protected void miamButtonClick() {
        if (mListener != null) {
            final BundleUtils.Builder builder = new BundleUtils.Builder(FeedUtils.Source.USERS_MIAMS).feedObject(mFeedObject).sponsor(mSponsor);
            mListener.usersWhoMiamedClicked(builder);
        }
    }

    /**
     * Replaces any earlier listener; passing null switches off all three tap actions.
     */
    public void setListener(final FeedObjectButtonsBarView.RecipeActionsListener listener) {
        mListener = listener;
    }
}
