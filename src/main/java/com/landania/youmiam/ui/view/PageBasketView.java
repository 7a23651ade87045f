/*
 * One label/value cell that describes a single recipe attribute. configure picks the attribute
 * from a CookingType, writes its formatted value and then sets the matching label.
 * ARRAY_ORDER_COOKING_TYPE lists all five types in declaration order. A recipe's type number
 * becomes a name through a fixed index remap into a search-type string array.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.Recipe.Recipe;

import java.util.ArrayList;
import java.util.List;

public class PageBasketView extends LinearLayout {

  public enum CookingType {
    TYPE,
    GUESTNUMBER,
    TIME_PREPARATION,
    TIME_COOKING,
    TIME_WAIT;

    /**
     * Maps each constant to its label resource; TIME_PREPARATION reaches the final else.
     */
    private int getStringLabel() {
      if (equals(TYPE))
        return R.string.recipe_type;
      else if (equals(GUESTNUMBER))
        return R.string.recipe_attendees;
      else if (equals(TIME_COOKING))
        return R.string.recipe_cook_time;
      else if (equals(TIME_WAIT))
        return R.string.recipe_create_final_rest;
      else
        return R.string.recipe_preparation_time;
    }
  }

  ;

  /**
   * Holds the five types in declaration order; because the array is public, callers can replace
   * its entries.
   */
  public static final CookingType[] ARRAY_ORDER_COOKING_TYPE = new CookingType[]{
      CookingType.TYPE,
      CookingType.GUESTNUMBER,
      CookingType.TIME_PREPARATION,
      CookingType.TIME_COOKING,
      CookingType.TIME_WAIT};

  @BindView(R.id.view_recipe_page_cooking_label_tv)
  protected TextView mLabelTv;

  @BindView(R.id.view_recipe_page_cooking_info_tv)
  protected TextView mInfoTv;

  public PageBasketView(Context context) {
    super(context);
    init(context);
  }

  public PageBasketView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public PageBasketView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public void init(Context context) {
    View view = inflate(context, R.layout.view_recipe_page_cooking, this);
    ButterKnife.bind(view);
  }

  public void configure(Recipe recipe, CookingType cookingtype) {
    // Each matched branch sets both the text and the visibility; before that, the value view keeps
    // the visibility the layout gives it.
    if (cookingtype.equals(CookingType.GUESTNUMBER)) {
      mInfoTv.setText(String.valueOf(recipe.getServing()));
      mInfoTv.setVisibility(View.VISIBLE);
    } else if (cookingtype.equals(CookingType.TYPE)) {
      // With a null type the value view is left untouched, so it keeps whatever the layout or an
      // earlier configure set.
      if (recipe.getType() != null) {
        mInfoTv.setText(typeToString(recipe.getType().getValue()));
        mInfoTv.setVisibility(View.VISIBLE);
      }
    } else if (cookingtype.equals(CookingType.TIME_PREPARATION)) {
      // Times show as whole numbers followed by a space and minute_short; for example, 15 becomes
      // "15 " plus that string.
      mInfoTv.setText(String.valueOf(recipe.getPreparationTime()) + " " + getResources().getString(R.string.minute_short));
      mInfoTv.setVisibility(View.VISIBLE);
    } else if (cookingtype.equals(CookingType.TIME_COOKING)) {
      mInfoTv.setText(String.valueOf(recipe.getBakeTime()) + " " + getResources().getString(R.string.minute_short));
      mInfoTv.setVisibility(View.VISIBLE);
    } else if (cookingtype.equals(CookingType.TIME_WAIT)) {
      mInfoTv.setText(String.valueOf(recipe.getWaitTime()) + " " + getResources().getString(R.string.minute_short));
      mInfoTv.setVisibility(View.VISIBLE);
    }

    // The label is set for every type, even when the value was skipped.
    mLabelTv.setText(cookingtype.getStringLabel());
  }

  /**
   * Copies the search-type array into a list, then maps the type number to a list index, swapping
   * the entries for 0 and 1 and for 3 and 4.
   */
  private String typeToString(int typeNumber) {
    List<String> mNamesOnglet = new ArrayList<>(5);
    // Reads the array through the application's context, not through this view's.
    String name[] = Application.getContext().getResources().getStringArray(R.array.android_array_search_type);
    for (int i = 0; i < name.length; i++) {
      mNamesOnglet.add(name[i]);
    }
    String typeName = "";
    // Type values are not in the same order as the search type array
    switch (typeNumber) {
      case 0:
        typeName = mNamesOnglet.get(1);
        break;
      case 1:
        typeName = mNamesOnglet.get(0);
        break;
      case 2:
        typeName = mNamesOnglet.get(2);
        break;
      case 3:
        typeName = mNamesOnglet.get(4);
        break;
      case 4:
        typeName = mNamesOnglet.get(3);
        break;
      // Any other number returns the empty string; the array needs at least five entries, or get
      // throws.
      default:
        break;
    }

    return typeName;
  }
}
