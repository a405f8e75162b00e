/*
 * Runs the news tab against the local server's news in one sphere. The tests cover paging past the
 * first page and a pull-to-refresh that picks up a newly held item and opens its url. They also
 * cover the empty feed's single message row and the relative date label of an item just under two
 * days old.
 */
package ru.telralor.uivm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.telralor.app.R;

/** The news tab: the feed's first page, the next one at the list's end, pull-to-refresh, a news opened. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest extends HomeTestBase {

    @Test
    public void theFeedPagesOnAtItsEndAndPullToRefreshShowsNewNewsThatOpens() throws Exception {
        hold("spheres", "[{'id': 1, 'title': 'Спорт', 'query': 'sphere=1'}]");
        long now = System.currentTimeMillis() / 1000;
        // Twenty-five items, each an hour older than the last, so item 1 is newest and the feed
        // spans more than one page.
        for (int i = 1; i <= 25; i++) {
            hold("news", "[{'id': " + i + ", 'title': 'Новость " + i + "', 'sphere': '1', 'date_timestamp': " + (now - i * 3600) + "}]");
        }
        homeShows("help");
        RecyclerView list = openFeed();
        await("the first page", () -> withText(list, "Новость 1") != null);

        // Scrolling to the last loaded row is what triggers the next page; the wait for 25 rows
        // shows both pages loaded.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await("the second page", () -> list.getAdapter().getItemCount() == 25);
        list.scrollToPosition(24);
        await("the last news shown", () -> withText(list, "Новость 25") != null);

        // Held with the newest timestamp after the feed has already loaded, so only the refresh
        // can bring it in.
        hold("news", "[{'id': 26, 'title': 'Свежая новость', 'url': 'https://news.example/26', 'sphere': '1', 'date_timestamp': " + now + "}]");
        list.scrollToPosition(0);
        pullToRefresh(activity.findViewById(R.id.swipe_refresh_layout));
        await("the refreshed first page", () -> withText(list, "Свежая новость") != null);
        // Twenty rows, not 26, so the refresh replaced the list with a fresh first page instead of
        // appending to it.
        assertEquals(20, list.getAdapter().getItemCount());
        tap(withText(list, "Свежая новость"));
        assertEquals("https://news.example/26", org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anEmptyFeedSaysSoWithoutRetry() {
        hold("spheres", "[{'id': 1, 'title': 'Спорт', 'query': 'sphere=1'}]");
        homeShows("help");
        RecyclerView list = openFeed();
        await("the empty feed's message", () -> withText(list, "Новостей пока нет") != null);
        // One row: the empty-feed message alone.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void newsFromTheDayBeforeYesterdayIsNotCalledYesterday() {
        hold("spheres", "[{'id': 1, 'title': 'Спорт', 'query': 'sphere=1'}]");
        Calendar date = Calendar.getInstance();
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.add(Calendar.MINUTE, -24 * 60 - 1); // 23:59 the day before yesterday, under 48 hours ago
        hold("news", "[{'id': 1, 'title': 'Позавчерашняя новость', 'sphere': '1', 'date_timestamp': " + date.getTimeInMillis() / 1000 + "}]");
        homeShows("help");
        RecyclerView list = openFeed();
        await("the news", () -> withText(list, "Позавчерашняя новость") != null);
        // Picks the row text that ends with the sphere name, which carries the date label before
        // it.
        String dateAndSphere = texts(list).stream().filter(t -> t.endsWith("Спорт")).findFirst().get();
        assertFalse(dateAndSphere, dateAndSphere.startsWith("Вчера"));
    }

    private RecyclerView openFeed() {
        launch(null);
        tab(R.id.tab_news);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertNotNull(list);
        return list;
    }
}
