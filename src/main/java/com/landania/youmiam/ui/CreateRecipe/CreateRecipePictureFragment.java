/*
 * Runs the picture step of recipe creation: the user picks an image, confirms it with a switch,
 * and then moves on to the title step. Tapping the placeholder first checks storage and camera
 * permissions, either opening the bottom image picker at once or waiting for the permission result
 * to open it. A chosen image is decoded into a bitmap and stored on the shared mRecipe, and
 * onResume rebuilds the screen from that stored bitmap when the fragment comes back. The next
 * arrow is tinted green or grey to show whether moving on is possible, but nextClick only checks
 * the switch.
 */
package com.landania.youmiam.ui.CreateRecipe;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FragmentUtils;
import com.landania.youmiam.util.Permissions.PermissionUtils;
import com.squareup.picasso.Picasso;

import gun0912.tedbottompicker.TedBottomPicker;

import java.io.IOException;

public class CreateRecipePictureFragment extends CreateRecipeAbstractFragment {

    @BindView(R.id.add_picture_image_view)
    protected ImageView mAddPictureImageView;
    @BindView(R.id.add_picture_text_view)
    protected TextView mAddPictureTextView;
    @BindView(R.id.my_picture_view)
    protected View mMyPictureView;
    @BindView(R.id.next_image_view)
    protected ImageView mNextImageView;
    @BindView(R.id.my_picture_switch)
    protected Switch mMyPictureSwitch;

    private static final int PERMISSION_ALL = 1;

    private TedBottomPicker tedBottomPicker;

    /**
     * Builds the fragment with the caller's bundle as its arguments, which the parent fragment
     * reads to supply mRecipe.
     */
    public static CreateRecipePictureFragment create(BundleUtils.Builder bundleBuilder) {
        Bundle bundle = bundleBuilder.getBundle();
        CreateRecipePictureFragment createRecipePictureFragment = new CreateRecipePictureFragment();
        createRecipePictureFragment.setArguments(bundle);
        return createRecipePictureFragment;
    }

    @Override
    protected String screenNameForTracking() {
        //analytics-reporting-begin
        return "Picture";
        //analytics-reporting-end
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The close button is bound by the parent, and this fragment registers itself as that
        // button's touch listener.
        View v = inflater.inflate(R.layout.fragment_add_recipe, container, false);
        ButterKnife.bind(this, v);
        mCloseBtn.setOnTouchListener(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored bitmap means a picture was already chosen, so the picture and the confirm row
        // are restored and the arrow turns green even if the switch is off.
        if(mRecipe != null && mRecipe.getBitmapFeedObject() != null) {
            mAddPictureImageView.setImageBitmap(mRecipe.getBitmapFeedObject());
            mAddPictureTextView.setVisibility(View.GONE);
            mMyPictureView.setVisibility(View.VISIBLE);
            mNextImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.ColorGreen),android.graphics.PorterDuff.Mode.MULTIPLY);
        } else {
            mAddPictureTextView.setVisibility(View.VISIBLE);
            mMyPictureView.setVisibility(View.GONE);
            mNextImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.ColorGrey),android.graphics.PorterDuff.Mode.MULTIPLY);
            // With no picture, the placeholder drawable is set back in case an earlier image was
            // still shown.
            mAddPictureImageView.setImageResource(R.drawable.add_picture);
        }
    }

    @OnClick(R.id.add_picture_image_view)
    protected void addPicturelick() {
        // All three permissions are requested together; the result handler below does not require
        // the write permission.
        String[] PERMISSIONS = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA};

        if (!PermissionUtils.hasPermissions(getContext(), PERMISSIONS)) {
            requestPermissions(PERMISSIONS, PERMISSION_ALL);
        } else {
            displayPicturePicker();
        }
    }

    @OnClick(R.id.next_image_view)
    protected void nextClick() {
        // Moving on depends only on the switch. When it is off, the confirm row shakes and no
        // screen is pushed.
        if(mMyPictureSwitch.isChecked()){
            // The same mRecipe instance is handed on, so the title step keeps the chosen bitmap.
            BundleUtils.Builder bundleBuilder = new BundleUtils.Builder(null)
                    .recipe(mRecipe);
            CreateRecipeTitleFragment createRecipeTitleFragment = CreateRecipeTitleFragment.create(bundleBuilder);
            FragmentUtils.pushFragment(getContainerFragment(), createRecipeTitleFragment);    
        } else {
            Animation animShake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
            mMyPictureView.startAnimation(animShake);
        }
    }

    @OnClick(R.id.my_picture_switch)
    protected void myPictureSwitchClick(){
        // Keeps the arrow tint in step with the switch, green when checked and grey otherwise.
        if(mMyPictureSwitch.isChecked()){
            mNextImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.ColorGreen),android.graphics.PorterDuff.Mode.MULTIPLY);
        } else {
            mNextImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.ColorGrey),android.graphics.PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_ALL: {
                // If request is cancelled, the result arrays are empty.
                boolean granted = grantResults.length > 0;
                for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
                    if (!WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                            && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
                if (granted) {
                    displayPicturePicker();
                }
                return;
            }
        }
    }

    /**
     * The picker is built once and reused on later taps. The isAdded check keeps a second tap from
     * showing it again while it is already open.
     */
    private void displayPicturePicker() {
        if(tedBottomPicker == null){
            tedBottomPicker = new TedBottomPicker.Builder(getContext())
                    .setTitle(R.string.image_picker_library)
                    .setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
                        @Override
                        public void onImageSelected(Uri uri) {
                            if (uri != null) {
                                Bitmap selectedImage = null;

                                try {
                                    // Decodes the full image through the content resolver. If this
                                    // throws, the recipe keeps its earlier bitmap, yet the Picasso
                                    // load below still shows the chosen image.
                                    selectedImage = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
                                    if (selectedImage != null) {
                                        // Saves the uri path together with the bitmap, which
                                        // onResume later reads back through getBitmapFeedObject.
                                        mRecipe.setBitmapRecipe(uri.getPath(), selectedImage);
                                    }
                                    // Runs whenever decoding does not throw, even if it returned
                                    // null.
                                    trackCreationRecipePictureAddedIfNeeded();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                // Picasso loads the image again from the uri, scaled to fit and
                                // center-cropped in the image view, with no callback.
                                Picasso.with(getContext()).load(uri).fit().centerCrop().into(mAddPictureImageView, null);

                                mAddPictureTextView.setVisibility(View.GONE);
                                mMyPictureView.setVisibility(View.VISIBLE);

                            } else{
                                // With no uri, only the hint and the confirm row are switched
                                // back; the image view keeps what it showed before.
                                mAddPictureTextView.setVisibility(View.VISIBLE);
                                mMyPictureView.setVisibility(View.GONE);
                            }
                        }
                    })
                    .create();
        }

        if(!tedBottomPicker.isAdded()) {
            tedBottomPicker.show(getActivity().getSupportFragmentManager());
        }
    }

    private void trackCreationRecipePictureAddedIfNeeded() {
        // Reports only while creating a new recipe, that is, when the host is CreateRecipeActivity
        // and it is not in editing mode.
        if (getActivity() instanceof CreateRecipeActivity && !((CreateRecipeActivity) getActivity()).isEditingRecipe()) {
            //analytics-reporting-begin
            AnalyticsUtils.getInstance().track("RC - S1 picture added");        // Screen : Picture
            //analytics-reporting-end
        }
    }
}
