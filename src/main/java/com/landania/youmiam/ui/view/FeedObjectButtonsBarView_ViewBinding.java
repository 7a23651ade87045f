/*
 * Connects FeedObjectButtonsBarView to the views of its inflated layout. The constructor looks up
 * each annotated view by id, checks its type, stores it in the target's field, and wires the four
 * Layout containers to the matching click handlers through ButterKnife's
 * DebouncingOnClickListener. unbind undoes all of this and may run only once, since it clears the
 * reference to the target that it checks first.
 */
package com.landania.youmiam.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class FeedObjectButtonsBarView_ViewBinding implements Unbinder {
  private FeedObjectButtonsBarView target;

  /**
   * The container views are kept here as well, so unbind can still reach them to detach their
   * click listeners after the target's fields are nulled.
   */
  private View layoutCommentView;

  private View layoutRemiamView;

  private View layoutMiamView;

  private View layoutShopListView;

  /**
   * The target itself is the root that is searched, which works because init inflated the layout
   * into that view.
   */
  @UiThread
  public FeedObjectButtonsBarView_ViewBinding(FeedObjectButtonsBarView target) {
    this(target, target);
  }

  @UiThread
  public FeedObjectButtonsBarView_ViewBinding(final FeedObjectButtonsBarView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into the message.
    target.mLinearLayoutViewButtons = Utils.findRequiredViewAsType(source, R.id.LinearLayoutViewButtons, "field 'mLinearLayoutViewButtons'", LinearLayout.class);
    target.mTextViewComment = Utils.findRequiredViewAsType(source, R.id.TextViewComment, "field 'mTextViewComment'", TextView.class);
    target.mTextViewRemiam = Utils.findRequiredViewAsType(source, R.id.TextViewRemiam, "field 'mTextViewRemiam'", TextView.class);
    target.mTextViewMiam = Utils.findRequiredViewAsType(source, R.id.TextViewMiam, "field 'mTextViewMiam'", TextView.class);
    target.mProgressBarMiam = Utils.findRequiredViewAsType(source, R.id.ProgressBarMiam, "field 'mProgressBarMiam'", ProgressBar.class);
    target.mTextViewShopList = Utils.findRequiredViewAsType(source, R.id.TextViewShopList, "field 'mTextViewShopList'", TextView.class);
    target.mProgressBarShopList = Utils.findRequiredViewAsType(source, R.id.ProgressBarShopList, "field 'mProgressBarShopList'", ProgressBar.class);
    // Each container is looked up once, cast into its field, kept for unbind, and given a listener
    // that calls the target's protected handler.
    view = Utils.findRequiredView(source, R.id.LayoutComment, "field 'mLayoutComment' and method 'commentButtonClick'");
    target.mLayoutComment = Utils.castView(view, R.id.LayoutComment, "field 'mLayoutComment'", RelativeLayout.class);
    layoutCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.LayoutRemiam, "field 'mLayoutRemiam' and method 'remiamButtonClick'");
    target.mLayoutRemiam = Utils.castView(view, R.id.LayoutRemiam, "field 'mLayoutRemiam'", RelativeLayout.class);
    layoutRemiamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remiamButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.LayoutMiam, "field 'mLayoutMiam' and method 'miamButtonClick'");
    target.mLayoutMiam = Utils.castView(view, R.id.LayoutMiam, "field 'mLayoutMiam'", RelativeLayout.class);
    layoutMiamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.miamButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.LayoutShopList, "field 'mLayoutShoplist' and method 'shopListButtonClick'");
    target.mLayoutShoplist = Utils.castView(view, R.id.LayoutShopList, "field 'mLayoutShoplist'", RelativeLayout.class);
    layoutShopListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopListButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedObjectButtonsBarView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayoutViewButtons = null;
    target.mTextViewComment = null;
    target.mTextViewRemiam = null;
    target.mTextViewMiam = null;
    target.mProgressBarMiam = null;
    target.mTextViewShopList = null;
    target.mProgressBarShopList = null;
    target.mLayoutComment = null;
    target.mLayoutRemiam = null;
    target.mLayoutMiam = null;
    target.mLayoutShoplist = null;

    // Removing the listeners stops the container views from calling into a target whose fields are
    // now null.
    layoutCommentView.setOnClickListener(null);
    layoutCommentView = null;
    layoutRemiamView.setOnClickListener(null);
    layoutRemiamView = null;
    layoutMiamView.setOnClickListener(null);
    layoutMiamView = null;
    layoutShopListView.setOnClickListener(null);
    layoutShopListView = null;
  }
}
