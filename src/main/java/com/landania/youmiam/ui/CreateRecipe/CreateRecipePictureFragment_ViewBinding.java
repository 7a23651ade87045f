/*
 * Connects CreateRecipePictureFragment to its layout. The constructor looks up each required view
 * by id, casts it to the field's type, and attaches debounced click listeners that call the
 * fragment's handlers. The parent binding runs first, and the clickable views are kept so their
 * listeners can be removed later. unbind undoes this work in reverse and can be called only once.
 */
package com.landania.youmiam.ui.CreateRecipe;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;

public class CreateRecipePictureFragment_ViewBinding extends CreateRecipeAbstractFragment_ViewBinding {
  private CreateRecipePictureFragment target;

  private View addPictureImageView;

  private View nextImageView;

  private View myPictureSwitch;

  @UiThread
  public CreateRecipePictureFragment_ViewBinding(CreateRecipePictureFragment target, View source) {
    // The parent binding runs first and sets up the views shared by every creation step.
    super(target, source);

    this.target = target;

    View view;
    // The view is looked up once and serves both as the field and as the click target. The
    // description string names both in the error thrown if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.add_picture_image_view, "field 'mAddPictureImageView' and method 'addPicturelick'");
    target.mAddPictureImageView = Utils.castView(view, R.id.add_picture_image_view, "field 'mAddPictureImageView'", ImageView.class);
    // Kept so unbind can detach the listener after the fragment's field has been cleared.
    addPictureImageView = view;
    // The debouncing listener ignores a click that arrives right after another one, so a quick
    // double tap does not request permissions or open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPicturelick();
      }
    });
    target.mAddPictureTextView = Utils.findRequiredViewAsType(source, R.id.add_picture_text_view, "field 'mAddPictureTextView'", TextView.class);
    target.mMyPictureView = Utils.findRequiredView(source, R.id.my_picture_view, "field 'mMyPictureView'");
    view = Utils.findRequiredView(source, R.id.next_image_view, "field 'mNextImageView' and method 'nextClick'");
    target.mNextImageView = Utils.castView(view, R.id.next_image_view, "field 'mNextImageView'", ImageView.class);
    nextImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_picture_switch, "field 'mMyPictureSwitch' and method 'myPictureSwitchClick'");
    target.mMyPictureSwitch = Utils.castView(view, R.id.my_picture_switch, "field 'mMyPictureSwitch'", Switch.class);
    myPictureSwitch = view;
    // The switch gets a click listener rather than a change listener, so the arrow tint updates
    // only when the user taps it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myPictureSwitchClick();
      }
    });
  }

  @Override
  public void unbind() {
    CreateRecipePictureFragment target = this.target;
    // A second call throws instead of failing silently, because target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddPictureImageView = null;
    target.mAddPictureTextView = null;
    target.mMyPictureView = null;
    target.mNextImageView = null;
    target.mMyPictureSwitch = null;

    // Removing the listeners stops the detached views from keeping references back into the
    // fragment.
    addPictureImageView.setOnClickListener(null);
    addPictureImageView = null;
    nextImageView.setOnClickListener(null);
    nextImageView = null;
    myPictureSwitch.setOnClickListener(null);
    myPictureSwitch = null;

    super.unbind();
  }
}
