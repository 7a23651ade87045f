/*
 * A LinearLayout tab that inflates its own layout holding a counter text and a title text, binds
 * them to its two fields, and gives both the same color state list so their color can follow the
 * view's state, such as when the tab strip marks the tab selected. Every constructor runs init, so
 * configure can set the two labels on any instance.
 */
package com.landania.youmiam.ui.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;

/**
 * Tab view of the Profile screen
 * <br><br>
 * In xml :
 * <pre>{@code
 *	 <com.landania.youmiam.ui.view.tab.ProfileTabView
 *	 android:id="@+id/tabViewFollowers"
 *	 android:layout_width="wrap_content"
 *	 android:layout_height="wrap_content" />
 * }</pre>
 */

public class ProfileTabView extends LinearLayout {

    @BindView(R.id.TabViewTextViewCounter)
    protected TextView mTabViewTextViewCounter;

    @BindView(R.id.TabViewTextViewTitle)
    protected TextView mTabViewTextViewTitle;

    public ProfileTabView(Context context) {
        super(context);
        init(context);
    }

    public ProfileTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProfileTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout's children here and returns this, so the
        // bind call below fills this object's own fields.
        View view = View.inflate(context, R.layout.view_tabview_profil, this);
        ButterKnife.bind(view);

        // Both texts share one color state list; setSelected on this layout passes down to them,
        // so counter and title switch color together.
        mTabViewTextViewCounter.setTextColor(getResources().getColorStateList(R.drawable.selector_tab_text));
        mTabViewTextViewTitle.setTextColor(getResources().getColorStateList(R.drawable.selector_tab_text));
    }

    /**
     * Sets the counter and title texts as given; init has always run by then because each
     * constructor calls it.
     */
    public void configure(String count, String title) {
        mTabViewTextViewCounter.setText(count);
        mTabViewTextViewTitle.setText(title);
    }
}
