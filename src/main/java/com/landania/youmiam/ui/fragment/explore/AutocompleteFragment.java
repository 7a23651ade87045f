/*
 * Shows a header and a list of search strings. On creation it loads recent searches, global or
 * per-user according to the flag given to setAutocompleteListener. Callers later swap the same
 * list's contents to suggestions with updateWordsList, which hides the header, and back to recents
 * with restoreRecents, which shows it. Tapping a row records an analytics event and passes the
 * text to the listener with search type 2. A layout listener pads the list's bottom by the part of
 * the screen the window does not cover, such as a soft keyboard.
 */
package com.landania.youmiam.ui.fragment.explore;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ivankocijan.magicviews.views.MagicTextView;
import com.landania.youmiam.R;
import com.landania.youmiam.model.SearchWord;
import com.landania.youmiam.ui.adapter.AbstractRecyclerAdapter;
import com.landania.youmiam.ui.adapter.RecentSearchAdapter;
import com.landania.youmiam.ui.fragment.abs.AbstractAppBarFragment;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.RecentSearchUtils;
import com.landania.youmiam.util.ScrollViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteFragment extends AbstractAppBarFragment {

	/**
	 * Backing list shared with the adapter; it is cleared and refilled in place so that
	 * notifyDataSetChanged shows the new rows.
	 */
	private ArrayList<String> mRecents;
	private RecentSearchAdapter mAdapterRecent;
	private AutocompleteListener mListener;
	/**
	 * Must be set through setAutocompleteListener before onCreateView, because the recents source
	 * is chosen there; restoreRecents reads it again.
	 */
	private boolean mUsersAutocomplete = false;

	/* CONTROLLERS */
	@BindView(R.id.TextViewRecent)
    protected MagicTextView mTextViewRecent;

	@BindView(R.id.ListViewRecent)
	protected RecyclerView mListViewRecent;
	private RecyclerView.LayoutManager mLayoutManagerRecycler;

	public AutocompleteFragment() {
		// Required empty public constructor
	}


	/**
	 * @return a new instance of {@link AutocompleteFragment},
	 */
	public static AutocompleteFragment create() {
		return new AutocompleteFragment();
	}

	public void setAutocompleteListener(AutocompleteListener listener, boolean usersAutocomplete) {
		this.mListener = listener;
		this.mUsersAutocomplete = usersAutocomplete;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_explore_recent, container, false);
		ButterKnife.bind(AutocompleteFragment.this, rootView);

		mTextViewRecent.setText(getResources().getString(R.string.explore_search_recent_historic).toUpperCase());
		ScrollViewUtils.setStyleScrollView(rootView.getContext(), mListViewRecent);
		mLayoutManagerRecycler = new LinearLayoutManager(getActivity());
		mListViewRecent.setLayoutManager(mLayoutManagerRecycler);

		if (!mUsersAutocomplete) {
			mRecents = RecentSearchUtils.getGlobalRecentsSearch();
		} else {
			mRecents = RecentSearchUtils.getUserRecentsSearch();
		}

		mAdapterRecent = new RecentSearchAdapter(mRecents);
		mAdapterRecent.setOnItemClick(new AbstractRecyclerAdapter.OnItemClick() {
			@Override
			public void onItemClick(int position) {
				// mListener is called with no null check, so setAutocompleteListener has to run
				// before any row is tapped.
				final String text = mRecents.get(position);
                AnalyticsUtils.getInstance().track("Search - Autocomplete clicked", AnalyticsUtils.searchProps(text, "recipe", false, true));
				mListener.onSearchClick(text, 2);
			}
		});
		mListViewRecent.setAdapter(mAdapterRecent);

		// Pad the list by the area hidden by the soft keyboard
		final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				final Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);

				final int height = rootView.getContext().getResources().getDisplayMetrics().heightPixels;
				// diff is the screen height minus the bottom of the visible frame. For example, a
				// 1920 px screen with a frame ending at 1100 gives 820 px of bottom padding, and a
				// diff of 0 resets the padding.
				final int diff = height - r.bottom;

				if (diff != 0) {
					// Padding is set only when it changes, so this global-layout callback does not
					// request a new layout on every pass.
					if (mListViewRecent.getPaddingBottom() != diff) {
						mListViewRecent.setPadding(0, 0, 0, diff);
					}
				} else {
					if (mListViewRecent.getPaddingBottom() != 0) {
						mListViewRecent.setPadding(0, 0, 0, 0);
					}
				}
			}
		};
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

		return rootView;
	}

	public void restoreRecents() {
		mTextViewRecent.setVisibility(View.VISIBLE);
		mRecents.clear();
		if (!mUsersAutocomplete) {
			mRecents.addAll(RecentSearchUtils.getGlobalRecentsSearch());
		} else {
			mRecents.addAll(RecentSearchUtils.getUserRecentsSearch());
		}
		mAdapterRecent.notifyDataSetChanged();
	}

	public void updateWordsList(List<SearchWord> words) {
		mTextViewRecent.setVisibility(View.GONE);
		mRecents.clear();
		for (SearchWord word : words) {
			// Only the singular form of each suggestion is listed, and that is the text passed on
			// when the row is tapped.
			mRecents.add(word.getSingular());
		}
		mAdapterRecent.notifyDataSetChanged();
	}


}
