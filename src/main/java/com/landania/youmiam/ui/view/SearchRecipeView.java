/*
 * Shows one recipe row in search results and turns taps on it into bus events or miam requests.
 * configure fills the bound views from a FeedObject and stores the source, position and sponsor
 * that later clicks send along. Taps on the row, photo, name or order text post a
 * RecipeSelectedEvent, and a tap on the author posts a UserSelectedEvent. The miam button sends a
 * miam or unmiam request; only after a successful response does it flip the recipe's miamed flag,
 * adjust its miam count and recolour the button. configure has to run before the miam or author
 * handlers, since both dereference the stored FeedObject.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.bus.RecipeSelectedEvent;
import com.landania.youmiam.bus.UserSelectedEvent;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.picasso.UpRoundedTransformation;
import com.landania.youmiam.ui.view.textview.IcomoonTextView;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.UrlUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchRecipeView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.SearchRecipePhoto)
    protected ImageView mImageViewLogo;

    @BindView(R.id.SearchRecipeName)
    protected TextView mTextViewTitle;

    @BindView(R.id.SearchRecipeAuthor)
    protected TextView mTextViewAuthor;

    @BindView(R.id.SearchRecipeOrder)
    protected TextView mTextViewOrder;

    @BindView(R.id.MiamButton)
    protected IcomoonTextView mMiamButton;

    /**
     * Context saved by configure and passed on with every selection event; the miam handler copies
     * these into locals so a pending response reports the values from the moment of the tap.
     */
    private FeedUtils.Source mSource;
    private Integer mPosition;
    private FeedObject mFeedObject;
    private Sponsor mSponsor;

    public SearchRecipeView(Context context) {
        super(context);
        init(context);
    }

    public SearchRecipeView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchRecipeView(Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor calls this: the layout is inflated with this view as its parent, the child
     * fields are bound, and the whole row becomes a click target that routes to onClick.
     */
    public void init(Context context) {
        View view = View.inflate(context, R.layout.view_search_recipe, this);
        ButterKnife.bind(view);
        setOnClickListener(this);
    }

    /**
     * A null recipe only hides the row; the previously stored recipe, source, position and sponsor
     * stay as they were.
     */
    public void configure(final FeedObject recipe, FeedUtils.Source source, Integer position, Sponsor sponsor) {
        if (recipe == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mFeedObject = recipe;
            mSource = source;
            mPosition = position;
            mSponsor = sponsor;

            mTextViewTitle.setText(mFeedObject.getName());
            mTextViewAuthor.setText(recipe.getAuthor().getUsername());
            mTextViewOrder.setText(recipe.getOrder());
            // Red means miamed and white means not; the miam callback uses the same two colours
            // when it flips the state.
            if (recipe.getStates().isMiamed()) {
                mMiamButton.setTextColor(getResources().getColor(R.color.color_red));
            } else {
                mMiamButton.setTextColor(getResources().getColor(R.color.white));
            }

            // The logo URL comes from UrlUtils, and Picasso loads it into the image view without
            // blocking this call.
            String url = UrlUtils.recipeLogo(mFeedObject);
            Log.i("RECIPE_PICTURE", recipe.getName() + "  /  " + url);
            new UpRoundedTransformation(10);
            Picasso.with(getContext())
                    .load(url)
                    .into(mImageViewLogo);
        }
    }

    @OnClick(R.id.SearchRecipePhoto)
    public void onClickPhoto() {
        showRecipeDetail();
    }

    @OnClick(R.id.SearchRecipeName)
    public void onClickTitle() {
        showRecipeDetail();
    }

    @OnClick(R.id.SearchRecipeAuthor)
    public void onClickAuthor() {
        showAuthorDetail();
    }

    @OnClick(R.id.SearchRecipeOrder)
    public void onClickOrder() {
        showRecipeDetail();
    }

    @OnClick(R.id.MiamButton)
    public void onClickMiam() {
        // Everything the callback needs is copied into finals here, so a response that arrives
        // after the row was reconfigured for another recipe still updates the recipe that was
        // tapped.
        final FeedObject recipe = mFeedObject;
        final FeedUtils.Source source = mSource;
        final Integer position = mPosition;
        final Sponsor sponsor = mSponsor;
        // Taken before the request and decides the direction: true means this tap unmiams, false
        // means it miams.
        final boolean wasMiamed = recipe.getStates().isMiamed();
        retrofit2.Callback<Void> callback = new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The change is applied only if the request succeeded and the flag still equals
                // wasMiamed. Example: two quick taps both send miam with wasMiamed false; the
                // first success sets the flag to true and the count +1, and the second sees true,
                // not false, and changes nothing.
                if (response.isSuccessful() && recipe.getStates().isMiamed() == wasMiamed) {
                    if (wasMiamed) {
                        recipe.getStatistics().setNbMiams(recipe.getStatistics().getNbMiams() - 1);
                        // Recolour only while the row still shows this recipe; a reused row now
                        // showing another recipe keeps its own colour.
                        if (mFeedObject == recipe) {
                            mMiamButton.setTextColor(getResources().getColor(R.color.white));
                        }
                    } else {
                        recipe.getStatistics().setNbMiams(recipe.getStatistics().getNbMiams() + 1);
                        // Analytics are tracked only when a miam succeeds, never for an unmiam.
                        HashMap props = AnalyticsUtils.feedObjectProps(recipe, source, position, sponsor);
                        AnalyticsUtils.track(1, props);
                        if (mFeedObject == recipe) {
                            mMiamButton.setTextColor(getResources().getColor(R.color.color_red));
                        }
                    }
                    // The flag flips last, after the count and colour, which is what makes the
                    // check above skip later duplicate responses.
                    recipe.getStates().setMiamed(!wasMiamed);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        };

        // The request follows the current flag: miam also sends the sponsor, unmiam sends only the
        // recipe's remote id.
        if (mFeedObject.getStates().isMiamed()) {
            Application.getRestClient().getRecipeServiceImpl().unmiam(mFeedObject.getRemoteId(), callback);
        } else {
            Application.getRestClient().getRecipeServiceImpl().miam(mFeedObject.getRemoteId(), mSponsor, callback);
        }
    }

    /**
     * Tap on the row itself, outside any child with its own handler.
     */
    @Override
    public void onClick(View v) {
        showRecipeDetail();
    }

    private void showRecipeDetail() {
        BusUtils.getInstance().post(new RecipeSelectedEvent(mFeedObject, mSource, mPosition, mSponsor));
    }

    /**
     * The author comes from the stored recipe; unlike the recipe event, this one carries no
     * source.
     */
    private void showAuthorDetail() {
        BusUtils.getInstance().post(new UserSelectedEvent(mFeedObject.getAuthor(), mPosition, mSponsor));
    }
}
