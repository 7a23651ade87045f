/*
 * Binds a YoumiamatorPhotoFragment to its layout: it stores the gesture area, card container, two
 * card views, button row, nested fragment area and result counter in fragment fields. It also
 * routes debounced clicks on back, no, yes and the results view to the fragment's handlers.
 * unbind() must be called exactly once afterwards; it nulls those fields and detaches the four
 * listeners.
 */
package com.landania.youmiam.ui.fragment.youmiamator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.view.youmiamator.YoumiamatorCardView;

public class YoumiamatorPhotoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind(); null marks the binding as already
     * released.
     */
    private YoumiamatorPhotoFragment target;

    /**
     * Raw references to the four clickable views, kept only so unbind() can remove their listeners
     * after the fragment's fields are cleared.
     */
    private View mTextViewBackView;
    private View mTextViewNoView;
    private View mTextViewYesView;
    private View mSeeResultsView;

    @UiThread
    public YoumiamatorPhotoFragment_ViewBinding(final YoumiamatorPhotoFragment target, View source) {
        this.target = target;

        target.mLayoutGesture = Utils.findRequiredView(source, R.id.LayoutGesture, "field 'mLayoutGesture'");
        // Casts are checked by lookup type: LayoutCard must be a ViewGroup, and each card id must
        // be a YoumiamatorCardView, otherwise construction throws.
        target.mLayoutCard = Utils.findRequiredViewAsType(source, R.id.LayoutCard, "field 'mLayoutCard'", ViewGroup.class);
        // Two separate card views come from distinct ids and go into the parent and child fields.
        // Swapping the ids in the layout would swap the roles without any error.
        target.mYoumiamatorParentCardView = Utils.findRequiredViewAsType(source, R.id.YoumiamatorCardView, "field 'mYoumiamatorParentCardView'", YoumiamatorCardView.class);
        target.mYoumiamatorChildCardView = Utils.findRequiredViewAsType(source, R.id.YoumiamatorCardView2, "field 'mYoumiamatorChildCardView'", YoumiamatorCardView.class);
        target.mLayoutButtons = Utils.findRequiredView(source, R.id.LayoutButtons, "field 'mLayoutButtons'");
        View view;
        // The back, no and yes labels each get a TextView field plus a debounced click routed to
        // the matching fragment method.
        view = Utils.findRequiredView(source, R.id.TextViewBack, "field 'mTextViewBack' and method 'clickBack'");
        target.mTextViewBack = Utils.castView(view, R.id.TextViewBack, "field 'mTextViewBack'", TextView.class);
        mTextViewBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.TextViewNo, "field 'mTextViewNo' and method 'clickNo'");
        target.mTextViewNo = Utils.castView(view, R.id.TextViewNo, "field 'mTextViewNo'", TextView.class);
        mTextViewNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNo();
            }
        });
        view = Utils.findRequiredView(source, R.id.TextViewYes, "field 'mTextViewYes' and method 'clickYes'");
        target.mTextViewYes = Utils.castView(view, R.id.TextViewYes, "field 'mTextViewYes'", TextView.class);
        mTextViewYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickYes();
            }
        });
        target.mFragment = Utils.findRequiredView(source, R.id.Fragment, "field 'mFragment'");
        target.mNbResultsView = Utils.findRequiredViewAsType(source, R.id.NbResultsView, "field 'mNbResultsView'", TextView.class);
        // SeeResultsView has a handler but no field in the fragment, so the only reference kept is
        // mSeeResultsView, and unbind() does not null anything in the fragment for it.
        view = Utils.findRequiredView(source, R.id.SeeResultsView, "method 'clickShowResults'");
        mSeeResultsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShowResults();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        YoumiamatorPhotoFragment target = this.target;
        // Calling unbind() twice throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears all ten fragment fields assigned in the constructor.
        target.mLayoutGesture = null;
        target.mLayoutCard = null;
        target.mYoumiamatorParentCardView = null;
        target.mYoumiamatorChildCardView = null;
        target.mLayoutButtons = null;
        target.mTextViewBack = null;
        target.mTextViewNo = null;
        target.mTextViewYes = null;
        target.mFragment = null;
        target.mNbResultsView = null;

        // Detaches all four listeners, including the results view, which has no fragment field.
        mTextViewBackView.setOnClickListener(null);
        mTextViewBackView = null;
        mTextViewNoView.setOnClickListener(null);
        mTextViewNoView = null;
        mTextViewYesView.setOnClickListener(null);
        mTextViewYesView = null;
        mSeeResultsView.setOnClickListener(null);
        mSeeResultsView = null;
    }
}
