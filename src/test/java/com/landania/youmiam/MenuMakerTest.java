/*
 * Drives the menu maker tab. A test picks a dish type, presses go and answers the question cards
 * with yes, no or back. It then compares the result names with a set computed from the server
 * store's published recipes by recipe type and tags, so the tests follow the fixture data. The
 * tall screen setting lets the results list lay out every row, since texts only reads views that
 * exist.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.landania.youmiam.rest.LocalBackendInterceptor;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.fragment.explore.ExploreResultsFragment;
import com.landania.youmiam.ui.fragment.youmiamator.YoumiamatorMenuFragment;
import com.landania.youmiam.ui.fragment.youmiamator.YoumiamatorPhotoFragment;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import backend.Store;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * J18: the menu maker (on a tall screen, so that every result row is laid out).
 */
@Config(qualifiers = "h1200dp")
public class MenuMakerTest extends AppTest {

    @Test
    public void dessertsNotChocolateButFruityGivesTheFruityDesserts() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        View cards = start(home, R.id.LayoutChooseSweets);
        answer(cards, "Envie de chocolat ?", R.id.TextViewNo);
        answer(cards, "Plutôt fruité ?", R.id.TextViewYes);
        assertEquals(recipes(i -> i.recipeType == 2 && i.tags.contains(29L)), results(home));
    }

    @Test
    public void countInterstitialBackAndEarlyResults() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        View cards = start(home, R.id.LayoutChooseMainCourse);
        ask(cards, "Envie de viande ?");
        // Before any answer, the counter shows the whole matching set; with 5 such recipes it
        // reads "5 recettes trouvées".
        assertEquals(recipes(i -> i.recipeType == 0).size() + " recettes trouvées",
                ((TextView) cards.findViewById(R.id.NbResultsView)).getText().toString());

        // a yes towards an interstitial shows it first; back returns to the question before
        answer(cards, "Envie de viande ?", R.id.TextViewYes);
        assertTrue(texts(cards, R.id.TextViewInter).contains("Bon appétit les gourmands !"));
        // Back, on the card after the interstitial, returns to the meat question, which is then
        // answered no.
        answer(cards, "Plutôt réconfortant ?", R.id.TextViewBack);
        answer(cards, "Envie de viande ?", R.id.TextViewNo);
        ask(cards, "Envie de voyager ?");
        // Results are asked for early, before the last card is answered.
        click(cards.findViewById(R.id.SeeResultsView));
        assertEquals(recipes(i -> i.recipeType == 0 && i.tags.contains(31L)), results(home));
    }

    @Test
    public void drinksGiveTheQuickDrink() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        answer(start(home, R.id.LayoutChooseDrinks), "Plutôt rapide ?", R.id.TextViewYes);
        assertEquals(recipes(i -> i.recipeType == 3), results(home));
    }

    @Test
    public void goComesBackWhenTheMenuCannotBeLoadedAndWorksOnceTheServerAnswers() {
        HomeActivity home = startSignedIn("marie", HomeActivity.class);
        click(home.findViewById(R.id.RelativeLayoutTabbarYoumiamator));
        View menu = fragment(home, YoumiamatorMenuFragment.class).getView();
        idleFor(1000);
        click(menu.findViewById(R.id.LayoutChooseDrinks));
        // Pointing the backend setting at port 9 on localhost makes the menu request fail, so go
        // has to come back usable without leaving the screen.
        System.setProperty(LocalBackendInterceptor.SETTING, "http://localhost:9");
        View go = menu.findViewById(R.id.ButtonGo);
        click(go);
        // Go is back at full alpha and the spinner is hidden once the failed request is handled.
        waitOnClock(() -> go.getAlpha() == 1f && menu.findViewById(R.id.ProgressBar).getVisibility() != View.VISIBLE);

        // With the test server's URL restored, the same button now reaches the cards.
        System.setProperty(LocalBackendInterceptor.SETTING, server.getUrl());
        click(go);
        ask(fragment(home, YoumiamatorPhotoFragment.class).getView(), "Plutôt rapide ?");
    }

    /** Opens the menu maker, picks the dish type and goes on to the cards. */
    private View start(HomeActivity home, int dishType) {
        click(home.findViewById(R.id.RelativeLayoutTabbarYoumiamator));
        View menu = fragment(home, YoumiamatorMenuFragment.class).getView();
        // One second of clock passes before the taps, as in ask and answer, so the screen's timed
        // steps have run.
        idleFor(1000);
        click(menu.findViewById(dishType));
        click(menu.findViewById(R.id.ButtonGo));
        return fragment(home, YoumiamatorPhotoFragment.class).getView();
    }

    /** Waits for a card asking the question. */
    private void ask(View cards, String question) {
        waitOnClock(() -> texts(cards, R.id.TextViewTitle).contains(question));
        idleFor(1000);
    }

    /** Waits for the card asking the question, then taps the answer. */
    private void answer(View cards, String question, int button) {
        ask(cards, question);
        click(cards.findViewById(button));
        idleFor(1000);
    }

    /** Names of the server's published recipes that pass the test. */
    private Set<String> recipes(Predicate<Store.Item> test) {
        // Only published items with type 1 count. A Set drops order and duplicates, matching how
        // the results are compared.
        return store().getItems().values().stream().filter(i -> i.published && i.type == 1 && test.test(i))
                .map(i -> i.name).collect(Collectors.toSet());
    }

    /** Names of the results shown. */
    private Set<String> results(HomeActivity home) {
        View results = fragment(home, ExploreResultsFragment.class).getView();
        // nonEmpty keeps waitFor polling until at least one result name is laid out.
        return waitFor(() -> nonEmpty(new HashSet<>(texts(results, R.id.SearchRecipeName))));
    }
}
