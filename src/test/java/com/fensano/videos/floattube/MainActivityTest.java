package com.fensano.videos.floattube;

import android.content.DialogInterface;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.gson.Gson;

import com.fensano.videos.floattube.data.Channel;
import com.fensano.videos.floattube.data.DataHelper;
import com.fensano.videos.floattube.data.playlist.PlayList;
import com.fensano.videos.floattube.ui.fragment.ChannelFragment;
import com.fensano.videos.floattube.ui.fragment.ExplorerFragment;
import com.fensano.videos.floattube.ui.fragment.GenreFragment;
import com.fensano.videos.floattube.ui.fragment.MoreOptionFragment;
import com.fensano.videos.floattube.ui.fragment.NormalPlaylistFragment;
import com.fensano.videos.floattube.ui.fragment.PersonalFragment;
import com.fensano.videos.floattube.ui.fragment.PlayListFragment;
import com.fensano.videos.floattube.ui.fragment.PlayListSynFragment;
import com.fensano.videos.floattube.ui.fragment.TrendingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnHomeAndEachEntryShowsItsTabRoot() {
        MainActivity activity = startApp();
        BottomNavigationView navigation = (BottomNavigationView) activity.findViewById(R.id.main_navigation);
        // Four entries, and the entry at index 2 is titled "My videos".
        assertEquals(4, navigation.getMenu().size());
        assertEquals("My videos", navigation.getMenu().getItem(2).getTitle().toString());
        assertTrue(shownScreen(activity, 0) instanceof TrendingFragment);
        waitForItems("home genres", (RecyclerView) activity.findViewById(R.id.lv_discovery_list), 2);

        // items[i] and roots[i] pair up, and the tab index is (i + 1) % 4: Explorer gives tab 1,
        // Personal 2, More 3, and Home at i = 3 gives (3 + 1) % 4 = 0.
        int[] items = {R.id.main_tab_explorer, R.id.main_tab_personal, R.id.main_tab_more, R.id.main_tab_home};
        Class<?>[] roots = {ExplorerFragment.class, PersonalFragment.class, MoreOptionFragment.class,
                TrendingFragment.class};
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            idle();
            int tab = (i + 1) % 4;
            for (int t = 0; t < 4; t++) {
                // Only the selected tab's fragment is visible; the other three must be hidden.
                assertEquals("tab" + t, t != tab, tab(activity, t).isHidden());
            }
            assertTrue(roots[i].isInstance(shownScreen(activity, tab)));
        }
    }

    @Test
    public void backOnTabRootAsksForRatingUntilRated() {
        MainActivity activity = startApp();
        activity.onBackPressed();
        idle();
        // The first back press on the Home root shows the rating dialog and does not finish the
        // activity.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A positive answer shows the thank-you toast and keeps the app open.
        assertEquals(activity.getString(R.string.thank_for_rate_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        idle();
        // The second back press shows no new dialog, since the latest dialog is still the same
        // object, and finishes, so rating is asked only until the user has rated.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void declinedOrCancelledRatingLeaves() {
        MainActivity declined = startApp();
        // The back press comes from the Explorer root, so the dialog also appears on a root other
        // than Home.
        declined.findViewById(R.id.main_tab_explorer).performClick();
        idle();
        declined.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(declined.isFinishing());

        MainActivity cancelled = startApp();
        cancelled.onBackPressed();
        idle();
        // Cancelling the dialog finishes the activity in the same way as declining.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void screenOverTabRootGoesBackByArrowAndBackKey() {
        MainActivity activity = startApp();
        activity.findViewById(R.id.main_tab_explorer).performClick();
        idle();
        Fragment explorer = shownScreen(activity, 1);
        // Round 0 leaves the genre screen by the toolbar's up arrow and round 1 by the back key;
        // both must pop it and show the same Explorer instance again.
        for (int round = 0; round < 2; round++) {
            // "More genres" stacks a GenreFragment inside tab 1 and only hides Explorer, so the
            // same instance can come back.
            activity.findViewById(R.id.tv_more_genres).performClick();
            idle();
            Fragment genre = shownScreen(activity, 1);
            assertTrue(genre instanceof GenreFragment);
            assertTrue(explorer.isHidden());
            if (round == 0) {
                Toolbar toolbar = (Toolbar) genre.getView().findViewById(R.id.toolbar);
                navigationButton(toolbar).performClick();
            } else {
                activity.onBackPressed();
            }
            idle();
            assertSame(explorer, shownScreen(activity, 1));
            assertFalse(genre.isAdded());
            // No dialog at all in this test: back over a screen above the root never asks for a
            // rating.
            assertNull(ShadowDialog.getLatestDialog());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void recreatedAppKeepsOneRootPerTabAndItsOpenScreens() {
        // The controller is kept so that the same activity can be recreated later, as on a
        // configuration change.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = app.get();
        idle();
        // A channel parsed from JSON with only a name and an id, enough to open its screen on Home
        // (tab 0).
        Channel.ChannelBean film = new Gson().fromJson("{\"name\":\"Phim\",\"channelId\":\"UCviFilm\"}", Channel.ChannelBean.class);
        screen(activity, 0, TrendingFragment.class).start(ChannelFragment.newInstance(film));
        showTab(activity, R.id.main_tab_explorer);
        RecyclerView genres = (RecyclerView) activity.findViewById(R.id.rv_genres_list);
        // At least six genre rows must be bound before row 1 is tapped; the tap opens the
        // PlayListFragment that is later checked as "Gaming".
        waitForItems("genre row", genres, 6);
        tap(genres, 1);
        // The playlist is stored in the app database before its screen opens in the My videos tab
        // (tab 2).
        PlayList mine = new PlayList(7, 0, "user", "Road trip", null, null, null, null, null);
        new DataHelper(activity, "db.sqlite").createPlaylist(mine);
        screen(activity, 2, PersonalFragment.class).start(NormalPlaylistFragment.newInstance(mine));
        String token = "ya29.stub.alice@example.com";
        // The sync screen is given the same token that is saved in the app settings.
        activity.getSharedPreferences("SETTING_PRES", 0).edit().putString("SETTING_APP_ACCESS_TOKEN", token).commit();
        screen(activity, 2, PersonalFragment.class).start(PlayListSynFragment.newInstance(token));
        idle();

        app.recreate();
        activity = app.get();
        idle();
        // After recreation each tab still has exactly one root, so restored fragments are not
        // joined by a second, fresh root.
        assertEquals(1, count(activity, 2, PersonalFragment.class));
        assertEquals(1, count(activity, 3, MoreOptionFragment.class));
        assertEquals("Phim", toolbarTitle(screen(activity, 0, ChannelFragment.class), R.id.channel_toolbar));
        assertEquals("Road trip", toolbarTitle(screen(activity, 2, NormalPlaylistFragment.class), R.id.toolbar));
        PlayListFragment gaming = screen(activity, 1, PlayListFragment.class);
        assertEquals("Gaming", toolbarTitle(gaming, R.id.playlist_toolbar));
        // Restored screens load their data again: at least 25 videos for the genre's playlist and
        // 3 playlists for the account.
        waitForItems("the genre's playlist", (RecyclerView) gaming.getView().findViewById(R.id.rv_playlist_video), 25);
        waitForItems("the account's playlists", (RecyclerView) screen(activity, 2, PlayListSynFragment.class)
                .getView().findViewById(R.id.rv_playlist_video), 3);
    }

    /**
     * Counts the screens of one type in a tab's child manager; a count above 1 means the tab has a
     * duplicate root.
     */
    private static int count(MainActivity activity, int index, Class<?> type) {
        int count = 0;
        for (Fragment child : tab(activity, index).getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                count++;
            }
        }
        return count;
    }

    /**
     * String.valueOf turns a null title into "null", so the assertion fails on the text instead of
     * throwing.
     */
    private static String toolbarTitle(Fragment screen, int toolbar) {
        return String.valueOf(((Toolbar) screen.getView().findViewById(toolbar)).getTitle());
    }

    /**
     * Looks up a tab fragment by the tag "tab" followed by its index.
     */
    private static Fragment tab(MainActivity activity, int index) {
        return activity.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    /** The shown screen in a tab's own stack. */
    private static Fragment shownScreen(MainActivity activity, int index) {
        // Scans from the newest screen to the oldest and returns the first one that is added and
        // not hidden, skipping null entries; returns null if no screen is shown.
        FragmentManager fm = tab(activity, index).getChildFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) != null && fragments.get(i).isAdded() && !fragments.get(i).isHidden()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /**
     * The toolbar's up arrow is taken as its first ImageButton child; if there is none, the test
     * fails.
     */
    private static ImageButton navigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
