/*
 * Shows one cooking step page: a row of ingredient pictures, info labels set alternately below and
 * above them, and the step's instructions with tappable links. create stores the step in the
 * arguments. onCreate builds the picture views once per fragment instance. Each onCreateView then
 * places those same picture views into a freshly inflated layout and creates new info labels.
 * Pictures and labels line up by index with the step's ingredient list.
 */
package com.landania.youmiam.ui.fragment;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.model.Step;
import com.landania.youmiam.ui.view.IngredientInfoView;
import com.landania.youmiam.ui.view.PlayerIngredientNooneView;
import com.landania.youmiam.ui.view.PlayerIngredientView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CookingSlidePageFragment extends Fragment {
    /** BINDER */
    private LinearLayout mLayoutImg;
    private LinearLayout mLayoutInfoTop;
    private LinearLayout mLayoutInfoBot;
    private LinearLayout mLayoutInfo;
    private TextView mStepText;

    private Step mStep;

    private PlayerIngredientView ingrediantVignette;
    private IngredientInfoView ingrediantInfoVignette;
    /**
     * Built in onCreate and reused across view recreations; index i holds the picture for
     * ingredient i, or index 0 holds the single placeholder when the step has no ingredients.
     */
    private List<View> mPlayerIngredientViews = new ArrayList<>();

    /**
     * Which side of the picture row an ingredient's label goes to; each constant carries a
     * drawable resource id, which image() returns.
     */
    public enum DirectionLayout {
        Top(R.drawable.step_quantity_empty_image_top2),
        Bot(R.drawable.step_quantity_empty_image_bottom2);

        private final int mImage;
        DirectionLayout(int img) {mImage = img;}
        public int image() { return mImage; }
    };

    /** FACTORY */
    public static class Builder implements Serializable {
        protected Step mStep;

        public CookingSlidePageFragment.Builder step(Step step) { this.mStep = step; return this; }
    }

    public static CookingSlidePageFragment create(CookingSlidePageFragment.Builder builder) {
        Bundle bundle = new Bundle();
        // A null step is left out of the bundle, yet onCreate reads it back and calls
        // getIngredients on it, so create needs a non-null step.
        if(builder.mStep != null) { bundle.putSerializable("step", builder.mStep); }

        CookingSlidePageFragment fragment = new CookingSlidePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** LIFECYCLE */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStep = (Step) getArguments().get("step");

        Step step = mStep;
        if (step.getIngredients().size() > 0) {
            for (int j = 0; j < step.getIngredients().size(); j++) {
                // Even indexes go to Bot and odd indexes to Top: for three ingredients, 0 and 2
                // are Bot and 1 is Top. onCreateView applies the same rule, so each picture
                // matches its label.
                CookingSlidePageFragment.DirectionLayout directionLayout = (j % 2 == 0) ? CookingSlidePageFragment.DirectionLayout.Bot : CookingSlidePageFragment.DirectionLayout.Top;

                PlayerIngredientView ingrediantVignette = new PlayerIngredientView(getActivity());
                ingrediantVignette.configure(directionLayout, step.getIngredients().get(j));

                mPlayerIngredientViews.add(ingrediantVignette);
            }
        } else {
            // With no ingredients a single placeholder view takes their place, so onCreateView
            // always finds an entry at index 0.
            PlayerIngredientNooneView ingrediantNooneVignette = new PlayerIngredientNooneView(getActivity().getApplicationContext());
            mPlayerIngredientViews.add(ingrediantNooneVignette);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
        mLayoutInfoTop = (LinearLayout) rootView.findViewById(R.id.fragment_screen_slide_page_layout_text_top);
        mLayoutInfoBot = (LinearLayout) rootView.findViewById(R.id.fragment_screen_slide_page_layout_text_bot);
        mLayoutImg = (LinearLayout) rootView.findViewById(R.id.fragment_screen_slide_page_layout_img);
        // Clears whatever the inflated layout holds in the picture row before the kept views are
        // added.
        mLayoutImg.removeAllViews();
        mStepText = (TextView) rootView.findViewById(R.id.fragment_screen_slide_page_step_text);


        List<Ingredient> ingredient = mStep.getIngredients();

        if (ingredient.size() > 0) {
            Boolean isPair = false;
            if (ingredient.size() % 2 == 0) {
                isPair = true;
            }

            for (int i = 0; i < ingredient.size(); i++) {

                CookingSlidePageFragment.DirectionLayout directionLayout = (i % 2 == 0) ? CookingSlidePageFragment.DirectionLayout.Bot : CookingSlidePageFragment.DirectionLayout.Top;

                ingrediantInfoVignette = new IngredientInfoView(getActivity().getApplicationContext());
                ingrediantInfoVignette.configure(directionLayout, ingredient.get(i));

                // A view can have only one parent, and the kept pictures may still sit in the
                // layout of an earlier onCreateView; detaching them first keeps addView from
                // throwing.
                ViewGroup vg = (ViewGroup) mPlayerIngredientViews.get(i).getParent();
                if (vg != null) {
                    vg.removeView(mPlayerIngredientViews.get(i));
                }
                mLayoutImg.addView(mPlayerIngredientViews.get(i));

                if (directionLayout == CookingSlidePageFragment.DirectionLayout.Bot) {
                    mLayoutInfoBot.addView(ingrediantInfoVignette);
                } else {
                    mLayoutInfoTop.addView(ingrediantInfoVignette);
                }
            }

            // For an even count the bottom labels shift left and the top labels shift right, each
            // by half of ingredient_dimm_w. With four ingredients each row holds two labels and
            // both rows are shifted; with three, no shift is applied.
            if (isPair) {
                mLayoutInfoBot.setTranslationX(getResources().getDimension(R.dimen.ingredient_dimm_w) * (-1.0f) / 2);
                mLayoutInfoTop.setTranslationX(getResources().getDimension(R.dimen.ingredient_dimm_w) / 2);
            }
        } else {

            ViewGroup vg = (ViewGroup) mPlayerIngredientViews.get(0).getParent();
            if (vg != null) {
                vg.removeView(mPlayerIngredientViews.get(0));
            }

            mLayoutImg.addView(mPlayerIngredientViews.get(0));
        }

        // LinkMovementMethod makes clickable spans in the formatted instructions respond to taps,
        // and the SPANNABLE buffer type keeps them as spans.
        mStepText.setMovementMethod(LinkMovementMethod.getInstance());
        mStepText.setText(mStep.getFormattedInstructions(getContext()), TextView.BufferType.SPANNABLE);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
