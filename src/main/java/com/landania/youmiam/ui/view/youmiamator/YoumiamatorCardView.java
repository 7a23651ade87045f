/*
 * A card that shows one step of a question flow: a photo with title and subtitle for an ordinary
 * question, or an interstitial text over a faded photo, with a white-tinted spinner for waiting
 * states. update picks the mode from the node and question, passing text and fading to updateText
 * and image loading to updatePhoto. Separately, setFrontColorGreen and setFrontColorRed paint a
 * colored glyph overlay and record which one was chosen, read back through getFrontColor.
 */
package com.landania.youmiam.ui.view.youmiamator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.youmiamator.YoumiamatorNode;
import com.landania.youmiam.model.youmiamator.YoumiamatorQuestion;
import com.landania.youmiam.util.UrlUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class YoumiamatorCardView extends CardView {

    /**
     * Values held by mFrontColor; it stays UNDEFINED until one of the two color setters runs.
     */
    public static final int FRONT_COLOR_UNDEFINED = -1;
    public static final int FRONT_COLOR_GREEN = 0;
    public static final int FRONT_COLOR_RED = 1;

    @BindView(R.id.LayoutPhoto)
    protected View mLayoutPhoto;

    @BindView(R.id.ImageViewPhoto)
    protected ImageView mImageViewPhoto;

    @BindView(R.id.TextViewTitle)
    protected TextView mTextViewTitle;

    @BindView(R.id.TextViewSubtitle)
    protected TextView mTextViewSubtitle;

    @BindView(R.id.LayoutInter)
    protected View mLayoutInter;

    @BindView(R.id.TextViewInter)
    protected TextView mTextViewInter;

    @BindView(R.id.ProgressBar)
    protected ProgressBar mProgressBar;

    @BindView(R.id.TextViewFrontColor)
    protected TextView mTextViewFrontColor;

    private int mFrontColor = FRONT_COLOR_UNDEFINED;

    public YoumiamatorCardView(Context context) {
        super(context);
        init(context);
    }

    public YoumiamatorCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YoumiamatorCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context){
        View view = View.inflate(context, R.layout.view_youmiamator_card, this);
        ButterKnife.bind(view);

        // mutate gives this bar its own drawable state, so the white SRC_IN tint does not spread
        // to other bars sharing the same drawable.
        mProgressBar.getIndeterminateDrawable().mutate().setColorFilter(
                getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_IN);

    }

    /**
     * Met à jour le contenu de la carte en fonction du noeud et de la question
     */
    public void update(YoumiamatorNode node, YoumiamatorQuestion question, boolean showInter){
        // A node whose q is not -1 shows a question; otherwise only an end node (end == 1) changes
        // the card, and any other node leaves it as it was.
        if ( node.q != -1) {
            // Interstitial text wins when requested and present; a null or empty i falls through
            // to the question branches, and a null question then leaves the card unchanged.
            if(showInter && node.i != null && ! node.i.equals("")){
                updateText( node.i, null, true );
                mProgressBar.setVisibility(View.VISIBLE);
            }
            else if ( question != null && question.fallback ){
                // A fallback question is shown as interstitial text with the spinner hidden and no
                // photo loaded.
                updateText( question.q, null, true );
                mProgressBar.setVisibility(View.INVISIBLE);
            }
            else if( question != null ){
                // Ordinary question: title and subtitle over the photo; the spinner's visibility
                // stays as earlier calls left it.
                updateText( question.q, question.s, false );
                updatePhoto( question );
            }
        }
        else if ( node.end == 1 ) {
            if( question != null ) {
                // End node: the question text goes to the interstitial layer, and the subtitle
                // passed here is not shown because updateText ignores it in that mode.
                updateText(question.q, question.s, true);
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void updatePhoto(YoumiamatorQuestion question) {

        if( question != null) {

            Target target = new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    mImageViewPhoto.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    // Clears the previous photo while the new one loads, so a failed load leaves
                    // the image empty rather than showing the last question's picture.
                    mImageViewPhoto.setImageBitmap(null);
                }
            };

            // Keep a strong reference so Picasso's weakly held target is not collected
            mImageViewPhoto.setTag(target);

            String urlPhoto = UrlUtils.youmiamatorPhotoPictureUrl(question);
            Picasso.with(getContext())
                    .load(urlPhoto)
                    .into(target);
        }
    }

    private void updateText(String title, String subtitle, boolean showInter)
    {
        if(showInter){

            mLayoutInter.setVisibility(View.VISIBLE);
            mTextViewInter.setText(title);

            // Only the photo layer fades out over 300 ms; title and subtitle keep their old text
            // beneath it.
            mLayoutPhoto.animate().alpha(0).setDuration(300).start();

        } else {
            mLayoutInter.setVisibility(View.GONE);
            // Fades the photo layer back to full opacity over 300 ms, undoing an earlier
            // interstitial fade.
            mLayoutPhoto.animate().alpha(1).setDuration(300).start();

            mTextViewTitle.setText(title);
            // A null or empty subtitle hides the view and clears its text, so a subtitle from an
            // earlier question never lingers.
            if(subtitle != null && !subtitle.equals("")) {
                mTextViewSubtitle.setVisibility(View.VISIBLE);
                mTextViewSubtitle.setText(subtitle);
            }
            else{
                mTextViewSubtitle.setVisibility(View.GONE);
                mTextViewSubtitle.setText("");
            }
        }
    }

    public void setFrontColorGreen(){

        // Sets the glyph, its color and a translucent backdrop, then records FRONT_COLOR_GREEN, so
        // the shown overlay and the stored value change together.
        mTextViewFrontColor.setText("\ue91c");
        mTextViewFrontColor.setTextColor(getResources().getColor(R.color.YoumiamatorColorGreen));
        mTextViewFrontColor.setBackgroundColor(getResources().getColor(R.color.YoumiamatorColorGreenTransparent));
        mFrontColor = FRONT_COLOR_GREEN;
    }

    public void setFrontColorRed(){

        // Same steps as the green setter with the red glyph and colors, recording FRONT_COLOR_RED.
        mTextViewFrontColor.setText("\ue935");
        mTextViewFrontColor.setTextColor(getResources().getColor(R.color.YoumiamatorColorRed));
        mTextViewFrontColor.setBackgroundColor(getResources().getColor(R.color.YoumiamatorColorRedTransparent));
        mFrontColor = FRONT_COLOR_RED;
    }

    /**
     * Returns FRONT_COLOR_UNDEFINED (-1) if neither color setter has run on this card.
     */
    public int getFrontColor(){
        return mFrontColor;
    }

    /**
     * Exposes the overlay view itself; changes made through it do not update mFrontColor.
     */
    public TextView getTextViewFrontColor() {
        return mTextViewFrontColor;
    }
}
