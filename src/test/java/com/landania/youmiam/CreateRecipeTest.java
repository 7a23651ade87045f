/*
 * Drives recipe creation and editing through the screens of CreateRecipeActivity, reached from
 * Home's toolbar add action or from a profile card's edit dialog, then checks what the server
 * store holds. Creation follows a fixed path: photo, title, type, a summary with steps, info rows
 * with times, servings and a tag, then the share screen. Each screen is found with fragment, which
 * waits for it, so a step that does not move on fails by timeout. mHome keeps Home so the test can
 * go on to the profile after the creation screen finishes, and newItem tells an item created here
 * from the ones already stored.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.ui.CreateRecipe.CreateRecipeActivity;
import com.landania.youmiam.ui.CreateRecipe.CreateRecipePictureFragment;
import com.landania.youmiam.ui.CreateRecipe.CreateRecipeStepFragment;
import com.landania.youmiam.ui.CreateRecipe.CreateRecipeStepIngredientFragment;
import com.landania.youmiam.ui.CreateRecipe.CreateRecipeSummaryFragment;
import com.landania.youmiam.ui.CreateRecipe.CreateRecipeTitleFragment;
import com.landania.youmiam.ui.CreateRecipe.CreateRecipeTypeFragment;
import com.landania.youmiam.ui.CreateRecipe.CreateStepView;
import com.landania.youmiam.ui.CreateRecipe.NewStepView;
import com.landania.youmiam.ui.CreateRecipe.InfoTags.CreateRecipeInfoTagsFragment;
import com.landania.youmiam.ui.CreateRecipe.InfoTags.CreateRecipeShareFragment;
import com.landania.youmiam.ui.CreateRecipe.InfoTags.SearchTagsFragment;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.fragment.HomeFragment;
import com.landania.youmiam.ui.fragment.Profile.ProfileFragment;
import com.landania.youmiam.ui.fragment.RecipeFragment;
import com.landania.youmiam.ui.view.FeedObjectView;
import com.landania.youmiam.util.BundleUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import backend.Store;
import gun0912.tedbottompicker.TedBottomPicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J25 create a recipe, J26 edit it.
 */
public class CreateRecipeTest extends AppTest {

    /**
     * Set by openCreation or by the editing test; it is used after CreateRecipeActivity finishes,
     * to go on in Home.
     */
    private HomeActivity mHome;

    @Test
    public void createsARecipeWithPhotoStepsTimesAndTagThatTheProfileShows() throws Exception {
        CreateRecipeActivity create = openCreation();
        toSummary(create, "Tarte du marché");
        // Arguments are text, search query, ingredient shown, value, then unit column index: 1
        // with unit index 0, then 4 with unit index 2.
        addStep(create, "Étaler la pâte.", "Pâte", "Pâte brisée", 1, 0);
        addStep(create, "Ajouter les tomates.", "Tomat", "Tomates", 4, 2);
        click(fragment(create, CreateRecipeSummaryFragment.class).getView().findViewById(R.id.post_recipe_button));

        CreateRecipeInfoTagsFragment info = fragment(create, CreateRecipeInfoTagsFragment.class);
        RecyclerView rows = info.getView().findViewById(R.id.info_tags_recycler_view);
        // Rows 1, 2 and 4 get 20, 35 and 6, which are asserted below as preparation time, bake
        // time and servings.
        pick(rows, 1, 20);
        pick(rows, 2, 35);
        pick(rows, 4, 6);
        // The new-tag entry is in the last row; scrolling binds it so Find.text can reach it.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // The entry opens SearchTagsFragment; typing Autom lists #Automne, and the item is then
        // expected to carry tag 52.
        tap(waitFor(() -> Find.text(rows, "#" + create.getString(R.string.recipe_create_new_tag))));
        SearchTagsFragment search = fragment(create, SearchTagsFragment.class);
        ((EditText) search.getView().findViewById(R.id.searchEditText)).setText("Autom");
        tap(waitFor(() -> Find.text(search.getView(), "#Automne")));
        // The info screen is looked up again, because it comes back after the tag search.
        click(fragment(create, CreateRecipeInfoTagsFragment.class).getView().findViewById(R.id.post_recipe_button));

        CreateRecipeShareFragment share = fragment(create, CreateRecipeShareFragment.class);
        assertEquals("Tarte du marché", ((TextView) share.getView().findViewById(R.id.recipe_name_text_view)).getText().toString());
        // Read once the share screen has appeared.
        Store.Item item = newItem();
        assertEquals("Tarte du marché", item.name);
        assertEquals(1, item.author);
        assertEquals(20, item.preparationTime);
        assertEquals(35, item.bakeTime);
        assertEquals(6, item.servings);
        assertTrue(item.tags.contains(52L));
        // The item's photo key must be among the photos the server received.
        assertTrue(store().getPhotos().containsKey(item.photo));
        assertEquals(2, item.steps.size());
        assertEquals("Étaler la pâte.", item.steps.get(0).instructions);
        assertEquals(109, item.steps.get(0).quantities.get(0).ingredient);
        assertEquals(4f, item.steps.get(1).quantities.get(0).value, 0.01);
        // The unit column set to index 2 is expected to be stored as unit 3.
        assertEquals(3, item.steps.get(1).quantities.get(0).unit);

        // Closing the share screen finishes the creation screen; the profile tab in Home then
        // lists the new recipe.
        click(share.getView().findViewById(R.id.close_button));
        assertTrue(create.isFinishing());
        click(mHome.findViewById(R.id.RelativeLayoutTabbarProfil));
        View profile = fragment(mHome, ProfileFragment.class).getView();
        click(waitFor(() -> Find.text(profile, "Tarte du marché")));
        View page = fragment(mHome, RecipeFragment.class).getView();
        // On the recipe page, the second step's quantity must read 4 grammes.
        assertNotNull(waitFor(() -> withText(page, R.id.quantities, "4 grammes")));
    }

    @Test
    public void aStepWithoutInstructionIsRefused() throws Exception {
        CreateRecipeActivity create = openCreation();
        toSummary(create, "Tarte sans recette");
        // An empty instruction: posting must show the steps error toast and create nothing.
        addStep(create, "", "Pâte", "Pâte brisée", 1, 0);
        click(fragment(create, CreateRecipeSummaryFragment.class).getView().findViewById(R.id.post_recipe_button));
        assertEquals(create.getString(R.string.recipe_create_error_steps), ShadowToast.getTextOfLatestToast());
        // settle gives any request time to reach the server before newItem is checked.
        settle();
        assertNull(newItem());
        assertTrue(fragment(create, CreateRecipeSummaryFragment.class).isResumed());
    }

    @Test
    public void editingTheOwnRecipeRemovesAStep() {
        mHome = startSignedIn("marie", HomeActivity.class);
        click(mHome.findViewById(R.id.RelativeLayoutTabbarProfil));
        View profile = fragment(mHome, ProfileFragment.class).getView();
        View card = waitFor(() -> Find.text(profile, "Clafoutis aux cerises"));
        // Climbs from the name to the FeedObjectView card, whose more button opens the options
        // dialog.
        while (!(card instanceof FeedObjectView)) {
            card = (View) card.getParent();
        }
        click(card.findViewById(R.id.more_button));
        // The latest dialog is the card's options; its edit entry starts CreateRecipeActivity with
        // the recipe as an extra.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.edit_view));
        CreateRecipeActivity edit = next(CreateRecipeActivity.class);
        Recipe recipe = (Recipe) edit.getIntent().getSerializableExtra(BundleUtils.KEY_RECIPE);
        assertEquals(116L, recipe.getRemoteId());
        assertEquals("Clafoutis aux cerises", recipe.getName());
        assertTrue(edit.isEditingRecipe());

        View grid = fragment(edit, CreateRecipeSummaryFragment.class).getView().findViewById(R.id.steps_grid_view);
        // Waits until the summary grid has bound its step cells; the stored recipe has two.
        List<CreateStepView> steps = waitFor(() -> nonEmpty(Find.all(grid, CreateStepView.class)));
        assertEquals(2, steps.size());
        // The id of the second stored step is kept, so the step that remains can be shown to be a
        // different one.
        long removed = store().getItems().get(116L).steps.get(1).id;
        click(steps.get(1).findViewById(R.id.close_button));
        click(fragment(edit, CreateRecipeSummaryFragment.class).getView().findViewById(R.id.post_recipe_button));
        click(fragment(edit, CreateRecipeInfoTagsFragment.class).getView().findViewById(R.id.post_recipe_button));
        // Waiting for the share screen means the edit went on past the info screen, unchanged.
        fragment(edit, CreateRecipeShareFragment.class);

        List<Store.Step> held = store().getItems().get(116L).steps;
        assertEquals(1, held.size());
        assertFalse(held.get(0).id == removed);
        // Editing must update item 116 in place and create no new item.
        assertNull(newItem());
    }

    // ------------------------------------------------------------------ helpers

    private CreateRecipeActivity openCreation() throws Exception {
        // Granted before the photo picker is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mHome = startSignedIn("marie", HomeActivity.class);
        Toolbar bar = fragment(mHome, HomeFragment.class).getView().findViewById(R.id.Toolbar);
        // The add action must be handled (true) and start CreateRecipeActivity.
        assertTrue(bar.getMenu().performIdentifierAction(R.id.MenuActionAdd, 0));
        return next(CreateRecipeActivity.class);
    }

    /** Picks a photo, names the recipe and picks the dessert type: the summary opens. */
    private void toSummary(CreateRecipeActivity create, String name) throws Exception {
        // A four-byte temporary file is the only image offered; setImages hands it to the picker.
        File file = File.createTempFile("photo", ".jpg");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        Uri photo = Uri.fromFile(file);
        TedBottomPicker.setImages(Collections.singletonList(photo));
        View picture = fragment(create, CreateRecipePictureFragment.class).getView();
        click(picture.findViewById(R.id.add_picture_image_view));
        // The picker opens as a fragment tagged TedBottomPicker; select hands it the photo as the
        // user's choice.
        waitFor(() -> (TedBottomPicker) create.getSupportFragmentManager().findFragmentByTag("TedBottomPicker")).select(photo);
        click(picture.findViewById(R.id.my_picture_switch));
        click(picture.findViewById(R.id.next_image_view));

        EditText title = fragment(create, CreateRecipeTitleFragment.class).getView().findViewById(R.id.title_text);
        title.setText(name);
        // The done action on the title moves on, as the keyboard's done key would; the type screen
        // then shows.
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(fragment(create, CreateRecipeTypeFragment.class).getView().findViewById(R.id.cell_dessert));
        fragment(create, CreateRecipeSummaryFragment.class);
    }

    /** Adds a step from the summary: its text, then one ingredient found by search with its quantity. */
    private void addStep(CreateRecipeActivity create, String text, String query, String ingredient, int value, int unit) {
        View grid = fragment(create, CreateRecipeSummaryFragment.class).getView().findViewById(R.id.steps_grid_view);
        // The NewStepView cell is the summary grid's entry for adding a step.
        NewStepView cell = waitFor(() -> Find.first(grid, NewStepView.class));
        click(cell.findViewById(R.id.create_step_cell));
        View step = fragment(create, CreateRecipeStepFragment.class).getView();
        ((EditText) step.findViewById(R.id.description_step_edit_text)).setText(text);
        click(step.findViewById(R.id.add_ingredient_button));

        View screen = fragment(create, CreateRecipeStepIngredientFragment.class).getView();
        ((EditText) screen.findViewById(R.id.ingredients_edit_text)).setText(query);
        RecyclerView found = screen.findViewById(R.id.ListViewIngredients);
        tap(waitFor(() -> Find.text(found, ingredient)));
        // Waits for a dialog that is showing, since ShadowDialog keeps the latest dialog even
        // after it has closed; here it is the quantity picker opened by the ingredient pick.
        Dialog picker = waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        // Pickers in view-tree order: index 0 takes the value and index 2 the unit, while index 1
        // is left as it is.
        List<NumberPicker> columns = Find.all(picker.getWindow().getDecorView(), NumberPicker.class);
        columns.get(0).setValue(value);
        columns.get(2).setValue(unit);
        click(Find.text(picker.getWindow().getDecorView(), create.getString(R.string.recipe_create_validate)));

        // The ok button saves the step and goes back to the summary.
        click(fragment(create, CreateRecipeStepFragment.class).getView().findViewById(R.id.ok_text_view));
    }

    /** Turns the number picker of the info row at that position to the value, as the user does. */
    private void pick(RecyclerView rows, int position, int value) {
        // Scrolling binds the row; until then findViewHolderForAdapterPosition returns null, the
        // lookup throws and waitFor retries.
        rows.scrollToPosition(position);
        NumberPicker picker = waitFor(() -> Find.first(rows.findViewHolderForAdapterPosition(position).itemView, NumberPicker.class));
        EditText input = Find.first(picker, EditText.class);
        // Focus, then text, then clearing focus: the picker takes a typed value from its input
        // when the input loses focus, as with the user's typing.
        input.requestFocus();
        input.setText(String.valueOf(value));
        input.clearFocus();
        idle();
    }

    private Store.Item newItem() {
        Store.Item last = null;
        for (Store.Item i : store().getItems().values()) {
            // Keeps the last item, in the store map's iteration order, whose id is at least 10000;
            // returns null when there is none, as the refusal and editing tests expect.
            last = i.id >= 10000 ? i : last;
        }
        return last;
    }
}
