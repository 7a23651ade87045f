/*
 * Lets the user pick disliked ingredients during onboarding by searching and tapping results, and
 * turns searching off once five are chosen. Search results live in mIngredients and chosen items
 * in mIngredientsDisliked, and each list backs its own adapter. Tapping a result adds it to the
 * top of the chosen list and to the matching rule list on mUserOnboardingRules; tapping a chosen
 * item removes it from both. Typing three or more characters sends a search whose results, minus
 * those already chosen, replace the result list. init rebuilds the chosen list from the stored
 * rules, and updateHintEditText locks or unlocks the field after each change.
 */
package com.landania.youmiam.ui.fragment.onboarding;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.model.OnBoardingRule;
import com.landania.youmiam.model.OnBoardingRules;
import com.landania.youmiam.ui.adapter.AbstractRecyclerAdapter;
import com.landania.youmiam.ui.adapter.IngredientsAdapter;
import com.landania.youmiam.ui.fragment.onboarding.abs.AbstractOnBoardingFragment;
import com.landania.youmiam.ui.view.IngredientView;
import com.landania.youmiam.util.ScrollViewUtils;
import com.landania.youmiam.util.animations.AnimationsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnboardingDislikeFragment extends AbstractOnBoardingFragment {

    @BindView(R.id.EditTextSearch)
    protected EditText mEditTextSearch;
    @BindView(R.id.ListViewIngredients)
    protected RecyclerView mListViewIngredients;
    @BindView(R.id.ListViewIngredientsDisliked)
    protected RecyclerView mListViewIngredientsDisliked;
    @BindView(R.id.ProgressBarSearch)
    protected ProgressBar mProgressBarSearch;
    @BindView(R.id.TextInputLayoutSearch)
    protected TextInputLayout mTextInputLayoutSearch;


    private IngredientsAdapter mAdapterIngredients;
    private IngredientsAdapter mAdapterIngredientsDisliked;

    private LinearLayoutManager mLayoutManagerIngredients;
    private LinearLayoutManager mLayoutManagerIngredientsDisliked;

    /**
     * Neither list is ever reassigned, because the adapters hold these same instances. Every
     * change is made in place and then followed by an adapter notification.
     */
    private ArrayList<Ingredient> mIngredients = new ArrayList<Ingredient>();
    private ArrayList<Ingredient> mIngredientsDisliked = new ArrayList<Ingredient>();

    public static OnboardingDislikeFragment create() {
        OnboardingDislikeFragment fragment = new OnboardingDislikeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_dislike, container, false);
        ButterKnife.bind(this, view);
        mOnBoardingHeaderView.configure("\ue908", getResources().getString(R.string.onboarding_dislike), getResources().getString(R.string.onboarding_dislike_subtitle));
        // The title is set to 26sp here, and this overrides the size used by the layout.
        mOnBoardingHeaderView.getTextViewTitle().setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);

        // mutate() gives this bar its own drawable, so the red tint does not spread to other views
        // that share the same drawable state.
        mProgressBarSearch.getIndeterminateDrawable().mutate().setColorFilter(getResources().getColor(R.color.color_red), PorterDuff.Mode.SRC_IN);

        ScrollViewUtils.setStyleScrollView(view.getContext(), mListViewIngredients);
        mAdapterIngredients = new IngredientsAdapter(mIngredients, IngredientView.Type.DEFAULT);
        mAdapterIngredients.setOnItemClick(new AbstractRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                Ingredient ingredient = mAdapterIngredients.getItem(position);
                // Inserting at index 0 and notifying index 0 puts the newest choice at the top
                // without rebinding the whole list.
                mIngredientsDisliked.add(0, ingredient);
                mAdapterIngredientsDisliked.notifyItemInserted(0);
                // The rule is marked selected. Family ingredients go to the family rule list and
                // the rest to the plain list, the same split init uses when reading them back.
                // Unlike init, this does not check for null, so mUserOnboardingRules and both of
                // its lists must exist before a result can be tapped.
                OnBoardingRule rule = createRuleFromIngredient(ingredient);

                if (ingredient.isFamily()) {
                    mUserOnboardingRules.getDislikeIngredientsFamilies().add(0, rule);
                } else {
                    mUserOnboardingRules.getDislikeIngredients().add(0, rule);
                }

                // Clearing the text fires afterTextChanged with an empty string, which hides the
                // results. updateHintEditText then locks the field if this was the fifth choice.
                mEditTextSearch.setText("");
                updateHintEditText();
            }
        });
        mListViewIngredients.setAdapter(mAdapterIngredients);
        mLayoutManagerIngredients = new LinearLayoutManager(getActivity());
        mListViewIngredients.setLayoutManager(mLayoutManagerIngredients);

        mEditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only text longer than two characters is searched. For example, "to" hides the
                // list and sends nothing, while "tom" sends a request; each qualifying edit sends
                // its own request.
                if (mEditTextSearch.getText().toString().length() > 2) {
                    // The results fade out and the spinner fades in while the request runs; the
                    // reply fades them the other way.
                    AnimationsUtils.animateAlpha(mListViewIngredients, 1.0f, 0.0f, 100, View.GONE, null);
                    AnimationsUtils.animateAlpha(mProgressBarSearch, 0.0f, 1.0f, 100, null);
                    Call<List<Ingredient>> call = Application.getRestClient().getIngredientService().getIngredient(mEditTextSearch.getText().toString());
                    call.enqueue(new Callback<List<Ingredient>>() {
                        @Override
                        public void onResponse(Call<List<Ingredient>> call, Response<List<Ingredient>> response) {
                            // Nothing happens when isValid() returns false, so a late reply leaves
                            // the views alone.
                            if (!isValid()) {
                                return;
                            }

                            if (response.isSuccessful()) {
                                AnimationsUtils.animateAlpha(mProgressBarSearch, 1.0f, 0.0f, 300, null);
                                List<Ingredient> ingredients = response.body();
                                // A null or empty body fades out only the spinner, which leaves
                                // the list hidden and its old items unchanged.
                                if (ingredients != null && ingredients.size() > 0) {
                                    AnimationsUtils.animateAlpha(mListViewIngredients, 0.0f, 1.0f, 300, null);
                                    mIngredients.clear();
                                    mIngredients.addAll(ingredients);

                                    // Hide results that are already disliked
                                    if (mIngredientsDisliked != null && mIngredientsDisliked.size() > 0) {

                                        // Removing through the iterator avoids the
                                        // ConcurrentModificationException that calling list.remove
                                        // during iteration would cause. Example: results A(1),
                                        // B(2), C(3) with B(2) already chosen leave A and C.
                                        Iterator<Ingredient> i = mIngredients.iterator();
                                        while (i.hasNext()) {
                                            Ingredient ingredient = i.next();
                                            for (int j = 0; j < mIngredientsDisliked.size(); j++) {
                                                if (ingredient.getRemoteId() == mIngredientsDisliked.get(j).getRemoteId()) {
                                                    if (mIngredients.contains(ingredient)) {
                                                        i.remove();
                                                    }
                                                }
                                            }
                                        }

                                    }

                                    mAdapterIngredients.notifyDataSetChanged();
                                }
                            } else {
                                // An unsuccessful reply hides the spinner at once, with no fade,
                                // and the result list stays hidden.
                                mProgressBarSearch.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<List<Ingredient>> call, Throwable t) {
                            if (!isValid()) {
                                return;
                            }

                            // A network failure is handled like an unsuccessful reply once the
                            // validity check has passed.
                            mProgressBarSearch.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // Text of two characters or fewer fades the results out and sets them to GONE.
                    AnimationsUtils.animateAlpha(mListViewIngredients, 1.0f, 0.0f, 100, View.GONE, null);
                }
            }
        });

        ScrollViewUtils.setStyleScrollView(view.getContext(), mListViewIngredientsDisliked);
        mAdapterIngredientsDisliked = new IngredientsAdapter(mIngredientsDisliked, IngredientView.Type.DISLIKE);
        mAdapterIngredientsDisliked.setOnItemClick(new AbstractRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                Ingredient ingredient = mAdapterIngredientsDisliked.getItem(position);
                // The item is removed by position from both the list and the adapter, so the two
                // stay aligned.
                mIngredientsDisliked.remove(position);
                mAdapterIngredientsDisliked.notifyItemRemoved(position);

                // A new rule is built from the ingredient and given to OnBoardingRules.removeItem,
                // which locates the stored rule itself; no reference to the stored rule is kept
                // here.
                OnBoardingRule rule = createRuleFromIngredient(ingredient);

                if (ingredient.isFamily()) {
                    OnBoardingRules.removeItem(mUserOnboardingRules.getDislikeIngredientsFamilies(), rule);
                } else {
                    OnBoardingRules.removeItem(mUserOnboardingRules.getDislikeIngredients(), rule);
                }

                // Falling below five choices unlocks the search field again.
                updateHintEditText();

            }
        });
        mListViewIngredientsDisliked.setAdapter(mAdapterIngredientsDisliked);
        mLayoutManagerIngredientsDisliked = new LinearLayoutManager(getActivity());
        mListViewIngredientsDisliked.setLayoutManager(mLayoutManagerIngredientsDisliked);

        // init notifies mAdapterIngredientsDisliked and reads the bound views, so it must run
        // after both adapters and all bindings are set up.
        init();

        return view;
    }

    private void init() {
        // Clearing first stops entries from doubling when the view is created again. Plain rules
        // are added before family rules, so 2 plain and 1 family rule give 3 items with the family
        // last.
        mIngredientsDisliked.clear();
        if (mUserOnboardingRules != null) {

            if (mUserOnboardingRules.getDislikeIngredients() != null) {
                for (int i = 0; i < mUserOnboardingRules.getDislikeIngredients().size(); i++) {
                    OnBoardingRule rule = mUserOnboardingRules.getDislikeIngredients().get(i);
                    Ingredient ingredient = createIngredientFromRule(rule);
                    // The family flag decides which rule list a later removal targets, so it is
                    // set from the source list here.
                    ingredient.setFamily(false);
                    mIngredientsDisliked.add(ingredient);
                }
            }

            if (mUserOnboardingRules.getDislikeIngredientsFamilies() != null) {
                for (int i = 0; i < mUserOnboardingRules.getDislikeIngredientsFamilies().size(); i++) {
                    OnBoardingRule rule = mUserOnboardingRules.getDislikeIngredientsFamilies().get(i);
                    Ingredient ingredient = createIngredientFromRule(rule);
                    ingredient.setFamily(true);
                    mIngredientsDisliked.add(ingredient);
                }
            }
        }

        // One full refresh covers the bulk rebuild. The lock state then matches however many rules
        // were loaded.
        mAdapterIngredientsDisliked.notifyDataSetChanged();
        updateHintEditText();
    }

    // Disables the search field once five ingredients are disliked
    private void updateHintEditText() {
        // The test is size >= 5, so more than five stored rules also keep the field locked.
        if (mIngredientsDisliked.size() >= 5) {
            mTextInputLayoutSearch.setHint(getResources().getString(R.string.onboarding_dislike_placeholder_full));
            mTextInputLayoutSearch.setFocusable(false);
            mTextInputLayoutSearch.setFocusableInTouchMode(false);
            mTextInputLayoutSearch.setClickable(false);
            mEditTextSearch.setFocusable(false);
            mEditTextSearch.setFocusableInTouchMode(false);
            mEditTextSearch.setClickable(false);

            // Moving focus to the header title and hiding the keyboard keeps the now-locked field
            // from holding input.
            mOnBoardingHeaderView.getTextViewTitle().requestFocus();

            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
        } else {
            // Below five, all six focus and click flags are restored and the normal hint is shown.
            mTextInputLayoutSearch.setHint(getResources().getString(R.string.onboarding_dislike_placeholder));
            mTextInputLayoutSearch.setFocusable(true);
            mTextInputLayoutSearch.setFocusableInTouchMode(true);
            mTextInputLayoutSearch.setClickable(true);
            mEditTextSearch.setFocusable(true);
            mEditTextSearch.setFocusableInTouchMode(true);
            mEditTextSearch.setClickable(true);
        }
    }

    /**
     * Only the name and remote id are copied; callers set the family flag.
     */
    private Ingredient createIngredientFromRule(OnBoardingRule rule) {
        Ingredient ingredient = new Ingredient();
        ingredient.setName(rule.getName());
        ingredient.setRemoteId(rule.getRemoteId());
        return ingredient;
    }

    /**
     * This is the reverse of createIngredientFromRule and also marks the rule selected. Both
     * conversions carry only name and remote id.
     */
    private OnBoardingRule createRuleFromIngredient(Ingredient ingredient) {
        OnBoardingRule rule = new OnBoardingRule();
        rule.setName(ingredient.getName());
        rule.setRemoteId(ingredient.getRemoteId());
        rule.setSelected(true);
        return rule;
    }

}
