/*
 * Binds a list of ingredients to IngredientView rows, each built with the one display type given
 * at construction. Row taps go to the inherited item click callback with the holder's adapter
 * position, read at the time of the tap.
 */
package com.landania.youmiam.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.ui.adapter.holder.IngredientViewHolder;
import com.landania.youmiam.ui.view.IngredientView;

import java.util.List;

/**
 * List of ingredients shown with IngredientView in one style (search result, disliked, fridge,
 * recipe step); a row tap goes to the item click callback with its position.
 */
public class IngredientsAdapter extends AbstractRecyclerAdapter<IngredientViewHolder> {

    private List<Ingredient> mIngredients;
    /**
     * Fixed for the adapter's life, since no setter changes it; every row created in
     * onCreateViewHolder gets it.
     */
    private IngredientView.Type mType;

    public IngredientsAdapter(List<Ingredient> ingredients, IngredientView.Type type) {
        mIngredients = ingredients;
        mType = type;
    }

    @Override
    public IngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IngredientViewHolder(new IngredientView(parent.getContext(), mType));
    }

    @Override
    public void onBindViewHolder(final IngredientViewHolder holder, int position) {
        holder.mIngredientView.configure(getItem(position));

        // The listener is attached only if a callback exists when the row is bound. Rows bound
        // before a callback is set get no listener until they are bound again.
        if (mOnItemClick != null) {
            holder.mIngredientView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClick.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    public Ingredient getItem(int position) {
        return mIngredients.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        if (mIngredients == null) {
            return 0;
        }
        return mIngredients.size();
    }
}
