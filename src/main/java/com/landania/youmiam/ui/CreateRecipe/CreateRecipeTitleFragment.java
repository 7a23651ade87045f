/*
 * Shows the title step of recipe creation: an edit field whose text is copied into the inherited
 * toolbar title and counted down against a 45-character budget on every change. When the screen
 * resumes, the field takes focus and the soft keyboard opens. Any editor action on the field
 * stores the text as the recipe name and sends a tracking event for new recipes only. It then
 * hides the keyboard and pushes the type-choice fragment, which carries the same recipe object.
 */
package com.landania.youmiam.ui.CreateRecipe;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FragmentUtils;

import java.util.HashMap;

public class CreateRecipeTitleFragment extends CreateRecipeAbstractFragment implements TextWatcher {


    /**
     * Budget for the counter; the current length is subtracted from it, so a title of "Pasta"
     * shows 40.
     */
    private static final int MAX_CHARACTERS_TITLE = 45;

    @BindView(R.id.title_text) protected EditText mTitleText;
    @BindView(R.id.back_image_view) protected ImageView mBackImageView;
    @BindView(R.id.remaining_characters_text_view) protected TextView mRemainingCharactersTextView;

    /**
     * The builder's bundle becomes the fragment's arguments, which is how the recipe travels from
     * one creation step to the next.
     */
    public static CreateRecipeTitleFragment create(BundleUtils.Builder builder) {
        Bundle arguments = builder.getBundle();
        CreateRecipeTitleFragment fragment = new CreateRecipeTitleFragment();
        fragment.setArguments(arguments);

        return fragment;
    }


    @Override
    protected String screenNameForTracking() {
        return "Title";
    }

    /*
        MARK: Fragment life cycle
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_recipe_add_title, container, false);
        ButterKnife.bind(this, rootView);
        // The fragment itself receives the close button's touches, through the touch listener its
        // parent class provides.
        mCloseBtn.setOnTouchListener(this);

        configureTitleText();
        // Sets the counter once before any typing, so an empty field starts at 45.
        configureRemainingCharactersTextView();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus comes first, so the keyboard request on the next lines goes to the title field.
        mTitleText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mTitleText, 0);
    }

    /*
        MARK: Configure
     */

    private void configureTitleText() {
        mTitleText.addTextChangedListener(this);
        mTitleText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The name is stored before tracking because the tracking method reads it back
                // from the recipe.
                mRecipe.setName(v.getText().toString());
                trackCreationRecipeTitleAddedIfNeeded();

                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                BundleUtils.Builder builder = new BundleUtils.Builder(null).recipe(mRecipe);
                CreateRecipeTypeFragment recipeTypeFragment = CreateRecipeTypeFragment.create(builder);
                FragmentUtils.pushFragment(getContainerFragment(), recipeTypeFragment);
                // Returning false tells the framework the action was not consumed, so its default
                // handling for that action still runs.
                return false;
            }
        });
    }

    private void configureRemainingCharactersTextView() {
        String remainingString = String.valueOf(MAX_CHARACTERS_TITLE - mTitleText.length());
        mRemainingCharactersTextView.setText(remainingString);
    }

    /*
        MARK: TextWatcher
     */


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each edit, keeping the toolbar title and the remaining count in step with the
        // field.
        mTitleToolbarText.setText(mTitleText.getText());
        configureRemainingCharactersTextView();
    }

    @Override
    public void afterTextChanged(Editable s) {}

    /**
     * Sends the title event only when the host is CreateRecipeActivity and it reports no edit in
     * progress; a null name is sent as an empty string.
     */
    private void trackCreationRecipeTitleAddedIfNeeded() {
        if (getActivity() instanceof CreateRecipeActivity) {
            boolean isEditingRecipe = ((CreateRecipeActivity) getActivity()).isEditingRecipe();
            if (!isEditingRecipe) {
                HashMap<String, Object> properties = new HashMap<>();
                String statusValue = "";
                if (mRecipe.getName() != null) {
                    statusValue = mRecipe.getName();
                }
                properties.put("Title", statusValue);
                AnalyticsUtils.getInstance().track("RC - S2 title added", properties);
            }
        }
    }

}
