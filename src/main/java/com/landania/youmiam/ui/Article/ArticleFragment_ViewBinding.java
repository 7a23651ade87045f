package com.landania.youmiam.ui.Article;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

/**
 * Binds the article page's web view, progress bar and action buttons, and routes the share,
 * miam, remiam and comment taps to the fragment.
 */
public class ArticleFragment_ViewBinding implements Unbinder {
  private ArticleFragment target;

  private View shareButtonView;

  private View miamButtonView;

  private View remiamButtonView;

  private View commentButtonView;

  @UiThread
  public ArticleFragment_ViewBinding(final ArticleFragment target, View source) {
    this.target = target;

    View view;
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.MiamButton, "field 'miamButton' and method 'clickMiam'");
    target.miamButton = Utils.castView(view, R.id.MiamButton, "field 'miamButton'", TextView.class);
    miamButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMiam();
      }
    });
    view = Utils.findRequiredView(source, R.id.RemiamButton, "field 'remiamButton' and method 'clickRemiam'");
    target.remiamButton = Utils.castView(view, R.id.RemiamButton, "field 'remiamButton'", TextView.class);
    remiamButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRemiam();
      }
    });
    view = Utils.findRequiredView(source, R.id.CommentButton, "field 'commentButton' and method 'clickComment'");
    target.commentButton = Utils.castView(view, R.id.CommentButton, "field 'commentButton'", TextView.class);
    commentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.ShareButton, "method 'clickShare'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    miamButtonView.setOnClickListener(null);
    miamButtonView = null;
    remiamButtonView.setOnClickListener(null);
    remiamButtonView = null;
    commentButtonView.setOnClickListener(null);
    commentButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
