/*
 * Stand-in for Bigkoo Android-PickerView 3.x's OptionsPickerView: a dialog with a title bar
 * (cancel, title, submit) over up to three NumberPickers, one per list given to setNPicker.
 * Submit (or returnData(), for tests) calls the OnOptionsSelectListener with the chosen indexes
 * (0 for a missing column) and closes the dialog; cancel only closes it.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * Picker of one option in each of up to three lists.
 */
public class OptionsPickerView<T> {

    /**
     * Receives the chosen index of each column; v is the submit button.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener mListener;
    private final Dialog mDialog;
    private final Button mSubmitButton;
    private final NumberPicker[] mPickers = new NumberPicker[3];

    private OptionsPickerView(final Builder builder) {
        Context context = builder.mContext;
        mListener = builder.mListener;

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(builder.mTitleBgColor);
        Button cancelButton = button(context, builder.mCancelText, builder.mCancelColor, builder.mSubCalSize);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(builder.mTitleText);
        title.setTextColor(builder.mTitleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.mTitleSize);
        mSubmitButton = button(context, builder.mSubmitText, builder.mSubmitColor, builder.mSubCalSize);
        titleBar.addView(cancelButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(mSubmitButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout columns = new LinearLayout(context);
        columns.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < mPickers.length; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setVisibility(View.GONE);
            // Text color and size apply only from Android 10, where NumberPicker gained
            // setTextColor and setTextSize; the library draws its own wheels and applies both on
            // every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextColor(builder.mTextColorCenter);
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.mContentTextSize,
                        context.getResources().getDisplayMetrics()));
            }
            // Columns are platform NumberPickers, not the library's own wheel view, so their look
            // and scrolling follow the platform picker.
            columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            mPickers[i] = picker;
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
            }
        });
    }

    private static Button button(Context context, String text, int color, int textSize) {
        Button button = new Button(context);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return button;
    }

    /**
     * Fills the columns; a null or empty list leaves its column out.
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        setColumn(mPickers[0], options1Items);
        setColumn(mPickers[1], options2Items);
        setColumn(mPickers[2], options3Items);
    }

    private static void setColumn(NumberPicker picker, List<?> items) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        if (items == null || items.isEmpty()) {
            picker.setMaxValue(0);
            picker.setVisibility(View.GONE);
            return;
        }
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            // Labels come only from String.valueOf; the library shows getPickerViewText() for
            // items that implement its IPickerViewData, and toString() otherwise.
            values[i] = String.valueOf(items.get(i));
        }
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(0);
        picker.setVisibility(View.VISIBLE);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        select(mPickers[0], option1);
        select(mPickers[1], option2);
        select(mPickers[2], option3);
    }

    private static void select(NumberPicker picker, int index) {
        if (index >= picker.getMinValue() && index <= picker.getMaxValue()) {
            picker.setValue(index);
        }
    }

    public void show() {
        mDialog.show();
    }

    /**
     * What submit does: reports the chosen indexes, then closes the dialog.
     */
    public void returnData() {
        if (mListener != null) {
            mListener.onOptionsSelect(mPickers[0].getValue(), mPickers[1].getValue(), mPickers[2].getValue(), mSubmitButton);
        }
        mDialog.dismiss();
    }

    /**
     * Builds an OptionsPickerView; colors are ARGB ints, sizes are in sp.
     */
    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        private String mTitleText = "";
        private int mTitleColor = Color.BLACK;
        private int mTitleBgColor = Color.LTGRAY;
        private int mTitleSize = 18;
        private String mCancelText = "Cancel";
        private String mSubmitText = "OK";
        private int mCancelColor = Color.BLUE;
        private int mSubmitColor = Color.BLUE;
        private int mSubCalSize = 17;
        private int mTextColorCenter = Color.BLACK;
        private int mContentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setTitleText(String titleText) {
            mTitleText = titleText;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            mTitleColor = titleColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            mTitleBgColor = titleBgColor;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            mTitleSize = titleSize;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            mCancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            mSubmitText = submitText;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            mCancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            mSubmitColor = submitColor;
            return this;
        }

        /**
         * Text size of the cancel and submit buttons.
         */
        public Builder setSubCalSize(int subCalSize) {
            mSubCalSize = subCalSize;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            mTextColorCenter = textColorCenter;
            return this;
        }

        /**
         * The platform NumberPicker draws its own divider, so this color is not used.
         */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            mContentTextSize = contentTextSize;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
