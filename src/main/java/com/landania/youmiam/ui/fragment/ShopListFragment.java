/*
 * Shows two tab labels above a content area and keeps exactly one child fragment in it: the recipe
 * list or the combined ingredients list. showTab replaces the child and recolours the labels
 * through updateTabs. The tab clicks call showTab only when the tapped tab is not already
 * selected. mSelectedTab is the state these share, and on a recreated view it is read back from
 * the child fragment that survived.
 */
package com.landania.youmiam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;

/**
 * The shopping list screen of ShopListActivity: two tabs, the recipes of the list
 * (ShopListRecipesFragment) and all their ingredients together (ShopListIngredientsFragment without
 * a recipe). The selected tab's fragment is the only one shown; switching tabs replaces it, so each
 * tab reloads its data when it comes back.
 */
public class ShopListFragment extends AbstractFragment {

    private static final int TAB_RECIPES = 0;
    private static final int TAB_INGREDIENTS = 1;

    @BindView(R.id.TextViewShopListTabRecipes)
    protected TextView mTabRecipesTextView;

    @BindView(R.id.TextViewShopListTabIngredients)
    protected TextView mTabIngredientsTextView;

    private int mSelectedTab = TAB_RECIPES;

    public static ShopListFragment create() {
        Bundle bundle = new Bundle();
        ShopListFragment fragment = new ShopListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoplist, container, false);
        ButterKnife.bind(this, view);

        // A recreated view gets its tab fragment back from the child fragment manager
        if (getChildFragmentManager().findFragmentById(R.id.LayoutShopListContent) == null) {
            showTab(mSelectedTab);
        } else {
            // The surviving child's class decides the tab: an ingredients fragment means
            // TAB_INGREDIENTS, anything else means TAB_RECIPES.
            mSelectedTab = getChildFragmentManager().findFragmentById(R.id.LayoutShopListContent)
                    instanceof ShopListIngredientsFragment ? TAB_INGREDIENTS : TAB_RECIPES;
            updateTabs();
        }
        return view;
    }

    @OnClick(R.id.TextViewShopListTabRecipes)
    protected void tabRecipesClick() {
        if (mSelectedTab != TAB_RECIPES) {
            showTab(TAB_RECIPES);
        }
    }

    @OnClick(R.id.TextViewShopListTabIngredients)
    protected void tabIngredientsClick() {
        if (mSelectedTab != TAB_INGREDIENTS) {
            showTab(TAB_INGREDIENTS);
        }
    }

    private void showTab(int tab) {
        mSelectedTab = tab;
        AbstractFragment fragment;
        if (tab == TAB_INGREDIENTS) {
            fragment = ShopListIngredientsFragment.create(null);
        } else {
            fragment = new ShopListRecipesFragment();
        }
        // commitAllowingStateLoss lets the replacement run even after the state has been saved, in
        // which case that change is not restored.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.LayoutShopListContent, fragment)
                .commitAllowingStateLoss();
        updateTabs();
    }

    private void updateTabs() {
        // Red marks the selected tab and grey the other. This reads the bound TextViews, so it
        // must run after ButterKnife.bind.
        int selected = getResources().getColor(R.color.color_red);
        int notSelected = getResources().getColor(R.color.color_grey);
        mTabRecipesTextView.setTextColor(mSelectedTab == TAB_RECIPES ? selected : notSelected);
        mTabIngredientsTextView.setTextColor(mSelectedTab == TAB_INGREDIENTS ? selected : notSelected);
    }
}
