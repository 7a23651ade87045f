/*
 * Renders one feed item (a recipe, article, video or other feed object) as a list card and routes
 * taps on it to other screens. configure stores the item, its source, list position and sponsor,
 * and picks the user to display. It then runs a fixed sequence of section steps, each setting
 * visibility and text from that stored state. Click handlers bound by ButterKnife in init read the
 * same fields to build bundles and push fragments over local broadcasts, post bus events or follow
 * deeplinks. The card also listens to its buttons bar and infos bar, and for the owner in a user
 * feed it offers an edit/delete sheet backed by REST calls.
 */
package com.landania.youmiam.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.bus.ReloadProfileEvent;
import com.landania.youmiam.bus.ShowNotebooksPopupEvent;
import com.landania.youmiam.model.Article.Article;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.FeedObject.FeedObjectAdditionalBlock;
import com.landania.youmiam.model.FeedObject.FeedObjectComment;
import com.landania.youmiam.model.FeedObject.FeedObjectPreview;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.model.Video.Video;
import com.landania.youmiam.ui.CreateRecipe.DeleteRecipeListener;
import com.landania.youmiam.util.ActivityUtils;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.LocalBroadcastUtils;
import com.landania.youmiam.util.PictureUtils;
import com.landania.youmiam.util.UserUtils;
import com.landania.youmiam.util.ViewUtils;
import com.landania.youmiam.util.deeplink.DeeplinkUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The buttons bar (registered in init) and the infos bar (registered in configureInfoViews) report
 * user actions back through this listener. No item is held until configure runs, so those
 * callbacks and the click handlers assume configure was called with a non-null item.
 */
public class FeedObjectView extends RelativeLayout implements FeedObjectButtonsBarView.RecipeActionsListener {

    @BindView(R.id.previewView)
    protected View mPreviewView;
    @BindView(R.id.title)
    protected TextView mTitleTextView;
    @BindView(R.id.author_image)
    protected ImageView mAuthorImageView;
    @BindView(R.id.author_name)
    protected TextView mAuthorTextView;
    @BindView(R.id.author_view)
    protected View mAuthorView;
    @BindView(R.id.notebook)
    protected TextView mNotebookTextView;
    /**
     * Marked nullable so ButterKnife leaves the field null instead of failing when the inflated
     * layout has no such view.
     */
    @BindView(R.id.notebook_view)
    @Nullable
    protected View mNotebookView;
    @BindView(R.id.typeNameTextView)
    protected TextView typeNameTextView;

    /**
     * configureCommentsViews returns early when this is null, so a layout without a comments
     * container shows no comments.
     */
    @BindView(R.id.LinearLayoutComments)
    @Nullable
    protected LinearLayout mLinearLayoutComments;

    @BindView(R.id.sponsoredView)
    @Nullable
    protected View mSponsoredView;

    @BindView(R.id.buttons_bar)
    protected FeedObjectButtonsBarView mButtonsBarView;

    @BindView(R.id.infos_bar)
    protected RecipeInfosBarView mInfosBarView;

    @BindView(R.id.more_button)
    @Nullable
    protected Button mMoreButton;

    @BindView(R.id.additionBlockView)
    @Nullable
    protected View additionalBlockView;
    @BindView(R.id.additionBlockTextView)
    @Nullable
    protected TextView additionalBlockTextView;
    @BindView(R.id.additionBlockButton)
    @Nullable
    protected Button additionalBlockButton;
    @BindView(R.id.deliverableImageView)
    protected ImageView deliverableImageView;

    /**
     * configure copies the item, source, position and sponsor into these fields, and the click
     * handlers and listener callbacks reuse them to build navigation bundles, bus events and
     * analytics properties.
     */
    private FeedObject mFeedObject;
    private FeedUtils.Source mSource;
    private Sponsor mSponsor;
    private Integer mPosition;
    /**
     * The item's author, or its creator when no author is set. It stays null when neither is
     * present.
     */
    private User userToShow;

    /**
     * Must be set through setDeleteRecipeListener before miamClicked or a successful delete calls
     * it.
     */
    private DeleteRecipeListener mDeleteRecipeListener;

    public FeedObjectView(Context context) {
        super(context);
        init(context);
    }

    public FeedObjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedObjectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the list layout with this view as parent, binds the annotated fields and click
     * methods, and registers this view as the buttons bar listener. Every constructor calls it, so
     * a card built in code or from XML is wired the same way.
     */
    public void init(Context context) {
        View view = inflate(context, R.layout.view_recipe_list, this);
        ButterKnife.bind(view);
        mButtonsBarView.setListener(this);
    }

    /**
     * A null item hides the whole card and returns before the stored fields change, so the
     * previous item's state stays in place. Otherwise the steps run in order, and userToShow must
     * be resolved first because the more button and the author views read it.
     */
    public void configure(final FeedObject recipe, final FeedUtils.Source source, final Integer position, final Sponsor sponsor) {
        if (recipe == null) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        mFeedObject = recipe;
        mSource = source;
        mPosition = position;
        mSponsor = sponsor;

        userToShow = mFeedObject.getAuthor();

        // Falls back to the creator when there is no author.
        if (userToShow == null) {
            userToShow = mFeedObject.getCreatedBy();
        }

        configureSponsoredViews();
        configureMoreButton();
        configureTitle();
        configureUserViews();
        configurePlaylistViews();
        configurePreview();
        configureButtons();
        configureInfoViews();
        configureCommentsViews();
        configureAdditionalViews();
        configureTypeName();
        configureDeliverableViews();
    }

    private void configureSponsoredViews() {
        // Shown only when a sponsor is present and asks for its UI. No sponsor, or a sponsor that
        // declines, hides the banner so a reused card does not keep it.
        if (mSponsor != null && mSponsor.shouldShowUI()) {
            mSponsoredView.setVisibility(View.VISIBLE);
        } else {
            mSponsoredView.setVisibility(View.GONE);
        }
    }

    private void configureMoreButton() {
        // The edit/delete menu appears only when the displayed user is the signed-in user and the
        // card sits in the USER source. The owner's own item under any other source still hides
        // it.
        if (UserUtils.isCurrentUser(userToShow) && mSource != null && mSource == FeedUtils.Source.USER) {
            mMoreButton.setVisibility(View.VISIBLE);
        } else {
            mMoreButton.setVisibility(View.GONE);
        }
    }

    private void configureTitle() {
        mTitleTextView.setText(mFeedObject.getName());
    }

    private void configureUserViews() {
        PictureUtils.loadUserPicture(getContext(), userToShow, mAuthorImageView);
        // The name is upper-cased for display. With no user or no username the text is left as it
        // was.
        if (userToShow != null && userToShow.getUsername() != null) {
            mAuthorTextView.setText(userToShow.getUsername().toUpperCase());
        }
    }

    private void configurePlaylistViews() {
        // The playlist name is shown when the item belongs to one; otherwise the label is hidden.
        if (mFeedObject.getPlaylist() != null) {
            mNotebookTextView.setVisibility(View.VISIBLE);
            mNotebookTextView.setText(mFeedObject.getPlaylist().getName());
        } else {
            mNotebookTextView.setVisibility(GONE);
        }
    }

    private void configurePreview() {
        // A Video object, or any item whose previews include a video preview, takes the first
        // branch. That callback only reads the layout params and leaves the size unchanged.
        FeedObjectPreview videoPreview = FeedObjectPreview.firstPreviewVideoWithPreviews(mFeedObject.getPreviews());
        if (videoPreview != null || mFeedObject instanceof Video) {
            final boolean isVideo = mFeedObject instanceof Video;
            ViewUtils.ViewCallback callback = new ViewUtils.ViewCallback() {
                @Override
                public void viewReady() {
                    mPreviewView.getLayoutParams();
                }
            };
            ViewUtils.didViewReadyToRender(mPreviewView, callback);
        } else {
            ViewUtils.ViewCallback callback = new ViewUtils.ViewCallback() {
                @Override
                public void viewReady() {
                    // Runs once the view is ready to render, because the width is only known after
                    // layout. The height becomes 80% of the width, truncated, so a 540px wide
                    // preview gets 432px. The cast requires the preview's parent to be a
                    // LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPreviewView.getLayoutParams();
                    if (params.height != (int) (0.8 * mPreviewView.getWidth())) {
                        params.height = (int) (0.8 * mPreviewView.getWidth());
                    }
                }
            };
            ViewUtils.didViewReadyToRender(mPreviewView, callback);

        }
    }

    private void configureButtons() {
        mButtonsBarView.configure(mFeedObject, mSource, Mode.LIST, mPosition, mSponsor);
    }

    private void configureInfoViews() {
        mInfosBarView.configure(mFeedObject, mSource, mPosition, mSponsor);
        mInfosBarView.setListener(this);
    }

    private void configureCommentsViews() {
        if (mLinearLayoutComments == null) return;
        // The statistics count decides whether the section is shown, but the views are built from
        // the embedded comment list, so the number of rows need not match that count.
        if (mFeedObject.getStatistics().getNbComments() > 0) {
            mLinearLayoutComments.setVisibility(View.VISIBLE);
            // Clearing first stops a reused card from stacking the previous item's comments under
            // the new ones.
            mLinearLayoutComments.removeAllViews();
            for (FeedObjectComment comment : mFeedObject.getComments().getComments()) {
                // Adds one comment row per embedded comment, each given the same item, source,
                // position and sponsor as this card.
                RecipeCommentView recipeCommentView = new RecipeCommentView(mLinearLayoutComments.getContext());
                mLinearLayoutComments.addView(recipeCommentView);
                recipeCommentView.configure(comment, mFeedObject, mSource, mPosition, mSponsor);
            }
        } else {
            mLinearLayoutComments.setVisibility(GONE);
        }
    }

    private void configureAdditionalViews() {
        if (mFeedObject.getAdditionalBlock() != null) {
            // The block is made visible first and then hidden again below when its button has no
            // action, so a block without an action never shows.
            this.additionalBlockView.setVisibility(View.VISIBLE);
            FeedObjectAdditionalBlock additionalBlock = mFeedObject.getAdditionalBlock();
            if (additionalBlock.getButtonAction() != null && !additionalBlock.getButtonAction().isEmpty()) {
                // The 0x20 bit of the interaction types selects the delivery styling.
                // configureDeliverableViews tests the same bit to show the badge.
                Boolean isDeliverable = (mFeedObject.getInteractions().getTypes() & 0x20) != 0;
                if (isDeliverable) {
                    this.additionalBlockButton.setBackgroundResource(R.drawable.background_button_delivery);
                    this.additionalBlockButton.setTextColor(ContextCompat.getColor(getContext(), R.color.ColorBlueDelivery));
                } else {
                    this.additionalBlockButton.setBackgroundResource(R.drawable.button_additional_block);
                }
                this.additionalBlockButton.setVisibility(View.VISIBLE);
                // The description row appears only for non-empty text.
                if (additionalBlock.getDescriptionText() != null && !additionalBlock.getDescriptionText().isEmpty()) {
                    additionalBlockTextView.setVisibility(View.VISIBLE);
                    additionalBlockTextView.setText(additionalBlock.getDescriptionText());
                } else {
                    additionalBlockTextView.setVisibility(View.GONE);
                }
                // A null button text leaves the button's current text unchanged.
                if (additionalBlock.getButtonText() != null) {
                    additionalBlockButton.setText(additionalBlock.getButtonText());
                }
            } else {
                additionalBlockView.setVisibility(View.GONE);
            }
        } else {
            additionalBlockView.setVisibility(View.GONE);
        }
    }

    private void configureTypeName() {
        // Recipes never show the type label. Other items show their type name upper-cased, and
        // when that name is null the label keeps its previous visibility and text.
        if (mFeedObject != null && mFeedObject instanceof Recipe) {
            typeNameTextView.setVisibility(View.GONE);
        } else if (mFeedObject != null && mFeedObject.getTypeName() != null) {
            typeNameTextView.setVisibility(View.VISIBLE);
            typeNameTextView.setText(mFeedObject.getTypeName().toUpperCase());
        }
    }

    private void configureDeliverableViews() {
        // Same bit test as in configureAdditionalViews. The badge is shown when the bit is set and
        // hidden otherwise.
        Boolean isDeliverable = (mFeedObject.getInteractions().getTypes() & 0x20) != 0;
        if (isDeliverable) {
            deliverableImageView.setVisibility(View.VISIBLE);
        } else {
            deliverableImageView.setVisibility(View.GONE);
        }
    }

    private void showDetail() {
        // This compares the exact class, so only plain Recipe and Article open a detail screen.
        // Subclasses and every other type, such as Video, ignore the tap.
        if (mFeedObject.getClass().equals(Recipe.class)) {
            BundleUtils.Builder builder = new BundleUtils.Builder(mSource)
                    .feedObject(((Recipe) mFeedObject))
                    .position(mPosition)
                    .sponsor(mSponsor);
            LocalBroadcastUtils.pushRecipeFragment(getContext(), builder);
        } else if (mFeedObject.getClass().equals(Article.class)) {
            BundleUtils.Builder builder = new BundleUtils.Builder(mSource)
                    .feedObject(mFeedObject)
                    .position(mPosition)
                    .sponsor(mSponsor);
            LocalBroadcastUtils.pushArticleFragment(getContext(), builder);
        }
    }

    private void showAuthor() {
        // Opens the displayed user's profile. Unlike the item screens, it passes no position.
        BundleUtils.Builder builder = new BundleUtils.Builder(mSource)
                .user(userToShow)
                .sponsor(mSponsor);
        LocalBroadcastUtils.pushProfileFragment(getContext(), builder);
    }

    private void showNotebook() {
        BundleUtils.Builder builder = new BundleUtils.Builder(mSource)
                .playlist(mFeedObject.getPlaylist())
                .position(mPosition)
                .sponsor(mSponsor);

        // The owner opens the notebook screen and anyone else opens the playlist screen. Both
        // receive the same bundle.
        if (UserUtils.isCurrentUser(userToShow)) {
            LocalBroadcastUtils.pushNotebookFragment(getContext(), builder);
        } else {
            LocalBroadcastUtils.pushPlaylistFragment(getContext(), builder);
        }
    }

    @OnClick(R.id.title)
    protected void titleClick() {
        // The title and the preview both open the same detail screen.
        showDetail();
    }

    @OnClick(R.id.previewView)
    @Optional
    protected void previewViewClick() {
        showDetail();
    }

    @OnClick(R.id.additionBlockButton)
    protected void additionalBlockButtonClick() {
        AnalyticsUtils.getInstance();
        // The tap is tracked first with the item's analytics properties in LIST mode, so the event
        // is recorded even when the item has no additional block and no deeplink follows.
        HashMap objectProps = AnalyticsUtils.feedObjectProps(mFeedObject, mSource, Mode.LIST, 0L, mPosition, mSponsor);
        AnalyticsUtils.getInstance().track("Recipe - Clicked on additional button", objectProps);
        if (mFeedObject.getAdditionalBlock() != null) {
            FeedObjectAdditionalBlock additionalBlock = mFeedObject.getAdditionalBlock();
            // The block's action and action id choose the deeplink target, and the source is
            // passed along.
            DeeplinkUtils.deeplinkWithAction(additionalBlock.getButtonAction(), additionalBlock.getButtonActionId(), getContext(), mSource);
        }
    }

    @OnClick(R.id.author_image)
    protected void authorImageClick() {
        showAuthor();
    }

    @OnClick(R.id.author_name)
    protected void authorNameClick() {
        showAuthor();
    }

    @OnClick(R.id.notebook)
    protected void noteBookNameClick() {
        showNotebook();
    }

    @OnClick(R.id.volumeButton)
    @Optional
    protected void volumeButtonClick() {
    }

    @Override
    public void commentClicked(BundleUtils.Builder builder) {
        // Refreshes the infos bar from the stored item, then opens the comments screen with the
        // bundle the buttons bar built.
        mInfosBarView.configure(mFeedObject, mSource, mPosition, mSponsor);
        LocalBroadcastUtils.pushCommentsFragment(getContext(), builder);
    }

    @Override
    public void remiamClicked(final BundleUtils.Builder builder) {
        mInfosBarView.configure(mFeedObject, mSource, mPosition, mSponsor);
        // The notebooks popup is requested over the bus only when a bundle arrives. The event
        // itself is built from the stored fields, not from the bundle.
        if (builder != null) {
            BusUtils.getInstance().post(new ShowNotebooksPopupEvent(mFeedObject, mSource, mPosition, mSponsor));
        }
    }

    @Override
    public void miamClicked() {
        // In the MIAMS feed, an item that is no longer miamed is handed to the delete listener to
        // be removed from the list. In every other case the infos bar is only refreshed. This path
        // requires the listener to have been set.
        if (!mFeedObject.getStates().isMiamed() && mSource == FeedUtils.Source.MIAMS) {
            mDeleteRecipeListener.deleteRecipe(mFeedObject);
        } else {
            mInfosBarView.configure(mFeedObject, mSource, mPosition, mSponsor);
        }
    }

    @Override
    public void shopClicked() {

    }

    @Override
    public void usersWhoRemiamedClicked(BundleUtils.Builder builder) {
        // Both user lists open the same users screen, and only the bundle from the caller differs.
        LocalBroadcastUtils.pushUsersFragment(getContext(), builder);
    }

    @Override
    public void usersWhoMiamedClicked(BundleUtils.Builder builder) {
        LocalBroadcastUtils.pushUsersFragment(getContext(), builder);
    }

    /**
     * These four getters forward to the buttons bar and return its points for the comment, add,
     * miam and shop buttons.
     */
    public Point getPositionOfComment() {
        return mButtonsBarView.getPositionOfComment();
    }

    public Point getPositionOfAdd() {
        return mButtonsBarView.getPositionOfAdd();
    }

    public Point getPositionOfMiam() {
        return mButtonsBarView.getPositionOfMiam();
    }

    public Point getPositionOfShop() {
        return mButtonsBarView.getPositionOfShop();
    }

    public void setDeleteRecipeListener(DeleteRecipeListener deleteRecipeListener) {
        mDeleteRecipeListener = deleteRecipeListener;
    }


    @OnClick(R.id.more_button)
    protected void moreButtonClick() {
        // Builds a new bottom sheet with edit and delete rows on each tap. Only the owner in a
        // user feed sees the button (see configureMoreButton).
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getContext());
        View sheetView = LayoutInflater.from(getContext()).inflate(R.layout.view_edit_delete_bottom_sheet, null);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
        LinearLayout edit = (LinearLayout) sheetView.findViewById(R.id.edit_view);
        LinearLayout delete = (LinearLayout) sheetView.findViewById(R.id.delete_view);

        edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit hides the sheet at once and fetches the editable version of the item by its
                // remote id.
                mBottomSheetDialog.hide();
                Call<Recipe> call = Application.getRestClient().getRecipeService().getEditableRecipe(mFeedObject.getRemoteId());
                call.enqueue(new Callback<Recipe>() {
                    @Override
                    public void onResponse(Call<Recipe> call, Response<Recipe> response) {
                        if (response.isSuccessful()) {
                            Recipe recipe = response.body();
                            // On success the stored item is replaced by the fetched recipe, the
                            // editor opens, and a ReloadProfileEvent is posted on the bus. A
                            // failed response only hides the sheet.
                            mFeedObject = recipe;
                            ActivityUtils.showEditRecipe(getContext(), recipe);
                            BusUtils.getInstance().post(new ReloadProfileEvent());
                        } else {
                            mBottomSheetDialog.hide();
                        }
                    }

                    @Override
                    public void onFailure(Call<Recipe> call, Throwable t) {
                        // A network failure shows the generic API error toast.
                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.api_error), Toast.LENGTH_SHORT).show();
                        mBottomSheetDialog.hide();
                    }
                });
            }
        });

        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete asks for confirmation first. Cancel only closes the dialog, and the
                // dialog can also be dismissed because it is cancelable.
                AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.YoumiamSystemThemeDialog)
                        .setTitle(getContext().getResources().getString(R.string.settings_menu_delete_confirm_title))
                        .setMessage(getContext().getResources().getString(R.string.recipe_confirm_delete))
                        .setPositiveButton(getContext().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The delete request sends the session token together with the
                                // item's remote id.
                                String token = Application.getSessionManager().getToken();
                                Call<Void> call = Application.getRestClient().getRecipeService().deleteUnpublishRecipe(token, mFeedObject.getRemoteId());
                                call.enqueue(new Callback<Void>() {
                                    @Override
                                    public void onResponse(Call<Void> call, Response<Void> response) {
                                        if (response.isSuccessful()) {
                                            // Only a successful response removes the item through
                                            // the delete listener and posts a profile reload. A
                                            // failed response and a network error both show the
                                            // same delete-error toast.
                                            mDeleteRecipeListener.deleteRecipe(mFeedObject);
                                            mBottomSheetDialog.hide();
                                            BusUtils.getInstance().post(new ReloadProfileEvent());
                                        } else {
                                            Toast.makeText(getContext(), getContext().getResources().getString(R.string.recipe_delete_error), Toast.LENGTH_SHORT).show();
                                            mBottomSheetDialog.hide();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Void> call, Throwable t) {
                                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.recipe_delete_error), Toast.LENGTH_SHORT).show();
                                        mBottomSheetDialog.hide();
                                    }
                                });
                            }
                        })
                        .setNegativeButton(getContext().getResources().getString(R.string.cancel), null).create();
                dialog.setCancelable(true);
                dialog.show();
            }
        });
    }


    /**
     * This card passes LIST to the buttons bar and to analytics. DETAIL is not used in this class.
     */
    public enum Mode {
        LIST, DETAIL;
    }
}
