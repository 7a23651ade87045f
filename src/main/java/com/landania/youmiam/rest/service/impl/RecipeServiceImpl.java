/*
 * Turns app objects into RecipeService arguments and enqueues the calls, leaving results to the
 * callers' Retrofit callbacks. Query calls turn id lists into comma-joined text and youmiamator
 * JSON objects into their text; both helpers give null for empty input. Write calls build
 * string-keyed maps. recipeRepresentation serializes the title, type and steps, and putRecipeEdit
 * adds the recipe id and the deletion lists to that map. The session token and the youmiamator are
 * read from Application at each call, so whatever values are current at that moment are used.
 */
package com.landania.youmiam.rest.service.impl;

import android.text.TextUtils;

import com.landania.youmiam.Application;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.SearchBasic;
import com.landania.youmiam.model.SearchWord;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.Step;
import com.landania.youmiam.model.Tag;
import com.landania.youmiam.model.filter.Filter;
import com.landania.youmiam.model.youmiamator.Youmiamator;
import com.landania.youmiam.rest.Constants.NetworkConstants;
import com.landania.youmiam.rest.service.RecipeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Callback;

/**
 * RecipeService calls built from app objects: the session api key, the sponsor fields, the search
 * filter, the youmiamator answers, and the JSON bodies of a recipe being created or edited.
 */
public class RecipeServiceImpl {

    /**
     * Body keys used only in this class; all other keys come from NetworkConstants.
     */
    private static final String URL = "url";
    private static final String DELETED_QUANTITIES = "deleted_quantities";
    private static final String POSITION = "position";

    /**
     * The service is fetched at call time, since this helper is built inside RestClient's
     * constructor, before Application holds the client.
     */
    private RecipeService service() {
        return Application.getRestClient().getRecipeService();
    }

    /**
     * Read at each call, so a login or logout between two calls changes the key that is sent.
     */
    private String apiKey() {
        return Application.getSessionManager().getToken();
    }

    public void miam(long id, Sponsor sponsor, Callback<Void> callback) {
        // The Sponsor helpers reduce the sponsor object to the sponsored and deepness arguments;
        // remiam and UserServiceImpl.followUser pass them the same way.
        service().miam(apiKey(), id, Sponsor.isSponsoredForSponsorObject(sponsor), Sponsor.deepnessForSponsorObject(sponsor)).enqueue(callback);
    }

    public void unmiam(long id, Callback<Void> callback) {
        service().unmiam(apiKey(), id).enqueue(callback);
    }

    /**
     * Adds the item to the playlist (notebook).
     */
    public void remiam(long itemId, long playlistId, Sponsor sponsor, Callback<Void> callback) {
        service().remiam(apiKey(), itemId, playlistId, Sponsor.isSponsoredForSponsorObject(sponsor), Sponsor.deepnessForSponsorObject(sponsor)).enqueue(callback);
    }

    public void unremiam(long itemId, Callback<Void> callback) {
        service().unremiam(apiKey(), itemId).enqueue(callback);
    }

    /**
     * Text search narrowed by the filter, and by the youmiamator answers when the session holds
     * some.
     */
    public void advancedSearch(String query, int page, int limit, Filter filter, String receivedItems, Callback<SearchBasic> callback) {
        // Read from the session at call time. Without a youmiamator, both youmiamator parameters
        // stay null.
        Youmiamator youmiamator = Application.getSessionManager().getYoumiamator();
        String youmiamatorTags = null;
        String orderTags = null;
        if (youmiamator != null) {
            youmiamatorTags = jsonOrNull(youmiamator.getTags());
            orderTags = jsonOrNull(youmiamator.getOrders());
        }
        // filter must be non-null here, unlike in recipesByTag, since its getters are called
        // directly. Each id list becomes comma text or null: for example, tags [3, 7] give "3,7",
        // and an empty diet list gives null.
        service().advancedSearch(query, page, limit,
                youmiamatorTags,
                orderTags,
                joinOrNull(filter.getTags()),
                joinOrNull(filter.getAllergies()),
                joinOrNull(filter.getDiets()),
                joinOrNull(filter.getDislikeIngredientsIds()),
                joinOrNull(filter.getDislikeIngredientsFamiliesIds()),
                filter.getSortString(),
                filter.getSortIsAsc(),
                true,
                receivedItems).enqueue(callback);
    }

    public void autocompleteWords(String query, int limit, Callback<List<SearchWord>> callback) {
        service().autocompleteWords(query, limit).enqueue(callback);
    }

    /**
     * Recipes of one tag; the filter, when given, adds its admin tags, ingredients and order.
     */
    public void recipesByTag(Tag tag, int page, int limit, Filter filter, String receivedItems, Callback<List<FeedObject>> callback) {
        // Without a filter, the order and all three lists stay null, so only the tag, the paging
        // and the fixed arguments are sent.
        String order = null;
        String adminTags = null;
        String ingredients = null;
        String families = null;
        if (filter != null) {
            order = filter.getSortString();
            adminTags = joinOrNull(filter.getTags());
            ingredients = joinOrNull(filter.getIngredients());
            families = joinOrNull(filter.getIngredientsFamilies());
        }
        // The single tag id goes as text in the first parameter, the same one recipesByTags fills
        // with youmiamator JSON. Here the filter uses getIngredients and getIngredientsFamilies,
        // not the dislike lists that advancedSearch sends.
        service().recipesByTags(String.valueOf(tag.getRemoteId()), order, page, limit, adminTags, ingredients, families, null, true, receivedItems).enqueue(callback);
    }

    /**
     * Recipes matching the youmiamator answers of the session: its tags and order go as JSON
     * text.
     */
    public void recipesByTags(int page, int limit, String receivedItems, Callback<List<FeedObject>> callback) {
        Youmiamator youmiamator = Application.getSessionManager().getYoumiamator();
        String tags = null;
        String order = null;
        if (youmiamator != null) {
            tags = jsonOrNull(youmiamator.getTags());
            order = jsonOrNull(youmiamator.getOrders());
        }
        // Only tags, order, paging and receivedItems vary; the admin-tag, ingredient and family
        // parameters are always null.
        service().recipesByTags(tags, order, page, limit, null, null, null, null, true, receivedItems).enqueue(callback);
    }

    public void putRecipe(Recipe recipe, Callback<FeedObject> callback) {
        // Unlike putRecipeEdit, the body has no recipe id and no deletion lists.
        service().putRecipe(recipeRepresentation(recipe)).enqueue(callback);
    }

    /**
     * Sends the edited recipe with the ids of the steps and quantities the user removed.
     */
    public void putRecipeEdit(Recipe recipe, List<Long> deletedStepIds, List<Long> deletedQuantitiesIds, Callback<FeedObject> callback) {
        HashMap<String, Object> dataToPost = recipeRepresentation(recipe);
        // Null deletion lists are replaced with empty ones, so both keys are always in the edit
        // body.
        dataToPost.put(NetworkConstants.ID, recipe.getRemoteId());
        dataToPost.put(NetworkConstants.DELETED_STEPS, deletedStepIds != null ? deletedStepIds : new ArrayList<Long>());
        dataToPost.put(DELETED_QUANTITIES, deletedQuantitiesIds != null ? deletedQuantitiesIds : new ArrayList<Long>());
        service().putRecipeEdit(dataToPost).enqueue(callback);
    }

    /**
     * Sends the details picked on the info screen: the activated tags, servings and times.
     */
    public void putRecipesTags(Recipe recipe, boolean isEditing, Callback<Recipe> callback) {
        List<Long> tagsIds = new ArrayList<>();
        // Only activated tags are sent: for example, tag 5 (activated) and tag 8 (not activated)
        // send [5]. getTags must be non-null.
        for (Tag tag : recipe.getTags()) {
            if (tag.isActivated()) {
                tagsIds.add(tag.getRemoteId());
            }
        }
        HashMap<String, Object> dataToPost = new HashMap<>();
        dataToPost.put(NetworkConstants.TAGS, tagsIds);
        dataToPost.put(NetworkConstants.SERVINGS, recipe.getServing());
        dataToPost.put(NetworkConstants.PREP_TIME, recipe.getPreparationTime());
        dataToPost.put(NetworkConstants.BAKE_TIME, recipe.getBakeTime());
        dataToPost.put(NetworkConstants.WAIT_TIME, recipe.getWaitTime());
        dataToPost.put(NetworkConstants.EDIT, isEditing);
        // The recipe id goes as a separate argument, not inside the body.
        service().putRecipesTags(recipe.getRemoteId(), dataToPost).enqueue(callback);
    }

    /**
     * Reports the items seen, grouped by feed, as built by ViewedItemsManager.
     */
    public void show(HashMap dataToPost, Callback<Void> callback) {
        service().show(dataToPost).enqueue(callback);
    }

    /**
     * Reports a click on an external link.
     */
    public void putClickExternal(String url, boolean sponsored, int deepness, Callback<Void> callback) {
        // The sponsored flag and deepness are used as given here, not derived from a Sponsor
        // object as in miam.
        HashMap<String, Object> dataToPost = new HashMap<>();
        dataToPost.put(URL, url);
        dataToPost.put(NetworkConstants.SPONSORED, sponsored);
        dataToPost.put(NetworkConstants.DEEPNESS, deepness);
        service().putClickExternal(dataToPost).enqueue(callback);
    }

    /**
     * Title, type and steps of the recipe; the placeholder "add a step" entry is left out. Each
     * step carries its server id when it has one, its position, its instruction and its
     * quantities (ingredient id, quantity text, value, unit id).
     */
    private static HashMap<String, Object> recipeRepresentation(Recipe recipe) {
        HashMap<String, Object> dataToPost = new HashMap<>();
        dataToPost.put(NetworkConstants.TITLE, recipe.getName());
        // A missing type leaves the key out rather than sending null.
        if (recipe.getType() != null) {
            dataToPost.put(NetworkConstants.TYPE, recipe.getType().getValue());
        }

        List<HashMap<String, Object>> steps = new ArrayList<>();
        for (Step step : recipe.getSteps()) {
            // Fake steps are skipped before a position is given, so the positions of real steps
            // stay consecutive from 0.
            if (step.isFake()) {
                continue;
            }
            HashMap<String, Object> stepDict = new HashMap<>();
            // Only a positive remote id is sent; an id of 0 or below leaves the key out.
            if (step.getRemoteId() > 0) {
                stepDict.put(NetworkConstants.ID, step.getRemoteId());
            }
            // The position is the count of real steps already added, not the index in getSteps.
            // For example, steps [real, fake, real] get positions 0 and 1.
            stepDict.put(POSITION, steps.size());
            stepDict.put(NetworkConstants.INSTRUCTION, step.getInstruction());

            List<HashMap<String, Object>> quantities = new ArrayList<>();
            // Each ingredient of the step becomes one quantity entry; a step with no ingredients
            // sends an empty list.
            for (Ingredient ingredient : step.getIngredients()) {
                HashMap<String, Object> quantityDict = new HashMap<>();
                quantityDict.put(NetworkConstants.INGREDIENT, ingredient.getRemoteId());
                quantityDict.put(NetworkConstants.QUANTITY, ingredient.getQuantity());
                quantityDict.put(NetworkConstants.VALUE, ingredient.getValue());
                quantityDict.put(NetworkConstants.UNIT, ingredient.getUnitId());
                quantities.add(quantityDict);
            }
            stepDict.put(NetworkConstants.QUANTITIES, quantities);
            steps.add(stepDict);
        }
        dataToPost.put(NetworkConstants.STEPS, steps);
        return dataToPost;
    }

    /**
     * Comma-joined ids, or null for an empty list so the parameter is left out of the url.
     */
    private static String joinOrNull(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return null;
        }
        // TextUtils.join uses each id's toString: for example, [12, 40] gives "12,40".
        return TextUtils.join(",", ids);
    }

    /**
     * Null or an object with no keys gives null; otherwise the result is the object's toString
     * JSON text.
     */
    private static String jsonOrNull(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.length() == 0) {
            return null;
        }
        return jsonObject.toString();
    }
}
