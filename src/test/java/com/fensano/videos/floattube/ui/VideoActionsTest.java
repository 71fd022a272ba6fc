/*
 * Tests of the per-video actions reached from list rows. These cover the like button that toggles
 * favourites, the "more" popup (add to playlist, create playlist, add to play queue, delete from
 * favourites), and playing from the favourites and own-playlist screens. Results are checked both
 * on screen and directly through a `DataHelper` opened on the app's "db.sqlite". The first `home`
 * call creates `activity` and `db`, and the other helpers dereference `activity`, so each test
 * begins with `home`. Playback actions are observed as services started on the application;
 * `playerRunning` makes `PlayBackService` appear running through the shadow `ActivityManager`.
 */
package com.fensano.videos.floattube.ui;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fensano.videos.floattube.AppTestBase;
import com.fensano.videos.floattube.MainActivity;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.data.DataHelper;
import com.fensano.videos.floattube.data.playlist.PlayList;
import com.fensano.videos.floattube.data.video.VideoBean;
import com.fensano.videos.floattube.streamservice.PlayBackService;
import com.fensano.videos.floattube.ui.fragment.FavoriteFragment;
import com.fensano.videos.floattube.ui.fragment.NormalPlaylistFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoActionsTest extends AppTestBase {
    /**
     * Both fields stay null until the first `home` call of a test. Later `home` calls reuse them
     * and only switch tabs.
     */
    private MainActivity activity;
    private DataHelper db;

    /** Home's tab 1 (chart, VideoChartAdapter) or 2 (trending, VideoAdapter), laid out. */
    private RecyclerView home(int tab) {
        if (activity == null) {
            activity = startApp();
            db = new DataHelper(activity, "db.sqlite");
        }
        showTab(activity, R.id.main_tab_home);
        ((TabLayout) activity.findViewById(R.id.sm_trending_list)).getTabAt(tab).select();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_discovery_list);
        // Waits for five items before laying the list out, so rows and their buttons can be
        // reached.
        waitForItems("home list", list, 5);
        layOut(list);
        return list;
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) row(list, row).findViewById(R.id.tv_video_title)).getText().toString();
    }

    /**
     * Taps the row's `iv_add_to_playlist` view. The tests treat this as a toggle: tapping the same
     * video again removes it from favourites.
     */
    private static void like(RecyclerView list, int row) {
        row(list, row).findViewById(R.id.iv_add_to_playlist).performClick();
    }

    private static void menu(RecyclerView list, int row, int item) {
        menu(row(list, row).findViewById(R.id.iv_more_video_option), item);
    }

    /**
     * Opens the popup by clicking the more button, takes the newest popup from `ShadowPopupMenu`,
     * and calls its item listener directly for the item id. It then idles so the action's effects
     * are visible to the caller.
     */
    private static void menu(View more, int item) {
        more.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        idle();
    }

    /**
     * Takes `List<?>` and casts each element to `VideoBean`, so it reads both database lists and
     * parcelable extras from intents.
     */
    private static List<String> titles(List<?> videos) {
        List<String> titles = new ArrayList<>();
        for (Object video : videos) {
            titles.add(((VideoBean) video).getVideoTitle());
        }
        return titles;
    }

    /** The row's "add to playlist" dialog, its list laid out. */
    private Dialog addDialog(RecyclerView list, int row) {
        return addDialog(row(list, row).findViewById(R.id.iv_more_video_option));
    }

    /**
     * Chooses "add to playlist" from the popup, asserts the dialog is showing, and lays out its
     * playlist list so rows can be checked.
     */
    private Dialog addDialog(View more) {
        menu(more, R.id.add_to_playlist);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        layOut(dialog.findViewById(R.id.already_had_playlists));
        return dialog;
    }

    /**
     * Dialog entries list user playlists first and "Favorite" last. With one playlist, entry 0 is
     * that playlist and entry 1 is Favorite.
     */
    private void pickAndAdd(Dialog dialog, int entry) {
        RecyclerView playlists = (RecyclerView) dialog.findViewById(R.id.already_had_playlists);
        row(playlists, entry).findViewById(R.id.dialog_check_playlist_check).performClick();
        dialog.findViewById(R.id.dialog_add_button).performClick();
        idle();
    }

    /** New playlist from the row's dialog; returns the name dialog after its add button. */
    private Dialog createPlaylist(RecyclerView list, int row, String name) {
        Dialog dialog = addDialog(list, row);
        // The create button closes the add dialog. That is why the name dialog is then the latest
        // dialog.
        dialog.findViewById(R.id.dialog_create_playlist_button).performClick();
        idle();
        assertFalse(dialog.isShowing());
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.playlist_name_edit_text)).setText(name);
        create.findViewById(R.id.dialog_add_button).performClick();
        idle();
        // Returns the name dialog whether or not it closed. An empty name keeps it open with an
        // error.
        return create;
    }

    /**
     * Registers `PlayBackService` as a running service. "Add to play queue" starts a service only
     * after this call.
     */
    private void playerRunning() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, PlayBackService.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
    }

    /**
     * Consumes the next recorded service start and returns null when there is none.
     */
    private Intent startedService() {
        return shadowOf(activity.getApplication()).getNextStartedService();
    }

    /** My videos, laid out (showing the tab refreshes it). */
    private RecyclerView myVideos() {
        showTab(activity, R.id.main_tab_personal);
        RecyclerView sync = (RecyclerView) activity.findViewById(R.id.rv_sync_list);
        layOut(sync);
        return sync;
    }

    /**
     * Reads the favourites header, which is row 0 of My videos. `myVideos` re-shows the tab first,
     * so the count is current.
     */
    private String favouriteCount() {
        return ((TextView) row(myVideos(), 0).findViewById(R.id.view_row_playlist_number_of_track)).getText().toString();
    }

    /** Taps My videos' row and returns the screen it opens with its list laid out. */
    private RecyclerView openFromMyVideos(int row, Class<? extends Fragment> screenClass) {
        // Takes the last child fragment of the fragment tagged "tab2", which is the screen just
        // opened. Both screens tested here use the `rv_favorite_list` id for their list.
        row(myVideos(), row).performClick();
        idle();
        List<Fragment> screens = activity.getSupportFragmentManager().findFragmentByTag("tab2")
                .getChildFragmentManager().getFragments();
        Fragment screen = screens.get(screens.size() - 1);
        assertTrue(screenClass.isInstance(screen));
        RecyclerView list = (RecyclerView) screen.getView().findViewById(R.id.rv_favorite_list);
        layOut(list);
        return list;
    }

    @Test
    public void likeAddsFavouriteAndUnlikeRemovesIt() {
        RecyclerView trending = home(2);
        String first = title(trending, 0);
        like(trending, 0);
        RecyclerView chart = home(1);
        String second = title(chart, 0);
        like(chart, 0);
        // Favourites are stored in the order they were liked: trending's first row, then chart's.
        assertEquals(Arrays.asList(first, second), titles(db.getFavoriteVideo()));
        assertEquals("2", favouriteCount());

        // Tapping like again on both videos, in reverse order, empties favourites and the header
        // count.
        chart = home(1);
        like(chart, 0);
        trending = home(2);
        like(trending, 0);
        assertTrue(db.getFavoriteVideo().isEmpty());
        assertEquals("0", favouriteCount());
    }

    @Test
    public void addsToPickedPlaylistOrFavorite() {
        RecyclerView trending = home(2);
        // Creating "Road songs" from row 0 already puts that video in it. Adding row 1 to entry 0
        // brings its count to 2, with videos in the order added.
        createPlaylist(trending, 0, "Road songs");
        Dialog dialog = addDialog(trending, 1);
        RecyclerView playlists = (RecyclerView) dialog.findViewById(R.id.already_had_playlists);
        assertEquals(2, playlists.getAdapter().getItemCount());
        assertEquals("Favorite", ((TextView) row(playlists, 1).findViewById(R.id.dialog_playlist_title)).getText().toString());
        pickAndAdd(dialog, 0);
        assertFalse(dialog.isShowing());
        assertEquals("Videos added to playlist.", ShadowToast.getTextOfLatestToast());
        PlayList saved = db.getAllPlayList().get(0);
        assertEquals(2, saved.getCount());
        assertEquals(Arrays.asList(title(trending, 0), title(trending, 1)), titles(db.getPlayListVideo((int) saved.getId())));

        RecyclerView chart = home(1);
        // Entry 1 is "Favorite". Picking it fills favourites and leaves the playlist count at 1.
        pickAndAdd(addDialog(chart, 2), 1);
        assertEquals("Added to favorites.", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(title(chart, 2)), titles(db.getFavoriteVideo()));
        assertEquals(1, db.getAllPlayList().size());

        showTab(activity, R.id.main_tab_explorer);
        RecyclerView top = (RecyclerView) activity.findViewById(R.id.rv_top_region);
        waitForItems("top region", top, 10);
        String video = ((TextView) row(top, 3).findViewById(R.id.tv_video_horizon_title)).getText().toString();
        // Explorer's top-region rows have their own more button id, `iv_more_option`, but open the
        // same dialog. The video becomes the playlist's third item, index 2.
        pickAndAdd(addDialog(row(top, 3).findViewById(R.id.iv_more_option)), 0);
        assertEquals(video, titles(db.getPlayListVideo((int) saved.getId())).get(2));
    }

    @Test
    public void createsPlaylistByNameWithTheVideo() {
        RecyclerView trending = home(2);
        // A playlist created from a row holds exactly that row's video and gets category "user".
        Dialog create = createPlaylist(trending, 3, "Road songs");
        assertFalse(create.isShowing());
        assertEquals("Playlist created with one selected video.", ShadowToast.getTextOfLatestToast());
        List<PlayList> playlists = db.getAllPlayList();
        assertEquals(1, playlists.size());
        assertEquals("Road songs", playlists.get(0).getTitle());
        assertEquals("user", playlists.get(0).getCate());
        assertEquals(Collections.singletonList(title(trending, 3)),
                titles(db.getPlayListVideo((int) playlists.get(0).getId())));
    }

    @Test
    public void addingWithNothingPickedOrEmptyNamePrompts() {
        RecyclerView trending = home(2);
        Dialog dialog = addDialog(trending, 0);
        // Adding with nothing checked only shows a toast. An empty name then sets an error on the
        // field and keeps the dialog open; neither table gains anything.
        dialog.findViewById(R.id.dialog_add_button).performClick();
        idle();
        assertEquals("Please select a playlist.", ShadowToast.getTextOfLatestToast());

        Dialog create = createPlaylist(trending, 0, "");
        assertTrue(create.isShowing());
        assertEquals("Please enter name.", ((EditText) create.findViewById(R.id.playlist_name_edit_text)).getError().toString());
        assertTrue(db.getAllPlayList().isEmpty());
        assertTrue(db.getFavoriteVideo().isEmpty());
    }

    @Test
    public void addToPlayQueueSendsTheVideoOnlyWhileThePlayerRuns() {
        RecyclerView chart = home(1);
        // Before `playerRunning` nothing is started. Afterwards the same menu item sends one
        // `ACTION_ADDQUEUE` intent carrying the row's `VideoBean` in `VIDEO_DATA`.
        menu(chart, 1, R.id.add_to_play_queue);
        assertNull(startedService());

        playerRunning();
        menu(chart, 1, R.id.add_to_play_queue);
        Intent queued = startedService();
        assertEquals(PlayBackService.ACTION_ADDQUEUE, queued.getAction());
        assertEquals(title(chart, 1), ((VideoBean) queued.getParcelableExtra(PlayBackService.VIDEO_DATA)).getVideoTitle());
    }

    @Test
    public void favouritesPlayQueueAndDelete() {
        RecyclerView trending = home(2);
        for (int i = 0; i < 3; i++) {
            like(trending, i);
        }
        // Read back from the database, so comparisons use the stored order rather than assumed
        // titles.
        List<String> liked = titles(db.getFavoriteVideo());
        RecyclerView favourites = openFromMyVideos(0, FavoriteFragment.class);
        assertEquals(3, favourites.getAdapter().getItemCount());
        assertEquals(liked.get(1), title(favourites, 1));

        // Tapping row 1 sends the whole favourites list with `POSITION` 1. The default of -1 makes
        // a missing extra fail the check.
        row(favourites, 1).performClick();
        Intent play = startedService();
        assertEquals(PlayBackService.ACTION_PLAY, play.getAction());
        assertEquals(liked, titles(play.<VideoBean>getParcelableArrayListExtra(PlayBackService.PLAYLIST_DATA)));
        assertEquals(1, play.getIntExtra(PlayBackService.POSITION, -1));

        playerRunning();
        // Favourites use the `add_to_play` item id, not home's `add_to_play_queue`, for the same
        // queueing intent.
        menu(favourites, 2, R.id.add_to_play);
        Intent queued = startedService();
        assertEquals(PlayBackService.ACTION_ADDQUEUE, queued.getAction());
        assertEquals(liked.get(2), ((VideoBean) queued.getParcelableExtra(PlayBackService.VIDEO_DATA)).getVideoTitle());

        // Deleting row 0 removes it from both the adapter and the database, so the second liked
        // video moves up to row 0.
        menu(favourites, 0, R.id.delete_from_favorite);
        assertEquals(2, favourites.getAdapter().getItemCount());
        assertEquals(liked.get(1), title(favourites, 0));
        assertEquals(liked.subList(1, 3), titles(db.getFavoriteVideo()));
        BrowseTest.back(activity);
        assertEquals("2", favouriteCount());
    }

    @Test
    public void ownPlaylistListsAndPlaysItsVideos() {
        RecyclerView trending = home(2);
        createPlaylist(trending, 0, "Road songs");
        pickAndAdd(addDialog(trending, 1), 0);
        List<String> videos = Arrays.asList(title(trending, 0), title(trending, 1));
        // Row 1 of My videos is the user playlist, below the favourites header.
        assertEquals("Road songs", ((TextView) row(myVideos(), 1).findViewById(R.id.view_row_playlist_title)).getText().toString());

        // Tapping row 1 plays the whole playlist from position 1.
        RecyclerView list = openFromMyVideos(1, NormalPlaylistFragment.class);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(videos.get(1), title(list, 1));
        row(list, 1).performClick();
        Intent play = startedService();
        assertEquals(PlayBackService.ACTION_PLAY, play.getAction());
        assertEquals(videos, titles(play.<VideoBean>getParcelableArrayListExtra(PlayBackService.PLAYLIST_DATA)));
        assertEquals(1, play.getIntExtra(PlayBackService.POSITION, -1));
    }
}
