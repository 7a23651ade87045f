/*
 * Shows one sign-up tour page by using its position to pick a picture, title and text from three
 * parallel resource arrays. create stores the position in the arguments through BundleUtils,
 * onCreate reads it back, and onCreateView binds the views and fills them.
 */
package com.landania.youmiam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.util.BundleUtils;

/**
 * One page of the sign-up tour: a picture, a title and a text, chosen by the page position (0 to
 * 4; the last one announces the demo).
 */
public class SignupTourPageFragment extends AbstractFragment {

    /**
     * The three arrays are parallel: the entries at the same index make one page, so all three
     * must keep the same length and order.
     */
    private static final int[] PICTURES = {
            R.drawable.signuptour_page_1,
            R.drawable.signuptour_page_2,
            R.drawable.signuptour_page_3,
            R.drawable.signuptour_page_4,
            R.drawable.signuptour_page_5
    };

    private static final int[] TITLES = {
            R.string.signuptour_page_1_title,
            R.string.signuptour_page_2_title,
            R.string.signuptour_page_3_title,
            R.string.signuptour_page_4_title,
            R.string.signuptour_page_5_title
    };

    private static final int[] TEXTS = {
            R.string.signuptour_page_1_text,
            R.string.signuptour_page_2_text,
            R.string.signuptour_page_3_text,
            R.string.signuptour_page_4_text,
            R.string.signuptour_page_5_text
    };

    @BindView(R.id.ImageViewSignupTourPicture)
    protected ImageView mImageViewPicture;

    @BindView(R.id.TextViewSignupTourTitle)
    protected TextView mTextViewTitle;

    @BindView(R.id.TextViewSignupTourText)
    protected TextView mTextViewText;

    private int mPosition;

    public static SignupTourPageFragment create(int position) {
        SignupTourPageFragment fragment = new SignupTourPageFragment();
        // onCreate reads the position back under BundleUtils.KEY_POSITION, so the builder's
        // position must be stored under that key.
        fragment.setArguments(new BundleUtils.Builder(null).position(position).getBundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0, the first entry of each array, when the argument is missing.
        mPosition = getArguments().getInt(BundleUtils.KEY_POSITION, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signuptour_page, container, false);
        ButterKnife.bind(this, view);

        // The position indexes all three arrays directly, so anything outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException here. Example: position 2 shows the third picture, title
        // and text.
        mImageViewPicture.setImageResource(PICTURES[mPosition]);
        mTextViewTitle.setText(TITLES[mPosition]);
        mTextViewText.setText(TEXTS[mPosition]);

        return view;
    }
}
