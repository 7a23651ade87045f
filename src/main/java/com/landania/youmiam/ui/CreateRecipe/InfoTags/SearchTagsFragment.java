/*
 * Shows a search field above a three-column tag grid. Each edit sends the current text to the tag
 * search service and fills the grid with the results. Tags already selected are removed from the
 * results. An empty or failed result hides the grid and shows the error text instead. The create
 * factory must supply the listener and the selected tags before the view is built, because the
 * adapter is given the listener when onCreateView runs.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.Tag;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchTagsFragment extends AbstractFragment {

    @BindView(R.id.tagsRecyclerView)
    protected RecyclerView tagsRecyclerView;
    @BindView(R.id.searchEditText)
    protected EditText searchEditText;
    @BindView(R.id.errorTextView)
    protected TextView errorTextView;

    private SearchTagsAdapter searchTagsAdapter;
    private TagRecyclerItemListener recyclerItemListener;
    private List<Tag> alreadySelectedTags;

    /**
     * Passes the selected tags and the listener through plain fields rather than fragment
     * arguments. Both are read later, in onCreateView and in the search callback.
     */
    public static SearchTagsFragment create(List<Tag> alreadySelectedTags, TagRecyclerItemListener recyclerItemListener) {
        SearchTagsFragment fragment = new SearchTagsFragment();
        fragment.alreadySelectedTags = alreadySelectedTags;
        fragment.recyclerItemListener = recyclerItemListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_tags, container, false);
        // Binding must happen before the two configure calls, because both use the bound views.
        ButterKnife.bind(this, rootView);
        this.configureSearchEditText();
        this.configureTagsRecyclerView();
        return rootView;
    }

    /**
     * Each time the fragment resumes, it focuses the search field, resizes the window for the
     * keyboard and asks for the keyboard to open.
     */
    public void onResume() {
        super.onResume();
        searchEditText.requestFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchEditText, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard that onResume opened, using the search field's window token.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    private void configureTagsRecyclerView() {
        // The adapter gets the listener stored by create, so tapping a result reaches the caller.
        searchTagsAdapter = new SearchTagsAdapter(getContext(), recyclerItemListener);
        tagsRecyclerView.setAdapter(searchTagsAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        tagsRecyclerView.setLayoutManager(gridLayoutManager);
    }

    // Searches tags on every text change and shows the results not already selected
    private void configureSearchEditText() {
        searchEditText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Reads the whole field on every change. Typing "pa" therefore sends one request
                // for "p" and a second for "pa".
                String query = searchEditText.getText().toString();
                Call<List<Tag>> call = Application.getRestClient().getTagService().getSearchTags(query, true);
                // The request runs asynchronously, and Retrofit delivers these callbacks on the
                // main thread, which lets them change views directly. Replies can arrive in any
                // order, and whichever comes last fills the grid.
                call.enqueue(new Callback<List<Tag>>() {
                    @Override
                    public void onResponse(Call<List<Tag>> call, Response<List<Tag>> response) {
                        if (response.isSuccessful()) {
                            if (alreadySelectedTags != null) {
                                // Removes from the result list every entry equal to a selected
                                // tag, using Tag.equals. For example, results [a, b, c] with a
                                // selected tag b leave [a, c].
                                response.body().removeAll(alreadySelectedTags);
                            }
                            // Having nothing left after filtering counts the same as an error: the
                            // grid is hidden and the error text is shown.
                            if (response.body().size() == 0) {
                                displayErrorMessage();
                            } else {
                                // The error text is hidden again here, because an earlier reply
                                // may have shown it.
                                errorTextView.setVisibility(View.GONE);
                                tagsRecyclerView.setVisibility(View.VISIBLE);
                                searchTagsAdapter.refreshWithTags(response.body());
                            }
                        } else {
                            // Any unsuccessful HTTP status is shown with the same error text as an
                            // empty result.
                            displayErrorMessage();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Tag>> call, Throwable t) {
                        // A network or parsing failure also shows the same error text.
                        displayErrorMessage();
                    }
                });
            }
        });
    }

    private void displayErrorMessage() {
        errorTextView.setVisibility(View.VISIBLE);
        tagsRecyclerView.setVisibility(View.GONE);
    }
}
