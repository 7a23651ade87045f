/*
 * Pages remote data into a RecyclerView and swaps between loader, list, error and empty states.
 * onStart calls loadInitialPage, which leads to loadPage, and the subclass's performLoading
 * fetches the data and must answer through performAfterLoadingSuccess or performAfterLoadingError.
 * Those callbacks fill mItems, advance mCurrentPage, switch the adapter's bottom loader on or off
 * and clear the loading flags. On the first page, an empty or failed result hides the list and
 * shows text or a child fragment instead. A scroll listener asks for the next page when scrolling
 * stops on the last item, and reports items entering and leaving view to ViewedItemsManager;
 * swipe-to-refresh starts again from page 1.
 */
package com.landania.youmiam.ui.fragment.abs;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.landania.youmiam.R;
import com.landania.youmiam.logger.AppLogger;
import com.landania.youmiam.manager.LoginManager;
import com.landania.youmiam.manager.ViewedItemsManager;
import com.landania.youmiam.model.RemoteModel;
import com.landania.youmiam.ui.adapter.AbstractRecyclerAdapter;
import com.landania.youmiam.util.RecyclerViewUtils;
import com.landania.youmiam.util.ScrollViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * T_Entity values must be RemoteModel instances, because onItemEnter and onItemExit cast the items
 * in mItems without checking.
 */
public abstract class AbstractRecyclerViewFragment<T_Entity, T_Adapter extends AbstractRecyclerAdapter> extends AbstractAppBarFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Nullable
    @BindView(R.id.root_view)
    protected View mRootView;

    @Nullable
    @BindView(R.id.swipe)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * This is the only binding that is not nullable; every other view may be absent from the
     * layout and is null-checked before use.
     */
    @BindView(R.id.list)
    protected RecyclerView mRecyclerView;

    @Nullable
    @BindView(R.id.progress)
    protected ProgressBar mProgressBar;

    @Nullable
    @BindView(R.id.text)
    protected TextView mErrorTextView;

    @Nullable
    @BindView(R.id.TextViewLoading)
    protected TextView mTextViewLoading;

    @Nullable
    @BindView(R.id.content_fragment)
    protected View mContentFragment;

    @Nullable
    @BindView(R.id.progress2)
    protected ProgressBar progressBar;

    protected T_Adapter mAdapter;
    protected RecyclerView.LayoutManager mLayoutManagerRecycler;
    /**
     * Read only in onActivityCreated, so a subclass must set it before then;
     * TYPE_LAYOUT_MANAGER_GRID gives two columns, and any other value gives a vertical list.
     */
    protected int mTypeLayoutManager = 0;
    protected final static int TYPE_LAYOUT_MANAGER_LINEAR = 0;
    protected final static int TYPE_LAYOUT_MANAGER_GRID = 1;
    /**
     * Holds every loaded page in order. The visibility callbacks treat adapter positions as
     * indexes into this list.
     */
    protected List<T_Entity> mItems = new ArrayList<T_Entity>();
    /**
     * Next page number to request: after page n loads it becomes n + 1, so it is 2 after the first
     * page.
     */
    protected int mCurrentPage = 1;
    /**
     * Set while a request is in flight. loadPage refuses a second request unless the caller forces
     * it, and the scroll listener won't ask for more.
     */
    protected boolean mInLoading = false;
    /**
     * Stays true until a page is applied successfully. A first-page error or empty result leaves
     * it true, so the next attempt shows the full-screen loader again.
     */
    protected boolean mInitialLoading = true;
    /**
     * Cleared once a page brings no net new items, which stops the scroll listener from asking for
     * more.
     */
    protected boolean mShouldLoadNextPage = true;
    protected boolean mShowLoadingMessages = true;
    protected boolean mSwipeRefreshEnabled = true;
    protected boolean mBottomLoaderEnabled = true;
    /**
     * True means the next result replaces mItems and the page number resets to 1; false means the
     * result is appended.
     */
    protected boolean mLoadFirstPage = true;
    protected boolean mLoadNextPage = false;
    protected int mLoadingErrorTextResId = R.string.android_global_network_data_error;
    protected int mLoadingEmptyTextResId = R.string.android_global_data_no_results;
    /**
     * -1 means the loading text is set to an empty string instead of a resource.
     */
    protected int mLoadingMessageResId = -1;

    /**
     * Chooses a child fragment over plain error text for both the empty and the error state.
     */
    protected boolean mShowFragmentContentError = false;
    /**
     * Cached child fragment currently shown for the error or empty state; the remove methods
     * detach it and reset it to null.
     */
    protected AbstractFragment mFragmentContentError;

    protected AbstractFragment mFragmentContentEmpty;

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ScrollViewUtils.setStyleScrollView(view.getContext(), mRecyclerView);

        if (mProgressBar != null) {
            // mutate() gives this progress bar its own drawable state, so the red tint does not
            // spread to other views that share the drawable.
            mProgressBar.getIndeterminateDrawable().mutate().setColorFilter(getResources().getColor(R.color.color_red), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.mSwipeRefreshLayout != null) {
            this.mSwipeRefreshLayout.setOnRefreshListener(this);
            this.mSwipeRefreshLayout.setColorSchemeResources(R.color.color_red, android.R.color.white, R.color.color_red, android.R.color.white);
            // mSwipeRefreshEnabled is applied only here, so changes after onActivityCreated need a
            // direct setEnabled call.
            this.mSwipeRefreshLayout.setEnabled(mSwipeRefreshEnabled);
        }
        if (mTypeLayoutManager == TYPE_LAYOUT_MANAGER_GRID) {
            mLayoutManagerRecycler = new GridLayoutManager(getActivity(), 2);
            ((GridLayoutManager) mLayoutManagerRecycler).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // View types 2 and 3 fill the whole row (both columns); every other type takes
                    // one cell. For example, a type-2 row followed by two type-1 items uses two
                    // rows.
                    switch (mAdapter.getItemViewType(position)) {
                        case 2:
                            return 2;
                        case 3:
                            return 2;
                        default:
                            return 1;
                    }
                }
            });
        } else {
            mLayoutManagerRecycler = new LinearLayoutManager(getActivity());
        }
        mRecyclerView.setLayoutManager(mLayoutManagerRecycler);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int oldFirstVisibleItemPosition = -1;
            int oldLastVisibleItemPosition = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The end of the list is checked only once scrolling settles, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final boolean lastItemVisible = RecyclerViewUtils.isLastItemDisplaying(recyclerView);
                    if (lastItemVisible) {
                        // Paging needs the bottom loader enabled, more pages expected and no
                        // request in flight.
                        if (mBottomLoaderEnabled && mShouldLoadNextPage && !mInLoading) {
                            // These flags make getLogicalPageToLoad return mCurrentPage and make
                            // the success path append instead of replace.
                            mLoadFirstPage = false;
                            mLoadNextPage = true;
                            AppLogger.d("Load next page %d", getLogicalPageToLoad());
                            loadPage(false);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The exact class is compared, so a GridLayoutManager never enters this branch; it
                // takes the branch below instead.
                if (mLayoutManagerRecycler.getClass().equals(LinearLayoutManager.class)) {
                    LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) mLayoutManagerRecycler);
                    // When the first visible position changes, the old first item is reported as
                    // exited and the new one as entered. On the first scroll, -1 becomes 0 and
                    // item 0 is entered.
                    if (oldFirstVisibleItemPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                        if (oldFirstVisibleItemPosition > -1 && (oldFirstVisibleItemPosition != linearLayoutManager.findFirstVisibleItemPosition())) {
                            onItemExit(oldFirstVisibleItemPosition);
                        }
                        if (linearLayoutManager.findFirstVisibleItemPosition() > -1) {
                            onItemEnter(linearLayoutManager.findFirstVisibleItemPosition());
                            oldFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        }
                    }
                    // This block is skipped when only one item is visible (first equals last).
                    // Otherwise the whole range is re-entered: with first 0 and last 3 it calls
                    // onItemEnter for 0 through 3, so item 0 gets a second enter call and the
                    // manager receives repeated enters.
                    if (oldFirstVisibleItemPosition != oldLastVisibleItemPosition && oldLastVisibleItemPosition != linearLayoutManager.findLastVisibleItemPosition()) {
                        if (oldLastVisibleItemPosition > -1 && (oldLastVisibleItemPosition != linearLayoutManager.findLastVisibleItemPosition())) {
                            onItemExit(oldLastVisibleItemPosition);
                        }
                        if (linearLayoutManager.findLastVisibleItemPosition() > -1) {
                            oldLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                            if (oldFirstVisibleItemPosition != oldLastVisibleItemPosition) {
                                for (int index = oldFirstVisibleItemPosition; index <= oldLastVisibleItemPosition; index++) {
                                    onItemEnter(index);
                                }
                            }
                        }
                    }
                } else if (mLayoutManagerRecycler.getClass().equals(GridLayoutManager.class)) {
                    // The same first and last visible tracking as the linear branch, using the
                    // grid's positions.
                    GridLayoutManager gridLayoutManager = ((GridLayoutManager) mLayoutManagerRecycler);
                    if (oldFirstVisibleItemPosition != gridLayoutManager.findFirstVisibleItemPosition()) {
                        if (oldFirstVisibleItemPosition > -1 && oldFirstVisibleItemPosition != gridLayoutManager.findFirstVisibleItemPosition()) {
                            onItemExit(oldFirstVisibleItemPosition);
                        }
                        if (gridLayoutManager.findFirstVisibleItemPosition() > -1) {
                            onItemEnter(gridLayoutManager.findFirstVisibleItemPosition());
                            oldFirstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                        }
                    }
                    if (oldFirstVisibleItemPosition != oldLastVisibleItemPosition && oldLastVisibleItemPosition != gridLayoutManager.findLastVisibleItemPosition()) {
                        if (oldLastVisibleItemPosition > -1 && oldLastVisibleItemPosition != gridLayoutManager.findLastVisibleItemPosition()) {
                            onItemExit(oldLastVisibleItemPosition);
                        }
                        if (gridLayoutManager.findLastVisibleItemPosition() > -1) {
                            oldLastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                            if (oldFirstVisibleItemPosition != oldLastVisibleItemPosition) {
                                for (int index = oldFirstVisibleItemPosition; index <= oldLastVisibleItemPosition; index++) {
                                    onItemEnter(index);
                                }
                            }
                        }
                    }
                }
            }

        });

    }

    /**
     * Positions past the end of mItems, such as an extra adapter row, are ignored. Nothing is
     * recorded without a named source. The item counts as sponsored if the sponsor UI is shown or
     * the model itself is flagged sponsored.
     */
    public void onItemEnter(int position) {
        if (mItems.size() > position) {
            RemoteModel remoteModel = (RemoteModel) mItems.get(position);
            if (mSource != null && mSource.getName() != null) {
                boolean sponsored = false;
                if (mSponsor != null) {
                    sponsored = mSponsor.shouldShowUI();
                }
                ViewedItemsManager.getInstance().startsShowingObject(remoteModel, mSource.getName(), position, sponsored || remoteModel.isSponsored() || remoteModel.isSponsoredNoBrand());
            }

        }

    }

    /**
     * Ends tracking for the item, keyed by its remote id and the source name; it follows the same
     * bounds and source checks as onItemEnter.
     */
    public void onItemExit(int position) {
        if (mItems.size() > position) {
            RemoteModel remoteModel = (RemoteModel) mItems.get(position);
            if (mSource != null && mSource.getName() != null) {
                if (mSponsor != null) {
                    mSponsor.shouldShowUI();
                }
                ViewedItemsManager.getInstance().stopsShowingObject(remoteModel.getRemoteId(), mSource.getName());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // loadInitialPage does nothing once items exist or a load is running, so coming back to
        // this fragment does not fetch again.
        loadInitialPage();
    }

    /**
     * Does nothing unless the fragment is visible to the user. Passing true starts a new request
     * even while one is running.
     */
    public void loadPage(boolean ignoreLoadingCheck) {
        if (getUserVisibleHint()) {
            // Any empty or error child fragment is removed before a new attempt.
            removeFragments();
            if (mInLoading && !ignoreLoadingCheck) {
                // A refresh gesture that is rejected because a load is running would otherwise
                // leave the spinner turning.
                if (!mInitialLoading && mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                return;
            }
            mInLoading = true;
            if (mInitialLoading) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                if (mTextViewLoading != null) {
                    mTextViewLoading.setVisibility(View.VISIBLE);
                }
                updateLoadingMessage();
            }
            performLoading();
        }
    }

    /**
     * Subclasses must end every call with performAfterLoadingSuccess or performAfterLoadingError;
     * otherwise mInLoading stays true and later unforced loads are refused.
     */
    protected abstract void performLoading();

    private void updateLoadingMessage() {
        if (mTextViewLoading != null) {
            if (mLoadingMessageResId == -1) {
                mTextViewLoading.setText("");
            } else {
                mTextViewLoading.setText(mLoadingMessageResId);
            }
        }
    }

    /**
     * Default hook that returns no fragment, so errorOnFirstPage falls back to
     * mLoadingErrorTextResId.
     */
    protected AbstractFragment getFragmentContentError() {
        return null;
    }

    /**
     * Default hook that returns no fragment, so createEmptyStateFragment falls back to
     * mLoadingEmptyTextResId.
     */
    protected AbstractFragment getFragmentContentEmpty() {
        return null;
    }

    protected boolean performAfterLoadingSuccess(List<T_Entity> items) {
        return performAfterLoadingSuccess(items, 0);
    }

    /**
     * Returns true when the items were applied, and false when the fragment is not valid or the
     * first page is empty. nbRemovedObjects is subtracted from the received count to decide
     * whether paging goes on: 10 items with 10 removed count as 0 and stop paging.
     */
    protected boolean performAfterLoadingSuccess(List<T_Entity> items, int nbRemovedObjects) {
        // Resetting the flags here makes the next load start over as an initial load.
        if (!isValid()) {
            mInLoading = false;
            mInitialLoading = true;

            return false;
        }
        if (!mInitialLoading && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // mItems is cleared before the empty check, so an empty first page also drops the old
        // items.
        if (mLoadFirstPage) {
            mItems.clear();
        }
        // An empty later page becomes an empty list, which appends nothing and, through the check
        // below, stops paging.
        if (items == null || items.size() == 0) {
            if (mLoadFirstPage) {
                emptyResultOnFirstPage();
                return false;
            }
            items = new ArrayList<T_Entity>();
        }
        AppLogger.d("Load items %d from page %d", items.size(), getLogicalPageToLoad());
        if (mInitialLoading) {
            hideProgressbar();
            hideTextViewLoading();
            hideErrorTextView();
            showSwipeRefreshLayout();
        }
        // Reads the page number while mInitialLoading still has its old value. A first or
        // refreshed load gives 1, so mCurrentPage becomes 2; a next-page load from 3 gives 4.
        mCurrentPage = getLogicalPageToLoad();
        mCurrentPage++;
        mItems.addAll(items);
        if (mAdapter != null) {
            mAdapter.reloadData();
        }
        // Paging continues only when net new items arrived and the bottom loader is enabled;
        // otherwise the bottom loader is hidden and no more pages are requested.
        if (items.size() - nbRemovedObjects > 0 && mBottomLoaderEnabled) {
            mShouldLoadNextPage = true;
            if (mAdapter != null) {
                mAdapter.setShowBottomLoader(true);
            }
        } else {
            mShouldLoadNextPage = false;
            mAdapter.setShowBottomLoader(false);
        }
        mInLoading = false;
        mInitialLoading = false;
        return true;
    }

    protected void performAfterLoadingError(int code) {
        // A 403 triggers LoginManager.autoLogin before any other handling, even when the fragment
        // is no longer valid.
        if (code == 403) {
            LoginManager.autoLogin(null, null);
        }
        if (!isValid()) {
            mInLoading = false;
            mInitialLoading = true;
            return;
        }
        // A failure on the first page replaces the list with the error state and leaves
        // mInitialLoading true, so the next attempt shows the full loader.
        if (mInitialLoading) {
            errorOnFirstPage();
            return;
        } else {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        // After a failed next page, the adapter is reloaded while mShouldLoadNextPage stays as it
        // was, so scrolling to the bottom again triggers another request.
        if (mLoadNextPage) {
            mAdapter.reloadData();
        }
        mInLoading = false;
    }


    /**
     * Reached before mInitialLoading is cleared, so it stays true and a later refresh goes through
     * the full-screen loading path again.
     */
    public void emptyResultOnFirstPage() {
        hideProgressbar();
        hideTextViewLoading();
        hideSwipeRefreshLayout();
        hideErrorTextView();
        if (mContentFragment != null) {
            mContentFragment.setVisibility(View.GONE);
        }
        // When mShowLoadingMessages is false, every state view stays hidden and the screen is left
        // blank.
        if (mShowLoadingMessages) {
            if (mShowFragmentContentError) {
                createEmptyStateFragment();
            } else {
                showErrorText(mLoadingEmptyTextResId);
            }
        }
        mInLoading = false;
    }

    /**
     * Reuses the cached fragment, or else asks the hook for one, and caches it so
     * removeFragmentContentEmpty can detach it later. With no fragment it falls back to text.
     */
    protected void createEmptyStateFragment() {
        AbstractFragment fragment;
        if (mFragmentContentEmpty != null) {
            fragment = mFragmentContentEmpty;
        } else {
            fragment = getFragmentContentEmpty();
        }
        if (fragment != null) {
            showErrorFragmentContent(fragment);
            mFragmentContentEmpty = fragment;
        } else {
            showErrorText(mLoadingEmptyTextResId);
        }
    }


    /**
     * Same order of steps as emptyResultOnFirstPage, but it caches mFragmentContentError and uses
     * mLoadingErrorTextResId.
     */
    public void errorOnFirstPage() {
        hideProgressbar();
        hideTextViewLoading();
        hideSwipeRefreshLayout();
        hideErrorTextView();
        if (mContentFragment != null) {
            mContentFragment.setVisibility(View.GONE);
        }
        if (mShowLoadingMessages) {
            if (mShowFragmentContentError) {
                AbstractFragment fragment;
                if (mFragmentContentError != null) {
                    fragment = mFragmentContentError;
                } else {
                    fragment = getFragmentContentError();
                }
                if (fragment != null) {
                    showErrorFragmentContent(fragment);
                    mFragmentContentError = fragment;
                } else {
                    showErrorText(mLoadingErrorTextResId);
                }
            } else {
                showErrorText(mLoadingErrorTextResId);
            }

        }
        mInLoading = false;
    }

    private void showErrorText(int resString) {
        if (mErrorTextView != null) {
            mErrorTextView.setVisibility(View.VISIBLE);
            mErrorTextView.setText(resString);
        }
    }

    /**
     * Adds nothing when there is no container, when this fragment is detached, or when the child
     * is already added. commitAllowingStateLoss avoids an exception after state has been saved.
     */
    private void showErrorFragmentContent(AbstractFragment fragment) {
        if (mContentFragment != null && isAdded() && !fragment.isAdded()) {
            mContentFragment.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(mContentFragment.getId(), fragment);
            transaction.setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out, R.anim.fragment_fade_in, R.anim.fragment_fade_out);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Called before every load and on state save, so an empty or error fragment never outlives the
     * attempt that produced it.
     */
    protected void removeFragments() {
        removeFragmentContentError();
        removeFragmentContentEmpty();
    }

    public void removeFragmentContentError() {
        if (mFragmentContentError != null && isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(mFragmentContentError);
            transaction.commitAllowingStateLoss();
            mFragmentContentError = null;
        }
    }

    public void removeFragmentContentEmpty() {
        if (mFragmentContentEmpty != null && isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(mFragmentContentEmpty);
            transaction.commitAllowingStateLoss();
            mFragmentContentEmpty = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drops the child fragments and their cached references; a later empty or error result
        // creates them again through the hooks.
        removeFragments();
    }

    public void loadInitialPage() {
        // Runs only before anything has loaded and when no request is in flight.
        if (mItems.isEmpty() && mInitialLoading && !mInLoading) {
            AppLogger.d("Load initial page");
            showLoader();
            loadPage(false);
        }
    }

    /**
     * Hides the list and error text and shows the progress bar with the current loading message.
     */
    public void showLoader() {
        hideSwipeRefreshLayout();
        hideErrorTextView();
        showProgressbar();
        showTextViewLoading();
        updateLoadingMessage();
    }

    protected void showList() {
        showSwipeRefreshLayout();
        hideErrorTextView();
        hideProgressbar();
        hideTextViewLoading();
    }

    /**
     * Example: page 1 on the first load or a refresh; otherwise mCurrentPage, the page after the
     * last one loaded.
     */
    protected int getLogicalPageToLoad() {
        if (mInitialLoading || mLoadFirstPage) {
            return 1;
        } else {
            return mCurrentPage;
        }
    }

    @Optional
    @OnClick(R.id.text)
    protected void emptyTextViewClick() {
    }

    @Override
    public void onRefresh() {
        // Without a source, no reload starts and the flags are left unchanged.
        if (mSource != null) {
            mLoadFirstPage = true;
            mLoadNextPage = false;
            loadPage(false);
        }
    }


    protected void hideProgressbar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    protected void showProgressbar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideTextViewLoading() {
        if (mTextViewLoading != null) {
            mTextViewLoading.setVisibility(View.GONE);
        }
    }

    protected void showTextViewLoading() {
        if (mTextViewLoading != null) {
            mTextViewLoading.setVisibility(View.VISIBLE);
        }
    }

    protected void hideSwipeRefreshLayout() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    protected void showSwipeRefreshLayout() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void hideErrorTextView() {
        if (mErrorTextView != null) {
            mErrorTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the next result replaces the list. Otherwise it joins the remote ids of
     * the loaded items with commas, such as "12,15,20", and skips items that are not RemoteModel.
     */
    public String receivedItemsString() {
        String itemsIdString = null;
        if (!mLoadFirstPage) {
            ArrayList<Long> itemsId = new ArrayList<Long>();
            for (T_Entity entity : mItems) {
                if (entity instanceof RemoteModel) {
                    itemsId.add(((RemoteModel) entity).getRemoteId());
                }
            }
            itemsIdString = TextUtils.join(",", itemsId);
        }
        return itemsIdString;
    }
}
