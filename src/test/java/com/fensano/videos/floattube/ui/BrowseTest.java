/* Tests: Home, Explorer and the lists they open, from MainActivity against the API stand-in. */
package com.fensano.videos.floattube.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import com.fensano.videos.floattube.AppTestBase;
import com.fensano.videos.floattube.MainActivity;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.data.Channel;
import com.fensano.videos.floattube.data.genre.Genres;
import com.fensano.videos.floattube.streamservice.PlayBackService;
import com.fensano.videos.floattube.ui.adapter.GenresAdapter;
import com.fensano.videos.floattube.ui.fragment.ChannelFragment;
import com.fensano.videos.floattube.ui.fragment.ExplorerFragment;
import com.fensano.videos.floattube.ui.fragment.GenreFragment;
import com.fensano.videos.floattube.ui.fragment.PlayListFragment;
import com.fensano.videos.floattube.ui.fragment.TrendingFragment;
import com.fensano.videos.floattube.ui.tab.TabSearch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * back, list, pageOnce and assertPlays are package-private statics, so other tests in this package
 * can call them.
 */
public class BrowseTest extends AppTestBase {

    @Test
    public void homeGenreOpensItsPlaylistWhichPagesAndPlays() {
        MainActivity activity = startApp();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.lv_discovery_list);
        // Home opens on a grid of six genre tiles, the first titled Music.
        waitForItems("genre grid", grid, 6);
        assertEquals("Music", ((TextView) row(grid, 0).findViewById(R.id.square_genres_title)).getText().toString());
        tap(grid, 0);
        RecyclerView rows = list(screen(activity, 0, PlayListFragment.class), R.id.rv_playlist_video);
        waitForItems("playlist", rows, 25);
        // One scroll to the end grows the playlist from 25 to 32 rows.
        pageOnce(rows, 25, 32);
        tap(rows, 6);
        // Tapping row 6 sends the whole 32-item list under the genre's playlist id, starting at
        // position 6.
        assertPlays("PLgenreMusic", 32, 6);
    }

    @Test
    @Config(qualifiers = "vi")
    public void homeUnderVietnameseShowsChannelsThatOpenTheirVideos() {
        MainActivity activity = startApp();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.lv_discovery_list);
        // Under the vi locale, Home shows four channel tiles; tile 2 opens the channel titled
        // Phim.
        waitForItems("channel grid", grid, 4);
        tap(grid, 2);
        ChannelFragment channel = screen(activity, 0, ChannelFragment.class);
        assertEquals("Phim", ((Toolbar) channel.getView().findViewById(R.id.channel_toolbar)).getTitle());
        RecyclerView rows = list(channel, R.id.rv_channel_video);
        waitForItems("channel videos", rows, 25);
        pageOnce(rows, 25, 32);
        tap(rows, 6);
        // Playback from a channel uses the fixed playlist id channel_list rather than a playlist
        // id.
        assertPlays("channel_list", 32, 6);
    }

    @Test
    public void homeChartShowsRanksAndTrendingPagesAndPlays() {
        MainActivity activity = startApp();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.sm_trending_list);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_discovery_list);
        tabs.getTabAt(1).select();
        // The chart tab (index 1) shows all 32 items at once, with ranks padded to two digits.
        waitForItems("chart", list, 32);
        assertEquals("01", ((TextView) row(list, 0).findViewById(R.id.chart_position)).getText().toString());
        assertEquals("02", ((TextView) row(list, 1).findViewById(R.id.chart_position)).getText().toString());
        tabs.getTabAt(2).select();
        waitForItems("trending", list, 25);
        // In a trending row, tv_video_descript holds the channel name.
        assertEquals("Open Field Sports", ((TextView) row(list, 0).findViewById(R.id.tv_video_descript)).getText().toString());
        // Trending goes from 25 to 50 in one page. Binding row 49 and letting 10 ms pass asks for
        // a further page, and the end is reported by a toast rather than by new rows.
        pageOnce(list, 25, 50);
        row(list, 49);
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        waitFor("the end of trending", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "No more videos".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        });
        // The count stays at 50, so no load row is left in the list after the last page.
        assertEquals(50, list.getAdapter().getItemCount());
        tap(list, 6);
        assertPlays("PLtrendingVideos", 50, 6);
    }

    @Test
    public void offlineHomeShowsTheErrorAndRetryLoadsTheChart() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network at start, Home shows the error layout and sets no adapter. The
        // saved NetworkInfo is put back before retry.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = startApp();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_discovery_list);
        final View loading = activity.findViewById(R.id.loading_view);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_internet_error).getVisibility());
        assertNull(list.getAdapter());
        shadowOf(cm).setActiveNetworkInfo(network);
        activity.findViewById(R.id.retry_connect).performClick();
        // Retry hides the error at once; the chart is ready when the loading view is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.ly_internet_error).getVisibility());
        waitFor("chart after retry", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loading.getVisibility() == View.GONE;
            }
        });
        ((TabLayout) activity.findViewById(R.id.sm_trending_list)).getTabAt(1).select();
        assertEquals(32, list.getAdapter().getItemCount());
    }

    @Test
    public void explorerShowsItsRowsAndMoreLinks() {
        MainActivity activity = startApp();
        // Explorer is on tab 1; idle lets its fragment attach before it is looked up.
        showTab(activity, R.id.main_tab_explorer);
        idle();
        ExplorerFragment explorer = screen(activity, 1, ExplorerFragment.class);
        waitForItems("genre row", list(explorer, R.id.rv_genres_list), 6);
        waitForItems("top region", list(explorer, R.id.rv_top_region), 10);
        waitForItems("top world", list(explorer, R.id.rv_active), 10);
        assertEquals(10, list(explorer, R.id.rv_top_region).getAdapter().getItemCount());
        assertEquals(10, list(explorer, R.id.rv_active).getAdapter().getItemCount());
        // Row 1 of the top-region list plays that list's 10 items from position 1.
        tap(list(explorer, R.id.rv_top_region), 1);
        assertPlays("PLtopRegionVideos", 10, 1);
        explorer.getView().findViewById(R.id.tv_more_genres).performClick();
        idle();
        // The more-genres link opens a list of six genres, and genre 1 opens the Gaming playlist.
        RecyclerView genres = list(screen(activity, 1, GenreFragment.class), R.id.rv_channel_playlist);
        assertEquals(6, genres.getAdapter().getItemCount());
        tap(genres, 1);
        PlayListFragment gaming = screen(activity, 1, PlayListFragment.class);
        assertEquals("Gaming", ((Toolbar) gaming.getView().findViewById(R.id.playlist_toolbar)).getTitle());
        waitForItems("genre playlist", list(gaming, R.id.rv_playlist_video), 25);
        // The first back returns from the playlist to the genre list and the second returns to
        // Explorer, so openMore starts from Explorer.
        back(activity);
        back(activity);
        openMore(activity, explorer, R.id.tv_more_top_region, R.string.top_region_title);
        openMore(activity, explorer, R.id.tv_more_active, R.string.top_world_title);
        ((Toolbar) explorer.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        idle();
        screen(activity, 1, TabSearch.class);
    }

    @Test
    public void unknownPlaylistStaysEmptyAndRetriesOnlyAfterAPauseWhileShown() throws Exception {
        MainActivity activity = startApp();
        // Opens a playlist whose id has no matching list, through TrendingFragment.start.
        screen(activity, 0, TrendingFragment.class).start(PlayListFragment.newInstance("PLnoSuchList", "Gone"));
        idle();
        RecyclerView rows = list(screen(activity, 0, PlayListFragment.class), R.id.rv_playlist_video);
        // After the failed load the list stays empty, and exactly one retry waits.
        CountDownLatch retry = retriedAfterAPause();
        assertEquals(0, rows.getAdapter().getItemCount());
        // The screen is left before the retry is released. After its answer and five more seconds
        // on the looper, no call may still be running.
        back(activity);
        retry.countDown();
        answered();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals("none once the screen is gone", 0, calls().runningCallsCount());
    }

    @Test
    public void failedChannelRetriesAfterAPauseAndAnAnswerAfterLeavingIsDropped() throws Exception {
        MainActivity activity = startApp();
        // The gate is taken before the channel opens, so the first request is held. cancelAll then
        // fails it before the gate is released.
        CountDownLatch first = holdCalls();
        Channel.ChannelBean film = new Gson().fromJson("{\"name\":\"Phim\",\"channelId\":\"UCviFilm\"}", Channel.ChannelBean.class);
        screen(activity, 0, TrendingFragment.class).start(ChannelFragment.newInstance(film));
        idle();
        calls().cancelAll();
        first.countDown();
        CountDownLatch retry = retriedAfterAPause();
        // The channel screen is left while the retry is held, so its answer arrives after the
        // fragment is gone and no further call may follow.
        back(activity);
        retry.countDown();
        answered();
        assertEquals(0, calls().runningCallsCount());
    }

    @Test
    public void failedExplorerRowsRetryAfterAPauseWithoutDuplicatesAndStopWithTheApp() throws Exception {
        // Taken before the activity is built, so every request made at start-up waits at this
        // gate.
        CountDownLatch first = holdCalls();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Cancelling every held call fails all the start-up requests together.
        calls().cancelAll();
        first.countDown();
        answered();
        idle();
        ExplorerFragment explorer = screen(app.get(), 1, ExplorerFragment.class);
        // The genre row still holds six items after its request failed.
        assertEquals(6, list(explorer, R.id.rv_genres_list).getAdapter().getItemCount());
        assertEquals("no retry at once", 0, calls().runningCallsCount());
        CountDownLatch retry = holdCalls();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        // After the pause, exactly two calls run: one for each failed Explorer row, with no extra
        // copies.
        assertEquals("both rows asked again", 2, calls().runningCallsCount());
        // The retry must not double the genre row.
        assertEquals(6, list(explorer, R.id.rv_genres_list).getAdapter().getItemCount());
        // The app is torn down while both retries are held, and they are then released and
        // answered after it is gone.
        app.pause().stop().destroy();
        retry.countDown();
        answered();
    }

    @Test
    public void genreWithoutArtShowsTheErrorImageAndOpensItsPlaylist() {
        MainActivity activity = startApp();
        showTab(activity, R.id.main_tab_explorer);
        RecyclerView genres = list(screen(activity, 1, ExplorerFragment.class), R.id.rv_genres_list);
        // One genre's thumb names no known art and the other has no thumb field; both point at the
        // Music playlist.
        ArrayList<Genres.GenresBean> noArt = new ArrayList<>();
        noArt.add(new Gson().fromJson("{\"genreTitle\":\"Jazz\",\"thumb\":\"no_such_art\",\"playListId\":\"PLgenreMusic\"}",
                Genres.GenresBean.class));
        noArt.add(new Gson().fromJson("{\"genreTitle\":\"Blues\",\"playListId\":\"PLgenreMusic\"}", Genres.GenresBean.class));
        ((GenresAdapter) genres.getAdapter()).setList(noArt);
        genres.getAdapter().notifyDataSetChanged();
        // Binding row 1 covers the genre without a thumb before the tap on row 0.
        row(genres, 1);
        tap(genres, 0);
        PlayListFragment jazz = screen(activity, 1, PlayListFragment.class);
        assertEquals("Jazz", ((Toolbar) jazz.getView().findViewById(R.id.playlist_toolbar)).getTitle());
        waitForItems("its playlist", list(jazz, R.id.rv_playlist_video), 25);
    }

    @Test
    public void failedTrendingKeepsTheErrorAndLoadsWhenShownAgainAndReloadedChartHasNoDuplicates() throws Exception {
        MainActivity activity = startApp();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.sm_trending_list);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_discovery_list);
        tabs.getTabAt(1).select();
        // The chart is loaded first so that its adapter can be watched later.
        waitForItems("chart", list, 32);
        final RecyclerView.Adapter<?> chart = list.getAdapter();
        // Trending's first request is held and then cancelled, so it fails and leaves the error
        // layout visible.
        CountDownLatch first = holdCalls();
        tabs.getTabAt(2).select();
        calls().cancelAll();
        first.countDown();
        answered();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_internet_error).getVisibility());
        // Switching to the chart and back loads trending again and hides the error.
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select();
        waitForItems("trending", list, 25);
        assertEquals(View.GONE, activity.findViewById(R.id.ly_internet_error).getVisibility());

        // A one-element array lets the anonymous observer set a flag that the method reads
        // afterwards.
        final boolean[] changed = {false};
        chart.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        activity.findViewById(R.id.retry_connect).performClick();
        waitFor("the chart again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return changed[0];
            }
        });
        // Retry reloads the chart into the same adapter and keeps 32 items, so the list is not
        // appended a second time.
        assertEquals(32, chart.getItemCount());
    }

    /** No call goes out again at once; five seconds on, the one retry waits at the returned gate. */
    private static CountDownLatch retriedAfterAPause() throws Exception {
        // Lets the failed call finish before checking that nothing is sent again at once.
        answered();
        idle();
        assertEquals("no retry at once", 0, calls().runningCallsCount());
        // The gate is taken before the clock moves, so the retry that the five-second delay starts
        // waits on it.
        CountDownLatch retry = holdCalls();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals("a retry after the pause", 1, calls().runningCallsCount());
        return retry;
    }

    /**
     * Follows one of Explorer's more links and checks that the playlist toolbar shows the given
     * title string. It then waits for a first page of 25 and goes back, so the next call starts
     * from Explorer again.
     */
    private void openMore(MainActivity activity, ExplorerFragment explorer, int link, int title) {
        explorer.getView().findViewById(link).performClick();
        idle();
        PlayListFragment playlist = screen(activity, 1, PlayListFragment.class);
        assertEquals(activity.getString(title), ((Toolbar) playlist.getView().findViewById(R.id.playlist_toolbar)).getTitle());
        waitForItems("more list", list(playlist, R.id.rv_playlist_video), 25);
        back(activity);
    }

    static void back(MainActivity activity) {
        // Back is followed by idle so that fragment changes finish before the next lookup.
        activity.onBackPressed();
        idle();
    }

    static RecyclerView list(Fragment screen, int id) {
        // The fragment must already have its view, or getView returns null.
        return (RecyclerView) screen.getView().findViewById(id);
    }

    /** Scrolls to the end: the "load" row is added, then the next page takes its place. */
    static void pageOnce(RecyclerView list, int from, int to) {
        final RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Starts at -1 so that an insertion that never happens fails the check below.
        final int[] inserted = {-1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Each insertion overwrites the slot with the view type at its start position,
                // read when the callback runs, so only the last insertion counts.
                inserted[0] = adapter.getItemViewType(start);
            }
        });
        // Binding the last row of the current page asks for the next page; the short idle lets the
        // posted work run.
        row(list, from - 1);
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        waitForItems("next page", list, to);
        assertEquals("the load row", 1, inserted[0]);
        assertEquals(to, adapter.getItemCount());
    }

    static void assertPlays(String playlistId, int size, int position) {
        // Takes the next recorded startService Intent, so each call uses up one Intent. A missing
        // position extra reads as -1, which no expected position equals.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayBackService.ACTION_PLAY, intent.getAction());
        assertEquals(playlistId, intent.getStringExtra(PlayBackService.PLAYLIST_ID));
        assertEquals(size, intent.getParcelableArrayListExtra(PlayBackService.PLAYLIST_DATA).size());
        assertEquals(position, intent.getIntExtra(PlayBackService.POSITION, -1));
    }
}
