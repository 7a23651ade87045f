/*
 * Shows a bar of up to four action buttons (shop list, miam, remiam, comment) for one feed object
 * and turns taps on them into server calls, listener callbacks and bus events. configure has to
 * run before any click or update, because every handler and update reads the mFeedObject, mMode
 * and other fields it stores. Each button's visibility comes from the object's interaction bit
 * mask, and its colour comes from the object's state flags through updateActive. Miam and the
 * shop-list calls change the shown state only after a successful answer, while unremiam changes it
 * first and rolls it back on error. Starting a remiam and opening comments hand off to the
 * listener with a bundle builder.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.bus.ReloadFeedObjectEvent;
import com.landania.youmiam.bus.ReloadProfileEvent;
import com.landania.youmiam.bus.ShowShopListPopupEvent;
import com.landania.youmiam.manager.ShopListManager;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.AndroidUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.Completion;
import com.landania.youmiam.util.DialogUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.PreferencesUtils;
import com.landania.youmiam.util.ViewUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedObjectButtonsBarView extends LinearLayout {

    /**
     * Duration in milliseconds of every alpha fade between a button's glyph and its progress bar.
     */
    private static final long ANIMATION_DURATION = 300L;

    /**
     * Implemented by the hosting screen. Every call comes only after the create-account gate has
     * let the tap through. remiamClicked gets null after a successful unremiam and a filled
     * builder when a remiam is being started.
     */
    public interface RecipeActionsListener {
        void commentClicked(BundleUtils.Builder bundleBuilder);

        void remiamClicked(BundleUtils.Builder bundleBuilder);

        void miamClicked();

        void shopClicked();

        void usersWhoRemiamedClicked(BundleUtils.Builder bundleBuilder);

        void usersWhoMiamedClicked(BundleUtils.Builder bundleBuilder);
    }

    /**
     * ButterKnife.bind in init fills these from the inflated layout. Each TextView glyph sits
     * inside a Layout container, and the container takes the clicks and is the view whose
     * visibility follows the interaction flags.
     */
    @BindView(R.id.TextViewComment)
    protected TextView mTextViewComment;
    @BindView(R.id.TextViewRemiam)
    protected TextView mTextViewRemiam;
    @BindView(R.id.TextViewMiam)
    protected TextView mTextViewMiam;
    /**
     * While a miam request runs, this bar fades to alpha 1 over the miam glyph and the glyph fades
     * to 0, then both swap back when the answer comes. The shop-list bar does the same during
     * getFullRecipe.
     */
    @BindView(R.id.ProgressBarMiam)
    protected ProgressBar mProgressBarMiam;
    @BindView(R.id.TextViewShopList)
    protected TextView mTextViewShopList;
    @BindView(R.id.ProgressBarShopList)
    protected ProgressBar mProgressBarShopList;
    @BindView(R.id.LinearLayoutViewButtons)
    protected LinearLayout mLinearLayoutViewButtons;
    @BindView(R.id.LayoutComment)
    protected RelativeLayout mLayoutComment;
    @BindView(R.id.LayoutRemiam)
    protected RelativeLayout mLayoutRemiam;
    @BindView(R.id.LayoutMiam)
    protected RelativeLayout mLayoutMiam;
    @BindView(R.id.LayoutShopList)
    protected RelativeLayout mLayoutShoplist;


    /**
     * The buttons show this object's states and statistics and edit them in place. getFullRecipe
     * can replace it with a freshly fetched Recipe, so it may differ from the object given to
     * configure.
     */
    private FeedObject mFeedObject;
    private RecipeActionsListener mListener;
    private FeedObjectView.Mode mMode;
    private FeedUtils.Source mSource;
    /**
     * Position and sponsor are passed through unchanged to analytics, bundle builders and server
     * calls.
     */
    private Integer mPosition;
    private Sponsor mSponsor;

    public FeedObjectButtonsBarView(Context context) {
        super(context);
        init(context);
    }

    public FeedObjectButtonsBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedObjectButtonsBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The layout is inflated with this view as parent before binding, because bind looks up the
     * child ids inside this view. All three constructors end here.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_recipe_buttons_bar, this);
        ButterKnife.bind(this);
    }

    /**
     * Mode picks orientation and glyph sizes. For a mode other than LIST or DETAIL, the previous
     * orientation and sizes stay as they were.
     */
    public void configure(FeedObject feedObject, FeedUtils.Source source, FeedObjectView.Mode mode, Integer position, Sponsor sponsor) {
        mFeedObject = feedObject;
        mSource = source;
        mMode = mode;
        mPosition = position;
        mSponsor = sponsor;
        // List mode puts the buttons in a row with comment 22, miam 24, remiam 21 and shop 24 sp.
        // Detail mode stacks them vertically, with each size 2 sp smaller.
        if (mMode == FeedObjectView.Mode.LIST) {
            mLinearLayoutViewButtons.setOrientation(LinearLayout.HORIZONTAL);
            mTextViewComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.f);
            mTextViewMiam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.f);
            mTextViewRemiam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.f);
            mTextViewShopList.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.f);
        }
        else if (mMode == FeedObjectView.Mode.DETAIL) {
            mLinearLayoutViewButtons.setOrientation(LinearLayout.VERTICAL);
            mTextViewComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.f);
            mTextViewMiam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.f);
            mTextViewRemiam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.f);
            mTextViewShopList.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.f);
        }


        // All four buttons are refreshed from the new object, so a view that is reused for another
        // object shows none of the old state.
        updateShopListButton();
        updateMiamButton();
        updateRemiamButton();
        updateCommentButton();
    }

    /**
     * Active buttons are red in both modes. Inactive ones are grey in list mode and white in
     * detail mode, and in any other mode the colour is left unchanged.
     */
    private void updateActive(TextView textView, boolean active) {
        if (active) {
            textView.setTextColor(getResources().getColor(R.color.color_red));
        }
        else {
            if (mMode == FeedObjectView.Mode.LIST) {
                textView.setTextColor(getResources().getColor(R.color.color_grey));

            } else if (mMode == FeedObjectView.Mode.DETAIL) {
                textView.setTextColor(getResources().getColor(android.R.color.white));
            }
        }
    }

    /**
     * Each of the four update methods tests one bit of the same interaction mask. For a mask of
     * 0x19 (binary 11001), the shop, miam and comment buttons show and the remiam button is
     * hidden.
     */
    private void updateShopListButton() {
        // 0x10: shop list interaction flag
        if ((mFeedObject.getInteractions().getTypes() & 0x10) != 0) {
            mLayoutShoplist.setVisibility(VISIBLE);
            updateActive(mTextViewShopList, mFeedObject.getStates().isShopped());
        } else {
            mLayoutShoplist.setVisibility(GONE);
        }
    }

    private void updateMiamButton() {
        // 1: miam interaction flag
        if ((mFeedObject.getInteractions().getTypes() & 1) != 0) {
            mLayoutMiam.setVisibility(VISIBLE);
            updateActive(mTextViewMiam, mFeedObject.getStates().isMiamed());
        } else {
            mLayoutMiam.setVisibility(GONE);
        }
    }

    private void updateRemiamButton() {
        // 2: remiam interaction flag
        if ((mFeedObject.getInteractions().getTypes() & 2) != 0) {
            mLayoutRemiam.setVisibility(VISIBLE);
            updateActive(mTextViewRemiam, mFeedObject.getStates().isRemiamed());
        } else {
            mLayoutRemiam.setVisibility(GONE);
        }
    }

    private void updateCommentButton() {
        // 8: comment interaction flag
        if ((mFeedObject.getInteractions().getTypes() & 8) != 0) {
            mLayoutComment.setVisibility(VISIBLE);
            updateActive(mTextViewComment, mFeedObject.getStates().isCommented());
        } else {
            mLayoutComment.setVisibility(GONE);
        }
    }

    @OnClick(R.id.LayoutShopList)
    protected void shopListButtonClick() {
        // A true result from launchDialogCreateAccount ends the tap here, and every click handler
        // opens with this same gate.
        if (!DialogUtils.launchDialogCreateAccount(getContext())) {
            // An already shopped object is removed from the list; otherwise the full recipe is
            // loaded first and then added. Both branches act only when the object's class is
            // exactly Recipe, not a subclass.
            if (mFeedObject.getStates().isShopped()) {
                // The morph plays at once, before any answer. The colour is recomputed only in the
                // success callback through updateShopListButton.
                ViewUtils.animate(mTextViewShopList, ViewUtils.Animation.MORPH);
                if (mFeedObject.getClass().equals(Recipe.class)) {
                    final Recipe recipe = (Recipe)mFeedObject;
                    ShopListManager.removeRecipe(recipe, new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            if (response.isSuccessful()) {
                                updateShopListButton();
                                if (mListener != null) {
                                    mListener.shopClicked();
                                }

                                // Other holders of this recipe are told through the bus to reload
                                // it.
                                BusUtils.getInstance().post(new ReloadFeedObjectEvent(recipe));
                            }
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                        }
                    });
                }
            }
            else {
                getFullRecipe(new Completion() {
                    @Override
                    public void completion() {
                        // This runs after getFullRecipe may have replaced mFeedObject, so the
                        // class check and the cast below see the fetched recipe.
                        ViewUtils.animate(mTextViewShopList, ViewUtils.Animation.MORPH);
                        if (mFeedObject.getClass().equals(Recipe.class)) {
                            final Recipe recipe  = (Recipe)mFeedObject;
                            ShopListManager.addRecipe(recipe, mSponsor, new Callback<Void>() {
                                @Override
                                public void onResponse(Call<Void> call, Response<Void> response) {
                                    if (response.isSuccessful()) {
                                        BusUtils.getInstance().post(new ReloadFeedObjectEvent(recipe));
                                        BusUtils.getInstance().post(new ShowShopListPopupEvent(recipe, mSponsor));
                                        updateShopListButton();
                                        // Unlike the miam tracking, this passes null where the
                                        // mode would go.
                                        HashMap props = AnalyticsUtils.feedObjectProps(recipe, mSource, null, -1L, mPosition, mSponsor);
                                        AnalyticsUtils.track(4, props);
                                        if (mListener != null) {
                                            mListener.shopClicked();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<Void> call, Throwable t) {
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    // In list mode the full recipe is fetched before running the completion
    private void getFullRecipe(final Completion completion) {
        // Glyph and progress bar swap by alpha for the length of the request. They swap back on
        // failure, on an error response, and on a success that carries a recipe.
        if (mMode == FeedObjectView.Mode.LIST) {
            mProgressBarShopList.setVisibility(View.VISIBLE);
            mProgressBarShopList.animate().alpha(1).setDuration(ANIMATION_DURATION).start();
            mTextViewShopList.animate().alpha(0).setDuration(ANIMATION_DURATION).start();

            // The recipe is requested for its current serving count cast to int, and a non-Recipe
            // object sends 0.
            int nbPers = 0;
            if (mFeedObject instanceof Recipe) {
                nbPers = (int)((Recipe)mFeedObject).getServing();
            }

            // The sponsor decides the sponsored flag and the depth sent with the request.
            Call<Recipe> call = Application.getRestClient().getRecipeService().findById(mFeedObject.getRemoteId(), nbPers, Sponsor.isSponsoredForSponsorObject(mSponsor), Sponsor.deepnessForSponsorObject(mSponsor));
            call.enqueue(new Callback<Recipe>() {
                @Override
                public void onResponse(Call<Recipe> call, Response<Recipe> response) {
                    if (response.isSuccessful()) {
                        Recipe recipe = response.body();
                        if (recipe == null) {
                            return;
                        }
                        // From here on, later clicks and updates use the fetched recipe rather
                        // than the one passed to configure.
                        mFeedObject = recipe;
                        mProgressBarShopList.animate().alpha(0).setDuration(ANIMATION_DURATION).start();
                        mTextViewShopList.animate().alpha(1).setDuration(ANIMATION_DURATION).start();
                        // The completion runs only on a successful response with a body. Errors
                        // and failures just restore the glyph, so no add is attempted.
                        completion.completion();
                    }
                    else {
                        mProgressBarShopList.animate().alpha(0).setDuration(ANIMATION_DURATION).start();
                        mTextViewShopList.animate().alpha(1).setDuration(ANIMATION_DURATION).start();
                    }
                }

                @Override
                public void onFailure(Call<Recipe> call, Throwable t) {
                    mProgressBarShopList.animate().alpha(0).setDuration(ANIMATION_DURATION).start();
                    mTextViewShopList.animate().alpha(1).setDuration(ANIMATION_DURATION).start();
                }
            });
        } else if (mMode == FeedObjectView.Mode.DETAIL) {
            // Detail mode runs the completion at once, with no request and no progress animation.
            completion.completion();
        }
    }

    @OnClick(R.id.LayoutRemiam)
    protected void remiamButtonClick() {
        if (!DialogUtils.launchDialogCreateAccount(getContext())) {
            // Only undoing a remiam is optimistic: the flag and count drop before the request and
            // are restored on an error response or a failure. For example, 5 remiams shows 4 and
            // goes back to 5 if the call fails.
            ViewUtils.animate(mTextViewRemiam, ViewUtils.Animation.MORPH);
            if (mFeedObject.getStates().isRemiamed()) {
                mFeedObject.getStates().setRemiamed(false);
                mFeedObject.getStatistics().setNbRemiams(mFeedObject.getStatistics().getNbRemiams() - 1);
                updateRemiamButton();

                // On success the listener is told with a null builder.
                Application.getRestClient().getRecipeServiceImpl().unremiam(mFeedObject.getRemoteId(), new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            if (mListener != null) {
                                mListener.remiamClicked(null);
                            }
                        }
                        else {
                            mFeedObject.getStates().setRemiamed(true);
                            mFeedObject.getStatistics().setNbRemiams(mFeedObject.getStatistics().getNbRemiams() + 1);
                            updateRemiamButton();
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        mFeedObject.getStates().setRemiamed(true);
                        mFeedObject.getStatistics().setNbRemiams(mFeedObject.getStatistics().getNbRemiams() + 1);
                        updateRemiamButton();
                    }
                });
            }
            else {
                // Starting a remiam changes no state here. The listener gets a builder holding
                // source, object, position and sponsor, and carries the action on.
                if (mListener != null) {
                    BundleUtils.Builder bundleBuilder = new BundleUtils.Builder(mSource).feedObject(mFeedObject).position(mPosition).sponsor(mSponsor);
                    mListener.remiamClicked(bundleBuilder);
                }
            }
        }
    }

    @OnClick(R.id.LayoutMiam)
    protected void miamButtonClick() {
        if (!DialogUtils.launchDialogCreateAccount(getContext())) {
            mProgressBarMiam.setVisibility(View.VISIBLE);
            mProgressBarMiam.animate().alpha(1).setDuration(ANIMATION_DURATION).start();
            mTextViewMiam.animate().alpha(0).setDuration(ANIMATION_DURATION).start();

            // The answer applies to the object and state of this click, even if the row was
            // reused meanwhile; a second answer for the same state changes nothing.
            final FeedObject feedObject = mFeedObject;
            final boolean wasMiamed = feedObject.getStates().isMiamed();
            Callback<Void> callback;
            callback = new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // For example, suppose two successful answers arrive for an object captured as
                    // not miamed, with 7 miams. The first sets it miamed and the count to 8. The
                    // second finds isMiamed true against wasMiamed false, so it only restores the
                    // glyph.
                    if (response.isSuccessful() && feedObject.getStates().isMiamed() == wasMiamed) {
                        // The count is adjusted from the old state before the flag is flipped on
                        // the next line.
                        if (wasMiamed) {
                            feedObject.getStatistics().setNbMiams(feedObject.getStatistics().getNbMiams() - 1);
                        }
                        else {
                            feedObject.getStatistics().setNbMiams(feedObject.getStatistics().getNbMiams() + 1);
                            // Only a new miam bumps the stored interaction counter; an unmiam
                            // leaves it alone.
                            PreferencesUtils.getInstance().incrementMiamCountInteractions();
                        }
                        feedObject.getStates().setMiamed(!wasMiamed);

                        mProgressBarMiam.animate().alpha(0).setDuration(ANIMATION_DURATION).start();
                        mTextViewMiam.animate().alpha(1).setDuration(ANIMATION_DURATION).start();
                        ViewUtils.animate(mTextViewMiam, ViewUtils.Animation.MORPH);
                        updateMiamButton();

                        // Analytics, the listener and the profile reload event fire only after a
                        // change was applied.
                        HashMap props = AnalyticsUtils.feedObjectProps(feedObject, mSource, mMode, -1L, mPosition, mSponsor);
                        AnalyticsUtils.track(1, props);
                        if (mListener != null) {
                            mListener.miamClicked();
                        }
                        BusUtils.getInstance().post(new ReloadProfileEvent());
                    }
                    else
                    {
                        mProgressBarMiam.animate().alpha(0).setDuration(ANIMATION_DURATION).start();
                        mTextViewMiam.animate().alpha(1).setDuration(ANIMATION_DURATION).start();
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    mProgressBarMiam.animate().alpha(0).setDuration(ANIMATION_DURATION).start();
                    mTextViewMiam.animate().alpha(1).setDuration(ANIMATION_DURATION).start();
                }
            };

            // The request is chosen from the same object and state captured above. A miam sends
            // the sponsor, and an unmiam does not.
            if (mFeedObject.getStates().isMiamed()) {
                Application.getRestClient().getRecipeServiceImpl().unmiam(mFeedObject.getRemoteId(), callback);
            }
            else {
                Application.getRestClient().getRecipeServiceImpl().miam(mFeedObject.getRemoteId(), mSponsor, callback);
            }
        }
    }

    @OnClick(R.id.LayoutComment)
    protected void commentButtonClick() {
        if (!DialogUtils.launchDialogCreateAccount(getContext())) {
            if (mListener != null) {
                // The builder has the same shape as the one for starting a remiam, and nothing on
                // the object is changed here.
                BundleUtils.Builder bundleBuilder = new BundleUtils.Builder(mSource).feedObject(mFeedObject).position(mPosition).sponsor(mSponsor);
                mListener.commentClicked(bundleBuilder);
            }
        }
    }

    /**
     * The listener may be null or never set; every call site in this class checks for null first.
     */
    public void setListener(RecipeActionsListener listener) {
        mListener = listener;
    }

    /**
     * Each of these returns the center of one glyph view as computed by AndroidUtils, and
     * getPositionOfAdd measures the remiam glyph.
     */
    public Point getPositionOfComment() {
        return AndroidUtils.getPositionCenterView(mTextViewComment);
    }

    public Point getPositionOfAdd() {
        return AndroidUtils.getPositionCenterView(mTextViewRemiam);
    }
    public Point getPositionOfMiam() {
        return AndroidUtils.getPositionCenterView(mTextViewMiam);
    }
    public Point getPositionOfShop() {
        return AndroidUtils.getPositionCenterView(mTextViewShopList);
    }
}
