/*
 * Binds the views of a ProposeUserView by id and wires the card and the follow button to its
 * cardClick and buttonFollowClick methods. It keeps both clicked views so unbind can detach their
 * listeners; unbind nulls every bound field and throws if called a second time.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class ProposeUserView_ViewBinding implements Unbinder {
  private ProposeUserView target;

  private View cardView;

  private View buttonFollowView;

  @UiThread
  public ProposeUserView_ViewBinding(ProposeUserView target) {
    this(target, target);
  }

  @UiThread
  public ProposeUserView_ViewBinding(final ProposeUserView target, View view) {
    this.target = target;

    View view2;
    // One lookup serves both the mCardView field and the click listener; it throws if the layout
    // lacks the view.
    view2 = Utils.findRequiredView(view, R.id.CardView, "field 'mCardView' and method 'cardClick'");
    target.mCardView = view2;
    cardView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardClick();
      }
    });
    target.mImageViewRecipe1 = Utils.findRequiredViewAsType(view, R.id.ImageViewRecipe1, "field 'mImageViewRecipe1'", ImageView.class);
    target.mImageViewPicture = Utils.findRequiredViewAsType(view, R.id.ImageViewPicture, "field 'mImageViewPicture'", ImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(view, R.id.TextViewName, "field 'mTextViewName'", TextView.class);
    target.mTextViewMealType = Utils.findRequiredViewAsType(view, R.id.TextViewMealType, "field 'mTextViewMealType'", TextView.class);
    view2 = Utils.findRequiredView(view, R.id.ButtonFollow, "field 'mButtonFollow' and method 'buttonFollowClick'");
    // The field is typed Button while the listener needs only a View, so castView checks that the
    // found view is a Button and throws otherwise.
    target.mButtonFollow = Utils.castView(view2, R.id.ButtonFollow, "field 'mButtonFollow'", Button.class);
    buttonFollowView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonFollowClick();
      }
    });
    // The sponsored view is optional: when the layout lacks it, the field is set to null instead
    // of throwing.
    target.mSponsoredView = Utils.findOptionalViewAsType(view, R.id.sponsoredView, "field 'mSponsoredView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProposeUserView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardView = null;
    target.mImageViewRecipe1 = null;
    target.mImageViewPicture = null;
    target.mTextViewName = null;
    target.mTextViewMealType = null;
    target.mButtonFollow = null;
    target.mSponsoredView = null;

    // Detaching the listeners stops clicks from calling into the target after its fields are
    // nulled.
    cardView.setOnClickListener(null);
    cardView = null;
    buttonFollowView.setOnClickListener(null);
    buttonFollowView = null;
  }
}
