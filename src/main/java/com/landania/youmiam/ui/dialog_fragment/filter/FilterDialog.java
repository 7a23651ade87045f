/*
 * Search dialog with two pages: one sets filters (meal type, allergies, diets and disliked
 * ingredients), the other picks a sort order. Both pages read and write the session's temporary
 * Filter. When the view is created, the dialog fetches allergy and diet rules from the server,
 * restores the stored selections and opens the page chosen by the flag given to show. Typing more
 * than two characters fetches ingredient suggestions, and tapping one adds it to the disliked
 * list. Apply, or choosing a sort, copies the selections into the filter through updateFilter,
 * asks an ExploreResultsFragment parent to reload, and dismisses the dialog.
 */
package com.landania.youmiam.ui.dialog_fragment.filter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.model.OnBoardingRule;
import com.landania.youmiam.model.OnBoardingRules;
import com.landania.youmiam.model.filter.Filter;
import com.landania.youmiam.ui.adapter.AbstractRecyclerAdapter;
import com.landania.youmiam.ui.adapter.FilterAutocompleteIngredientsAdapter;
import com.landania.youmiam.ui.adapter.FilterIngredientsAdapter;
import com.landania.youmiam.ui.adapter.OnBoardingRulesAdapter;
import com.landania.youmiam.ui.dialog_fragment.abs.AbstractDialogFragment;
import com.landania.youmiam.ui.fragment.explore.ExploreResultsFragment;
import com.landania.youmiam.ui.view.OnBoardingRuleView;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FragmentUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterDialog extends AbstractDialogFragment {

    /**
     * Meal type ids as stored by Filter.getMealType. Each one maps to one of the six type buttons,
     * both in updateSelectedOptions and in the mealsType handlers.
     */
    public static final int DRINK = 124;
    public static final int DESSERT = 17;
    public static final int MAIN = 290;
    public static final int APPETIZER = 454;
    public static final int SAUCE = 456;
    public static final int BRUNCH = 455;


    @BindView(R.id.ScrollView)
    protected ScrollView mScrollView;

    @BindView(R.id.IngredientSearch)
    protected EditText mIngredientSearchTextField;
    @BindView(R.id.IngredientAutocompleteView)
    protected RecyclerView mIngredientAutocompleteView;
    @BindView(R.id.FilterIngredientsRecyclerView)
    protected RecyclerView mFilterIngredientsRecyclerView;

    @BindView(R.id.FilterType0)
    protected TextView mMealsType0Button;
    @BindView(R.id.FilterType1)
    protected TextView mMealsType1Button;
    @BindView(R.id.FilterType2)
    protected TextView mMealsType2Button;
    @BindView(R.id.FilterType3)
    protected TextView mMealsType3Button;
    @BindView(R.id.FilterType4)
    protected TextView mMealsType4Button;
    @BindView(R.id.FilterType5)
    protected TextView mMealsType5Button;

    @BindView(R.id.SearchFiltersAllergy)
    protected RecyclerView mSearchFiltersAllergyView;
    private OnBoardingRulesAdapter mAllergiesAdapter;
    private GridLayoutManager mAllergiesLayoutManagerRecycler;
    @BindView(R.id.SearchFiltersDiet)
    protected RecyclerView mSearchFiltersDietView;
    private OnBoardingRulesAdapter mDietsAdapter;
    private GridLayoutManager mDietsLayoutManagerRecycler;
    @BindView(R.id.FilterView)
    protected LinearLayout mFilterView;
    @BindView(R.id.SortView)
    protected LinearLayout mSortView;

    private FilterAutocompleteIngredientsAdapter mAutocompleteIngredientsAdapter;
    private LinearLayoutManager mIngredientsAutocompleteLayoutManager;
    private FilterIngredientsAdapter mIngredientsAdapter;
    private LinearLayoutManager mIngredientsLayoutManager;

    @BindView(R.id.SortPopularity)
    protected LinearLayout mSortPopularityButton;
    @BindView(R.id.SortPrepTime)
    protected LinearLayout mSortPrepTimeButton;
    @BindView(R.id.SortCreatedAt)
    protected LinearLayout mSortCreatedAtButton;

    @BindView(R.id.NbFilters)
    protected TextView mNbFiltersTextView;
    @BindView(R.id.SearchSortButtonText)
    protected TextView mSortButtonView;
    @BindView(R.id.SearchSortButtonActive)
    protected TextView mSortButtonActiveView;

    @BindView(R.id.DialogView)
    protected LinearLayout mDialogView;

    private List<OnBoardingRule> mDiets;
    private List<OnBoardingRule> mAllergies;
    /**
     * Starts at -1 until a type is restored or clicked. clickMealType then sets it to the button's
     * tag, or to 0 when the selected button is tapped again, and updateFilter writes it to the
     * filter unchanged.
     */
    private int mMealType = -1;
    private List<Ingredient> mAutocompleteIngredients = new ArrayList<>();
    /**
     * updateSelectedOptions replaces this with the list returned by the filter's
     * getDislikeIngredients, and the two ingredient adapters add to and remove from it.
     */
    private List<Ingredient> mIngredients = new ArrayList<>();

    /**
     * True shows the filter page and false shows the sort page. show sets it, and onCreateView
     * reads it to pick the first page.
     */
    private boolean mFilter = false;


    /**
     * The page flag is set on the instance after FragmentUtils.showDialog, so it is not part of
     * the arguments bundle.
     */
    public static FilterDialog show(FragmentManager fm, BundleUtils.Builder builder, boolean filter) {
        FilterDialog dialog = new FilterDialog();

        dialog.setArguments(builder.getBundle());
        FragmentUtils.showDialog(fm, dialog);
        dialog.mFilter = filter;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty lists let onCreateView build the rule adapters before the server rules arrive.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.YoumiamThemeTranslateTopDialog);
        mDiets = new ArrayList<>();
        mAllergies = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_filter, container, false);
        ButterKnife.bind(this, view);

        mAllergiesLayoutManagerRecycler = new GridLayoutManager(getActivity(), 3);
        mSearchFiltersAllergyView.setLayoutManager(mAllergiesLayoutManagerRecycler);
        mAllergiesAdapter = new OnBoardingRulesAdapter(mAllergies, OnBoardingRuleView.Type.ALLERGIE);
        mSearchFiltersAllergyView.setAdapter(mAllergiesAdapter);

        mDietsLayoutManagerRecycler = new GridLayoutManager(getActivity(), 3);
        mSearchFiltersDietView.setLayoutManager(mDietsLayoutManagerRecycler);
        mDietsAdapter = new OnBoardingRulesAdapter(mDiets, OnBoardingRuleView.Type.DIET);
        mSearchFiltersDietView.setAdapter(mDietsAdapter);

        // Rules are fetched only while either list is still empty, as it is after onCreate. The
        // response replaces both lists.
        if (mDiets.isEmpty() || mAllergies.isEmpty()) {
            updateDietsAndAllergies();
        }

        mIngredientsAutocompleteLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mIngredientAutocompleteView.setLayoutManager(mIngredientsAutocompleteLayoutManager);
        mAutocompleteIngredientsAdapter = new FilterAutocompleteIngredientsAdapter();
        mIngredientAutocompleteView.setAdapter(mAutocompleteIngredientsAdapter);
        mIngredientSearchTextField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Searches start at three characters. Every later keystroke sends another request.
                if (mIngredientSearchTextField.getText().toString().length() > 2) {
                    Call<List<Ingredient>> call = Application.getRestClient().getIngredientService().getIngredient(mIngredientSearchTextField.getText().toString());
                    call.enqueue(new Callback<List<Ingredient>>() {
                        @Override
                        public void onResponse(Call<List<Ingredient>> call, Response<List<Ingredient>> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                final List<Ingredient> ingredients = response.body();
                                // An empty, failed or unsuccessful result leaves the earlier
                                // suggestions and their visibility as they were.
                                if (ingredients.size() > 0) {
                                    mIngredientAutocompleteView.setVisibility(View.VISIBLE);
                                    mAutocompleteIngredientsAdapter.setIngredients(ingredients);
                                    mAutocompleteIngredientsAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<List<Ingredient>> call, Throwable t) {
                        }
                    });
                }
            }
        });
        mAutocompleteIngredientsAdapter.setOnItemClick(new AbstractRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Ignores a position beyond the current suggestion list.
                if (mAutocompleteIngredientsAdapter.getItemCount() > position) {
                    // Removing before adding keeps the ingredient only once and moves it to the
                    // end. The removal depends on how Ingredient defines equality.
                    mIngredients.remove(mAutocompleteIngredientsAdapter.getItem(position));
                    mIngredients.add(mAutocompleteIngredientsAdapter.getItem(position));
                    mIngredientsAdapter.setIngredients(mIngredients);
                    mIngredientsAdapter.notifyDataSetChanged();
                    // Clearing the field here also empties and hides the suggestion strip.
                    hideAutocompleteIngredients();

                    // After half a second, scrolls 500 pixels further down so that the longer
                    // ingredient list comes into view.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.scrollTo(0, mScrollView.getScrollY() + 500);
                        }
                    }, 500);

                }
            }
        });

        mIngredientsLayoutManager = new LinearLayoutManager(getContext());
        mFilterIngredientsRecyclerView.setLayoutManager(mIngredientsLayoutManager);
        mIngredientsAdapter = new FilterIngredientsAdapter();
        mFilterIngredientsRecyclerView.setAdapter(mIngredientsAdapter);
        mIngredientsAdapter.setOnItemClick(new AbstractRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                if (mIngredientsAdapter.getItemCount() > position) {
                    // Removes the tapped disliked ingredient and redraws the list.
                    mIngredients.remove(mIngredientsAdapter.getItem(position));
                    mIngredientsAdapter.setIngredients(mIngredients);
                    mIngredientsAdapter.notifyDataSetChanged();
                }
            }
        });

        // Restoring must happen after the adapters exist, because it fills mIngredientsAdapter and
        // tints the meal type buttons.
        updateSelectedOptions();
        updateSortText(Application.getSessionManager().getFilterTemp());



        // clickSort also writes the current selections into the session filter through
        // updateFilter and refreshes the filter count badge.
        if (mFilter) {
            clickFilter();
        } else {
            clickSort();
        }

        // Pad the dialog bottom by the part of the screen hidden (e.g. by the soft keyboard)
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);

                int screenHeight = view.getContext().getResources().getDisplayMetrics().heightPixels;
                // Example: on a 2000 px screen whose visible frame ends at 1200 px, the difference
                // is 800 px of bottom padding. A frame that reaches the bottom of the screen
                // resets the padding to 0.
                int heightDifference = screenHeight - (r.bottom);

                // Padding is set only when it changes, because setPadding asks for a new layout
                // and would otherwise do so on every layout pass.
                if (heightDifference != 0) {
                    if (mDialogView.getPaddingBottom() != heightDifference) {
                        mDialogView.setPadding(0, 0, 0, heightDifference);
                    }
                } else {
                    if (mDialogView.getPaddingBottom() != 0) {
                        mDialogView.setPadding(0, 0, 0, 0);
                    }
                }

            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        // The dialog opens with an empty search field, hidden suggestions and the scroll view at
        // the top.
        hideAutocompleteIngredients();
        mScrollView.scrollTo(0, 0);

        return view;
    }

    /**
     * Setting empty text also fires afterTextChanged, which sends no request because the length is
     * under three.
     */
    private void hideAutocompleteIngredients() {
        mIngredientSearchTextField.setText("");
        mAutocompleteIngredientsAdapter.setIngredients(new ArrayList<Ingredient>());
        mAutocompleteIngredientsAdapter.notifyDataSetChanged();
        mIngredientAutocompleteView.setVisibility(View.GONE);
    }

    @OnClick(R.id.SearchSortButton)
    protected void clickSort() {
        // Saving the selections first lets getNbFilterSelected count what was chosen on the filter
        // page.
        updateFilter();
        mIngredientAutocompleteView.setVisibility(View.GONE);
        mSortView.setVisibility(View.VISIBLE);
        mFilterView.setVisibility(View.GONE);
        mFilter = false;

        int nbFilters = Application.getSessionManager().getFilterTemp().getNbFilterSelected();
        // Example: a count of 2 shows "2" on the red badge. A count of 0 or less shows "0" on the
        // grey badge.
        if (nbFilters > 0) {
            mNbFiltersTextView.setBackground(getResources().getDrawable(R.drawable.round_red));
            mNbFiltersTextView.setText(nbFilters + "");
        } else {
            mNbFiltersTextView.setBackground(getResources().getDrawable(R.drawable.background_grey_rounded));
            mNbFiltersTextView.setText("0");
        }
    }

    @OnClick(R.id.SearchFiltersButton)
    protected void clickFilter() {
        mSortView.setVisibility(View.GONE);
        mFilterView.setVisibility(View.VISIBLE);
        mScrollView.scrollTo(0, 0);
        mFilter = true;
    }

    public void updateDietsAndAllergies() {
        // Only allergies and diets are read from the response. A failure leaves the lists and
        // adapters unchanged.
        Application.getRestClient().getOnBoardingServiceImpl().getOnboarding(false, false, true, true, new Callback<OnBoardingRules>() {
            @Override
            public void onResponse(Call<OnBoardingRules> call, Response<OnBoardingRules> response) {
                if (response.isSuccessful() && response.body() != null) {
                    mAllergies = response.body().getAllergies();
                    mAllergiesAdapter.setRules(mAllergies);
                    mDiets = response.body().getDiets();
                    mDietsAdapter.setRules(mDiets);
                    // Reapplies the stored filter's ids to the new rule objects, so earlier
                    // choices show as selected.
                    updateSelectedOptions();
                    mAllergiesLayoutManagerRecycler.setAutoMeasureEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<OnBoardingRules> call, Throwable t) {

            }
        });
    }

    /**
     * Marks rules whose remote id is in the stored filter, fills the disliked ingredients,
     * highlights the stored meal type and sort, and scrolls back to the top. With no stored
     * filter, it saves a new Filter and applies only the sort highlight. It does nothing while the
     * fragment has no context.
     */
    public void updateSelectedOptions() {
        Context context = getContext();
        if (context != null) {
            Filter filter = Application.getSessionManager().getFilterTemp();

            if (filter == null) {
                filter = new Filter();
                Application.getSessionManager().setFilterTemp(filter);
            } else {
                for (OnBoardingRule allergy : mAllergies) {
                    if (filter.getAllergies().contains(allergy.getRemoteId())) {
                        allergy.setSelected(true);
                    }
                }

                for (OnBoardingRule diet : mDiets) {
                    if (filter.getDiets().contains(diet.getRemoteId())) {
                        diet.setSelected(true);
                    }
                }

                mIngredientsAdapter.setIngredients(filter.getDislikeIngredients());
                mIngredientsAdapter.notifyDataSetChanged();

                // force=true keeps a restored type selected even when mMealType already equals it.
                // An unknown value leaves the buttons and mMealType unchanged.
                switch (filter.getMealType()) {
                    case DESSERT:
                        clickMealType(mMealsType2Button, DESSERT, true);
                        break;
                    case DRINK:
                        clickMealType(mMealsType3Button, DRINK, true);
                        break;
                    case MAIN:
                        clickMealType(mMealsType0Button, MAIN, true);
                        break;
                    case APPETIZER:
                        clickMealType(mMealsType1Button, APPETIZER, true);
                        break;
                    case SAUCE:
                        clickMealType(mMealsType4Button, SAUCE, true);
                        break;
                    case BRUNCH:
                        clickMealType(mMealsType5Button, BRUNCH, true);
                        break;
                }
            }

            // Sort 1 highlights preparation time, 2 highlights creation date, and any other value
            // highlights popularity.
            switch (filter.getSort()) {
                case 1:
                    resetSortButtons();
                    setTextColor(mSortPrepTimeButton, context.getResources().getColor(R.color.color_red));
                    break;
                case 2:
                    resetSortButtons();
                    setTextColor(mSortCreatedAtButton, context.getResources().getColor(R.color.color_red));
                    break;
                default:
                    resetSortButtons();
                    setTextColor(mSortPopularityButton, context.getResources().getColor(R.color.color_red));
                    break;

            }

            mScrollView.scrollTo(0, 0);
            // From here on, ingredient edits change the list returned by the filter, and
            // updateFilter writes it back.
            mIngredients = filter.getDislikeIngredients();
        }


    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the search before the base class notifies a listening parent.
        hideAutocompleteIngredients();
        super.onDismiss(dialog);
    }

    /**
     * Builds the filter from the selected flags and writes it into the existing session filter;
     * this needs getFilterTemp to be non-null. Allergies and diets are written only once their
     * rules have come from the server, so opening the sort page keeps the saved ones.
     */
    public void updateFilter() {
        List<Long> selectedAllergiesIds = new ArrayList<>();
        for (OnBoardingRule allergy : mAllergies) {
            if (allergy.isSelected()) {
                selectedAllergiesIds.add(allergy.getRemoteId());
            }
        }
        List<Long> selectedDietsIds = new ArrayList<>();
        for (OnBoardingRule diet : mDiets) {
            if (diet.isSelected()) {
                selectedDietsIds.add(diet.getRemoteId());
            }
        }

        Filter filter = Application.getSessionManager().getFilterTemp();
        if (!mAllergies.isEmpty() || !mDiets.isEmpty()) {
            filter.setAllergies(selectedAllergiesIds);
            filter.setDiets(selectedDietsIds);
        }
        // mMealType is written even while it is still -1 because nothing was restored or clicked.
        filter.setMealType(mMealType);
        filter.setDislikeIngredients(mIngredients);
        updateSortText(filter);

    }


    /**
     * Tints all six buttons grey. Without force, tapping the button already selected sets the type
     * to 0 and leaves every button grey. Otherwise the given button turns red and its tag is
     * stored. Example: tapping the dessert button twice sets 17, then 0.
     */
    private void clickMealType(TextView button, int tag, boolean force) {
        Context context = getContext();
        if (context != null) {
            ColorStateList color = context.getResources().getColorStateList(R.color.color_light_gray);
            ViewCompat.setBackgroundTintList(mMealsType0Button, color);
            ViewCompat.setBackgroundTintList(mMealsType1Button, color);
            ViewCompat.setBackgroundTintList(mMealsType2Button, color);
            ViewCompat.setBackgroundTintList(mMealsType3Button, color);
            ViewCompat.setBackgroundTintList(mMealsType4Button, color);
            ViewCompat.setBackgroundTintList(mMealsType5Button, color);
        }
        if (mMealType == tag && !force) {
            mMealType = 0;
        } else {
            ViewCompat.setBackgroundTintList(button, context.getResources().getColorStateList(R.color.color_red));
            mMealType = tag;
        }
    }

    @OnClick(R.id.FilterType0)
    protected void mealsType0() {
        clickMealType(mMealsType0Button, MAIN, false);
    }

    @OnClick(R.id.FilterType1)
    protected void mealsType1() {
        clickMealType(mMealsType1Button, APPETIZER, false);
    }

    @OnClick(R.id.FilterType2)
    protected void mealsType2() {
        clickMealType(mMealsType2Button, DESSERT, false);
    }

    @OnClick(R.id.FilterType3)
    protected void mealsType3() {
        clickMealType(mMealsType3Button, DRINK, false);
    }

    @OnClick(R.id.FilterType4)
    protected void mealsType4() {
        clickMealType(mMealsType4Button, SAUCE, false);
    }

    @OnClick(R.id.FilterType5)
    protected void mealsType5() {
        clickMealType(mMealsType5Button, BRUNCH, false);
    }

    @OnClick(R.id.SearchApply)
    protected void applyClick() {
        updateFilter();
        Fragment fragment = getParentFragment();
        // Only an ExploreResultsFragment parent reloads. The session filter is updated in either
        // case.
        if (fragment instanceof ExploreResultsFragment) {
            ((ExploreResultsFragment) fragment).reload();
        }
        dismiss();
    }

    /**
     * Colours only the direct TextView children of the layout. Views nested deeper are not
     * reached.
     */
    public void setTextColor(LinearLayout l, int color) {
        for (int i = 0; i < l.getChildCount(); i++) {
            View view = l.getChildAt(i);

            if (view instanceof TextView) {
                TextView text = (TextView) view;
                text.setTextColor(color);
            }
        }

    }


    /**
     * Stores the sort code, then goes through applyClick, which also saves the current filter
     * selections, reloads the parent and dismisses the dialog.
     */
    public void updateSort(int sort) {
        Filter mFilter = Application.getSessionManager().getFilterTemp();
        mFilter.setSort(sort);
        applyClick();

    }

    private void resetSortButtons() {
        // getResources throws IllegalStateException when the fragment is not attached. The reset
        // is then skipped.
        try {
            int black = getResources().getColor(R.color.color_black);
            setTextColor(mSortPopularityButton, black);
            setTextColor(mSortPrepTimeButton, black);
            setTextColor(mSortCreatedAtButton, black);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Each sort handler highlights its row and stores its code through updateSort: 0 for
     * popularity, 1 for preparation time, 2 for creation date.
     */
    @OnClick(R.id.SortPopularity)
    protected void clickPopularity() {
        resetSortButtons();
        setTextColor(mSortPopularityButton, getResources().getColor(R.color.color_red));
        updateSort(0);
        dismiss();
    }

    @OnClick(R.id.SortPrepTime)
    protected void clickPrepTime() {
        resetSortButtons();
        setTextColor(mSortPrepTimeButton, getResources().getColor(R.color.color_red));
        updateSort(1);
        dismiss();
    }

    @OnClick(R.id.SortCreatedAt)
    protected void clickCreatedAt() {
        resetSortButtons();
        setTextColor(mSortCreatedAtButton, getResources().getColor(R.color.color_red));
        updateSort(2);
        dismiss();
    }

    /**
     * The sort button and its active counterpart show the same short label. Codes other than 1 and
     * 2 fall back to the popularity label, as 0 does.
     */
    public void updateSortText(Filter filter) {
        switch (filter.getSort()) {
            case 0:
            default:
                mSortButtonView.setText(getResources().getText(R.string.search_order_popularity_short));
                mSortButtonActiveView.setText(getResources().getText(R.string.search_order_popularity_short));
                break;
            case 1:
                mSortButtonView.setText(getResources().getText(R.string.search_order_time_short));
                mSortButtonActiveView.setText(getResources().getText(R.string.search_order_time_short));
                break;
            case 2:
                mSortButtonView.setText(getResources().getText(R.string.search_order_date_short));
                mSortButtonActiveView.setText(getResources().getText(R.string.search_order_date_short));
                break;
        }

    }

}
