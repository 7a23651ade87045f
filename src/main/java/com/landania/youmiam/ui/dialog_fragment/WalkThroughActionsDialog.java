/*
 * Runs a paged walkthrough overlay. Each page shows a picto, title and message taken from three
 * parallel string arrays at index mCurrentPage. A second copy of the picto is centred on a screen
 * point that the caller passes through show(). A tap on the root or on "continue" moves to the
 * next page. Each page change fades the four views out over 300 ms, swaps their text, then fades
 * them back in. A tap on the last page dismisses the dialog.
 */
package com.landania.youmiam.ui.dialog_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.dialog_fragment.abs.AbstractDialogFragment;
import com.landania.youmiam.util.FragmentUtils;
import com.landania.youmiam.util.animations.AnimationListener;
import com.landania.youmiam.util.animations.AnimationsUtils;

public class WalkThroughActionsDialog extends AbstractDialogFragment {

    /**
     * mPictos sets the page count, and mTitles and mMessages are read at the same index. Each
     * needs at least as many entries as mPictos.
     */
    private String[] mPictos;
    private String[] mTitles;
    private String[] mMessages;
    /**
     * Page index, from 0 to mPictos.length - 1.
     */
    private int mCurrentPage;
    private int[] mCenterXs;
    private int[] mCenterYs;
    /**
     * The size of mTextViewPicto2 is 0 until the runnable posted in onCreateView has run after
     * layout.
     */
    private int mWidthOfPicto2;
    private int mHeightOfPicto2;

    @BindView(R.id.TextViewClose)
    protected TextView mTextViewClose;
    @BindView(R.id.TextViewPicto)
    protected TextView mTextViewPicto;
    @BindView(R.id.TextViewTitle)
    protected TextView mTextViewTitle;
    @BindView(R.id.TextViewMessage)
    protected TextView mTextViewMessage;
    @BindView(R.id.TextViewTouchContinue)
    protected View mTextViewTouchContinue;
    @BindView(R.id.TextViewPicto2)
    protected TextView mTextViewPicto2;

    public WalkThroughActionsDialog() {
        mCurrentPage = 0;
    }

    /**
     * The coordinates go into the arguments bundle, so a fragment re-created by the system can
     * read them again in onCreate. The parameter order (Comment, Add, Miam, Shop) differs from the
     * page order used in onCreate.
     */
    public static WalkThroughActionsDialog show(int centerXComment, int centerYComment, int centerXAdd, int centerYAdd, int centerXMiam, int centerYMiam, int centerXShop, int centerYShop, FragmentManager fragmentManager) {

        WalkThroughActionsDialog simpleAlertDialog = new WalkThroughActionsDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("centerXComment", centerXComment);
        bundle.putInt("centerYComment", centerYComment);
        bundle.putInt("centerXAdd", centerXAdd);
        bundle.putInt("centerYAdd", centerYAdd);
        bundle.putInt("centerXMiam", centerXMiam);
        bundle.putInt("centerYMiam", centerYMiam);
        bundle.putInt("centerXShop", centerXShop);
        bundle.putInt("centerYShop", centerYShop);

        simpleAlertDialog.setArguments(bundle);

        FragmentUtils.showDialog(fragmentManager, simpleAlertDialog);

        return simpleAlertDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DialogFragment needs setStyle before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.YoumiamThemeFadeDialog);

        mPictos = getResources().getStringArray(R.array.walkthrough_0);
        mTitles = getResources().getStringArray(R.array.walkthrough_1);
        mMessages = getResources().getStringArray(R.array.walkthrough_2);

        //Fix position of the Pictos
        mCenterXs = new int[mPictos.length];
        // Page order is Miam, Add, Comment, Shop. Four slots are written, so the walkthrough_0
        // array needs at least four entries. A missing key reads as 0.
        mCenterXs[0] = getArguments().getInt("centerXMiam");
        mCenterXs[1] = getArguments().getInt("centerXAdd");
        mCenterXs[2] = getArguments().getInt("centerXComment");
        mCenterXs[3] = getArguments().getInt("centerXShop");

        mCenterYs = new int[mPictos.length];
        mCenterYs[0] = getArguments().getInt("centerYMiam");
        mCenterYs[1] = getArguments().getInt("centerYAdd");
        mCenterYs[2] = getArguments().getInt("centerYComment");
        mCenterYs[3] = getArguments().getInt("centerYShop");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_walkthrough_actions, container, false);
        ButterKnife.bind(this, view);
        mTextViewClose.setOnTouchListener(this);
        mTextViewTouchContinue.setOnTouchListener(this);

        // Width and height are known only after layout, so reading them is posted to the view.
        mTextViewPicto2.post(new Runnable() {
            @Override
            public void run() {
                mWidthOfPicto2 = mTextViewPicto2.getWidth();
                mHeightOfPicto2 = mTextViewPicto2.getHeight();
            }
        });

        // The first page is shown at once. Its positioning runnable is posted to the same view
        // after the size runnable, so it runs after the size has been read.
        showPage();
        return view;
    }

    /**
     * The margins put the view's centre on (centerX, centerY). For example, with centerX 500 and
     * width 80, leftMargin is 500 - 40 = 460. The parent must be a RelativeLayout, or the cast
     * throws.
     */
    private void fixePositionOfPicto(final View view, final int centerX, final int centerY) {
        view.post(new Runnable() {
            @Override
            public void run() {
                ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin = centerY - mHeightOfPicto2 / 2;
                ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin = centerX - mWidthOfPicto2 / 2;
                // Changing the LayoutParams fields in place does not trigger a new layout on its
                // own.
                view.requestLayout();
            }
        });
    }

    /**
     * Only the message fade has a listener, so showPage runs after that 300 ms fade-out ends.
     * nextPage has already advanced mCurrentPage by then.
     */
    private void hidePage() {
        AnimationsUtils.animateAlpha(mTextViewPicto, 1, 0, 300, null);
        AnimationsUtils.animateAlpha(mTextViewPicto2, 1, 0, 300, null);
        AnimationsUtils.animateAlpha(mTextViewTitle, 1, 0, 300, null);
        AnimationsUtils.animateAlpha(mTextViewMessage, 1, 0, 300, new AnimationListener() {
            @Override
            public void onAnimationEnd() {
                showPage();
            }
        });
    }

    private void showPage() {
        mTextViewPicto.setText(mPictos[mCurrentPage]);
        mTextViewTitle.setText(mTitles[mCurrentPage]);
        mTextViewMessage.setText(mMessages[mCurrentPage]);
        // The texts change while the views are still fully transparent, before the fade-in.
        mTextViewPicto2.setText(mPictos[mCurrentPage]);

        fixePositionOfPicto(mTextViewPicto2, mCenterXs[mCurrentPage], mCenterYs[mCurrentPage]);

        AnimationsUtils.animateAlpha(mTextViewPicto, 0, 1, 300, null);
        AnimationsUtils.animateAlpha(mTextViewPicto2, 0, 1, 300, null);
        AnimationsUtils.animateAlpha(mTextViewTitle, 0, 1, 300, null);
        AnimationsUtils.animateAlpha(mTextViewMessage, 0, 1, 300, null);
    }

    @OnClick(R.id.TextViewClose)
    protected void closeClick () {
        dismiss();
    }

    @OnClick(R.id.TextViewTouchContinue)
    protected void continueClick () {
        nextPage();
    }

    @OnClick(R.id.ViewRoot)
    protected void rootClick () {
        nextPage();
    }

    /**
     * With four pages, a tap on page 3 (that is, 4 - 1) dismisses the dialog. On pages 0 to 2 it
     * moves forward one page.
     */
    private void nextPage() {
        if (mCurrentPage == mPictos.length - 1) {
            dismiss();
            return;
        }

        mCurrentPage++;
        hidePage();
    }
}
