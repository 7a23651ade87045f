/*
 * Shows a shortcut as a title and a single picture taken from the first of its previews. The
 * layout is inflated and bound once in the constructor, and configure can be called again to show
 * another shortcut.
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
import com.landania.youmiam.model.FeedObject.FeedObjectPreview;
import com.landania.youmiam.model.explore.Shortcut;
import com.landania.youmiam.util.PictureUtils;

public class ShortcutView extends LinearLayout {

    @BindView(R.id.TextViewTitle)
    protected TextView mTextViewTitle;

    @BindView(R.id.ImageView)
    protected ImageView mImageView;

    public ShortcutView(Context context) {
        super(context);
        init(context);
    }

    public ShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShortcutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // inflate attaches the layout to this LinearLayout and returns it, so bind fills the title
        // and image fields.
        final View v = inflate(context, R.layout.view_shortcut, this);
        ButterKnife.bind(v);
    }

    public void configure(Shortcut shortcut) {
        mTextViewTitle.setText(shortcut.getName());

        // Only the first preview is used, so the shortcut needs at least one; an empty list makes
        // get(0) throw.
        FeedObjectPreview feedObjectPreview = shortcut.getPreviews().get(0);

        PictureUtils.loadPreviewPicture(getContext(), feedObjectPreview, mImageView);
    }
}
