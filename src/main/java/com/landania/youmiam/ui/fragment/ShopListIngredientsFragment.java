/*
 * Shows a shopping-list ingredient screen in one of three modes: the whole shop list when neither
 * a recipe nor a delivery response is set, one recipe's ingredients, or a delivery ingredient list
 * built from a DeliverableResponse. onActivityCreated fills mIngredients through updateList, binds
 * an adapter over that same list and wires the swipe listeners. A right swipe toggles an
 * ingredient's done flag and leads to an animated re-sort that a timer finishes, persists and
 * rebinds; a left swipe dismisses the row and removes the ingredient through ShopListManager.
 * Serving changes go through okClicked, which refetches delivery quantities or the recipe and then
 * calls refresh. mIngredients is shared by the adapter, both sorts, the timer thread and the
 * network callbacks.
 */
package com.landania.youmiam.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.StartAnimListenerSort;
import com.fortysevendeg.swipelistview.SwipeListViewWrapContent;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.logger.AppLogger;
import com.landania.youmiam.manager.ShopListManager;
import com.landania.youmiam.model.Delivery.Address;
import com.landania.youmiam.model.Delivery.Provider;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.rest.model.DeliverableResponse;
import com.landania.youmiam.rest.model.IngredientsResponse;
import com.landania.youmiam.ui.Delivery.DeliveryProvidersFragment;
import com.landania.youmiam.ui.activity.ShopListIngredientsActivity;
import com.landania.youmiam.ui.activity.abs.FragmentContainerActivity;
import com.landania.youmiam.ui.adapter.ShopListIngredientAdapter;
import com.landania.youmiam.ui.dialog_fragment.NumberPicker.NumberPickerDialogFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.ui.view.ShopListIngredientRowView;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.FragmentUtils;
import com.landania.youmiam.util.PictureUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The mode is chosen by which of mRecipe and deliverableResponse is set; the number picker's
 * chosen value comes back through okClicked from the listener interface.
 */
public class ShopListIngredientsFragment extends AbstractFragment implements NumberPickerDialogFragment.NumberPickerDialogFragmentListener {

    @BindView(R.id.remove_servings)
    protected ImageButton removeServingsButton;

    @BindView(R.id.nb_servings)
    protected Button nbServingsButton;

    @BindView(R.id.add_servings)
    protected ImageButton addServingsButton;

    /**
     * Nullable because the layout may lack this view, so updateList checks it before changing its
     * visibility.
     */
    @Nullable
    @BindView(R.id.recipeInfoView)
    protected View mRecipeInfoView;

    @Nullable
    @BindView(R.id.playImageView)
    protected ImageView playImageView;

    /**
     * Key written by create(Recipe) and read back in onCreate.
     */
    private static final String ARG_RECIPE = "recipe";

    /**
     * The same list instance is handed to every adapter, so sorts and removals on it show after
     * notifyDataSetChanged; it is cleared and refilled instead of being replaced.
     */
    private List<Ingredient> mIngredients = new ArrayList<>();

    @BindView(R.id.recipe_progress)
    protected ProgressBar recipeProgress;

    @BindView(R.id.deliverableTextView)
    protected TextView deliverableTextView;

    @BindView(R.id.deliveryButton)
    protected Button deliveryButton;

    @BindView(R.id.deliveryButtonImage)
    protected ImageButton deliveryButtonImage;

    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    @Nullable
    @BindView(R.id.recipeCoverView)
    protected View mRecipeCoverView;

    @Nullable
    @BindView(R.id.recipeCoverImageView)
    protected ImageView mRecipeCoverImageView;

    @BindView(R.id.list)
    protected SwipeListViewWrapContent mListView;

    private Recipe mRecipe;

    private ShopListIngredientAdapter mAdapter;

    /**
     * Replaced on each animated sort; the task scheduled on it cancels it after its single run.
     */
    private Timer timerTask = new Timer();

    /**
     * Set in onOpened on a right swipe together with ingredientSelected; sortIngredientsAnimated
     * reads both to know which row moves and from which adapter position.
     */
    private int positionSelect = 0;

    private Ingredient ingredientSelected;

    /**
     * Set only by the delivery factory, directly on the instance and not through the arguments
     * bundle; when non-null the fragment is in delivery mode and takes precedence over mRecipe.
     */
    private DeliverableResponse deliverableResponse;

    private String deliverableIds;

    private Address deliverableAddress;

    /**
     * Servings before an okClicked change in delivery mode, restored when the quantity fetch fails
     * or returns an unsuccessful response.
     */
    private int previousDeliverableServings;


    /**
     * Empty public constructor so the framework can re-create the fragment; the create methods
     * fill in its state.
     */
    public ShopListIngredientsFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment
     *
     * @param recipe Recipe.
     * @return A new instance of fragment ShopListIngredientsFragment.
     */
    public static ShopListIngredientsFragment create(Recipe recipe) {

        Bundle args = new Bundle();
        args.putSerializable(ARG_RECIPE, recipe);
        ShopListIngredientsFragment fragment = new ShopListIngredientsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The ingredients are copied into mIngredients at once, so updateList in delivery mode does
     * not reload them. The analytics property splits the ids on commas, e.g. "12,34" becomes
     * ["12","34"].
     */
    public static ShopListIngredientsFragment create(DeliverableResponse aDeliverableResponse, Address anAddress, String theDeliverableIds) {
        Bundle args = new Bundle();
        ShopListIngredientsFragment fragment = new ShopListIngredientsFragment();
        fragment.setArguments(args);
        fragment.deliverableResponse = aDeliverableResponse;
        fragment.deliverableAddress = anAddress;
        fragment.deliverableIds = theDeliverableIds;
        fragment.mIngredients.addAll(aDeliverableResponse.getIngredients());

        HashMap<String, Object> props = new HashMap<String, Object>();
        props.put("Recipes_ids", theDeliverableIds.split(","));
        AnalyticsUtils.getInstance().screen("Delivery - Ingredients list", props);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // Pops the host activity's back stack directly and returns false.
        getActivity().getSupportFragmentManager().popBackStack();
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Delivery instances carry an empty bundle, so mRecipe stays null for them.
        if (getArguments() != null) {
            mRecipe = (Recipe) getArguments().get(ARG_RECIPE);
        }
        // Inherited source value, passed on to the recipe screen in redirectToRecipe.
        this.mSource = FeedUtils.Source.RECIPE_SHOPLIST;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_shoplist_ingredients,
            container, false);
        ButterKnife.bind(this, root);

        recipeProgress.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // updateList runs before the adapter exists, which is why it checks mAdapter for null; the
        // adapter is then built over the already filled and sorted list, with the flag true when
        // no recipe is shown.
        updateList();
        mAdapter = new ShopListIngredientAdapter(getActivity(), mIngredients, mRecipe == null);
        mListView.setAdapter(mAdapter);

        mListView.setStartAnimListener(new StartAnimListenerSort() {
            @Override
            public void startAnim(Boolean aBoolean, Boolean y, Integer positionTest) {
                // The values come from the swipe list library; only when y is false and
                // positionTest is 0 does the animated sort start.
                if (!y && positionTest.equals(0))
                    sortIngredientsAnimated();
            }
        });

        mListView.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onStartOpen(int position, int action, boolean right) {

                // getListView returns null for a row scrolled off screen, in which case the swipe
                // feedback is skipped.
                ShopListIngredientRowView view = getListView(position);
                if (view == null) return;
                if (right) {
                    // If the control panel is swiped to the right
                    view.swipingRight();
                } else {
                    // If the control panel is swiped to the left
                    view.swipingLeft();
                }
            }

            @Override
            public void onOpened(int position, boolean toRight) {
                // A right swipe toggles the done flag; a left swipe dismisses the row, which ends
                // in onDismiss below.
                if (toRight) {
                    Ingredient ingredient = mAdapter.getItem(position);
                    if (ingredient != null) {
                        ingredient.setDoneInShopList(!ingredient.isDoneInShopList());

                        // Update item's view to show the new state
                        ShopListIngredientRowView view = getListView(position);
                        // The second argument is true in full-list mode, matching the flag given
                        // to the adapter.
                        if (view != null) view.configure(ingredient, mRecipe == null ? true : false);

                        mListView.closeAnimate(position);

                        // Remembered for the sort animation started once the row is closed
                        ingredientSelected = ingredient;
                        positionSelect = position;

                        // Tracked with the ingredient just toggled, after ingredientSelected has
                        // been updated.
                        AnalyticsUtils.getInstance().track("Shoplist - Validate ingredient", AnalyticsUtils.ingredientsProps(ingredientSelected));
                    }
                } else {
                    // Remove ingredient
                    mListView.dismiss(position);

                    AnalyticsUtils.getInstance().track("Shoplist - Erase ingredient", AnalyticsUtils.ingredientsProps(ingredientSelected));
                }
            }

            @Override
            public void onDismiss(int[] reverseSortedPositions) {
                // Positions come highest first, so removing by index does not shift the ones still
                // to remove: [5, 2] removes index 5, then index 2. The ingredient is read from the
                // adapter before its removal.
                for (int position : reverseSortedPositions) {
                    // Get ingredient
                    Ingredient ingredient = mAdapter.getItem(position);
                    // Remove ingredient
                    if (mIngredients.size() > position) {
                        mIngredients.remove(position);
                    }
                    // Called for each position, including one that the size check skipped.
                    ShopListManager.removeIngredient(ingredient);
                }

                mAdapter.notifyDataSetChanged();
                // Only in recipe mode: recomputes the recipe's done flag, or deletes the recipe
                // when no ingredient is left.
                if (mRecipe != null) updateRecipe();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Exact class equality, so a subclass of ShopListIngredientsActivity does not match.
        if(getActivity() != null && getActivity().getClass().equals(ShopListIngredientsActivity.class)){
            ((FragmentContainerActivity)getActivity()).showToolbarIfNeeded();
        }
    }

    private void updateList() {
        List<Ingredient> ingredientList;

        // Delivery mode shows the delivery controls and returns early, leaving mIngredients as the
        // factory or the last quantity fetch filled it.
        if(deliverableResponse != null){
            deliverableTextView.setVisibility(View.VISIBLE);
            deliveryButton.setVisibility(View.VISIBLE);
            deliveryButtonImage.setVisibility(View.VISIBLE);
            mRecipeCoverView.setVisibility(View.GONE);
            configureServingsButton();
            sortIngredients();
            return;
        }

        // Full-list mode loads every shop-list ingredient and hides the recipe header.
        if (mRecipe == null) {
            ingredientList = ShopListManager.findAllIngredients();
            if (mRecipeInfoView != null) mRecipeInfoView.setVisibility(View.GONE);
        } else {
            ingredientList = mRecipe.getIngredients();
            if (mRecipe.getName() != null && getActivity() != null && ((AppCompatActivity) getActivity()).
                getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mRecipe.getName());
            }
            if (mRecipeInfoView != null) mRecipeInfoView.setVisibility(View.VISIBLE);

            PictureUtils.loadRecipePicture(getContext(), mRecipe, mRecipeCoverImageView, PictureUtils.RecipeFormat.FEED);

            // Tapping the cover opens the recipe screen.
            mRecipeCoverImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    redirectToRecipe();
                }
            });

            configureServingsButton();

        }
        deliverableTextView.setVisibility(View.GONE);
        playImageView.setVisibility(View.VISIBLE);
        deliveryButton.setVisibility(View.GONE);
        deliveryButtonImage.setVisibility(View.GONE);
        // Clear and refill the same list so the adapter keeps pointing at it.
        mIngredients.clear();
        mIngredients.addAll(ingredientList);
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        sortIngredients();
    }

    /**
     * Delivery servings override the recipe's; with neither set the button shows "0".
     */
    private void configureServingsButton(){
        long servings = 0;
        if(mRecipe != null){
            servings = mRecipe.getServing();
        }
        if(deliverableResponse != null){
            servings = deliverableResponse.getServings();
        }
        nbServingsButton.setText(String.format("%d", servings));
    }

    @Override
    protected void performLaunchScreenView() {
        if (mRecipe != null) {
            AnalyticsUtils.getInstance().screen("Shoplist - Recipe detail");
        } else {
            AnalyticsUtils.getInstance().screen("Shoplist - Total");
        }
    }

    @Override
    public void onStop() {
        // Runs only in full-list mode, where the list can hold ingredients of several recipes.
        if (mRecipe == null && deliverableResponse == null) {
            // An empty list means every ingredient was removed, so all shop-list recipes are
            // deleted.
            if (mIngredients.isEmpty()) {

                Application.getDatabaseManager().getShopListRecipeDao().deleteAll();
            } else {
                Map<Long, Boolean> recipesDone = new HashMap<>();
                for (Ingredient ingredient : mIngredients) {
                    // Per recipe id, the flag stays false once any ingredient is not done, because
                    // later ingredients of that recipe are skipped while the stored value is
                    // false. Example: done, not done, done gives true, then false, then skipped,
                    // ending false.
                    if (recipesDone.containsKey(ingredient.getRecipeId())) {
                        boolean done = recipesDone.get(ingredient.getRecipeId());
                        if (!done) continue;
                    }
                    recipesDone.put(ingredient.getRecipeId(), ingredient.isDoneInShopList());
                }
                for (Map.Entry<Long, Boolean> entry : recipesDone.entrySet()) {
                    Application.getDatabaseManager().getShopListRecipeDao().updateDoneStatus(entry.getKey(), entry.getValue());
                }
                // Recipes in the DAO with no ingredient left in the list are removed from the shop
                // list.
                List<Recipe> recipes = Application.getDatabaseManager().getShopListRecipeDao().findAll();
                for (Recipe recipe : recipes) {
                    if (!recipesDone.containsKey(recipe.getId())) {
                        ShopListManager.removeRecipe(recipe, null);
                    }
                }
            }
        }
        // The parent's onStop runs after the shop-list state is saved.
        super.onStop();
    }

    /**
     * This method compute the new done status of the recipe based on the done status of its ingredients
     */
    private void updateRecipe() {
        // Requires mRecipe to be non-null; both callers check it first.
        if (!mIngredients.isEmpty()) {
            boolean allDone = true;
            for (Ingredient ingredient : mIngredients) {
                if (!ingredient.isDoneInShopList()) {
                    allDone = false;
                    break;
                }
            }
            mRecipe.setDoneInShopList(allDone);
            Application.getDatabaseManager().getShopListRecipeDao().updateDoneStatus(mRecipe);
        } else {
            // With no ingredient left, the recipe itself leaves the shop list.
            Application.getDatabaseManager().getShopListRecipeDao().delete(mRecipe);
        }
    }

    /**
     * Get the view at the corresponding index.
     *
     * @param position the index.
     * @return the view at this index
     */
    private ShopListIngredientRowView getListView(int position) {
        // Child views cover only the visible rows, so the adapter position is offset by the first
        // visible position minus header rows. Example: first visible 10, no headers, position 12
        // gives child 2; position 8 gives -2 and null.
        int firstPosition = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
        int wantedChild = position - firstPosition;

        if (wantedChild < 0 || wantedChild >= mListView.getChildCount()) {
            return null;
        }

        return (ShopListIngredientRowView) mListView.getChildAt(wantedChild);
    }

    /**
     * Sorts in place: ingredients not done come first, then done ones, each group by name.
     * Example: done "Eggs", not done "Salt", not done "Flour" gives Flour, Salt, Eggs.
     */
    private void sortIngredients() {
        Collections.sort(mIngredients, new Comparator<Ingredient>() {
            @Override
            public int compare(Ingredient o1, Ingredient o2) {
                if ((o1.isDoneInShopList() && o2.isDoneInShopList()) || (!o1.isDoneInShopList() && !o2.isDoneInShopList())) {
                    return (o1.getName().compareTo(o2.getName()));
                } else if (o1.isDoneInShopList()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * Works out where the swiped ingredient will land in sorted order, slides its row there and
     * shifts the rows in between the other way, all by view translation only; the real reordering
     * happens in a timer task 385 ms later, after the 360 ms animations.
     */
    private void sortIngredientsAnimated() {

        if (mIngredients.size() > positionSelect) {
            Ingredient ingre = mIngredients.get(positionSelect);
            AppLogger.e("mIngredient.get(positionSelect)=" + ingre + "     IngredientSELECTED=" + ingre);
        }

        // Copies, so mIngredients keeps its order until the timer sorts it.
        List<Ingredient> mIngredientsPreviousState = new ArrayList<>();
        List<Ingredient> mIngredientsNextState = new ArrayList<>();

        mIngredientsPreviousState.addAll(mIngredients);
        mIngredientsNextState.addAll(mIngredients);

        // Same ordering as sortIngredients; the two must agree or the rebound list would not match
        // where the rows were animated to.
        Collections.sort(mIngredientsNextState, new Comparator<Ingredient>() {
            @Override
            public int compare(Ingredient o1, Ingredient o2) {
                if ((o1.isDoneInShopList() && o2.isDoneInShopList()) || (!o1.isDoneInShopList() && !o2.isDoneInShopList())) {
                    return (o1.getName().compareTo(o2.getName()));
                } else if (o1.isDoneInShopList()) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });

        // Stays 0 when ingredientSelected is not found in the list.
        int next = 0;

        // If several entries are equal to the selected ingredient, the last match wins.
        for (int i = 0; i < mIngredientsNextState.size(); i++) {

            if (mIngredientsNextState.get(i).equals(ingredientSelected)) {
                AppLogger.e("next found = " + i);
                next = i;

            }
            mIngredientsPreviousState.get(i).equals(ingredientSelected);
        }

        int dividerHeight = mListView.getDividerHeight();

        int firstPosition = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
        // Positive moves the row down, negative up. Example: a row at 1 whose sorted index is 4
        // moves 3 rows down.
        int rowsDeplaced = next - positionSelect;

        View viewTemps = getListView(positionSelect);

        AppLogger.e("viewTemps = " + viewTemps + "    rowSelected" + rowsDeplaced);
        // An off-screen row ends the method here, before the timer is scheduled, so no delayed
        // sort or persist runs for this swipe.
        if (viewTemps == null) {
            AppLogger.e("return;");
            return;
        }
        // Every row is taken to be as tall as the first visible child. Example: height 120 and
        // divider 2 give 122; with 3 rows moved, newY is 122 * 3 + 2 = 368.
        int finalY = mListView.getChildAt(0).getHeight() + dividerHeight;
        int newY = finalY * rowsDeplaced + dividerHeight;
        viewTemps.animate().setDuration(360).translationYBy(newY).start();


        // Moving up: the rows from positionSelect - 1 down to next each shift one row down, to
        // make room.
        if (next < positionSelect) {
            // Boucler jusqu'au nbr de lignes manip et deplacer les vues vers le bas
            AppLogger.e("xxxxxxxxxxxxxxxxxx");
            int direction = 1; //renseigne sur bas

            int startPosition = positionSelect - 1;

            int endPosition = next - 1;

            for (int i = startPosition; i > endPosition && i >= 0; i--) {

                int iSouci = i;
                // The adapter rebinds the row, using its current on-screen view when getListView
                // finds one.
                View viewTemps2 = mAdapter.getView(iSouci, getListView(iSouci), mListView);

                int finalYChild = mListView.getChildAt(0).getHeight();
                if (finalYChild <= mListView.getChildAt(0).getHeight()) {
                    finalYChild = finalYChild + dividerHeight;
                } else {
                    finalYChild = mListView.getChildAt(0).getHeight() - dividerHeight;
                }

                // Direction 1 keeps the shift downward; the amount is the first child's height
                // plus the divider.
                finalYChild = finalYChild * direction;


                viewTemps2.animate().setDuration(360).translationYBy(finalYChild).start();

            }

            // When the selected row plus divider is at least as tall as the first child, the
            // difference moves the rows after the selected one upward. Example: 140 + 2 against
            // 120 moves them up by 22.
            if ((mListView.getChildAt(positionSelect - firstPosition).getHeight() + dividerHeight) >= mListView.getChildAt(0).getHeight()) {
                int finalYChild = (mListView.getChildAt(positionSelect - firstPosition).getHeight() + dividerHeight) - mListView.getChildAt(0).getHeight();
                finalYChild = finalYChild * direction;
                // startPosition + 2 equals positionSelect + 1, so counting starts at the child
                // right after the selected row.
                int startCompteSpcl = ((startPosition + 2) - firstPosition);

                for (int i = startCompteSpcl; i < mListView.getChildCount(); i++) {

                    View viewTemps2 = mListView.getChildAt(i);
                    if (viewTemps2 == null) {
                        AppLogger.e("view temp is null");
                        break;
                    }
                    viewTemps2.animate().setDuration(360).translationYBy(-finalYChild).start();
                }
            }
        } else if (next > positionSelect) {

            // Moving down: the rows from positionSelect + 1 to next each shift up by the selected
            // row's height plus the divider, stopping at the first one off screen.
            int direction = -1;

            int endPosition = next + 1;
            int y = 1;

            for (int i = positionSelect + y; i < endPosition; i++) {
                View viewTemps2 = getListView(i);
                if (viewTemps2 == null) {
                    AppLogger.e("view temp is null");
                    break;
                }
                int finalYChild = mListView.getChildAt(positionSelect - firstPosition).getHeight() + dividerHeight;

                finalYChild = finalYChild * direction;

                viewTemps2.animate().setDuration(360).translationYBy(finalYChild).start();

            }

        }


        // The timer and ingredient are captured in locals so a later swipe that replaces timerTask
        // or ingredientSelected does not change what this task cancels or persists.
        timerTask = new Timer();
        final Timer timer = timerTask;
        final Ingredient selected = ingredientSelected;
        timerTask.schedule(new TimerTask() {
            @Override
            public void run() {
                // The recipe's status is read before the sort is posted to the UI thread, so the
                // list is never read while it is sorted.
                if (mRecipe != null)
                    updateRecipe();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sortIngredients();
                            mAdapter.notifyDataSetChanged();
                            mListView.invalidateViews();

                            // The first visible index and its top offset are saved so
                            // setSelectionFromTop can restore the scroll position after the
                            // adapter is replaced.
                            int index = mListView.getFirstVisiblePosition();
                            View v = mListView.getChildAt(0);
                            int top = (v == null) ? 0 : v.getTop();


                            // The fragment may have been detached during the delay; getActivity()
                            // can still be non-null then, so isAdded is checked before rebinding.
                            if (isAdded()) {
                                mAdapter = new ShopListIngredientAdapter(getActivity(), mIngredients, mRecipe == null ? true : false);
                                mListView.setAdapter(mAdapter);

                                mListView.setSelectionFromTop(index, top);
                            }

                        }
                    });
                }

                // Persisting runs on the timer thread, for the ingredient that this swipe selected.
                if (selected != null)
                    ShopListManager.updateIngredientDoneStatus(selected);

                // Ends the timer after its single run.
                timer.cancel();
            }
        }, 385);

    }

    @Override
    public void refresh() {
        super.refresh();
        // Reloads the list for the current mode, then notifies the adapter, which updateList alone
        // skips in delivery mode.
        updateList();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    private void redirectToRecipe() {

        // Only ShopListIngredientsActivity has its toolbar hidden before the recipe screen is
        // pushed with mSource and mSponsor.
        if(getActivity() != null && getActivity().getClass().equals(ShopListIngredientsActivity.class)){
            ((FragmentContainerActivity)getActivity()).hideToolbar();
        }

        BundleUtils.Builder builder = new BundleUtils.Builder(mSource).recipe(mRecipe).sponsor(mSponsor);
        FragmentUtils.pushRecipeFragment(getContainerFragment(), builder);
    }

    /**
     * The priority is the delivery servings, then the recipe's servings, then the user's default
     * servings where there is no recipe or it has none.
     */
    private int getServings(){
        //First check if the fragment is showing ingredients from the delivery
        int servings = 0;
        // Examples: no delivery, recipe serving 0, user default 4 gives 4; recipe serving 6 skips
        // the user branch and is taken below, giving 6; no recipe and no user gives 0.
        if(deliverableResponse != null){
            servings = (deliverableResponse.getServings());
        } else if((mRecipe == null || mRecipe.getServing() == 0) && Application.getSessionManager() != null && Application.getSessionManager().getUser() != null){
            //Otherwise use the user's default servings
            servings = Application.getSessionManager().getUser().defaultServings();
        }

        if(servings == 0 && mRecipe != null){
            servings = (int) mRecipe.getServing();
        }
        return servings;
    }

    @OnClick(R.id.add_servings)
    protected void addServingsButtonClick(){
        // getServings() + 1 goes straight into okClicked, so 4 becomes 5.
        this.okClicked(getServings() + 1);
    }

    @OnClick(R.id.remove_servings)
    protected void  removeServingsButtonClick(){
        // getServings() - 1 goes straight into okClicked, so 4 becomes 3; no bound is applied in
        // this method.
        this.okClicked(getServings() - 1);
    }

    @OnClick(R.id.nb_servings)
    protected void nbServingsButtonClick(){
        // The picked value comes back through okClicked.
        FragmentUtils.showNumberPickerFragment(getContext(), getServings(), this);
    }

    @OnClick(R.id.deliveryButtonImage)
    protected void deliveryButtonImageClick(){
        deliveryButtonClick();
    }

    /**
     * Needs delivery mode, since it reads deliverableAddress and deliverableResponse, which only
     * the delivery factory sets. On success the server's response replaces the stored one and the
     * provider selection screen is pushed.
     */
    @OnClick(R.id.deliveryButton)
    protected void deliveryButtonClick(){
        // Hides both delivery buttons while the request runs, so they cannot be tapped again until
        // a callback hides the loader.
        showLoaderForDelivery();
        long addressId = deliverableAddress.getRemoteId();

        // Each provider becomes a map with id, name, store id and a nested logo map.
        List<Map<String, Object>> providersDicts = new ArrayList<>();
        for(Provider aProvider : deliverableResponse.getProviders()){
            Map<String, Object> aProviderLogoDict = new HashMap<>();
            aProviderLogoDict.put("id", aProvider.getLogo().getRemoteId());
            aProviderLogoDict.put("filename", aProvider.getLogo().getFilename());
            aProviderLogoDict.put("type", aProvider.getLogo().getType());
            aProviderLogoDict.put("entity_type", aProvider.getLogo().getEntityType());

            Map<String, Object> aProviderDict = new HashMap<>();
            aProviderDict.put("id", aProvider.getRemoteId());
            aProviderDict.put("name", aProvider.getName());
            aProviderDict.put("store_id", aProvider.getStoreId());
            aProviderDict.put("logo", aProviderLogoDict);
            providersDicts.add(aProviderDict);
        }

        List<Map<String, Object>> ingredientsDicts = new ArrayList<>();
        // Built from the response's ingredients rather than mIngredients: each entry holds value,
        // quantity, a nested ingredient map of name, filename and id, and a unit map holding only
        // its id.
        for(Ingredient anIngredient : deliverableResponse.getIngredients()){
            Map<String, Object> aDict = new HashMap<>();
            aDict.put("value", anIngredient.getValue());
            aDict.put("quantity", anIngredient.getQuantity());
            Map<String, Object> anIngredientDict = new HashMap<>();
            anIngredientDict.put("name", anIngredient.getName());
            anIngredientDict.put("filename", anIngredient.getFilename());
            anIngredientDict.put("id", anIngredient.getRemoteId());

            aDict.put("ingredient", anIngredientDict);
            Map<String, Object> aUnitDict = new HashMap<>();
            aUnitDict.put("id", anIngredient.getUnitId());
            aDict.put("unit", aUnitDict);
            ingredientsDicts.add(aDict);
        }

        // org.json wraps each map in the list as a JSONObject.
        JSONArray ingredientsArray = new JSONArray(ingredientsDicts);
        JSONArray providersArray = new JSONArray(providersDicts);

        Call<DeliverableResponse> call = Application.getRestClient().getDeliveryService().getStoreIngredients(
                addressId,
                providersArray,
                ingredientsArray,
                deliverableIds,
                deliverableResponse.getServings()
                );
        call.enqueue(new Callback<DeliverableResponse>() {
            @Override
            public void onResponse(Call<DeliverableResponse> call, Response<DeliverableResponse> response) {
                // Hidden on every outcome; on an unsuccessful response or a failure the fragment
                // simply stays on this screen.
                hideLoaderForDelivery();
                if (response.isSuccessful() && response.body() != null) {
                    DeliverableResponse newDeliverableResponse = response.body();
                    deliverableResponse = newDeliverableResponse;
                    // Show the provider selection screen
                    DeliveryProvidersFragment deliveryProvidersFragment = DeliveryProvidersFragment.create(deliverableResponse, deliverableIds);
                    FragmentUtils.pushFragment(getContainerFragment(), deliveryProvidersFragment);
                }
            }

            @Override
            public void onFailure(Call<DeliverableResponse> call, Throwable t) {
                hideLoaderForDelivery();
            }
        });

    }

    private void showLoaderForDelivery(){
        progressBar.setVisibility(View.VISIBLE);
        deliveryButton.setVisibility(View.GONE);
        deliveryButtonImage.setVisibility(View.GONE);
    }

    private void hideLoaderForDelivery(){
        progressBar.setVisibility(View.GONE);
        deliveryButton.setVisibility(View.VISIBLE);
        deliveryButtonImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void okClicked(int value) {
        // Delivery mode wins over recipe mode; with neither set the value is dropped.
        if(deliverableResponse != null){
            // Saved before overwriting, so the callbacks in fetchQuantitiesForDeliverable can roll
            // back.
            previousDeliverableServings = deliverableResponse.getServings();
            deliverableResponse.setServings(value);
            fetchQuantitiesForDeliverable();
        } else if(mRecipe != null){
            mRecipe.setServing(value);
            fetchRecipeData();
        }
    }

    /**
     * Sends the remote ids of mIngredients joined by commas, e.g. [3, 8] becomes "3,8", with the
     * new servings. On success the response's ingredients replace the delivery ingredients; on
     * failure or an unsuccessful response the previous servings come back.
     */
    private void fetchQuantitiesForDeliverable(){
        Map address_dict = new HashMap<>();
        address_dict.put("address", new JSONObject(deliverableAddress.dictRepresentation()));
        List<Long> ingredientsIds = new ArrayList<>();
        for(Ingredient ingredient : mIngredients){
            ingredientsIds.add(ingredient.getRemoteId());
        }

        String ingredientsIdsString =  StringUtils.join(ingredientsIds, ",");


        Call<IngredientsResponse> call = Application.getRestClient().getDeliveryService().getDeliverableIngredients(
                deliverableIds, ingredientsIdsString, deliverableResponse.getServings());
        call.enqueue(new Callback<IngredientsResponse>() {
            @Override
            public void onResponse(Call<IngredientsResponse> call, Response<IngredientsResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    IngredientsResponse newIngredientsResponse = response.body();
                    deliverableResponse.setIngredients(newIngredientsResponse.getIngredients());
                    // The visible list is reloaded and refreshed only when the delivery response
                    // has providers; otherwise only deliverableResponse holds the new ingredients.
                    if(deliverableResponse.getProviders().size() > 0){
                        mIngredients.clear();
                        mIngredients.addAll(deliverableResponse.getIngredients());
                        refresh();
                    }
                } else {
                    deliverableResponse.setServings(previousDeliverableServings);
                }
            }

            @Override
            public void onFailure(Call<IngredientsResponse> call, Throwable t) {
                Log.d("", "");
                deliverableResponse.setServings(previousDeliverableServings);
            }
        });

    }

    /**
     * Requests the recipe by remote id at the serving count okClicked just set, with sponsor
     * values taken from mSponsor. On success the response replaces mRecipe and refresh reloads its
     * ingredients and servings; on failure mRecipe keeps the new serving count with its old
     * ingredients.
     */
    private void fetchRecipeData(){
        if(mRecipe != null){
            Call<Recipe> call = Application.getRestClient().getRecipeService()
                    .findById(mRecipe.getRemoteId(), (int) mRecipe.getServing(),
                            Sponsor.isSponsoredForSponsorObject(mSponsor),
                            Sponsor.deepnessForSponsorObject(mSponsor));
            call.enqueue(new Callback<Recipe>() {
                @Override
                public void onResponse(Call<Recipe> call, Response<Recipe> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        mRecipe = response.body();
                        refresh();
                    }
                }

                @Override
                public void onFailure(Call<Recipe> call, Throwable t) {

                }
            });
        }
    }
}
