package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.dialog_fragment.AlertDialogFragment;
import com.landania.youmiam.ui.dialog_fragment.NumberPicker.NumberPickerDialogFragment;
import com.landania.youmiam.ui.fragment.RecipeFragment;
import com.landania.youmiam.ui.fragment.UsersFragment;
import com.landania.youmiam.ui.fragment.feeds.FeedObjectsFeedFragment;
import com.landania.youmiam.util.FeedUtils.Source;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import backend.Store;

import org.junit.Test;

/**
 * J12: the recipe page: opened from a feed card, servings changed with +/- and with the picker
 * (each change shows the quantities the server sends for that count), the miamers list, and a
 * recipe recommended for a tag.
 */
public class RecipeTest extends FeedTest {

    @Test
    public void servingsPlusMinusAndPickerShowTheServersQuantitiesAndMiamersAreListed() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        View page = openRecipe(home, "Mousse au chocolat");
        TextView servings = page.findViewById(R.id.nb_servings);
        waitFor(() -> quantities(page).equals(serverQuantities(104, 6)));
        assertEquals("6", servings.getText().toString());

        click(page.findViewById(R.id.add_servings));
        waitFor(() -> "7".equals(servings.getText().toString()) && servings.isShown());
        assertEquals(serverQuantities(104, 7), quantities(page));
        assertNotEquals(serverQuantities(104, 6), quantities(page));

        click(page.findViewById(R.id.remove_servings));
        waitFor(() -> "6".equals(servings.getText().toString()) && servings.isShown());
        click(page.findViewById(R.id.remove_servings));
        waitFor(() -> "5".equals(servings.getText().toString()) && servings.isShown());
        assertEquals(serverQuantities(104, 5), quantities(page));

        click(servings);
        NumberPickerDialogFragment picker = waitFor(() -> (NumberPickerDialogFragment) home.getFragmentManager()
                .findFragmentByTag(NumberPickerDialogFragment.class.toString()));
        NumberPicker wheel = picker.getView().findViewById(R.id.number_picker);
        assertEquals(5, wheel.getValue());
        wheel.setValue(12);
        click(picker.getView().findViewById(R.id.okButton));
        waitFor(() -> "12".equals(servings.getText().toString()) && servings.isShown());
        assertEquals(serverQuantities(104, 12), quantities(page));
        assertEquals("400 g", quantities(page).get("Chocolat noir"));

        click(page.findViewById(R.id.TextViewMiams));
        View users = fragment(home, UsersFragment.class).getView();
        List<String> miamers = new ArrayList<>();
        for (Store.User u : store().getUsers().values()) {
            if (u.miams.contains(104L)) {
                miamers.add(u.username);
            }
        }
        assertEquals(List.of("marie", "camille"), miamers);
        assertEquals(miamers, waitFor(() -> nonEmpty(texts(users, R.id.row_find_friend_tv))));
    }

    @Test
    public void aRecipeRecommendedForATagOpensFromItsLink() {
        rememberLogin("marie");
        HomeActivity home = startApp(Find.link("recipe-random/Chocolat"), HomeActivity.class);
        View page = fragment(home, RecipeFragment.class).getView();
        TextView title = page.findViewById(R.id.title);
        String name = waitFor(() -> title.getText().length() > 0 ? title.getText().toString() : null);
        Store.Item shown = null;
        for (Store.Item i : store().getItems().values()) {
            shown = i.name.equals(name) ? i : shown;
        }
        assertTrue(shown.tags.contains(28L));
        Store.Item recipe = shown;
        waitFor(() -> quantities(page).equals(serverQuantities(recipe.id, recipe.servings)));
    }

    @Test
    public void pickerCancelKeepsTheServingsAndAFailedRefetchShowsTheErrorThenGoesBack() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        View page = openRecipe(home, "Crêpes");
        TextView servings = page.findViewById(R.id.nb_servings);
        waitFor(() -> quantities(page).equals(serverQuantities(105, 4)));
        click(servings);
        NumberPickerDialogFragment picker = waitFor(() -> (NumberPickerDialogFragment) home.getFragmentManager()
                .findFragmentByTag(NumberPickerDialogFragment.class.toString()));
        ((NumberPicker) picker.getView().findViewById(R.id.number_picker)).setValue(9);
        click(picker.getView().findViewById(R.id.cancelButton));
        settle();
        assertEquals("4", servings.getText().toString());
        assertEquals(serverQuantities(105, 4), quantities(page));

        // the recipe is gone from the server when the servings change
        RecipeFragment recipe = fragment(home, RecipeFragment.class);
        store().getItems().get(105L).published = false;
        click(page.findViewById(R.id.add_servings));
        AlertDialogFragment error = waitFor(() -> (AlertDialogFragment) recipe.getChildFragmentManager().getFragments().get(0));
        assertEquals(home.getString(R.string.alert_error_message_default), error.getArguments().getString("message"));
        ((AlertDialog) error.getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitFor(() -> !recipe.isAdded());
        assertEquals("Crêpes", ((TextView) card(feed(home, FeedObjectsFeedFragment.class, Source.RECOMMENDED_FEED), "Crêpes").findViewById(R.id.title)).getText().toString());
    }

    /** Taps the recipe's card in the recommended feed: its page, once the recipe is on it. */
    private View openRecipe(HomeActivity home, String name) {
        FeedObjectsFeedFragment reco = feed(home, FeedObjectsFeedFragment.class, Source.RECOMMENDED_FEED);
        click(card(reco, name).findViewById(R.id.title));
        View page = fragment(home, RecipeFragment.class).getView();
        waitFor(() -> name.equals(((TextView) page.findViewById(R.id.title)).getText().toString()));
        return page;
    }

    /** Ingredient name to the quantity text shown in the ingredient rows. */
    private static Map<String, String> quantities(View page) {
        View list = page.findViewById(R.id.LinearLayoutIngredients);
        List<String> names = texts(list, R.id.name);
        Map<String, String> out = new LinkedHashMap<>();
        for (String name : names) {
            TextView q = row(list, name).findViewById(R.id.quantities);
            out.put(name, q.isShown() ? q.getText().toString() : "");
        }
        return out;
    }

    private static View row(View list, String name) {
        View v = withText(list, R.id.name, name);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Ingredient name to the quantity text the server sends for the recipe at that servings count. */
    private Map<String, String> serverQuantities(long id, int servings) {
        String token = store().issueToken(store().userByName("marie").id).token;
        Map<String, String> out = new LinkedHashMap<>();
        try (InputStream in = new URL(server.getUrl() + "/api/items/" + id + "?servings=" + servings + "&apikey=" + token).openStream()) {
            JsonObject recipe = JsonParser.parseString(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()).getAsJsonObject();
            for (JsonElement step : recipe.getAsJsonObject("object").getAsJsonObject("content").getAsJsonArray("steps")) {
                for (JsonElement q : step.getAsJsonObject().getAsJsonArray("quantities")) {
                    out.put(q.getAsJsonObject().getAsJsonObject("ingredient").get("name").getAsString(), q.getAsJsonObject().get("quantity").getAsString());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
