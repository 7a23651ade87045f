/*
 * Search toolbar holding a back button, a magnifier, a text field with a click overlay, a close
 * button and an optional right button. Two flags, search mode and forced-visible back, decide
 * which of back and magnifier show. searchMode and defaultMode only flip the mode flag and notify
 * the listener through modeChanged. Views, keyboard and the home tab bar change only when
 * updateVisibilitySearch or updateVisibilityDefault is called. Text edits, the Enter key and
 * button taps are reported to the listener, and all listener calls are skipped while no listener
 * is set.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.activity.HomeActivity;

public class SearchToolbar extends Toolbar implements View.OnKeyListener {

    /**
     * Callbacks for the toolbar's host; onSearchClick gets the text only when it is non-empty.
     */
    public interface SearchToolbarListener {
        public void backClicked();

        public void modeChanged();

        public void onSearchClick(String text, int source);

        public void afterTextChanged(Editable s);

        public void rightButtonClicked();
    }

    @BindView(R.id.TextViewBack)
    protected TextView mTextViewBack;

    @BindView(R.id.TextViewLoupe)
    protected TextView mTextViewLoupe;

    @BindView(R.id.EditTextSearch)
    protected EditText mEditTextSearch;

    @BindView(R.id.ViewSearchClick)
    protected View mViewSearchClick;

    @BindView(R.id.RightButton)
    protected View mRightButton;

    @BindView(R.id.TextViewClose)
    protected TextView mTextViewClose;

    /**
     * Starts false; setSearchMode writes it without notifying, while searchMode and defaultMode
     * notify only on a real change.
     */
    private boolean mSearchMode = false;

    /**
     * When true, back stays visible and the magnifier hidden even outside search mode.
     */
    private boolean mBackForcedVisible = false;

    private SearchToolbarListener mListener;

    public SearchToolbar(Context context) {
        super(context);
    }

    public SearchToolbar(Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchToolbar(Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Binding happens here because the child views exist only after inflation finishes; the
     * listeners below need the bound field.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);

        mEditTextSearch.setOnKeyListener(this);
        mEditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The listener sees the new text first, then the close button is shown or hidden to
            // match it.
            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.afterTextChanged(s);
                }
                updateButtonClose();
            }
        });

        // The right button starts hidden until showRightButton is called.
        hideRightButton();
    }

    @OnClick(R.id.TextViewClose)
    protected void clickButtonClose() {
        // Does nothing on empty text. Otherwise setText("") fires the watcher, which hides the
        // close button, and then modeChanged is sent even though the mode flag is unchanged.
        if (mEditTextSearch.getText().toString().length() > 0) {
            mEditTextSearch.setText("");
            if (mListener != null) {
                mListener.modeChanged();
            }
        }
    }

    @OnClick(R.id.TextViewLoupe)
    protected void clickLoupe() {
        searchMode();
    }

    @OnClick(R.id.ViewSearchClick)
    protected void clickEditTextSearch() {
        searchMode();
    }

    @OnClick(R.id.TextViewBack)
    protected void clickBack() {
        if (mListener != null) {
            mListener.backClicked();
        }
    }

    @OnClick(R.id.RightButton)
    protected void clickRight() {
        if (mListener != null) {
            mListener.rightButtonClicked();
        }
    }

    /**
     * Notifies only on a real change: calling it while already in search mode sends nothing.
     */
    public void searchMode() {
        if (!mSearchMode) {
            mSearchMode = true;
            if (mListener != null) {
                mListener.modeChanged();
            }
        }
    }

    public void defaultMode() {
        if (mSearchMode) {
            mSearchMode = false;
            if (mListener != null) {
                mListener.modeChanged();
            }
        }
    }

    /**
     * Applies search mode: back and magnifier follow the flags, the overlay stops taking clicks so
     * taps reach the field, the field gets focus and the keyboard, and the home tab bar is hidden.
     */
    public void updateVisibilitySearch() {

        updateButtonBack();
        updateLoupe();

        // Edit text
        mEditTextSearch.setEnabled(true);
        mViewSearchClick.setClickable(false);
        mEditTextSearch.requestFocus();

        // Clavier
        InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditTextSearch, 0);

        // Hide tabbar
        HomeActivity.LocalBroadCastUtilsHome.hideTabbar(getContext());
        updateButtonClose();
    }

    /**
     * Unlike updateButtonClose, the close button is hidden here whatever the text is.
     */
    public void updateVisibilityDefault() {
        updateButtonBack();
        updateLoupe();
        mViewSearchClick.setClickable(true);
        deselectEditTextSearch();
        mTextViewClose.setVisibility(View.GONE);
    }

    /**
     * Back is visible if either search mode or the forced flag is set, and gone only when both are
     * false.
     */
    private void updateButtonBack() {
        if (mSearchMode) {
            mTextViewBack.setVisibility(VISIBLE);
        } else if (mBackForcedVisible) {
            mTextViewBack.setVisibility(VISIBLE);
        } else {
            mTextViewBack.setVisibility(GONE);
        }
    }

    /**
     * The magnifier is the inverse of back: visible only when neither flag is set.
     */
    private void updateLoupe() {
        if (mBackForcedVisible) {
            mTextViewLoupe.setVisibility(GONE);
        } else if (mSearchMode) {
            mTextViewLoupe.setVisibility(GONE);
        } else {
            mTextViewLoupe.setVisibility(VISIBLE);
        }
    }

    /**
     * Disables the field, hides the keyboard using the field's window token, and shows the home
     * tab bar again.
     */
    public void deselectEditTextSearch() {
        mEditTextSearch.setEnabled(false);

        // Clavier
        InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);

        HomeActivity.LocalBroadCastUtilsHome.showTabbar(getContext());
    }

    private void updateButtonClose() {
        String text = mEditTextSearch.getText().toString();
        // Close is visible only with text; its glyph is cleared when hidden.
        if (text.length() > 0) {
            mTextViewClose.setVisibility(View.VISIBLE);
            mTextViewClose.setText("\ue5cd");
        } else {
            mTextViewClose.setVisibility(View.GONE);
            mTextViewClose.setText("");
        }
    }

    /**
     * Acts only on the first ACTION_DOWN of Enter (repeat count 0), so key-up or a held key
     * doesn't search twice. It returns false, so the key event still goes on to the field's
     * default handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((v.getId() == mEditTextSearch.getId())) {
            if ((keyCode == KeyEvent.KEYCODE_ENTER)
                    && (event.getRepeatCount() == 0)
                    && (event.getAction() == KeyEvent.ACTION_DOWN)) {

                String text = getText();
                if (text.length() > 0 && mListener != null) {
                    // 2: search triggered from the keyboard
                    mListener.onSearchClick(text, 2);
                }
            }
        }

        return false;
    }

    public boolean isSearchMode() {
        return mSearchMode;
    }

    public String getText() {
        return mEditTextSearch.getText().toString();
    }

    /**
     * Null clears the field with the cursor at 0; other text puts the cursor at its end, e.g.
     * "soup" gives selection 4. Both paths fire the text watcher.
     */
    public void setText(String text) {
        if (text == null) {
            mEditTextSearch.setText("");
            mEditTextSearch.setSelection(0);
        } else {
            mEditTextSearch.setText(text);
            mEditTextSearch.setSelection(mEditTextSearch.getText().toString().length());
        }
    }

    /**
     * Only writes the flag: no listener call and no view update.
     */
    public void setSearchMode(boolean searchMode) {
        mSearchMode = searchMode;
    }

    public void setListener(SearchToolbarListener listener) {
        mListener = listener;
    }

    /**
     * Setting true shows back at once; setting false hides nothing until an updateVisibility call
     * runs updateButtonBack, and the magnifier is not updated here.
     */
    public void setBackForcedVisible(boolean backForcedVisible) {
        mBackForcedVisible = backForcedVisible;
        if (mBackForcedVisible) {
            mTextViewBack.setVisibility(VISIBLE);
        }
    }

    public EditText getEditText() {
        return mEditTextSearch;
    }

    public void showRightButton() {
        mRightButton.setVisibility(View.VISIBLE);
    }

    public void hideRightButton() {
        mRightButton.setVisibility(View.GONE);
    }
}
