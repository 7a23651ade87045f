/*
 * Shows the dish-type step of recipe creation as six menu cells, which a RosetteButtons animation
 * spreads around a central label after a short delay. The toolbar shows the recipe's name when one
 * is set. Tapping a cell gives it a red round background and writes the matching RecipeType into
 * the shared recipe. It then sends a tracking event for new recipes and pushes the summary
 * fragment with the same recipe in its bundle.
 */
package com.landania.youmiam.ui.CreateRecipe;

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
import com.landania.youmiam.model.Recipe.RecipeType;
import com.landania.youmiam.ui.view.Rosette.RosetteButtons;
import com.landania.youmiam.ui.view.youmiamator.YoumiamatorMenuCelluleView;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FragmentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateRecipeTypeFragment extends CreateRecipeAbstractFragment {

    @BindView(R.id.cell_main_dish) protected YoumiamatorMenuCelluleView mCellMainDish;
    @BindView(R.id.cell_sauce) protected YoumiamatorMenuCelluleView mCellSauce;
    @BindView(R.id.cell_drinks) protected YoumiamatorMenuCelluleView mCellDrinks;
    @BindView(R.id.cell_dessert) protected YoumiamatorMenuCelluleView mCellDessert;
    @BindView(R.id.cell_appetizer) protected YoumiamatorMenuCelluleView mCellAppetizer;
    @BindView(R.id.cell_brunch) protected YoumiamatorMenuCelluleView mCellBrunch;
    @BindView(R.id.dish_type_text_view) protected TextView mDishTypeTextView;

    @BindView(R.id.back_image_view) protected ImageView mBackImageView;
    @BindView(R.id.layout_container) protected View mLayoutContainer;

    /**
     * The builder's bundle becomes the arguments, which is how the recipe from the title step
     * reaches this fragment.
     */
    public static CreateRecipeTypeFragment create(BundleUtils.Builder builder) {
        Bundle arguments = builder.getBundle();
        CreateRecipeTypeFragment fragment = new CreateRecipeTypeFragment();
        fragment.setArguments(arguments);

        return fragment;
    }


    @Override
    protected String screenNameForTracking() {
        return "Type";
    }

    /*
        MARK: Fragment life cycle
     */


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_create_recipe_add_type, container, false);
        ButterKnife.bind(this, rootView);
        mCloseBtn.setOnTouchListener(this);
        // Both checks guard the toolbar text, so a missing recipe or name leaves the toolbar as
        // the layout set it.
        if (mRecipe != null && mRecipe.getName() != null) {
            mTitleToolbarText.setText(mRecipe.getName());
        }

        configureCells();

        // The 300 ms value is used both as the wait before the animation starts and as its
        // duration.
        animateOpenAll(300);

        return rootView;
    }

    /*
        MARK: Configure
     */

    private void configureCells() {
        // Each cell takes its label from a numbered string resource. The numbers do not follow
        // field order: main dish uses 0, appetizer 1, dessert 2, drinks 3, sauce 4 and brunch 5.
        mCellMainDish.configure(getResources().getString(R.string.youmiamator_menu_type_button_0), 2);
        mCellSauce.configure(getResources().getString(R.string.youmiamator_menu_type_button_4), 2);
        mCellDrinks.configure(getResources().getString(R.string.youmiamator_menu_type_button_3), 2);
        mCellDessert.configure(getResources().getString(R.string.youmiamator_menu_type_button_2), 2);
        mCellAppetizer.configure(getResources().getString(R.string.youmiamator_menu_type_button_1), 2);
        mCellBrunch.configure(getResources().getString(R.string.youmiamator_menu_type_button_5), 2);
    }

    private void animateOpenAll(final long duration){
        mLayoutContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The cell list is built inside the runnable, so it reads the bound fields as they
                // are when the delayed call runs.
                List<View> allCells = new ArrayList<>();
                allCells.add(mCellMainDish);
                allCells.add(mCellSauce);
                allCells.add(mCellDrinks);
                allCells.add(mCellDessert);
                allCells.add(mCellAppetizer);
                allCells.add(mCellBrunch);

                // The dish-type text view is passed as the middle view, with the six cells in the
                // order they were added above.
                RosetteButtons rosetteButtons = new RosetteButtons(mDishTypeTextView, allCells, mLayoutContainer);
                rosetteButtons.positionMiddleViewAtCenter(1, duration);
                rosetteButtons.animateAllCells(1, duration);
            }
        }, duration);
    }

    /*
        MARK: Buttons click
     */


    @OnClick(R.id.cell_main_dish)
    protected void cellMainDishClicked() {
        mCellMainDish.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_red));
        mRecipe.setType(RecipeType.MainCourse);
        // The type is set first because goToCreateStepsScreen tracks it and hands the recipe on.
        goToCreateStepsScreen();
    }

    @OnClick(R.id.cell_sauce)
    protected void cellSauceClicked() {
        mCellSauce.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_red));
        mRecipe.setType(RecipeType.Sauce);
        goToCreateStepsScreen();
    }

    @OnClick(R.id.cell_drinks)
    protected void cellDrinksClicked() {
        mCellDrinks.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_red));
        mRecipe.setType(RecipeType.Drink);
        goToCreateStepsScreen();
    }

    @OnClick(R.id.cell_dessert)
    protected void cellDessertsClicked() {
        mCellDessert.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_red));
        mRecipe.setType(RecipeType.Dessert);
        goToCreateStepsScreen();
    }

    @OnClick(R.id.cell_appetizer)
    protected void cellAppetizerClicked() {
        // The appetizer cell stores RecipeType.Starter, a type whose name differs from the cell's.
        mCellAppetizer.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_red));
        mRecipe.setType(RecipeType.Starter);
        goToCreateStepsScreen();
    }

    @OnClick(R.id.cell_brunch)
    protected void cellBrunchClicked() {
        mCellBrunch.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_red));
        mRecipe.setType(RecipeType.Brunch);
        goToCreateStepsScreen();
    }

    /*
        MARK: go to create steps
     */

    private void goToCreateStepsScreen() {
        // Tracking runs before the push so the event reads the type just chosen.
        trackCreationRecipeTypeAddedIfNeeded();
        BundleUtils.Builder builder = new BundleUtils.Builder(null).recipe(mRecipe);
        // The next screen is the summary fragment; it receives the same recipe object through the
        // builder.
        CreateRecipeSummaryFragment recipeStepFragment = CreateRecipeSummaryFragment.create(builder);
        FragmentUtils.pushFragment(getContainerFragment(), recipeStepFragment);
    }

    private void trackCreationRecipeTypeAddedIfNeeded() {
        if (getActivity() instanceof CreateRecipeActivity) {
            boolean isEditingRecipe = ((CreateRecipeActivity) getActivity()).isEditingRecipe();
            if (!isEditingRecipe) {
                HashMap<String, Object> properties = new HashMap<>();
                // Without a recipe or type, the event is still sent, with an empty property map.
                if (mRecipe != null && mRecipe.getType() != null) {
                    properties.put("Recipe_type", mRecipe.getType().getTrackingName());
                }
                AnalyticsUtils.getInstance().track("RC - S3 type chosen", properties);
            }

        }
    }

}
