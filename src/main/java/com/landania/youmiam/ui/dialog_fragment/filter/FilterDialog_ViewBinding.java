/*
 * Connects a FilterDialog to the views of its layout with ButterKnife. The constructor finds each
 * view by id in the source hierarchy, checks its type, and stores it in a field of the dialog. For
 * the clickable views it also attaches a debouncing listener that calls the matching dialog
 * method, and keeps its own reference to that view. Create it once, on the UI thread, after the
 * layout exists, and call unbind once when the views are discarded; a second unbind throws.
 */
package com.landania.youmiam.ui.dialog_fragment.filter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class FilterDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled; unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private FilterDialog target;

  /**
   * Views that carry a listener, kept only so unbind can detach it. The search-sort, search-filter
   * and apply views are held nowhere else, because the dialog has no field for them.
   */
  private View mMealsType0ClickView;

  private View mMealsType1ClickView;

  private View mMealsType2ClickView;

  private View mMealsType3ClickView;

  private View mMealsType4ClickView;

  private View mMealsType5ClickView;

  private View mSortCreatedAtClickView;

  private View mSortPopularityClickView;

  private View mSortPrepTimeClickView;

  private View mSearchSortButtonClickView;

  private View mSearchFilterButtonClickView;

  private View mTextViewApplyClickView;

  /**
   * Every id used here must exist in source. findRequiredView throws when an id is absent, and its
   * message quotes the field or method named in the description string. castView throws when the
   * view has another type, so a renamed id or a changed widget fails at binding time instead of as
   * a later null field.
   */
  @UiThread
  public FilterDialog_ViewBinding(FilterDialog target, View source) {
    this.target = target;

    target.mSearchFiltersAllergyView = Utils.findRequiredViewAsType(source, R.id.SearchFiltersAllergy, "field 'mSearchFiltersAllergyView'", RecyclerView.class);
    target.mSearchFiltersDietView = Utils.findRequiredViewAsType(source, R.id.SearchFiltersDiet, "field 'mSearchFiltersDietView'", RecyclerView.class);
    // The view is fetched untyped first and then cast, rather than with findRequiredViewAsType,
    // because the same reference is needed both for the field and for the click listener.
    View view = Utils.findRequiredView(source, R.id.FilterType0, "field 'mMealsType0Button' and method 'mealsType0'");
    target.mMealsType0Button = Utils.castView(view, R.id.FilterType0, "field 'mMealsType0Button'", TextView.class);
    mMealsType0ClickView = view;
    // The anonymous listener captures target, so the view keeps the dialog reachable until unbind
    // removes the listener. Each of the six meal-type views calls its own method, mealsType0
    // through mealsType5.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mealsType0();
      }
    });
    view = Utils.findRequiredView(source, R.id.FilterType1, "field 'mMealsType1Button' and method 'mealsType1'");
    target.mMealsType1Button = Utils.castView(view, R.id.FilterType1, "field 'mMealsType1Button'", TextView.class);
    mMealsType1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mealsType1();
      }
    });
    view = Utils.findRequiredView(source, R.id.FilterType2, "field 'mMealsType2Button' and method 'mealsType2'");
    target.mMealsType2Button = Utils.castView(view, R.id.FilterType2, "field 'mMealsType2Button'", TextView.class);
    mMealsType2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mealsType2();
      }
    });
    view = Utils.findRequiredView(source, R.id.FilterType3, "field 'mMealsType3Button' and method 'mealsType3'");
    target.mMealsType3Button = Utils.castView(view, R.id.FilterType3, "field 'mMealsType3Button'", TextView.class);
    mMealsType3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mealsType3();
      }
    });
    view = Utils.findRequiredView(source, R.id.FilterType4, "field 'mMealsType4Button' and method 'mealsType4'");
    target.mMealsType4Button = Utils.castView(view, R.id.FilterType4, "field 'mMealsType4Button'", TextView.class);
    mMealsType4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mealsType4();
      }
    });
    view = Utils.findRequiredView(source, R.id.FilterType5, "field 'mMealsType5Button' and method 'mealsType5'");
    target.mMealsType5Button = Utils.castView(view, R.id.FilterType5, "field 'mMealsType5Button'", TextView.class);
    mMealsType5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mealsType5();
      }
    });
    // The three sort options are cast to LinearLayout, not TextView, and route clicks to
    // clickCreatedAt, clickPopularity and clickPrepTime. A layout that turns one of them into
    // another widget makes castView throw here.
    view = Utils.findRequiredView(source, R.id.SortCreatedAt, "field 'mSortCreatedAtButton' and method 'clickCreatedAt'");
    target.mSortCreatedAtButton = Utils.castView(view, R.id.SortCreatedAt, "field 'mSortCreatedAtButton'", LinearLayout.class);
    mSortCreatedAtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreatedAt();
      }
    });
    view = Utils.findRequiredView(source, R.id.SortPopularity, "field 'mSortPopularityButton' and method 'clickPopularity'");
    target.mSortPopularityButton = Utils.castView(view, R.id.SortPopularity, "field 'mSortPopularityButton'", LinearLayout.class);
    mSortPopularityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPopularity();
      }
    });
    view = Utils.findRequiredView(source, R.id.SortPrepTime, "field 'mSortPrepTimeButton' and method 'clickPrepTime'");
    target.mSortPrepTimeButton = Utils.castView(view, R.id.SortPrepTime, "field 'mSortPrepTimeButton'", LinearLayout.class);
    mSortPrepTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrepTime();
      }
    });
    // These views only become fields, with no listener. findRequiredViewAsType does the lookup and
    // the type check in one call.
    target.mDialogView = Utils.findRequiredViewAsType(source, R.id.DialogView, "field 'mDialogView'", LinearLayout.class);
    target.mFilterView = Utils.findRequiredViewAsType(source, R.id.FilterView, "field 'mFilterView'", LinearLayout.class);
    target.mSortView = Utils.findRequiredViewAsType(source, R.id.SortView, "field 'mSortView'", LinearLayout.class);
    target.mIngredientAutocompleteView = Utils.findRequiredViewAsType(source, R.id.IngredientAutocompleteView, "field 'mIngredientAutocompleteView'", RecyclerView.class);
    target.mIngredientSearchTextField = Utils.findRequiredViewAsType(source, R.id.IngredientSearch, "field 'mIngredientSearchTextField'", EditText.class);
    target.mFilterIngredientsRecyclerView = Utils.findRequiredViewAsType(source, R.id.FilterIngredientsRecyclerView, "field 'mFilterIngredientsRecyclerView'", RecyclerView.class);
    target.mNbFiltersTextView = Utils.findRequiredViewAsType(source, R.id.NbFilters, "field 'mNbFiltersTextView'", TextView.class);
    // The sort button's text views are bound as fields here, while the button itself
    // (SearchSortButton, below) only gets a click listener and no field.
    target.mSortButtonView = Utils.findRequiredViewAsType(source, R.id.SearchSortButtonText, "field 'mSortButtonView'", TextView.class);
    target.mSortButtonActiveView = Utils.findRequiredViewAsType(source, R.id.SearchSortButtonActive, "field 'mSortButtonActiveView'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.ScrollView, "field 'mScrollView'", ScrollView.class);
    // Bound only for its click, so the description names just the method. The view is kept in
    // mSearchSortButtonClickView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.SearchSortButton, "method 'clickSort'");
    mSearchSortButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.SearchFilterButton, "method 'clickFilter'");
    mSearchFilterButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFilter();
      }
    });
    // Clicking the apply view calls applyClick on the dialog. It is the last binding, so a missing
    // TextViewApply id is reported only after every earlier lookup has succeeded.
    view = Utils.findRequiredView(source, R.id.TextViewApply, "method 'applyClick'");
    mTextViewApplyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterDialog target = this.target;
    // A second call finds target already null and throws instead of repeating the clearing. The
    // click-view fields are then already null and would fail on setOnClickListener anyway.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned on the dialog is reset to null, so the dialog no longer
    // refers to the discarded view hierarchy. Any binding added to the constructor needs a
    // matching line here.
    target.mSearchFiltersAllergyView = null;
    target.mSearchFiltersDietView = null;
    target.mMealsType0Button = null;
    target.mMealsType1Button = null;
    target.mMealsType2Button = null;
    target.mMealsType3Button = null;
    target.mMealsType4Button = null;
    target.mMealsType5Button = null;
    target.mSortCreatedAtButton = null;
    target.mSortPopularityButton = null;
    target.mSortPrepTimeButton = null;
    target.mDialogView = null;
    target.mFilterView = null;
    target.mSortView = null;
    target.mIngredientAutocompleteView = null;
    target.mIngredientSearchTextField = null;
    target.mFilterIngredientsRecyclerView = null;
    target.mNbFiltersTextView = null;
    target.mSortButtonView = null;
    target.mSortButtonActiveView = null;
    target.mScrollView = null;

    // Removing each listener breaks the link from view to listener to dialog. Nulling only the
    // dialog's fields would leave that path in place. The fields are non-null at this point,
    // because the constructor either assigned all twelve or threw.
    mMealsType0ClickView.setOnClickListener(null);
    mMealsType0ClickView = null;
    mMealsType1ClickView.setOnClickListener(null);
    mMealsType1ClickView = null;
    mMealsType2ClickView.setOnClickListener(null);
    mMealsType2ClickView = null;
    mMealsType3ClickView.setOnClickListener(null);
    mMealsType3ClickView = null;
    mMealsType4ClickView.setOnClickListener(null);
    mMealsType4ClickView = null;
    mMealsType5ClickView.setOnClickListener(null);
    mMealsType5ClickView = null;
    mSortCreatedAtClickView.setOnClickListener(null);
    mSortCreatedAtClickView = null;
    mSortPopularityClickView.setOnClickListener(null);
    mSortPopularityClickView = null;
    mSortPrepTimeClickView.setOnClickListener(null);
    mSortPrepTimeClickView = null;
    mSearchSortButtonClickView.setOnClickListener(null);
    mSearchSortButtonClickView = null;
    mSearchFilterButtonClickView.setOnClickListener(null);
    mSearchFilterButtonClickView = null;
    mTextViewApplyClickView.setOnClickListener(null);
    mTextViewApplyClickView = null;
  }
}
