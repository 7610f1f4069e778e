/*
 * Checks the news section from end to end: 22 items are added to the store's "news" section, and
 * then the screen is driven through paging, search and the full view of one item. Each step waits
 * on the list adapter's item count or on a view appearing, because loading runs asynchronously.
 * The search and the full view rely on items already in the section, not on the ones added here.
 */
package com.zaltalor.kvrachu.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.ui.activities.NewsActivity;

import org.junit.Test;

/** The news: a list paged 20 at a time, searched, and one item opened in full. */
public class NewsTest extends InfoTestBase {

    @Test
    public void newsArePagedSearchedAndOpened() {
        for (int i = 1; i <= 22; i++) {
            JsonObject item = new JsonObject();
            // Ids run from 101 to 122, one per added item. All of them share one publication date,
            // so they can't be confused with the dated item opened at the end.
            item.addProperty("id", String.valueOf(100 + i));
            item.addProperty("title", "Объявление " + i);
            item.addProperty("body", "<p>Текст " + i + "</p>");
            item.addProperty("pub_date", "01.03.2024");
            standIn.store.section("news").add(item);
        }
        NewsActivity news = section(home(), R.string.news_title, NewsActivity.class);
        RecyclerView list = news.findViewById(R.id.news_recycler_view);
        // The first page holds only 20 of the items, so the count stops at 20 until more are
        // requested.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        assertTrue(shows(news, "Открыта запись на вакцинацию от гриппа"));
        // Scrolling to the first page's last item asks for the second page.
        list.scrollToPosition(19);
        // 25 is the 22 added items plus those already in the section, such as the flu notice
        // checked above. Those already there include the dispensary item searched for below.
        waitUntil(() -> list.getAdapter().getItemCount() == 25);

        SearchView search = (SearchView) news.getActionBarToolbar().getMenu().findItem(R.id.action_search).getActionView();
        // The query is not submitted (false), so the list must filter as the text changes.
        search.setQuery("диспансер", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(shows(news, "Открыта запись на вакцинацию от гриппа"));

        clickText(list, "Диспансеризация взрослого населения");
        // The full item's web view only exists once the detail view has been attached, so its id
        // is polled for.
        waitUntil(() -> news.findViewById(R.id.news_full_item_wv) != null);
        WebView body = news.findViewById(R.id.news_full_item_wv);
        // The shadow records the HTML last passed to loadDataWithBaseURL, so the body is checked
        // as loaded data rather than as rendered text.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("раз в три года"));
        // The date is the opened item's own 15.04.2024, not the 01.03.2024 shared by the added
        // items.
        assertEquals("15.04.2024", ((android.widget.TextView) news.findViewById(R.id.news_full_item_date)).getText().toString());
    }
}
