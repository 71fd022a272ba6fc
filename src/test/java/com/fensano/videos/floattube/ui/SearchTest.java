/* Tests: search from the toolbar's search item, against the API stand-in's search and suggestions. */
package com.fensano.videos.floattube.ui;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fensano.videos.floattube.AppTestBase;
import com.fensano.videos.floattube.MainActivity;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.ui.tab.TabSearch;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Test;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.fensano.videos.floattube.ui.BrowseTest.assertPlays;
import static com.fensano.videos.floattube.ui.BrowseTest.list;
import static com.fensano.videos.floattube.ui.BrowseTest.pageOnce;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shares `list`, `pageOnce` and `assertPlays` with `BrowseTest`. `openSearch`, `submit` and `find`
 * drive the search screen the way a user would.
 */
public class SearchTest extends AppTestBase {

    @Test
    public void searchSuggestsListsPagesAndSearchesATappedSuggestion() throws Exception {
        MainActivity activity = startApp();
        TabSearch search = openSearch(activity, R.id.trending_toolbar);
        // Choosing the search action leaves the search view already open, ready for typing.
        assertTrue(((MaterialSearchView) search.getView().findViewById(R.id.search_view)).isSearchOpen());
        // `find` walks the tree depth-first and returns the first `ListView`, which here is the
        // suggestion list.
        final ListView suggestions = find(search.getView(), ListView.class);
        find(search.getView(), EditText.class).setText("golden");
        // Typing alone fills suggestions. The wait ends only when exactly five are shown for
        // "golden".
        waitFor("suggestions", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 5;
            }
        });
        // an answer without suggestions keeps the shown rows, and a tap on one still searches its text
        find(search.getView(), EditText.class).setText("golden zzqx");
        answered();
        // Taps the second suggestion (position 1). Its text becomes the query: the toolbar shows
        // it in lower case while the single result row keeps its own capitals.
        suggestions.performItemClick(null, 1, 1);
        final RecyclerView results = list(search, R.id.lv_search_list);
        waitForItems("suggestion's results", results, 1);
        assertEquals("golden harbor - piano version", ((Toolbar) search.getView().findViewById(R.id.stoolbar)).getTitle());
        assertEquals("Golden Harbor - Piano Version",
                ((TextView) row(results, 0).findViewById(R.id.tv_video_title)).getText().toString());
        // `submit` fires `IME_ACTION_SEARCH` through `onEditorAction`, like pressing the
        // keyboard's search key. Submitting closes the search view, as the next assertions check.
        submit(search, "movies");
        waitForItems("results", results, 25);
        assertFalse(((MaterialSearchView) search.getView().findViewById(R.id.search_view)).isSearchOpen());
        // The 32 passed to `assertPlays` matches the count `pageOnce` is given after one more page
        // beyond the first 25.
        pageOnce(results, 25, 32);
        tap(results, 6);
        assertPlays("VIDEO_PLAYLIST", 32, 6);
    }

    @Test
    public void searchMatchingNothingEmptiesTheList() {
        MainActivity activity = startApp();
        TabSearch search = openSearch(activity, R.id.trending_toolbar);
        submit(search, "movies");
        final RecyclerView results = list(search, R.id.lv_search_list);
        waitForItems("results", results, 25);
        ((Toolbar) search.getView().findViewById(R.id.stoolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        submit(search, "zzqx nothing");
        // The list must drop to 0 rows. A search that matches nothing replaces the earlier 25
        // results instead of keeping them.
        waitFor("empty page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.getAdapter().getItemCount() == 0;
            }
        });
    }

    @Test
    public void newSearchWhileAPageLoadsKeepsItsOwnResults() throws Exception {
        MainActivity activity = startApp();
        TabSearch search = openSearch(activity, R.id.trending_toolbar);
        submit(search, "movies");
        final RecyclerView results = list(search, R.id.lv_search_list);
        waitForItems("results", results, 25);
        // This latch stays held until `countDown` is called on it further down. Scrolling to the
        // last row meanwhile starts the next page's load.
        CountDownLatch page = holdCalls();
        row(results, 24);
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        // 26 = 25 result rows plus one loading row, shown while the page call is held.
        assertEquals("the load row", 26, results.getAdapter().getItemCount());
        // Takes a second latch from `holdCalls` and counts it down at once, while the first latch
        // stays held.
        holdCalls().countDown();
        ((Toolbar) search.getView().findViewById(R.id.stoolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        submit(search, "golden");
        // A count other than 26 means the new query's results have replaced the list.
        waitFor("the new results", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.getAdapter().getItemCount() != 26;
            }
        });
        // Records the new count, then releases the held page. After it answers, the count must be
        // unchanged, so a page for the old query is not appended to the new results.
        int count = results.getAdapter().getItemCount();
        page.countDown();
        answered();
        assertEquals(count, results.getAdapter().getItemCount());
    }

    private static TabSearch openSearch(MainActivity activity, int toolbar) {
        ((Toolbar) activity.findViewById(toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        idle();
        return screen(activity, 0, TabSearch.class);
    }

    private static void submit(TabSearch search, String query) {
        EditText field = find(search.getView(), EditText.class);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Pre-order search: the root itself is tested first, then each child in order. It returns the
     * first match, or null when no view of `type` exists under `root`.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
