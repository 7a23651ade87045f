/*
 * Shows one recipe as a tappable card. onCreate reads the recipe and its position from the
 * arguments, and onCreateView fills in the title, picture and author. A tap records an analytics
 * event and asks, through a local broadcast, for the full recipe fragment to be pushed.
 */
package com.landania.youmiam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.LocalBroadcastUtils;
import com.landania.youmiam.util.PictureUtils;

/**
 * Fragment that shows a single recommended recipe; tapping it opens the recipe.
 */
public class RecipePageFragment extends AbstractFragment implements View.OnClickListener {

    protected @BindView(R.id.ImageView) ImageView mImageView;
    protected @BindView(R.id.TextViewTitle) TextView mTextViewTitle;

    protected @BindView(R.id.ImageViewAuthor) ImageView mImageViewAuthor;
    protected @BindView(R.id.TextViewAuthor) TextView mTextViewAuthor;


    private Recipe mRecipe;
    private Integer mPosition;

    /**
     * Create a new {@link RecipePageFragment} with the given arguments
     */
    public static RecipePageFragment create(BundleUtils.Builder builder) {
        // The builder's bundle must carry "recipe" and "position", because onCreate casts both
        // without checks.
        RecipePageFragment fragment = new RecipePageFragment();
        Bundle arguments = builder.getBundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsDummyAnimationEnabled = true;
        // Both values are read once here and reused by onCreateView and onClick. A missing
        // "position" leaves mPosition null, since it is boxed.
        mRecipe = (Recipe) getArguments().get("recipe");
        mPosition = (Integer) getArguments().get("position");
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the main fragment layout
        View rootView = layoutInflater.inflate(R.layout.fragment_recipe_page, container, false);
        ButterKnife.bind(this, rootView);
        // The whole root view is the tap target, and taps are routed to onClick below.
        rootView.setOnClickListener(this);

        mTextViewTitle.setText(mRecipe.getName());
        PictureUtils.loadRecipePicture(mImageView.getContext(), mRecipe, mImageView, PictureUtils.RecipeFormat.FEED);

        // Author
        PictureUtils.loadUserPicture(getContext(), mRecipe.getAuthor(), mImageViewAuthor);
        // The recipe must have an author, because both the picture loader and the username line
        // read it.
        mTextViewAuthor.setText(mRecipe.getAuthor().getUsername());


        return rootView;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtils.getInstance().track("Explore - Recommended Recipe", AnalyticsUtils.feedObjectBasicProps(mRecipe, mPosition));
        // The new builder starts from this fragment's source and carries the recipe, position and
        // sponsor. The pushed recipe fragment therefore receives the same values this card was
        // shown with.
        BundleUtils.Builder builder = new BundleUtils.Builder(mSource)
                .recipe(mRecipe)
                .position(mPosition)
                .sponsor(mSponsor);
        LocalBroadcastUtils.pushRecipeFragment(getContext(), builder);
    }

}
