/*
 * A rounded menu cell holding one title text whose color, font and background are set from a style
 * code. init inflates the layout into the cell and binds its views; configure then sets the text
 * and applies a style, while updateText and getText change or read the title alone.
 */
package com.landania.youmiam.ui.view.youmiamator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ivankocijan.magicviews.MagicFont;
import com.landania.youmiam.R;

public class YoumiamatorMenuCelluleView extends RelativeLayout {

    /**
     * Style codes for configure; any value other than STYLE_WHITE or STYLE_GREY, STYLE_GREY_DARK
     * included, takes the default grey branch.
     */
    public static final int STYLE_WHITE = 0;
    public static final int STYLE_GREY = 1;
    public static final int STYLE_GREY_DARK = 2;

    @BindView(R.id.Cellule)
    protected RelativeLayout mCellule;

    @BindView(R.id.TextViewTitle)
    protected TextView mTextViewTitle;


    public YoumiamatorMenuCelluleView(Context context) {
        super(context);
        init(context);
    }

    public YoumiamatorMenuCelluleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YoumiamatorMenuCelluleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    public void init(Context context){
        View view = View.inflate(context, R.layout.view_youmiamator_menu_cellule, this);
        // Inflating with this as root returns this, so binding that view fills this object's own
        // fields.
        ButterKnife.bind(view);

    }

    /**
     * Can be called again to restyle: each call sets text color, font and background anew, so
     * nothing from the previous style remains.
     */
    public void configure(String text, int style){
        updateText(text);

        switch (style)
        {
            case STYLE_WHITE:
                // White style: red text on a white rounded background.
                mTextViewTitle.setTextColor(getResources().getColor(R.color.color_red));
                mTextViewTitle.setTypeface(MagicFont.getTypeface(getContext(), getResources().getString(R.string.FontRobotoRegular)));
                setBackgroundDrawable(getResources().getDrawable(R.drawable.round_white));
            break;

            case STYLE_GREY:
                // Grey style: white text on a lighter rounded background.
                mTextViewTitle.setTextColor(getResources().getColor(android.R.color.white));
                mTextViewTitle.setTypeface(MagicFont.getTypeface(getContext(), getResources().getString(R.string.FontRobotoRegular)));
                setBackgroundDrawable(getResources().getDrawable(R.drawable.round_white_lighter));
            break;

            default:
                // Every branch loads the same Roboto regular font resource; only text color and
                // background differ between styles.
                mTextViewTitle.setTextColor(getResources().getColor(R.color.ColorGrey2));
                mTextViewTitle.setTypeface(MagicFont.getTypeface(getContext(), getResources().getString(R.string.FontRobotoRegular)));
                setBackgroundDrawable(getResources().getDrawable(R.drawable.round_grey));
            break;
        }
    }

    public void updateText(String text)
    {
        mTextViewTitle.setText(text);
    }

    /**
     * Returns the title view's current text as a String, whether it was set by configure or by
     * updateText.
     */
    public String getText(){
        return mTextViewTitle.getText().toString();
    }

}
