/*
 * Edits one step of a recipe: its instruction text and the ingredients used in it, shown as a
 * horizontal list. The Step object comes from the fragment arguments, and edits are written
 * straight into that object, so the OK button only reports analytics and goes back. Adding or
 * tapping an ingredient fades in the ingredient screen with the same step. The ingredient list is
 * rebuilt on every resume, so changes made there appear when the user returns.
 */
package com.landania.youmiam.ui.CreateRecipe;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.model.Step;
import com.landania.youmiam.ui.adapter.AbstractRecyclerAdapter;
import com.landania.youmiam.ui.adapter.IngredientsAdapter;
import com.landania.youmiam.ui.view.IngredientView;
import com.landania.youmiam.ui.view.editText.CustomEditText;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FragmentUtils;

import java.util.HashMap;

public class CreateRecipeStepFragment extends CreateRecipeAbstractFragment {

    /**
     * The add button blocks new ingredients once the step holds exactly this many.
     */
    private static int MAX_INGREDIENTS_IN_STEP = 6;
    /**
     * Used only to work out the remaining-characters counter shown under the description.
     */
    private static final int MAX_CHARACTERS_DESCRIPTION = 140;
    @BindView(R.id.nb_step_text_view)
    protected TextView mNbStepTextView;
    @BindView(R.id.ingredients_list_view)
    protected RecyclerView mIngredientsListView;
    @BindView(R.id.add_ingredient_button)
    protected ImageButton mAddIngredientButton;
    @BindView(R.id.description_step_edit_text)
    protected CustomEditText mDescriptionEditText;
    @BindView(R.id.remaining_characters_text_view)
    protected TextView mRemainingCharactersTextView;

    /**
     * Comes from the "step" argument, and every configure method dereferences it, so the fragment
     * has to be created with a step.
     */
    private Step mStep;

    public static CreateRecipeStepFragment create(BundleUtils.Builder bundleBuilder) {
        Bundle bundle = bundleBuilder.getBundle();
        CreateRecipeStepFragment createRecipeStepFragment = new CreateRecipeStepFragment();
        createRecipeStepFragment.setArguments(bundle);
        return createRecipeStepFragment;
    }

    @Override
    protected String screenNameForTracking() {
        //analytics-reporting-begin
        return "AddStep";
        //analytics-reporting-end
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so mStep is set before the views are configured.
        if(getArguments() != null && getArguments().get("step") != null) {
            mStep = (Step) getArguments().get("step");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds a new adapter on each resume so that ingredients added or edited on the
        // ingredient screen show up in the list.
        configureIngredientsListView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_create_recipe_step, container, false);
        ButterKnife.bind(this, v);
        configureNbStepTextView();
        configureIngredientsListView();
        configureDescriptionTextView();
        configureRemainingCharactersTextView();
        return v;
    }

    private void configureIngredientsListView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mIngredientsListView.setLayoutManager(layoutManager);
        // The adapter and the click handler share mStep's ingredient list, so a tapped position
        // maps to the same ingredient in both.
        final IngredientsAdapter ingredientsAdapter = new IngredientsAdapter(mStep.getIngredients(), IngredientView.Type.CREATE);
        ingredientsAdapter.setOnItemClick(new AbstractRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                displayIngredientScreen(mStep.getIngredients().get(position));
            }
        });
        mIngredientsListView.setAdapter(ingredientsAdapter);
    }

    private void configureRemainingCharactersTextView(){
        // Recomputed from the text length on each change. For example, a 25-character description
        // shows 115.
        String remainingString = String.valueOf(MAX_CHARACTERS_DESCRIPTION - mDescriptionEditText.length());
        mRemainingCharactersTextView.setText(remainingString);
    }

    private void configureNbStepTextView(){
        // Positions start at zero, so a step at position 0 is labelled with the step text followed
        // by 1.
        String stepString = getResources().getString(R.string.recipe_create_steps_step) + " " + String.valueOf(mStep.getPosition()+1);
        mNbStepTextView.setText(stepString);
    }

    private void configureDescriptionTextView(){
        // The text is set before the watcher is added, so filling in the saved instruction does
        // not fire the watcher.
        mDescriptionEditText.setText(mStep.getInstruction());
        mDescriptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                configureRemainingCharactersTextView();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Writing each edit into mStep keeps the step up to date without a separate save,
                // which lets okClick simply go back.
                mStep.setInstruction(editable.toString());
            }
        });
    }

    @OnClick(R.id.ok_text_view)
    protected void okClick() {
        // Reports analytics and then returns through the parent's back handling. The step already
        // holds the latest text and ingredients.
        trackCreationRecipeStepAddedIfNeeded(mStep);
        backClick();
    }

    @OnClick(R.id.add_ingredient_button)
    protected void addIngredientClick() {
        // Can not add too much ingredients !
        if(mStep.getIngredients().size() == MAX_INGREDIENTS_IN_STEP){
            String infoText = getResources().getString(R.string.recipe_create_description_add_ingredient_no_more);
            Toast.makeText(getContext(), infoText, Toast.LENGTH_LONG).show();

            Animation animShake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
            mAddIngredientButton.startAnimation(animShake);
        } else {
            // A null ingredient tells the ingredient screen to create a new one, while a tapped
            // item passes the existing ingredient to edit.
            displayIngredientScreen(null);
        }
    }

    private void displayIngredientScreen(Ingredient ingredient) {
        BundleUtils.Builder bundleBuilder = new BundleUtils.Builder(null)
                .step(mStep)
                .ingredient(ingredient);
        CreateRecipeStepIngredientFragment createRecipeStepIngredientFragment = CreateRecipeStepIngredientFragment.create(bundleBuilder);
        // Fades the ingredient screen in over this one inside the container fragment, passing the
        // same Step object so changes land back on this step.
        FragmentUtils.fadeFragment(getContainerFragment(), createRecipeStepIngredientFragment);
    }

    private void trackCreationRecipeStepAddedIfNeeded(Step step) {
        // Reports only for a new recipe, skipping the event when CreateRecipeActivity is editing
        // an existing one.
        if (getActivity() instanceof CreateRecipeActivity && !((CreateRecipeActivity) getActivity()).isEditingRecipe()) {
            //analytics-reporting-begin
            HashMap<String,Object> map = new HashMap<>();
            // Sends the zero-based position and the current ingredient count. The same map is
            // reused for the instruction event below.
            map.put("Step_number", step.getPosition());
            map.put("Ingredient_number", step.getIngredients().size());
            AnalyticsUtils.getInstance().track("RC - S4 step added", map);
            //analytics-reporting-end
            if (mDescriptionEditText.getText().length() > 0) {
                //analytics-reporting-begin
                AnalyticsUtils.getInstance().track("RC - S4 instruction added", map);
                //analytics-reporting-end
            }
        }
    }
}
