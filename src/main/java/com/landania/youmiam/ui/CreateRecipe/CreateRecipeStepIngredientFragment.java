/*
 * Lets the user choose an ingredient for one recipe step and set its quantity. Typing more than
 * two characters in the name field sends a server search whose results fill the list below it.
 * Tapping a result makes it the current ingredient, narrows the unit list using two raw JSON
 * resources, and opens a three-column picker for the whole number, the fraction and the unit.
 * Confirming the picker writes the value, unit id and display text onto the current ingredient,
 * then runs the same check as the add button, which adds it to the step's ingredient list and goes
 * back. The step is required in the fragment arguments; an ingredient there puts the screen in
 * edit mode.
 */
package com.landania.youmiam.ui.CreateRecipe;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.model.Step;
import com.landania.youmiam.model.Unit;
import com.landania.youmiam.ui.adapter.AbstractRecyclerAdapter;
import com.landania.youmiam.ui.adapter.IngredientsAdapter;
import com.landania.youmiam.ui.view.IngredientView;
import com.landania.youmiam.ui.view.editText.CustomEditText;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.PictureUtils;
import com.landania.youmiam.util.ScrollViewUtils;
import com.landania.youmiam.util.animations.AnimationsUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateRecipeStepIngredientFragment extends CreateRecipeAbstractFragment {

    private IngredientsAdapter mAdapterIngredients;

    private LinearLayoutManager mLayoutManagerIngredients;

    @BindView(R.id.ingredients_edit_text)
    protected CustomEditText mIngredientsEditText;
    @BindView(R.id.quantity_text_view)
    protected TextView mQuantityTextView;
    @BindView(R.id.cancel_text_view)
    protected TextView mCancelTextView;
    @BindView(R.id.add_text_view)
    protected TextView mAddTextView;
    @BindView(R.id.title_text_view)
    protected TextView mTitleTextView;
    @BindView(R.id.ProgressBarSearch)
    protected ProgressBar mProgressBarSearch;
    @BindView(R.id.ingredient_image_view)
    protected ImageView mIngredientImageView;
    @BindView(R.id.ListViewIngredients)
    protected RecyclerView mListViewIngredients;

    /**
     * Backs the adapter directly: each search result replaces this list's contents and the adapter
     * is notified, so the list object itself is never swapped.
     */
    private ArrayList<Ingredient> mIngredients = new ArrayList<>();
    private Step mStep;
    /**
     * Null until a search result is tapped, unless an ingredient was passed in for editing; the
     * picker listener and the add, remove and tracking paths dereference it.
     */
    private Ingredient mCurrentIngredient;
    /**
     * Built lazily on first display and reused after that; it is set back to null whenever the
     * unit list changes, so the next display rebuilds the unit column.
     */
    OptionsPickerView pvOptions;

    /**
     * Parallel to doubleFractions: the symbol at index i shows the value at index i, and index 0
     * ("-") means no fraction.
     */
    List<String> unicodeCharactersFractions;
    /**
     * Whole-number column; index 0 is "-", indices 1 to 50 show themselves, and higher indices
     * step by 5.
     */
    private List<String> quantityValues;
    private List<Double> doubleFractions;
    private List<Unit> units;
    /**
     * Keyed by unit family id as a string, then by measurement-system key, giving the unit remote
     * ids as strings.
     */
    private HashMap<String, HashMap<String, String[]>> familyMapping;

    /**
     * Sets the builder's bundle as the fragment arguments; onCreate reads the "step" and
     * "ingredient" entries from it.
     */
    public static CreateRecipeStepIngredientFragment create(BundleUtils.Builder builder) {
        Bundle bundle = builder.getBundle();
        CreateRecipeStepIngredientFragment fragment = new CreateRecipeStepIngredientFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The step must be present: configureTitleView and the add and remove paths use mStep
        // without a null check.
        if (getArguments() != null && getArguments().get("step") != null)
            mStep = (Step) getArguments().get("step");

        if (getArguments() != null && getArguments().get("ingredient") != null)
            mCurrentIngredient = (Ingredient) getArguments().get("ingredient");

        // Built in onCreate so the picker columns exist before any view can open the picker.
        initFractions();
        initQuantityValues();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateStatusBarColor(R.color.YoumiamatorColorGreen);
    }

    private void initFractions(){
        unicodeCharactersFractions = new ArrayList<>();
        // Index 0 pairs with 0.0 in doubleFractions, so leaving the fraction column at "-" adds
        // nothing.
        unicodeCharactersFractions.add("-");
        unicodeCharactersFractions.add("½");
        unicodeCharactersFractions.add("⅓");
        unicodeCharactersFractions.add("⅔");
        unicodeCharactersFractions.add("¼");
        unicodeCharactersFractions.add("¾");
        unicodeCharactersFractions.add("⅛");
        unicodeCharactersFractions.add("⅜");
        unicodeCharactersFractions.add("⅝");
        unicodeCharactersFractions.add("⅞");

        doubleFractions = new ArrayList<>();
        doubleFractions.add(0.0);
        doubleFractions.add(0.50);
        doubleFractions.add(1.0 / 3.0);
        doubleFractions.add(2.0 / 3.0);
        doubleFractions.add(0.25);
        doubleFractions.add(0.75);
        doubleFractions.add(0.125);
        doubleFractions.add(0.375);
        doubleFractions.add(0.625);
        doubleFractions.add(0.875);
    }

    private void initQuantityValues(){
        quantityValues = new ArrayList<>();
        // Produces 240 rows: "-" followed by 239 numbers.
        for(int i = 0; i < 240; i++){
            if(i==0) quantityValues.add("-");
            else {
                int value = i;
                if(value > 50){
                    // Above 50 each row adds 5: index 51 gives 55, index 52 gives 60, and index
                    // 239 gives 50 + 189 * 5 = 995.
                    value = 50 + ((value - 50) * 5);
                }
                quantityValues.add(String.valueOf(value));
            }
        }
    }

    /**
     * Re-reads both resources on every call, so units is reset to the full list and any earlier
     * family filtering is undone.
     */
    private void loadUnits(){
        // get the first jsonfile
        InputStream inputUnitsStream = getResources().openRawResource(R.raw.units);
        String jsonUnitsString = readJsonFile(inputUnitsStream);
        // The TypeToken subclass keeps the generic List<Unit> type, which Gson needs to build Unit
        // objects instead of maps.
        Type listUnitType = new TypeToken<List<Unit>>(){}.getType();

        Gson gsonUnits = new Gson();
        units = gsonUnits.fromJson(jsonUnitsString, listUnitType);

        // get the second jsonfile
        InputStream inputFamiliesStream = getResources().openRawResource(R.raw.families);
        String jsonFamiliesString = readJsonFile(inputFamiliesStream);
        Type hashMapType = new TypeToken<HashMap<String,HashMap<String, String[]>>>(){}.getType();

        Gson gsonMapping = new Gson();
        familyMapping = gsonMapping.fromJson(jsonFamiliesString, hashMapType);
    }

    private void reloadCurrentIngredientUnits(){
        loadUnits();
        // Mapping keys are strings, so the numeric family id is converted before the lookup.
        String key = String.valueOf(mCurrentIngredient.getUnitFamilyId());
        // access to familymapping
        HashMap<String, String[]> unitIdsByMeasurementSystem = familyMapping.get(key);

        if(unitIdsByMeasurementSystem != null) {

            // If the family has no entry, or its entry lacks this key, units stays the full
            // unfiltered list from loadUnits.
            String measurementSystem = "2";
            String [] unitsIds = unitIdsByMeasurementSystem.get(measurementSystem);
            List<Unit> tempUnits;

            if(unitsIds != null && units != null) {
                tempUnits = new ArrayList<>();
                for(Unit aUnit : units){
                    String unitIdString = String.valueOf(aUnit.getRemoteId());
                    // The mapping stores ids as strings, so each unit's remote id is compared in
                    // string form.
                    boolean isAUnitId = Arrays.asList(unitsIds).contains(unitIdString);
                    if(isAUnitId) tempUnits.add(aUnit);
                }
                units = tempUnits;
            }
        }

        // Reset pvOptions because its content has changed
        pvOptions = null;
    }

    /**
     * Reads the stream in 1024-byte chunks into memory and decodes it with the platform default
     * charset; on an IOException the text read up to that point is returned.
     */
    private String readJsonFile(InputStream inputStream){
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte bufferByte[] = new byte[1024];
        int length;
        try {
            while ((length = inputStream.read(bufferByte)) != -1) {
                outputStream.write(bufferByte, 0 ,length);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {}
        return outputStream.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_recipe_step_ingredient, container, false);

        // Binding must happen before the configure calls, which all touch bound views.
        ButterKnife.bind(this, rootView);

        configureTitleView();
        configureIngredientsViews();

        return rootView;
    }

    private void configureTitleView(){
        String stepString = getResources().getString(R.string.recipe_create_steps_step);
        // Positions are zero-based, so a step at position 0 is shown as step 1.
        String stepNumber = (mStep.getPosition() + 1) + "";
        String ingredient = getResources().getString(R.string.recipe_create_description_add_ingredient);
        String stringName = stepString + " " + stepNumber + " • " + ingredient;
        mTitleTextView.setText(stringName);
    }

    private void configureIngredientsViews() {
        // Runs before the text watcher is attached, so filling in the edited ingredient's name
        // does not start a search.
        if (mCurrentIngredient != null) {
            configureViewsWhenEditing(mCurrentIngredient);
        }

        ScrollViewUtils.setStyleScrollView(getContext(), mListViewIngredients);

        // The adapter shares mIngredients, which is why the search callback can refill that list
        // and just call notifyDataSetChanged.
        mAdapterIngredients = new IngredientsAdapter(mIngredients, IngredientView.Type.FRIDGE_DEFAULT);
        mAdapterIngredients.setOnItemClick(new AbstractRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Picking a different result first takes the previous ingredient out of the step,
                // if it had been added, and queues its remote id for deletion.
                if(mCurrentIngredient != null)
                    removeCurrentIngredient();

                Ingredient ingredient = mAdapterIngredients.getItem(position);
                // Must be set before the setText below: the text watcher then sees the text equal
                // to this ingredient's name and hides the list instead of searching again.
                mCurrentIngredient  = ingredient;

                // Load the corresponding units according to the unit family of mCurrentIngredient
                reloadCurrentIngredientUnits();

                mIngredientsEditText.setText(ingredient.getName());
                mIngredientsEditText.clearFocus();

                PictureUtils.loadIngredientPicture(getContext(), mCurrentIngredient, mIngredientImageView, PictureUtils.IngredientFormat.NORMAL);

                // The list is hidden and the keyboard dismissed so the quantity picker opened next
                // is not covered.
                mListViewIngredients.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mIngredientsEditText.getWindowToken(), 0);

                displayQuantityPicker();
            }
        });
        mListViewIngredients.setAdapter(mAdapterIngredients);

        mLayoutManagerIngredients = new LinearLayoutManager(getActivity());
        mListViewIngredients.setLayoutManager(mLayoutManagerIngredients);

        mIngredientsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // No request is sent when the text matches the selected ingredient's name or has
                // two characters or fewer; for example "eg" only hides the list, while "egg"
                // starts a search.
                if ((mCurrentIngredient != null && mIngredientsEditText.getText().toString().equals(mCurrentIngredient.getName())) || mIngredientsEditText.getText().toString().length() <= 2) {
                    AnimationsUtils.animateAlpha(mListViewIngredients, 1f, 0f, 100, View.GONE, null);
                } else {
                    // The list is faded out before every search and faded back in only when the
                    // response has results.
                    AnimationsUtils.animateAlpha(mListViewIngredients, 1f, 0f, 100, View.GONE, null);

                    AnimationsUtils.animateAlpha(mProgressBarSearch, 0f, 1f, 100, null);

                    Call<List<Ingredient>> call = Application.getRestClient().getIngredientService().getIngredientForRecipeCreation(mIngredientsEditText.getText().toString());
                    call.enqueue(new Callback<List<Ingredient>>() {
                        @Override
                        public void onResponse(Call<List<Ingredient>> call, Response<List<Ingredient>> response) {
                            // Callbacks can run after the view is gone; when isValid() is false
                            // they return without touching any view.
                            if (!isValid()) return;

                            if (response.isSuccessful()) {
                                AnimationsUtils.animateAlpha(mProgressBarSearch, 1f, 0f, 300, null);
                                List<Ingredient> ingredients = response.body();
                                // A null or empty result leaves the previous rows in the list but
                                // keeps the list hidden.
                                if (ingredients != null && ingredients.size() > 0) {
                                    AnimationsUtils.animateAlpha(mListViewIngredients, 0f, 1f, 300, null);
                                    mIngredients.clear();
                                    mIngredients.addAll(ingredients);
                                    mAdapterIngredients.notifyDataSetChanged();
                                }
                            } else {
                                mProgressBarSearch.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<List<Ingredient>> call, Throwable t) {
                            if (!isValid()) return;

                            mProgressBarSearch.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

        // For a new ingredient the name field gets focus and the keyboard is forced open so the
        // user can type at once.
        if (mCurrentIngredient == null) {
            mIngredientsEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Fills the views from an ingredient passed in for editing and loads the units of its family
     * so the picker offers matching units.
     */
    private void configureViewsWhenEditing(Ingredient ingredient) {
        mQuantityTextView.setText(ingredient.getQuantity());
        mIngredientsEditText.setText(ingredient.getName());
        mIngredientsEditText.clearFocus();

        PictureUtils.loadIngredientPicture(getContext(), mCurrentIngredient, mIngredientImageView,PictureUtils.IngredientFormat.NORMAL);

        reloadCurrentIngredientUnits();

        // The button labels change only when the ingredient is already in the step, so cancel then
        // removes it and add confirms the edit.
        if(mStep.getIngredients().contains(mCurrentIngredient)){
            String removeText = getResources().getString(R.string.recipe_create_remove);
            mCancelTextView.setText(removeText);
        }

        if(mStep.getIngredients().contains(mCurrentIngredient)){
            String validateText = getResources().getString(R.string.recipe_create_validate);
            mAddTextView.setText(validateText);
        }
    }

    @OnClick(R.id.add_text_view)
    protected void addButtonClick(){
        // With no ingredient selected, the button does nothing.
        if (mCurrentIngredient != null){

            //If current ingredient value is 0 and the current unit doesn't have value,
            // the current ingredient can't have quantity.
            if(mCurrentIngredient.getValue() <= 0 && mCurrentIngredient.hasNormalUnit()){
                mCurrentIngredient.setUnitId(0);
            }

            // Rejects with a shake when a unit is set without a positive value and that unit isn't
            // the as-much-as-needed kind, or when no quantity text exists yet; for example unit id
            // 3 with value 0 shakes, while value 0 with unit id 0 passes.
            if((mCurrentIngredient.getUnitId() > 0 && mCurrentIngredient.getValue() <= 0 && !mCurrentIngredient.hasAsMuchAsNeededUnit()) || mCurrentIngredient.getQuantity() == null){
                Animation shakeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                mQuantityTextView.startAnimation(shakeAnim);
            } else {
                // An ingredient already in the step is not added twice; editing one only returns,
                // and analytics is tracked just for newly added ones.
                if(!mStep.getIngredients().contains(mCurrentIngredient)){
                    mStep.getIngredients().add(mCurrentIngredient);
                    trackCreationRecipeIngredientAddedIfNeeded();
                }
                backClick();
            }
        }
    }

    @OnClick(R.id.cancel_text_view)
    protected void cancelButtonClick(){
        // Removes the ingredient only if it is already in the step; otherwise cancel just leaves
        // the screen.
        removeCurrentIngredient();
        backClick();
    }

    private void removeCurrentIngredient(){
        if(mStep.getIngredients().contains(mCurrentIngredient)){
            mStep.getIngredients().remove(mCurrentIngredient);
            // Add the current ingredient remote id to ingredients to delete when current activity is CreateRecipeActivity
            if(mCurrentIngredient.getRemoteId() > 0 && this.getActivity() instanceof CreateRecipeActivity){
                CreateRecipeActivity createRecipeActivity = (CreateRecipeActivity) this.getActivity();
                createRecipeActivity.deletedQuantitiesIds.add(mCurrentIngredient.getRemoteId());
            }
        }
    }

    @OnClick(R.id.quantity_text_view)
    protected void quantityTextViewClick(){
        // The picker needs a current ingredient to write into, so without one the user only sees a
        // hint.
        if(mCurrentIngredient != null) {
            displayQuantityPicker();
        }
        else {
            String infoText = getResources().getString(R.string.recipe_step_select_ingredient_first);
            Toast.makeText(this.getContext(), infoText, Toast.LENGTH_LONG).show();
        }
    }

    private void trackCreationRecipeIngredientAddedIfNeeded(){
        // NOTE: Track that the user added the ingredient if the current recipe is new.
        if(getActivity() instanceof CreateRecipeActivity){
            CreateRecipeActivity activity = (CreateRecipeActivity) getActivity();
            // Tracks only when the host activity is not editing an existing recipe and the
            // ingredient has quantity text.
            if(activity.isEditingRecipe() == false) {
                if(mCurrentIngredient.getQuantity() != null) {
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("Step_number", mStep.getPosition());
                    properties.put("Ingredient_id", mCurrentIngredient.getRemoteId());
                    AnalyticsUtils.getInstance().track("RC - S4 ingredient added", properties);
                }
            }
        }
    }

    /**
     * Builds the picker on first use and preselects the current value and unit; a reused picker
     * keeps its last selection instead of recomputing it.
     */
    private void displayQuantityPicker(){
        if(pvOptions == null){
            pvOptions = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The unit column was built from units in this same order, so options3 indexes
                    // it directly; rebuilding the picker after units change keeps the two aligned.
                    long unitId = (long) units.get(options3).getRemoteId();
                    mCurrentIngredient.setUnitId(unitId);
                    // The value is reset to 0 and then rebuilt from the columns, so an
                    // as-much-as-needed unit always ends with value 0 and no number text.
                    mCurrentIngredient.setValue(0.0f);

                    String firstPartString = "";
                    String secondPartString = "";
                    if (!mCurrentIngredient.hasAsMuchAsNeededUnit()){
                        if (options1 > 0) {
                            // Example: options1 = 52 gives 60 and options2 = 1 adds 0.5, so the
                            // value is 60.5 and the text starts "60 ½ ".
                            mCurrentIngredient.setValue(Float.parseFloat(quantityValues.get(options1)));
                            firstPartString = quantityValues.get(options1) + " ";
                        }
                        if (options2 > 0) {
                            float tempValue = mCurrentIngredient.getValue();
                            tempValue += doubleFractions.get(options2);
                            mCurrentIngredient.setValue(tempValue);
                            secondPartString = (options2 > 0 ? unicodeCharactersFractions.get(options2) : "") + " ";
                        }
                    }

                    String thirdPartString = "";
                    if (options3 > 0) {
                        // Plural is used only above 1: 1 ½ (1.5) takes the plural name, exactly 1
                        // the singular; unit row 0 adds no unit text.
                        thirdPartString = mCurrentIngredient.getValue()>1.0 ? units.get(options3).getPlural() : units.get(options3).getSingular();
                    }

                    String quantityText = firstPartString + secondPartString + thirdPartString;
                    mCurrentIngredient.setQuantity(quantityText);
                    mQuantityTextView.setText(quantityText);

                    // Confirming immediately runs the add check, so a valid quantity adds the
                    // ingredient and leaves the screen, while an invalid one shakes the quantity
                    // view.
                    addButtonClick();
                }
            })
                    .setTitleText(getResources().getString(R.string.recipe_create_steps_add_ingredient_quantity))
                    .setTitleColor(Color.WHITE)
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .setCancelText(getResources().getString(R.string.cancel))
                    .setSubmitText(getResources().getString(R.string.recipe_create_validate))
                    .setCancelColor(Color.WHITE)
                    .setSubmitColor(Color.WHITE)
                    .setTitleBgColor(getResources().getColor(R.color.YoumiamatorColorGreen))
                    .setSubCalSize(16)
                    .setTitleSize(18)
                    .build();

            // The unit column always shows singular names, whatever the chosen quantity.
            List<String> unitsName = new ArrayList<>();
            for (Unit aUnit : units) {
                unitsName.add(aUnit.getSingular());
            }
            pvOptions.setNPicker(quantityValues, unicodeCharactersFractions, unitsName);
            // Preselection only happens for a positive value; otherwise every column starts at row
            // 0.
            if(mCurrentIngredient != null && mCurrentIngredient.getValue() > 0.0f) {
                String valueString = new Float(mCurrentIngredient.getValue()).toString();
                int unitIndex = indexForUnitId(mCurrentIngredient.getUnitId());
                if(mCurrentIngredient.hasAsMuchAsNeededUnit()) {
                    pvOptions.setSelectOptions(0,0,unitIndex);
                } else {
                    // Splits the float's text at the point: 60.5 gives "60" and "0.5", which map
                    // to row 52 of quantityValues and row 1 of doubleFractions.
                    String intString = valueString.substring(0, valueString.indexOf('.'));
                    String decimalString = '0' + valueString.substring(valueString.indexOf('.'), valueString.length());
                    double decimal = Double.parseDouble(decimalString);

                    int valueIndex = quantityValues.indexOf(intString);
                    int decimalIndex = doubleFractions.indexOf(decimal);

                    // A whole part or fraction with no matching row falls back to row 0 in that
                    // column.
                    pvOptions.setSelectOptions((valueIndex >= 0 ? valueIndex : 0), (decimalIndex >= 0 ? decimalIndex : 0), unitIndex);
                }
            }
        }
        pvOptions.show();
    }

    /**
     * Linear search over the current, possibly filtered, unit list; an id that isn't found selects
     * row 0.
     */
    private int indexForUnitId(long unitId){
        for (int i = 0; i < units.size(); i ++){
            Unit aUnit = units.get(i);
            if(aUnit.getRemoteId() == unitId){
                return i;
            }
        }

        return 0;
    }
}
