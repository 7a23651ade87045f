/*
 * Starts signed in as marie with an article deeplink, checks that the article's WebView loads the
 * expected page, then clicks the miam button and waits until the server holds 301 among marie's
 * miams and the button's text has changed.
 */
package com.landania.youmiam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.landania.youmiam.ui.Article.ArticleFragment;
import com.landania.youmiam.ui.activity.HomeActivity;

import org.junit.Test;

/**
 * J28: an article page from its deeplink, and a miam on it.
 */
public class ArticleTest extends AppTest {

    @Test
    public void anArticleDeeplinkOpensTheArticlePageWhereTheUserMiamsIt() {
        HomeActivity home = startSignedIn("marie", Find.link("article/301"), HomeActivity.class);
        View article = fragment(home, ArticleFragment.class).getView();
        WebView page = article.findViewById(R.id.webView);
        assertEquals("https://cookbook.example/articles/pate-brisee", waitFor(() -> shadowOf(page).getLastLoadedUrl()));

        TextView miam = article.findViewById(R.id.MiamButton);
        String before = miam.getText().toString();
        click(miam);
        waitFor(() -> store().userByName("marie").miams.contains(301L));
        // Compared with the text from before the click rather than a fixed string, so any change
        // passes.
        waitFor(() -> !before.equals(miam.getText().toString()));
        assertNotEquals(before, miam.getText().toString());
    }
}
