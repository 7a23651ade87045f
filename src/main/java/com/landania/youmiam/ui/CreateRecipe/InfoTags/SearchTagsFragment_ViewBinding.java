/*
 * Fills the fragment's three annotated view fields from the inflated layout and clears them again
 * on unbind. The views are looked up by id inside the source view.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class SearchTagsFragment_ViewBinding implements Unbinder {
  private SearchTagsFragment target;

  @UiThread
  public SearchTagsFragment_ViewBinding(SearchTagsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The quoted field
    // name appears in that exception's message.
    target.tagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.tagsRecyclerView, "field 'tagsRecyclerView'", RecyclerView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.errorTextView, "field 'errorTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTagsFragment target = this.target;
    // A second call to unbind throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the views.
    target.tagsRecyclerView = null;
    target.searchEditText = null;
    target.errorTextView = null;
  }
}
