/*
 * Row view for one numeric recipe info, made of a label, a value text and a number picker from 0
 * to 1000. Each picker change goes to the listener given at construction, together with the value
 * text view, so the listener decides how to format and store the value. configure fills the three
 * views from an InfoRecyclerItem and leaves them untouched for any other item type.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.ViewModel.RecyclerItem;

public class CreateRecipeInfoView extends RecyclerItem.CellView {

  @BindView(R.id.info_text_view)
  protected TextView infoTextView;

  @BindView(R.id.value_text_view)
  protected TextView valueTextView;

  @BindView(R.id.number_picker)
  protected NumberPicker numberPicker;

  /**
   * Receives the value text view with the new value so the implementer can rewrite the displayed
   * text itself.
   */
  public interface RecipeInfoActionListener {
    void onValueChange(int newVal, TextView valueTextView);
  }

  private RecipeInfoActionListener infoActionListener;

  public CreateRecipeInfoView(Context context, RecipeInfoActionListener infoActionListener) {
    super(context);
    this.infoActionListener = infoActionListener;
    init(context);
  }

  private void init(Context context) {
    // The layout is attached to this view before binding, because the bound fields must exist for
    // the picker setup below.
    View view = inflate(context, R.layout.view_create_recipe_info, this);
    ButterKnife.bind(view);

    numberPicker.setMinValue(0);
    numberPicker.setMaxValue(1000);
    // With wrapping on, scrolling past 1000 goes back to 0 and the other way round.
    numberPicker.setWrapSelectorWheel(true);

    numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
      @Override
      public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        infoActionListener.onValueChange(newVal, valueTextView);
      }
    });
  }

  @Override
  public void configure(RecyclerItem recyclerItem) {
    super.configure(recyclerItem);

    if (recyclerItem instanceof InfoRecyclerItem) {
      InfoRecyclerItem infoRecyclerItem = (InfoRecyclerItem) recyclerItem;

      // Label, value text and picker value all come from the item's overridable hooks, so each
      // subclass decides what its row shows.
      infoTextView.setText(infoRecyclerItem.infoLabelText());
      valueTextView.setText(infoRecyclerItem.infoValueText());
      numberPicker.setValue(infoRecyclerItem.infoValue());
    }
  }
}
