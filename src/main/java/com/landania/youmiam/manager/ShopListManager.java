/*
 * Keeps the user's shopping list in step between the server and the local shop-list recipe and
 * ingredient tables. Adding or removing a recipe first calls the user service with the session
 * token, changes local rows only when the response is successful, and then passes the response on
 * to the caller's callback. Recipe-level writes run inside DatabaseUtils.runInTransaction, so a
 * recipe row and its ingredient rows change together. findAllIngredients merges ingredient rows
 * into display entries, and the groupedIds it fills are what removeIngredient uses to delete each
 * underlying row.
 */
package com.landania.youmiam.manager;

import android.database.sqlite.SQLiteDatabase;

import com.landania.youmiam.Application;
import com.landania.youmiam.logger.AppLogger;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopListManager {
    public static void addRecipe(final Recipe recipe, Sponsor sponsor, final Callback<Void> callback) {
        // A recipe already marked shopped returns at once, and the caller's callback is never
        // called in that case.
        if (recipe.getStates().isShopped()) {
            return;
        }
        String sharedSecret = Application.getSessionManager().getToken();

        final long recipeId = recipe.getRemoteId();

        Call<Void> call =  Application.getRestClient().getUserService().putShoppingList(sharedSecret, false, recipeId, "Google", Sponsor.isSponsoredForSponsorObject(sponsor), Sponsor.deepnessForSponsorObject(sponsor));
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Local state is changed only on success, and the callback comes after the save
                // call, so a caller reading the recipe in onResponse sees it as shopped and not
                // done.
                if (response.isSuccessful()) {
                    recipe.getStates().setShopped(true);
                    // Cleared before saving so the recipe row is written as not done, which lets
                    // saveRecipeInShoplistDataBase later treat it as an active entry.
                    recipe.setDoneInShopList(false);
                    ShopListManager.saveRecipeInShoplistDataBase(recipe);
                }

                if (callback != null) {
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(call, t);
                }
            }
        });
    }

    public static void removeRecipe(final Recipe recipe, final Callback<Void> callback) {
        // Only a recipe whose states say it is not shopped is skipped; a recipe with null states
        // still goes to the server.
        if (recipe.getStates()!=null && !recipe.getStates().isShopped()) {
            return;
        }
        String sharedSecret = Application.getSessionManager().getToken();

        final long recipeId = recipe.getRemoteId();
        Call<Void> call = Application.getRestClient().getUserService().deleteShoppingList(sharedSecret, false, recipeId, "Google");
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    DatabaseUtils.runInTransaction(new DatabaseUtils.DatabaseTransaction() {
                        @Override
                        public void run(SQLiteDatabase database) {
                            // The passed recipe may not carry the local row id, so it is looked up
                            // by remote id and copied onto the recipe before the deletes, which
                            // match on it. If no local row exists, nothing local changes but the
                            // callback is still called.
                            Recipe dbRecipe = Application.getDatabaseManager().getShopListRecipeDao().findByRemoteId(recipe.getRemoteId());
                            if (dbRecipe == null) {
                                return;
                            }
                            recipe.setId(dbRecipe.getId());
                            if (recipe.getStates()!=null) {
                                recipe.getStates().setShopped(false);
                            }
                            recipe.setDoneInShopList(false);
                            Application.getDatabaseManager().getShopListRecipeDao().delete(recipe);
                            Application.getDatabaseManager().getShopListIngredientDao().deleteAllForRecipe(recipe);
                        }
                    });
                }
                if (callback != null) {
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(call, t);
                }
            }
        });
    }

    /**
     * Both writes share one transaction, so when propagateToIngredients is true the recipe and all
     * its ingredients take the recipe's current done flag together.
     */
    public static void updateRecipeDoneStatus(final Recipe recipe, final boolean propagateToIngredients) {
        DatabaseUtils.runInTransaction(new DatabaseUtils.DatabaseTransaction() {
            @Override
            public void run(SQLiteDatabase database) {
                Application.getDatabaseManager().getShopListRecipeDao().updateDoneStatus(recipe);
                if (propagateToIngredients) {
                    Application.getDatabaseManager().getShopListIngredientDao().updateDoneStatusForRecipe(recipe);
                }
            }
        });
    }

    /**
     * Fetches the whole remote shopping list, writes each recipe in it locally through
     * saveRecipesInShoplistDataBase, then forwards the response even when it was not successful.
     */
    public static void getAllRecipesAndSaveInDatabase(final Callback<List<Recipe>> callback) {
        Call<List<Recipe>> call = Application.getRestClient().getUserService().getShoppingList(false, true);
        call.enqueue(new Callback<List<Recipe>>() {
            @Override
            public void onResponse(Call<List<Recipe>> call, Response<List<Recipe>> response) {
                if (response.isSuccessful()) {
                    ShopListManager.saveRecipesInShoplistDataBase(response.body());
                }
                if (callback != null) {
                    callback.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<List<Recipe>> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure(call, t);
                }
            }
        });
    }

    public static void saveRecipesInShoplistDataBase(List<? extends FeedObject> recipes) {
        for (FeedObject feedItem: recipes) {
            // The class must match exactly, so feed objects of other types, and any subclass of
            // Recipe, are skipped.
            if (feedItem.getClass().equals(Recipe.class)) {
                ShopListManager.saveRecipeInShoplistDataBase((Recipe) feedItem);
            }
        }
    }

    /**
     * Each feed object is marked shopped if its remote id belongs to a shop-list recipe returned
     * by findAllUndones, and unmarked otherwise, so stale shopped flags from the server are
     * overwritten.
     */
    public static void updateRemoteRecipesWithShopList(List<FeedObject> res) {
        List<Recipe> shopedRecipesOrdered = Application.getDatabaseManager().getShopListRecipeDao().findAllUndones();
        List<Long> recipesIds = new ArrayList<>();
        for (Recipe recipe : shopedRecipesOrdered) {
            recipesIds.add(recipe.getRemoteId());
        }
        for (FeedObject feedObject : res) {
            if (recipesIds.contains(feedObject.getRemoteId())) {
                feedObject.getStates().setShopped(true);
            } else {
                feedObject.getStates().setShopped(false);
            }
        }
    }

    public static void updateIngredientDoneStatus(Ingredient ingredient) {
        Application.getDatabaseManager().getShopListIngredientDao().updateDoneStatus(ingredient);
    }

    /**
     * Ingredient rows with the same remote id and the same done flag are folded into the first
     * such row, which gathers the others' quantities and servings. For example, rows 5 and 9 for
     * remote id 12 not done, plus row 11 for remote id 12 done, give two entries: row 5 with
     * groupedIds [5, 9] and row 11 with [11].
     */
    public static List<Ingredient> findAllIngredients() {
        List<Ingredient> ingredients = Application.getDatabaseManager().getShopListIngredientDao().findAll();
        List<Ingredient> groupedIngredients = new ArrayList<>(); //could be in a map

        for (Ingredient ingredient : ingredients) {
            Ingredient groupedIngredient = null;
            for (Ingredient current : groupedIngredients) {
                if (current.getRemoteId() == ingredient.getRemoteId() && current.isDoneInShopList() == ingredient.isDoneInShopList()) {
                    groupedIngredient = current;
                    break;
                }
            }

            if (groupedIngredient == null) {
                groupedIngredients.add(ingredient);
                groupedIngredient = ingredient;
            } else {
                groupedIngredient.getGroupedQuantities().addAll(ingredient.getGroupedQuantities());
                groupedIngredient.getServings().addAll(ingredient.getServings());
            }
            // The first row of a group adds its own id too, so groupedIds lists every merged row
            // id.
            groupedIngredient.getGroupedIds().add(ingredient.getId());
        }
        
        return groupedIngredients;
    }

    /**
     * Expects an entry built by findAllIngredients; each row id in its groupedIds is deleted, not
     * only the representative row.
     */
    public static void removeIngredient(Ingredient ingredient) {
        Application.getDatabaseManager().getShopListIngredientDao().delete(ingredient);
        for (Long id : ingredient.getGroupedIds()) {
            Application.getDatabaseManager().getShopListIngredientDao().delete(id);
        }
    }

    public static void saveRecipeInShoplistDataBase(final Recipe recipe) {
        // The shopped flag is set before the transaction, so it stays set even when the early
        // return below leaves the stored rows untouched.
        if (recipe.getStates() != null) {
            recipe.getStates().setShopped(true);
        }

        DatabaseUtils.runInTransaction(new DatabaseUtils.DatabaseTransaction() {
            @Override
            public void run(final SQLiteDatabase database) {
                final Recipe existingObject = Application.getDatabaseManager().getShopListRecipeDao().findByRemoteId(recipe.getRemoteId());
                // An existing row that is not done is left as it is, with its ingredients. A done
                // row is reused under its local id, gets this recipe's done flag, and has its
                // ingredients replaced by the fresh list below.
                if (existingObject != null) {
                    if (!existingObject.isDoneInShopList()) {
                        AppLogger.d("Recipe exists and is not done in shop list");
                        return;
                    } else {
                        recipe.setId(existingObject.getId());
                        Application.getDatabaseManager().getShopListRecipeDao().updateDoneStatus(recipe);

                        Application.getDatabaseManager().getShopListIngredientDao().deleteAllForRecipe(recipe);
                    }
                } else {
                    Application.getDatabaseManager().getShopListRecipeDao().save(recipe);
                }

                // Ingredients are linked through recipe.getId(), so the save or id copy above must
                // give the recipe its local id first; every ingredient starts as not done.
                for (Ingredient ingredient : recipe.getIngredients()) {
                    ingredient.setRecipeId(recipe.getId());
                    ingredient.setDoneInShopList(false);
                    Application.getDatabaseManager().getShopListIngredientDao().save(ingredient);
                }
            }
        });
    }

}
