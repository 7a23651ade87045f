/*
 * Last step of recipe creation. It shows a congratulation message, the recipe's name and its
 * picture, and offers Facebook, Twitter and generic sharing plus a close button. Arguments come
 * from a BundleUtils.Builder through create, and onCreate sets the source to CREATE_RECIPE before
 * the views are built. Closing runs the superclass close, posts reload events for the feed object
 * and the profile, then calls LocalBroadcastUtils.pushRecipeFragment with a builder carrying that
 * source and the recipe.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.bus.ReloadFeedObjectEvent;
import com.landania.youmiam.bus.ReloadProfileEvent;
import com.landania.youmiam.ui.CreateRecipe.CreateRecipeAbstractFragment;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.LocalBroadcastUtils;
import com.landania.youmiam.util.PictureUtils;
import com.landania.youmiam.util.RecipeUtils;
import com.landania.youmiam.util.ShareUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Fragment to share recipe after creating it
 */

public class CreateRecipeShareFragment extends CreateRecipeAbstractFragment {

  @BindView(R.id.view)
  protected View view;

  @BindView(R.id.info_text)
  protected TextView infoTextView;

  @BindView(R.id.recipe_name_text_view)
  protected TextView recipeNameTextView;

  @BindView(R.id.background_image_view)
  protected ImageView backgroundImageView;

  /**
   * The builder's bundle becomes the new fragment's arguments.
   */
  public static CreateRecipeShareFragment create(BundleUtils.Builder builder) {
    Bundle bundle = builder.getBundle();
    CreateRecipeShareFragment fragment = new CreateRecipeShareFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Set here so that closeButtonClick builds its builder with CREATE_RECIPE as the source.
    mSource = FeedUtils.Source.CREATE_RECIPE;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_create_recipe_share, container, false);
    // Binding comes before the configure calls because they use the bound fields.
    ButterKnife.bind(this, rootView);

    // Configuring the views
    configureImageView();
    configureInfoTextView();
    configureRecipeNameTextView();

    return rootView;
  }

  /**
   * Uses the bitmap already held on the recipe when there is one. Otherwise it waits until the
   * image view has been laid out, so the picture URL can be requested at the view's real width and
   * height.
   */
  private void configureImageView() {
    // Using the recipe's bitmap when available
    if (mRecipe.getBitmapFeedObject() != null) {
      backgroundImageView.setImageBitmap(mRecipe.getBitmapFeedObject());
    }
    // otherwise, loading from picture url
    else {
      PictureUtils.loadImageAfterLayoutSizing(backgroundImageView, new PictureUtils.PicturableCallback() {
        @Override
        public void loadImage() {
          // The failure and prepare callbacks leave the image view as it is. Only a successful
          // load changes it.
          Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
              backgroundImageView.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
          };
          // Picasso holds a Target only weakly, so storing it as the view's tag keeps it alive
          // until the load finishes.
          backgroundImageView.setTag(target);

          // This runs after layout sizing, so width and height are the view's measured dimensions.
          String url = PictureUtils.urlForPicturableObject(mRecipe,
              backgroundImageView.getWidth(),
              backgroundImageView.getHeight());

          Picasso.with(getContext())
              .load(url)
              .placeholder(R.color.light_gray)
              .into(target);
        }
      });
    }
  }

  private void configureInfoTextView() {
    infoTextView.setText(getResources().getString(R.string.recipe_create_congrat_message));
  }

  private void configureRecipeNameTextView() {
    if (mRecipe != null) {
      recipeNameTextView.setText(mRecipe.getName());
    }
  }

  /**
   * Order: the superclass closeClick runs first, then the feed object and profile reload events go
   * out carrying the new recipe, and the recipe fragment is pushed last.
   */
  @OnClick(R.id.close_button)
  protected void closeButtonClick() {
    closeClick();

    BundleUtils.Builder builder = new BundleUtils.Builder(mSource).recipe(mRecipe);

    BusUtils.getInstance().post(new ReloadFeedObjectEvent(mRecipe));
    BusUtils.getInstance().post(new ReloadProfileEvent());

    LocalBroadcastUtils.pushRecipeFragment(getContext(), builder);
  }

  /**
   * The sharing calls pass RECIPE_DETAIL as the source rather than mSource, together with the
   * sponsor.
   */
  @OnClick(R.id.facebook_image_view)
  protected void facebookButtonClick() {
    RecipeUtils.shareFacebook(getActivity(), mRecipe, FeedUtils.Source.RECIPE_DETAIL, mSponsor);
  }

  @OnClick(R.id.twitter_image_view)
  protected void twitterButtonClick() {
    RecipeUtils.shareTwitter(getActivity(), mRecipe, FeedUtils.Source.RECIPE_DETAIL, mSponsor);
  }

  @OnClick(R.id.share_image_view)
  protected void shareButtonClick() {
    ShareUtils.shareRecipe(getContext(), mRecipe, true);
  }
}
