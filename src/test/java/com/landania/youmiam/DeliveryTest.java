/*
 * Drives the delivery of the crêpes' ingredients for marie, starting from their recipe page:
 * choose an address, review the ingredients, pick a shop, confirm, and have the cart the server
 * makes opened in a browser. Before the app starts, openDelivery edits marie's saved address on
 * the server, and the postal code decides which shops can deliver. Other cases cover a delivery
 * screen the system recreates, a new address picked in the places screen, and an address that no
 * shop serves. The delivery field carries the screen from openDelivery to the test that follows
 * it.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.compat.Place;
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete;
import com.google.android.libraries.places.compat.ui.PlaceAutocompleteActivity;
import com.google.gson.JsonObject;
import com.landania.youmiam.ui.Delivery.DeliveryActivity;
import com.landania.youmiam.ui.Delivery.DeliveryAddressFragment;
import com.landania.youmiam.ui.Delivery.DeliveryProvidersFragment;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.fragment.ShopListIngredientsFragment;
import com.landania.youmiam.ui.fragment.container.ContainerFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J24: delivery of a recipe's ingredients.
 */
public class DeliveryTest extends RecipePageTest {

    /** Opens the delivery of the crêpes from their recipe page, marie's saved address having that postal code. */
    private TextView openDelivery(String postalCode, String city) {
        // The server store is changed before the app starts, so the delivery screen loads the
        // address with these values; index 0 is marie's saved address.
        JsonObject saved = store().userByName("marie").address.get(0);
        saved.addProperty("postal_code", postalCode);
        saved.addProperty("city", city);
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        click(openRecipe(home, "Crêpes").findViewById(R.id.deliveryButton));
        delivery = next(DeliveryActivity.class);
        TextView previous = fragment(delivery, DeliveryAddressFragment.class).getView().findViewById(R.id.previousAddressView);
        idleFor(20);
        return previous;
    }

    /**
     * Set by openDelivery and read by each test after it; recreate returns a new activity, which
     * must be stored back here.
     */
    private DeliveryActivity delivery;

    @Test
    public void savedAddressProvidersMissingIngredientsAndTheCartUrl() {
        // marie's saved address, in Paris where two shops deliver
        TextView previous = openDelivery("75011", "Paris");
        // The address text has leading and trailing spaces and a line break between the street and
        // the postal code with the city.
        assertEquals(" 12 rue de la République \n 75011, Paris", previous.getText().toString());
        click(previous);

        // the ingredients of the crêpes, then the shops and what each lacks
        ShopListIngredientsFragment ingredients = fragment(delivery, ShopListIngredientsFragment.class);
        ListView list = ingredients.getView().findViewById(R.id.list);
        // Five rows, one per ingredient of the crêpes, in the alphabetical order the next
        // assertion checks.
        waitFor(() -> list.getChildCount() == 5);
        assertEquals(Arrays.asList("Beurre", "Farine", "Lait", "Sucre", "Œufs"), texts(list, R.id.name));
        assertEquals(Arrays.asList("50 grammes", "250 grammes", "50 centilitres", "1 cuillère à soupe", "4"), texts(list, R.id.quantities));
        click(ingredients.getView().findViewById(R.id.deliveryButton));
        DeliveryProvidersFragment providers = fragment(delivery, DeliveryProvidersFragment.class);
        RecyclerView shops = providers.getView().findViewById(R.id.providersRecyclerView);
        waitFor(() -> shops.getChildCount() == 2);
        // Confirming before any shop is selected shows only a toast and opens no confirmation
        // dialog.
        click(providers.getView().findViewById(R.id.deliveryButton));
        assertEquals("Choisis d’abord un magasin.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // the second shop sells neither flour, sugar nor butter
        click(shops.getChildAt(1).findViewById(R.id.missingIng));
        View panel = providers.getView().findViewById(R.id.missingIngredientsView);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView missing = providers.getView().findViewById(R.id.missingIngredientsList);
        // Three missing ingredients: the list rows, the quantity texts and the count in the
        // provider text must all agree.
        waitFor(() -> missing.getChildCount() == 3);
        assertEquals(3, texts(missing, R.id.quantities).size());
        assertTrue(((TextView) providers.getView().findViewById(R.id.missingIngredientsProviderText)).getText().toString().contains("3"));
        click(providers.getView().findViewById(R.id.closeMissingIngredient));

        // the first shop is chosen and confirmed: the cart the server makes is opened
        click(shops.getChildAt(0).findViewById(R.id.logoImageView));
        click(providers.getView().findViewById(R.id.deliveryButton));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The cart exists on the server only after the positive button is pressed; it must name
        // provider 1 and hold all five ingredients.
        waitFor(() -> store().getCarts().size() == 1);
        JsonObject cart = store().getCarts().get(0);
        assertEquals(1, cart.get("provider_id").getAsLong());
        assertEquals(5, cart.getAsJsonArray("ingredients").size());
        Intent browser = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser URL ends with the cart id the server assigned, so a cart that is created but
        // never opened fails here.
        assertEquals("https://shop.example/epicerie-du-coin/cart/" + cart.get("cart_id").getAsLong(), browser.getDataString());
    }

    @Test
    public void aDeliveryTheSystemRecreatesOnTheShopsStartsAgainFromTheAddress() {
        // After recreation the delivery starts again from the address step, and choosing the saved
        // address must lead back to the ingredients.
        click(openDelivery("75011", "Paris"));
        ShopListIngredientsFragment ingredients = fragment(delivery, ShopListIngredientsFragment.class);
        waitFor(() -> ((ListView) ingredients.getView().findViewById(R.id.list)).getChildCount() == 5);
        click(ingredients.getView().findViewById(R.id.deliveryButton));
        waitFor(() -> ((RecyclerView) fragment(delivery, DeliveryProvidersFragment.class).getView().findViewById(R.id.providersRecyclerView)).getChildCount() == 2);
        delivery = recreate(delivery);
        click(fragment(delivery, DeliveryAddressFragment.class).getView().findViewById(R.id.previousAddressView));
        fragment(delivery, ShopListIngredientsFragment.class);
    }

    @Test
    public void aNewAddressPickedInPlacesIsSentWithItsPlaceAndPosition() {
        openDelivery("75011", "Paris");
        // The place that the places screen answers with is set before the click and cleared in
        // finally, so no later test gets it, even when an assertion here fails.
        PlaceAutocomplete.setStandInPlace(new Place("place-3-oberkampf", new LatLng(48.8647, 2.372)));
        try {
            click(delivery.findViewById(R.id.addAddressView));
            // Robolectric does not run a started activity by itself, so the places activity is
            // built from the same intent and its result is handed back to the delivery screen.
            Intent pick = shadowOf(delivery).getNextStartedActivityForResult().intent;
            // the places screen answers as it finishes; its answer comes back to the delivery screen
            ShadowActivity places = shadowOf(Robolectric.buildActivity(PlaceAutocompleteActivity.class, pick).setup().get());
            shadowOf(delivery).receiveResult(pick, places.getResultCode(), places.getResultIntent());
        } finally {
            PlaceAutocomplete.setStandInPlace(null);
        }
        // the test's geocoder knows no street, so the address has no postal code and no shop takes it
        waitFor(() -> "Aucun magasin ne livre à cette adresse.".equals(ShadowToast.getTextOfLatestToast()));
        // The new address is added after the saved one, at index 1, with the picked place id and
        // its coordinates stored as strings.
        JsonObject saved = store().userByName("marie").address.get(1);
        assertEquals("place-3-oberkampf", saved.get("place_id").getAsString());
        assertEquals("48.8647", saved.get("latitude").getAsString());
        assertEquals("2.372", saved.get("longitude").getAsString());
        assertTrue(store().getCarts().isEmpty());
    }

    @Test
    public void noShopDeliversToTheAddress() {
        // No shop delivers to this postal code, so the flow must stop on the address step with a
        // toast.
        click(openDelivery("13001", "Marseille"));
        waitFor(() -> "Aucun magasin ne livre à cette adresse.".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // The delivery screen's first fragment is the container of its steps, and its current step
        // must still be the address.
        ContainerFragment container = (ContainerFragment) delivery.getSupportFragmentManager().getFragments().get(0);
        assertTrue(container.getCurrentFragment() instanceof DeliveryAddressFragment);
        assertTrue(store().getCarts().isEmpty());
    }
}
