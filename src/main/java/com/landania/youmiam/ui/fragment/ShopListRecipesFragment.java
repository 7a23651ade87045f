/*
 * Shows the shopping-list recipes in a swipe list: a right swipe toggles a recipe's done flag, a
 * left swipe removes it, and a tap opens its ingredients. updateList reloads mRecipes through
 * ShopListManager, sorts it with not-done recipes first and then by name, and shows the delivery
 * buttons when any recipe carries the delivery flag. A right swipe records recipeSelected and
 * positionSelect. The list's start-animation callback then runs sortIngredientsAnimated, which
 * slides the rows toward their sorted order. A timer then re-sorts mRecipes, rebuilds the adapter
 * on the UI thread and saves the recipe's done status.
 */
package com.landania.youmiam.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.StartAnimListenerSort;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.landania.youmiam.R;
import com.landania.youmiam.logger.AppLogger;
import com.landania.youmiam.manager.ShopListManager;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.ui.activity.ShopListIngredientsActivity;
import com.landania.youmiam.ui.adapter.ShopListRecipeAdapter;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.ui.view.ShopListRecipeRowView;
import com.landania.youmiam.util.ActivityUtils;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopListRecipesFragment extends AbstractFragment {

    @BindView(R.id.list)
    protected SwipeListView mListView;

    /**
     * Backing list handed to every adapter built here; updateList clears and refills it,
     * sortRecipes reorders it in place, and each change is followed by notifyDataSetChanged or a
     * new adapter.
     */
    private List<Recipe> mRecipes = new ArrayList<>();

    private ShopListRecipeAdapter mAdapter;

    /**
     * The recipe last toggled by a right swipe; sortIngredientsAnimated looks up its sorted index
     * and its timer saves this recipe's done status.
     */
    private Recipe recipeSelected;

    /**
     * Remote ids of recipes carrying the delivery flag, rebuilt on every successful load and
     * joined into one string when a delivery button is clicked.
     */
    private List<Long> deliverablesRecipesIds = new ArrayList<>();

    @BindView(R.id.deliveryButtonImage)
    protected ImageButton deliveryButtonImage;

    @BindView(R.id.deliveryButton)
    protected Button deliveryButton;

    public ShopListRecipesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shoplist_recipes, container, false);
        // Binding fills mListView and the buttons, which onActivityCreated uses right after.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter must exist before onStart, which calls notifyDataSetChanged on it without a
        // null check.
        mAdapter = new ShopListRecipeAdapter(getActivity(), mRecipes);
        mListView.setAdapter(mAdapter);
        // The animated re-sort starts only when the list reports no running animation and a
        // position of 0.
        mListView.setStartAnimListener(new StartAnimListenerSort() {
            @Override
            public void startAnim(Boolean isSwiping, Boolean isAnimating, Integer position) {
                if (!isAnimating && position.equals(0)) {
                    sortIngredientsAnimated();
                }
            }
        });

        mListView.setSwipeListViewListener(new BaseSwipeListViewListener() {

            @Override
            public void onClickFrontView(int position) {

                // position indexes mRecipes directly; the recipe goes to
                // ShopListIngredientsActivity under the "recipe" extra.
                Recipe recipe = mRecipes.get(position);
                Intent intent = new Intent(getActivity(), ShopListIngredientsActivity.class);
                intent.putExtra("recipe", recipe);
                startActivity(intent);

            }

            @Override
            public void onStartOpen(int position, int action, boolean toRight) {
                // A row scrolled off screen has no child view, so the swipe styling is skipped for
                // it.
                ShopListRecipeRowView view = getListView(position);
                if (view == null) {
                    return;
                }

                if (toRight) {
                    view.swipingRight();
                } else {
                    view.swipingLeft();
                }
            }

            @Override
            public void onOpened(int position, boolean toRight) {
                // Right: flip the done flag, redraw the row, close it and record recipe and
                // position for the sort animation. Left: dismiss the row, which ends in onDismiss
                // below.
                Recipe recipe = mAdapter.getItem(position);
                if (toRight) {
                    final boolean isDoneInShoplist = !recipe.isDoneInShopList();
                    recipe.setDoneInShopList(isDoneInShoplist);

                    ShopListRecipeRowView view = getListView(position);
                    if (view != null) {
                        view.configure(recipe);
                    }
                    mListView.closeAnimate(position);
                    recipeSelected = recipe;
                    positionSelect = position;
                    AnalyticsUtils.getInstance().track(
                            "Shoplist - Validate list", AnalyticsUtils.feedObjectProps(recipe, position, mSponsor));
                } else {
                    mListView.dismiss(position);
                    AnalyticsUtils.getInstance().track(
                            "Shoplist - Erase list", AnalyticsUtils.feedObjectProps(recipe, position, mSponsor));
                }
            }

            @Override
            public void onDismiss(int[] reverseSortedPositions) {

                // Positions arrive highest first, so each removal leaves the lower indexes still
                // valid; removing 5 then 2 takes out the same two recipes that were at 5 and 2.
                for (int position : reverseSortedPositions) {
                    final Recipe recipeToRemove = mAdapter.getItem(position);
                    mRecipes.remove(position);
                    // The server removal passes a null callback, so its outcome is not observed
                    // here.
                    ShopListManager.removeRecipe(recipeToRemove, null);
                }
                mAdapter.notifyDataSetChanged();

                // The first visible row and its pixel offset are read before the adapter is
                // replaced, so setSelectionFromTop puts the list back where it was; the rebuild
                // only runs while attached, since getActivity is needed for the adapter.
                int index = mListView.getFirstVisiblePosition();
                View v = mListView.getChildAt(0);
                int top = (v == null) ? 0 : v.getTop();
                if(isAdded()) {
                    mAdapter = new ShopListRecipeAdapter(getActivity(), mRecipes);
                    mListView.setAdapter(mAdapter);
                    mListView.setSelectionFromTop(index, top);
                }
            }

        });

    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloads each time the fragment becomes visible; rows appear only once the request
        // answers.
        updateList();
        mAdapter.notifyDataSetChanged();

    }

    private void updateList() {
        // Emptying the list right away keeps stale rows off screen while the request is pending.
        mRecipes.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        ShopListManager.getAllRecipesAndSaveInDatabase(new Callback<List<Recipe>>() {
            @Override
            public void onResponse(Call<List<Recipe>> call, Response<List<Recipe>> response) {
                if (response.isSuccessful()) {
                    // An unsuccessful response or a failure leaves the list empty, since it was
                    // cleared above.
                    mRecipes.addAll(response.body());
                    sortRecipes();
                    if (mAdapter != null){
                        mAdapter.notifyDataSetChanged();
                    }

                    configureDeliverableViews();

                }
            }

            @Override
            public void onFailure(Call<List<Recipe>> call, Throwable t) {

            }
        });
    }

    private void configureDeliverableViews() {
        // Cleared first so ids from an earlier load do not stay.
        deliverablesRecipesIds.clear();
        for (Recipe aRecipe : mRecipes) {
            // 0x20: delivery interaction flag
            if ((aRecipe.getInteractions().getTypes() & 0x20) != 0) {
                deliverablesRecipesIds.add(aRecipe.getRemoteId());
            }
        }

        // Both buttons are toggled together; GONE also frees their space.
        if (deliverablesRecipesIds.size() > 0) {
            deliveryButton.setVisibility(View.VISIBLE);
            deliveryButtonImage.setVisibility(View.VISIBLE);
        } else {
            deliveryButton.setVisibility(View.GONE);
            deliveryButtonImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void performLaunchScreenView() {
        AnalyticsUtils.getInstance().screen(
                "Shoplist - Recipe list");
    }

    private void sortRecipes() {
        // Null entries go last, not-done before done, and within a group by case-sensitive name;
        // e.g. Tarte done, Pizza and Crepes not done sort to Crepes, Pizza, Tarte.
        Collections.sort(mRecipes, new Comparator<Recipe>() {
            @Override
            public int compare(Recipe f1, Recipe f2) {
                if (f1 == null) {
                    return 1;
                } else if (f2 == null) {
                    return -1;
                }

                if ((f1.isDoneInShopList() && f2.isDoneInShopList())
                        || (!f1.isDoneInShopList() && !f2.isDoneInShopList())) {
                    return f1.getName().compareTo(f2.getName());
                } else if (f1.isDoneInShopList()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    private ShopListRecipeRowView getListView(int position) {
        // Children exist only for visible rows, counted from the first visible position minus
        // headers; with no headers and first visible 10, position 12 maps to child 2 and position
        // 9 gives null.
        int firstPosition = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
        int wantedChild = position - firstPosition;
        if (wantedChild < 0 || wantedChild >= mListView.getChildCount()) {
            return null;
        }
        return (ShopListRecipeRowView) mListView.getChildAt(wantedChild);
    }


    /**
     * Adapter position of the row last toggled by a right swipe, set in onOpened.
     */
    private int positionSelect = 0;
    private Timer timerTask = new Timer();//Création d'une instance de timer

    /**
     * Sorts a copy of mRecipes only to learn where recipeSelected will land; mRecipes itself is
     * reordered later by the timer.
     */
    private void sortIngredientsAnimated() {

        List<Recipe> mIngredientsPreviousState = new ArrayList<>();
        List<Recipe> mIngredientsNextState = new ArrayList<>();

        mIngredientsPreviousState.addAll(mRecipes);
        mIngredientsNextState.addAll(mRecipes);

        Collections.sort(mIngredientsNextState, new Comparator<Recipe>() {
            @Override
            public int compare(Recipe f1, Recipe f2) {
                if ((f1.isDoneInShopList() && f2.isDoneInShopList())
                        || (!f1.isDoneInShopList() && !f2.isDoneInShopList())) {
                    return f1.getName().compareTo(f2.getName());
                } else if (f1.isDoneInShopList()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        int next = 0;

        // The last match wins; if recipeSelected is absent, next stays 0.
        for (int i = 0; i < mIngredientsNextState.size(); i++) {
            if (mIngredientsNextState.get(i).equals(recipeSelected)) {
                next = i;
            }
        }

        // One row step is the first visible child's height plus the divider: 120 px rows and a 2
        // px divider give 122 px, so a move of 3 rows shifts the selected row by 122*3+2 = 368 px.
        int dividerHeight = mListView.getDividerHeight();
        int firstPosition = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();

        // Rows to travel; negative moves up, e.g. from 1 to 4 gives 3.
        int row_deplaced = next - positionSelect;

        View viewTemps = getListView(positionSelect);

        // No visible row for the selection means no animation and no timer, so this path neither
        // re-sorts nor saves the done status.
        if (viewTemps == null) {
            AppLogger.e("return;");
            return;
        }

        // Item selected
        viewTemps.animate().setDuration(295L).translationYBy((dividerHeight + mListView.getChildAt(0).getHeight())*row_deplaced + dividerHeight).start();

        // Shift the rows between the old and the new position of the selected item
        if (next < positionSelect) {

            // Moving up: each row from positionSelect-1 down to next slides down one step,
            // stopping at index 0.
            int ratio = 1;
            int start = positionSelect - 1;
            int end = next - 1 ;

            for (int index = start; index > end && index >= 0; index--) {

                // The visible row at index, if any, is handed to the adapter as the view to reuse.
                View viewTemps2 = mAdapter.getView(index, getListView(index), mListView);

                int dep = dividerHeight + mListView.getChildAt(0).getHeight();
                // The step is capped: if divider plus height exceeds twice the height, height
                // minus divider is used; 122 px against 240 px keeps 122.
                dep = dep <= mListView.getChildAt(0).getHeight()* 2  ? dep :  mListView.getChildAt(0).getHeight() - dividerHeight;

                viewTemps2.animate().setDuration(295L).translationYBy(dep*ratio).start();


            }

            // Rows below the old position shift up by the height gap between the selected row and
            // the first row; with 150 px, 2 px and 120 px that is 32 px.
            if ((dividerHeight + mListView.getChildAt(positionSelect - firstPosition).getHeight())* 2 >= mListView.getChildAt(0).getHeight())
            {
                int start_b = start+2 - firstPosition;

                for (int index = start_b; index < mListView.getChildCount(); index++)
                {
                    View t = mListView.getChildAt(index);

                    if (t == null) {break;}

                    int dep = mListView.getChildAt(positionSelect - firstPosition).getHeight() + dividerHeight - mListView.getChildAt(0).getHeight();
                    t.animate().setDuration(295L).translationYBy((-ratio)*dep  ).start();
                }
            }


        } else if (next > positionSelect) {

            // Moving down: rows positionSelect+1 through next each slide up by the selected row's
            // height plus divider, stopping at the first row off screen.
            int ratio = -1;
            int end = next + 1;
            int start = positionSelect + 1;


            for (int index = start; index < end; index++) {

                View v = getListView(index);

                if (v == null) {
                    break;
                }
                v.animate().setDuration(360L).translationYBy((ratio)*(mListView.getChildAt(positionSelect - firstPosition).getHeight() + dividerHeight)).start();
            }
        }

        // au complet
        final Timer timer = new Timer();
        // Captured now, because recipeSelected can change before the timer fires.
        final Recipe recipeToUpdate = recipeSelected;
        timerTask = timer;
        // Fires once after 305 ms, after the 295 ms slides; run cancels the timer so its thread
        // ends.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // The timer runs off the UI thread, so the list, the adapter and the views are
                // touched through runOnUiThread, and skipped if the fragment is detached.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {

                            sortRecipes();
                            mAdapter.notifyDataSetChanged();
                            // save index and top position
                            mListView.invalidateViews();
                            // Same scroll save and restore as in onDismiss, around a fresh adapter
                            // over the re-sorted list.
                            int index = mListView.getFirstVisiblePosition();
                            View v = mListView.getChildAt(0);
                            int top = (v == null) ? 0 : v.getTop();
                            if(isAdded()) {
                                mAdapter = new ShopListRecipeAdapter(getActivity(), mRecipes);
                                mListView.setAdapter(mAdapter);
                                mListView.setSelectionFromTop(index, top);
                            }
                        }
                    });
                }

                // true writes the recipe's done flag, as the swipe set it, to its ingredients too.
                ShopListManager.updateRecipeDoneStatus(recipeToUpdate, true);
                timer.cancel();

            }
        }, 305L);
    }


    @Override
    public void refresh() {
        super.refresh();
        // updateList clears and reloads, so the list is empty until the response arrives.
        updateList();

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.deliveryButtonImage)
    protected void deliveryButtonImageClick() {
        deliveryButtonClick();
    }

    @OnClick(R.id.deliveryButton)
    protected void deliveryButtonClick() {
        // Ids 12 and 40 become "12,40".
        final String deliverablesRecipesIdsSting = StringUtils.join(deliverablesRecipesIds, ",");
        ActivityUtils.showDelivery(getContext(), deliverablesRecipesIdsSting, "");
    }
}
