/*
 * Builds signed image URLs for model objects and loads them into ImageViews with Picasso, picking
 * crop, placeholder and transformation per display format. Most loaders pass a PicturableCallback
 * to loadImageAfterLayoutSizing, which posts it to the view so the view's width and height are
 * read when it runs. urlForPicturableObject then combines the object's entity name, that size and
 * its file name into a URL carrying a SHA-1 signature. The user and notification loaders first
 * reuse a bitmap cached on the model, and can store the loaded bitmap back on it. The default
 * recipe path retries a failed load once.
 */
package com.landania.youmiam.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.makeramen.RoundedTransformationBuilder;
import com.landania.youmiam.Picturable.PicturableObject;
import com.landania.youmiam.R;
import com.landania.youmiam.logger.AppLogger;
import com.landania.youmiam.manager.PictureManager;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.FeedObject.FeedObjectPreview;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.model.OnBoardingRule;
import com.landania.youmiam.model.Playlist;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.model.WebNotification.WebNotificationItem;
import com.landania.youmiam.model.explore.News;
import com.landania.youmiam.picasso.IngredientPlayerMaskTransformation;
import com.landania.youmiam.picasso.StackBlurTransformation;
import com.landania.youmiam.ui.fragment.CookingSlidePageFragment;
import com.landania.youmiam.ui.view.OnBoardingRuleView;
import com.landania.youmiam.util.Crypter.ShaCrypter;
import com.landania.youmiam.util.animations.AnimationsUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.StringTokenizer;

public class PictureUtils {
    /**
     * Enum for controlling loading urls of differently formatted feed objects
     */
    public enum RecipeFormat {
        /**
         * In loadRecipePicture, FEED and BACKGROUND take the same Target path, with a fade-in and
         * one retry. SHOPLIST is cropped and blurred, and THUMB_REMIAM is cropped with rounded
         * corners.
         */
        FEED,
        SHOPLIST,
        BACKGROUND,
        THUMB_REMIAM
    }

    public enum IngredientFormat {
        /**
         * NORMAL is cropped to the view with a placeholder. PLAYER_TOP and PLAYER_BOTTOM are
         * masked toward the top or bottom by IngredientPlayerMaskTransformation and are not
         * cropped.
         */
        NORMAL,
        PLAYER_TOP,
        PLAYER_BOTTOM
    }

    public enum PlaylistFormat {
        /**
         * loadPlaylistPicture loads an image only for NORMAL. loadPlaylistCover gives THUMB_REMIAM
         * a placeholder and 2dp rounded corners, and treats the other two values alike.
         */
        NORMAL,
        THUMB_PROFILE,
        THUMB_REMIAM
    }

    /**
     * Generic method to load picture from url into an image view
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImageUrl(Context context, String url, ImageView imageView) {
        // Starts at once with no fit or resize, and does not wait for layout as the model loaders
        // do.
        Picasso.with(context).load(url).into(imageView);
    }

    /**
     * Generic method to get url for a picturable object
     * @param object
     * @param width
     * @param height
     * @return
     */
    public static String urlForPicturableObject(final PicturableObject object, int width, int height) {
        // Starts from the object's direct URL. A signed URL built below replaces it when the
        // object has both an entity name and a file name. A null object yields null.
        String objectPictureUrl = null;

        if (object != null) {
            if (object.picturableUrl() != null) {
                objectPictureUrl = object.picturableUrl();
            }

            String entityName = object.entityName();

            String pictureName = object.picturableFilename();
            if (entityName != null && pictureName != null) {
                // A zero dimension returns null even when a direct URL was found, because the
                // signature needs a real size. Through loadImageAfterLayoutSizing this happens
                // when the view has no size yet.
                if (width == 0 || height == 0) {
                    return null;
                }
                String baseUrl = "https://static.picture-host.example/images";
                // For a 300 by 200 view, the size segment is 300x200.
                String size = String.format("%dx%d", width, height);
                String cleanedPictureName = pictureName;
                // Only the part before the first question mark is signed: photo.jpg?v=2 is signed
                // as photo.jpg.
                if (pictureName.indexOf("?") != -1) {
                    StringTokenizer tokenizer = new StringTokenizer(pictureName, "?");
                    cleanedPictureName = tokenizer.nextToken();
                }

                // Entity name, size and cleaned name are joined with the letters Y, M and M. For
                // entity recipe, size 300x200 and file photo.jpg, the seed is
                // recipeY300x200Mphoto.jpgM, and its SHA-1 digest becomes the sig value.
                String seedEncryption = String.format("%sY%sM%sM", entityName, size, cleanedPictureName);
                String sig = null;
                try {
                    sig = ShaCrypter.SHA1(seedEncryption);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The path uses the uncleaned file name, so any query string stays in the URL
                // ahead of the appended sig parameter, giving for example
                // base/recipe/300x200/photo.jpg?v=2&sig=digest.
                objectPictureUrl = String.format("%s/%s/%s/%s&sig=%s", baseUrl, entityName, size, pictureName, sig);
            }
        }

        // An empty string from picturableUrl is turned into null, so callers need only a null
        // check.
        if (objectPictureUrl != null && !objectPictureUrl.isEmpty()) {
            return objectPictureUrl;
        }
        return null;
    }

    /**
     * Method to load a news picture
     * @param context
     * @param news
     * @param imageView
     */
    public static void loadNewsPicture(final Context context, final News news, final ImageView imageView) {
        // The URL is built inside the posted callback, where the view's measured size is read.
        loadImageAfterLayoutSizing(imageView, new PicturableCallback() {
            @Override
            public void loadImage() {
                String newsUrl = urlForPicturableObject(news, imageView.getWidth(), imageView.getHeight());
                if (newsUrl != null) {
                    Picasso.with(context).load(newsUrl).fit().centerCrop().into(imageView);
                }
            }
        });
    }

    /**
     * Method to load an image according to a playlist model object and its format
     * @param context
     * @param playlist
     * @param imageView
     * @param playlistFormat
     */
    public static void loadPlaylistPicture(final Context context, final Playlist playlist, final ImageView imageView, final PlaylistFormat playlistFormat) {
        loadImageAfterLayoutSizing(imageView, new PicturableCallback() {
            @Override
            public void loadImage() {
                String playlistUrl = urlForPicturableObject(playlist, imageView.getWidth(), imageView.getHeight());

                // Only NORMAL loads anything; for THUMB_PROFILE and THUMB_REMIAM this method
                // leaves the view as it is.
                if (playlistFormat == PlaylistFormat.NORMAL) {
                    if (playlistUrl != null) {
                        Picasso.with(context).load(playlistUrl).fit().centerCrop().into(imageView);
                    }
                }
            }
        });
    }


    public static void fetchPictures(final Context context, final FeedObjectPreview fe, final ImageView iv) {
        loadImageAfterLayoutSizing(iv, new PicturableCallback() {
            @Override
            public void loadImage() {
                String url = urlForPicturableObject(fe, iv.getWidth(), iv.getHeight());

                // The size check also covers objects whose URL comes straight from picturableUrl,
                // which is returned even when a dimension is zero. This way nothing is requested
                // for an unmeasured view.
                if (url != null && url.length() > 0 && iv.getWidth() > 0 && iv.getHeight() > 0) {
                    Picasso.with(context).load(url).fit().centerCrop().into(iv);
                }
            }
        });
    }

    /**
     * Method to load the picture of a preview model object
     * @param context
     * @param fe
     * @param iv
     */
    public static void loadPreviewPicture(final Context context, final FeedObjectPreview fe, final ImageView iv) {
        loadImageAfterLayoutSizing(iv, new PicturableCallback() {
            @Override
            public void loadImage() {
                String url = urlForPicturableObject(fe, iv.getWidth(), iv.getHeight());

                // Same steps and guard as fetchPictures.
                if (url != null && url.length() > 0 && iv.getWidth() > 0 && iv.getHeight() > 0) {
                    Picasso.with(context).load(url).fit().centerCrop().into(iv);
                }
            }
        });
    }

    /**
     * Method to load the picture of an ingredient model object
     * @param context
     * @param ingredient
     * @param imageView
     * @param ingredientFormat
     */
    public static void loadIngredientPicture(final Context context, final Ingredient ingredient, final ImageView imageView, final PictureUtils.IngredientFormat ingredientFormat) {
        loadImageAfterLayoutSizing(imageView, new PicturableCallback() {
            @Override
            public void loadImage() {
                String ingredientUrl = urlForPicturableObject(ingredient, imageView.getWidth(), imageView.getHeight());
                if (ingredientUrl != null) {
                    if (ingredientFormat == PictureUtils.IngredientFormat.NORMAL) {
                        // Both Picasso callbacks are empty, so the outcome of the load is not
                        // reported.
                        Picasso.with(context).load(ingredientUrl).placeholder(R.drawable.ingredient_placeholder_new).fit().centerCrop().into(imageView, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } else {
                        // PLAYER_TOP maps to the Top direction; PLAYER_BOTTOM, the only other
                        // non-NORMAL value, maps to Bot.
                        IngredientPlayerMaskTransformation picassoBlurr =
                                new IngredientPlayerMaskTransformation(
                                        (ingredientFormat == IngredientFormat.PLAYER_TOP) ?
                                                CookingSlidePageFragment.DirectionLayout.Top :
                                                CookingSlidePageFragment.DirectionLayout.Bot);

                        // No fit or centerCrop here, so the masked bitmap keeps its decoded size
                        // and the ImageView does the scaling.
                        Picasso.with(context).load(ingredientUrl).placeholder(R.drawable.ingredient_placeholder_new).transform(picassoBlurr).into(imageView, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Method to load the avatar of the author of a playlist
     * @param context
     * @param playlist
     * @param imageView
     */
    public static void loadPlaylistAvatar(final Context context, final Playlist playlist, final ImageView imageView) {
        loadImageAfterLayoutSizing(imageView, new PicturableCallback() {
            @Override
            public void loadImage() {
                // A playlist without an author gives a null object, for which
                // urlForPicturableObject returns null, so nothing loads. The avatar is sized to
                // this view.
                User author = playlist.getAuthor();
                String authorUrl = urlForPicturableObject(author, imageView.getWidth(), imageView.getHeight());
                if (authorUrl != null) {
                    // oval(true) crops the picture to an ellipse, which is a circle in a square
                    // view.
                    Transformation rounded = new RoundedTransformationBuilder().oval(true).build();
                    Picasso.with(context)
                            .load(authorUrl)
                            .transform(rounded)
                            .into(imageView);
                }
            }
        });
    }

    /**
     * Method to load a picture  of a playlist model object
     * @param context
     * @param playlist
     * @param imageView
     * @param playlistFormat
     */
    public static void loadPlaylistCover(final Context context, final Playlist playlist, final ImageView imageView, final PlaylistFormat playlistFormat) {
        loadImageAfterLayoutSizing(imageView, new PicturableCallback() {
            @Override
            public void loadImage() {
                String playlistUrl = urlForPicturableObject(playlist, imageView.getWidth(), imageView.getHeight());
                if (playlistUrl != null) {
                    // The value -1 marks "no placeholder"; it is replaced only for THUMB_REMIAM,
                    // together with the 2dp corner rounding.
                    int placeholderId = -1;
                    Transformation transformation = null;
                    if (playlistFormat == PlaylistFormat.THUMB_REMIAM) {
                        placeholderId = R.drawable.notebook_remiam_placeholder;
                        transformation = new RoundedTransformationBuilder().cornerRadiusDp(2).oval(false).build();
                    }

                    // RequestCreator calls modify this same builder, so the conditional
                    // placeholder and transform below take effect without reassigning creator.
                    RequestCreator creator = Picasso.with(context).load(playlistUrl);
                    if (placeholderId != -1) {
                        creator.placeholder(placeholderId);
                    }

                    if (transformation != null) {
                        creator.transform(transformation);
                    }
                    creator.fit().centerCrop().into(imageView);
                }
            }
        });
    }

    /**
     * Method to load the picture of a recipe model object
     * @param context
     * @param recipe
     * @param imageView
     * @param recipeFormat
     */
    public static void loadRecipePicture(final Context context, final FeedObject recipe, final ImageView imageView, final RecipeFormat recipeFormat) {
        // Delegates with no PictureCallback, so a successful load is reported to no one.
        loadRecipePicture(context, recipe, imageView, recipeFormat, null);
    }

    /**
     * Method to load the picture of a recipe model object with a picture callback
     * @param context
     * @param recipe
     * @param imageView
     * @param recipeFormat
     * @param callback
     */
    public static void loadRecipePicture(final Context context, final FeedObject recipe, final ImageView imageView, final RecipeFormat recipeFormat, final PictureManager.PictureCallback callback) {
        loadImageAfterLayoutSizing(imageView, new PicturableCallback() {
            @Override
            public void loadImage() {
                final String recipeUrl = urlForPicturableObject(recipe, imageView.getWidth(), imageView.getHeight());
                if (recipeUrl != null) {
                    AppLogger.d("Start loading recipe image %s", recipeUrl);
                    // SHOPLIST: the image is cropped to the view and blurred with
                    // StackBlurTransformation(10); its callbacks only log.
                    if (recipeFormat == RecipeFormat.SHOPLIST) {
                        Transformation blurTransformation = new StackBlurTransformation(10);
                        AppLogger.d("Start loading recipe shop list %s", recipeUrl);
                        Picasso
                                .with(context)
                                .load(recipeUrl)
                                .fit()
                                .centerCrop()
                                .transform(blurTransformation)
                                .into(imageView, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        AppLogger.d("Load recipe shop list success %s", recipeUrl);
                                    }

                                    @Override
                                    public void onError() {
                                        AppLogger.d("Load recipe shop list error %s", recipeUrl);
                                    }
                                });
                    } else if (recipeFormat == RecipeFormat.THUMB_REMIAM) {
                        // THUMB_REMIAM: the image is cropped with rounded corners whose radius
                        // comes from the notebooks_popup_recipe_image_size dimension resource.
                        Transformation rounded = new RoundedTransformationBuilder().cornerRadiusDp(context.getResources().getDimension(R.dimen.notebooks_popup_recipe_image_size)).oval(false).build();
                        Picasso.with(context)
                                .load(recipeUrl)
                                .fit()
                                .centerCrop()
                                .transform(rounded)
                                .into(imageView, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                    } else {
                        // FEED and BACKGROUND: a Target sets the bitmap itself, so it can fade it
                        // in over 300 ms and hand the bitmap to the PictureCallback. No fit or
                        // crop is applied on this path.
                        final Target target = new Target() {
                            @Override
                            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {

                                imageView.setImageBitmap(bitmap);
                                AnimationsUtils.animateAlpha(imageView, 0, 1, 300L, null);
                                if (callback != null) {
                                    callback.onSuccess(bitmap);
                                }
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                                // On failure the error drawable is shown, then one more load is
                                // made with a second Target. That Target's own failure only shows
                                // the error drawable, so each call makes at most two attempts. The
                                // PictureCallback is never told of a failure.
                                imageView.setImageDrawable(errorDrawable);

                                // Retry the load once with a fresh target
                                final Target retryTarget = new Target() {
                                    @Override
                                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {

                                        imageView.setImageBitmap(bitmap);
                                        AnimationsUtils.animateAlpha(imageView, 0, 1, 300L, null);
                                        if (callback != null) {
                                            callback.onSuccess(bitmap);
                                        }
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {

                                        imageView.setImageDrawable(errorDrawable);
                                    }

                                    @Override
                                    public void onPrepareLoad(final Drawable placeHolderDrawable) {

                                        imageView.setImageDrawable(placeHolderDrawable);
                                    }
                                };

                                // The retry target replaces the first one as the view's tag, which
                                // holds the strong reference to it.
                                imageView.setTag(retryTarget);

                                Picasso
                                        .with(context)
                                        .load(recipeUrl)
                                        .placeholder(R.color.light_gray)
                                        .into(retryTarget);
                            }

                            @Override
                            public void onPrepareLoad(final Drawable placeHolderDrawable) {

                                imageView.setImageDrawable(placeHolderDrawable);
                            }
                        };

                        // Picasso holds Targets only by weak reference, so storing the target as
                        // the view's tag keeps it from being collected before the load completes.
                        imageView.setTag(target);

                        Picasso
                                .with(context)
                                .load(recipeUrl)
                                .placeholder(R.color.light_gray)
                                .into(target);
                    }
                } else {
                    // With no URL, for example when the view has no size yet, the bitmap stored on
                    // the recipe is shown instead.
                    imageView.setImageBitmap(recipe.getBitmapFeedObject());
                }
            }
        });

    }

    /**
     * Method to load the picture of a user model object
     * Doesn't get the bitmap back
     * Not rounded
     * @param context
     * @param user
     * @param imageView
     */
    public static void loadUserPicture(Context context, User user, ImageView imageView) {
        // Neither caches the loaded bitmap on the user nor rounds it.
        loadUserPictureUrl(context, imageView, user, false, false);
    }

    /**
     * Method to load the picture of a user model object
     * Can get the bitmap back
     * Not rounded
     * @param context
     * @param user
     * @param imageView
     * @param getBitmapForUser
     */
    public static void loadUserPicture(Context context, User user, ImageView imageView, boolean getBitmapForUser) {
        loadUserPictureUrl(context, imageView, user, getBitmapForUser, false);
    }

    /**
     * Method to load the picture of a user model object
     * Can get the bitmap back
     * Does not set rounded
     * @param context
     * @param imageView
     * @param user
     * @param getBitmapForUser
     */
    public static void loadUserPictureUrl(Context context, ImageView imageView, User user, boolean getBitmapForUser) {
        // Same as the five-argument call with rounded set to false.
        loadUserPictureUrl(context, imageView, user, getBitmapForUser, false);
    }

    /**
     * Method to load the picture of a user model object
     * Can get the bitmap back
     * Can set rounded
     * @param context
     * @param imageView
     * @param user
     * @param getBitmapForUser
     * @param rounded
     */
    public static void loadUserPictureUrl(final Context context, final ImageView imageView, final User user, final boolean getBitmapForUser, final boolean rounded) {
        loadImageAfterLayoutSizing(imageView, new PicturableCallback() {
            @Override
            public void loadImage() {
                // The URL is built before the cache check, from the view size read when the posted
                // callback runs.
                final String userPictureUrl = urlForPicturableObject(user, imageView.getWidth(), imageView.getHeight());
                if (imageView != null) {
                    Bitmap bitmap = null;
                    if (user != null) {
                        bitmap = user.getPictureBitmap();
                    }

                    // A bitmap already cached on the user is shown directly, and no network
                    // request is made.
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        // A second post delays the Picasso request by one more pass through the
                        // view's message queue.
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (userPictureUrl != null) {
                                    RequestCreator requestCreator = Picasso.with(context).load(userPictureUrl);
                                    if (rounded) {
                                        Transformation rounded = new RoundedTransformationBuilder().oval(true).build();
                                        requestCreator.transform(rounded);
                                    }
                                    // The profile placeholder shows while the request runs; oval
                                    // rounding is added only when rounded is true.
                                    requestCreator.placeholder(R.drawable.user_profile_placeholder);
                                    requestCreator.into(imageView, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            // Only when getBitmapForUser is set is the bitmap now
                                            // shown in the view cached on the user, so the next
                                            // call takes the cached path above. A drawable that is
                                            // not a BitmapDrawable is not cached.
                                            if (user != null && getBitmapForUser && imageView.getDrawable() != null && imageView.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) imageView.getDrawable()).getBitmap() != null) {
                                                user.setPictureBitmap(((BitmapDrawable) imageView.getDrawable()).getBitmap());
                                            }
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Method to load the notification picture of an associated recipe
     * @param context
     * @param webNotification
     * @param imageView
     * @param shouldRoundedImageView
     */
    public static void loadNotifPicture(Context context, WebNotificationItem webNotification, ImageView imageView, boolean shouldRoundedImageView) {
        // Delegates with bitmap caching turned off.
        loadNotifPicture(context, webNotification, imageView, false, shouldRoundedImageView);
    }

    /**
     * Method to load the notification picture of an associated recipe
     * @param context
     * @param webNotification
     * @param imageView
     * @param getBitmapForUser
     * @param shouldRoundedImageView
     */
    public static void loadNotifPicture(Context context, WebNotificationItem webNotification, ImageView imageView, boolean getBitmapForUser, boolean shouldRoundedImageView) {
        // Uses the user profile placeholder for every notification loaded through this overload.
        loadNotifPictureUrl(context, imageView, webNotification, getBitmapForUser, R.drawable.user_profile_placeholder, shouldRoundedImageView);
    }

    /**
     * Method to load the notification picture of an associated recipe
     * @param context
     * @param imageView
     * @param webNotification
     * @param getBitmapForUser
     * @param resIdPlaceHolder
     * @param shouldRoundedImageView
     */
    public static void loadNotifPictureUrl(final Context context, final ImageView imageView, final WebNotificationItem webNotification, final boolean getBitmapForUser, final int resIdPlaceHolder, final boolean shouldRoundedImageView) {
        // Unlike the other model loaders, this one skips loadImageAfterLayoutSizing: it shows a
        // cached bitmap at once or posts the load itself.
        if (imageView != null) {
            Bitmap bitmap = null;
            if (webNotification != null) {
                bitmap = webNotification.getPictureBitmap();
            }

            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Loads the notification's own pictureUrl rather than a signed URL, and
                        // loads nothing when that URL is null or empty.
                        if (webNotification.pictureUrl() != null && !webNotification.pictureUrl().isEmpty()) {
                            RoundedTransformationBuilder roundedTransformationBuilder = new RoundedTransformationBuilder().oval(false);
                            if (shouldRoundedImageView) {
                                // A corner radius of half the width turns a square view into a
                                // circle: an 80-pixel-wide view gets a radius of 40. The width is
                                // read inside the posted runnable.
                                roundedTransformationBuilder.cornerRadius(imageView.getWidth() / 2);
                            }
                            Transformation rounded = roundedTransformationBuilder.build();

                            RequestCreator creator = Picasso.with(context).load(webNotification.pictureUrl());
                            // Callers pass -1 to load without a placeholder.
                            if (resIdPlaceHolder != -1) {
                                creator.placeholder(resIdPlaceHolder);
                            }

                            creator.fit().centerCrop().transform(rounded).into(imageView, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {

                                    // As in loadUserPictureUrl, the shown bitmap is cached on the
                                    // notification only when getBitmapForUser is set.
                                    if (webNotification != null && getBitmapForUser && imageView.getDrawable() != null && imageView.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) imageView.getDrawable()).getBitmap() != null) {
                                        webNotification.setPictureBitmap(((BitmapDrawable) imageView.getDrawable()).getBitmap());
                                    }
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Method to load picture of an onboarding rule
     * @param context
     * @param onBoardingRule
     * @param imageView
     * @param onBoardingRuleViewType
     */
    public static void loadOnBoardingRulePicture(Context context, final OnBoardingRule onBoardingRule, final ImageView imageView, OnBoardingRuleView.Type onBoardingRuleViewType) {
        // The URL comes from UrlUtils for this rule and view type, and the request starts at once
        // without waiting for layout.
        String onBoardingRuleImageUrl = UrlUtils.onBoardingRulePictureUrl(onBoardingRule, onBoardingRuleViewType);
        if (onBoardingRuleImageUrl != null && !onBoardingRuleImageUrl.isEmpty()) {
            RequestCreator requestCreator = Picasso.with(context).load(onBoardingRuleImageUrl);
            // CHEFS and TAGS_LIKE images are cropped to an oval; other types load unchanged.
            if (onBoardingRuleViewType == OnBoardingRuleView.Type.CHEFS || onBoardingRuleViewType == OnBoardingRuleView.Type.TAGS_LIKE) {
                Transformation rounded = new RoundedTransformationBuilder().oval(true).build();
                requestCreator.transform(rounded);
            }
            // NO_STORE keeps the downloaded image out of Picasso's disk cache.
            requestCreator.networkPolicy(NetworkPolicy.NO_STORE);
            requestCreator.into(imageView);
        }
    }

    /**
     * Generic method to load a picturable image
     * @param view
     * @param callback
     */
    public static void loadImageAfterLayoutSizing(final View view, final PicturableCallback callback) {
        // post queues the runnable on the view's message queue, so loadImage runs later on the UI
        // thread, and the loaders read getWidth and getHeight at that moment. A view still
        // unmeasured then gives zero sizes, and for signed URLs nothing is loaded.
        view.post(new Runnable() {
            @Override
            public void run() {
                callback.loadImage();
            }
        });
    }

    /**
     * Generic Interface
     */
    public interface PicturableCallback {
        /**
         * Implementations read the view's size and start the load; it is invoked once for each
         * loadImageAfterLayoutSizing call.
         */
        void loadImage();
    }
}
