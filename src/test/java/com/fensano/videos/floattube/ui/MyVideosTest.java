/*
 * Tests of the "My videos" tab. Each test opens the app on that tab and lays out its sync list,
 * then signs in by answering the captured sign-in intent with a hand-built result. The tests check
 * the playlist-pick dialog, the saved access token and the rows the sync list gains, and that the
 * favourites header counts videos written straight to the app's database. `openMyVideos` sets the
 * shared `activity` field, so it must run before `signIn` or any assertion that reads `activity`.
 */
package com.fensano.videos.floattube.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fensano.videos.floattube.AppTestBase;
import com.fensano.videos.floattube.MainActivity;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.data.DataHelper;
import com.fensano.videos.floattube.data.video.VideoBean;
import com.fensano.videos.floattube.ui.fragment.FavoriteFragment;
import com.fensano.videos.floattube.ui.fragment.PlayListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyVideosTest extends AppTestBase {

    /**
     * Null until `openMyVideos` runs. `signIn` and the assertions dereference it, so every test
     * starts with `openMyVideos`.
     */
    private MainActivity activity;

    /**
     * Lays out the list before returning it, so the tests can reach its view holders and tap its
     * rows.
     */
    private RecyclerView openMyVideos() {
        activity = startApp();
        showTab(activity, R.id.main_tab_personal);
        RecyclerView sync = (RecyclerView) activity.findViewById(R.id.rv_sync_list);
        layOut(sync);
        return sync;
    }

    /** Taps the sync row and answers the sign-in with a result intent carrying the account (or none). */
    private void signIn(RecyclerView sync, String account) {
        // Taps the sign-in row, which is always the last one. Before sign-in the list has two
        // rows, so this taps position 1.
        tap(sync, sync.getAdapter().getItemCount() - 1);
        // Takes the recorded start-for-result, checks its action, and sends the hand-built result
        // back against that same intent.
        Intent signInIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.stub.SIGN_IN", signInIntent.getAction());
        Intent result = new Intent();
        // A null account leaves the extra out. The sign-in error test expects that to end in the
        // "Sign in error" toast.
        if (account != null) {
            result.putExtra("authAccount", account);
        }
        shadowOf(activity).receiveResult(signInIntent, Activity.RESULT_OK, result);
        idle();
    }

    /**
     * Polls through `waitFor` until the latest dialog is showing and contains `viewId`. When
     * `text` is given, that view's text must also equal `text`; a null `text` accepts any content.
     * It then returns the latest dialog again, which is the one that passed the check.
     */
    private static Dialog waitForDialog(String what, final int viewId, final String text) {
        waitFor(what, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Keeps waiting while no dialog exists yet, or while the latest one is hidden or
                // lacks the view.
                if (dialog == null || !dialog.isShowing() || dialog.findViewById(viewId) == null) {
                    return false;
                }
                // When `text` is given, `viewId` must name a `TextView`, as `android.R.id.message`
                // does for the no-playlist dialog.
                return text == null || text.equals(((TextView) dialog.findViewById(viewId)).getText().toString());
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void syncListsAccountPlaylistsAndSavesThePickedOne() {
        final RecyclerView sync = openMyVideos();
        // Two rows before sign-in: the favourites header at 0 and the sign-in row at 1.
        assertEquals(2, sync.getAdapter().getItemCount());
        signIn(sync, "alice@example.com");
        Dialog dialog = waitForDialog("playlist dialog", R.id.pick_playlist_list, null);
        assertEquals("alice@example.com",
                ((TextView) dialog.findViewById(R.id.pick_playlist_detail)).getText().toString());
        // The token lands in the `SETTING_PRES` preferences under the same key that
        // `DeveloperTest` fills to build the owner-playlists URL.
        assertEquals("ya29.stub.alice@example.com", activity.getSharedPreferences("SETTING_PRES", 0)
                .getString("SETTING_APP_ACCESS_TOKEN", null));
        RecyclerView picks = (RecyclerView) dialog.findViewById(R.id.pick_playlist_list);
        // Three playlists are offered for this account. Position 1 is the one titled "Road trip",
        // as the next assertion confirms.
        assertEquals(3, picks.getAdapter().getItemCount());
        tap(picks, 1);
        assertEquals("Road trip", ((TextView) picks.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.view_row_playlist_title)).getText().toString());
        dialog.findViewById(R.id.pick_playlist_close).performClick();
        idle();
        assertFalse(dialog.isShowing());

        // After the pick and close, the list grows from 2 to 3 rows. The picked playlist sits at
        // 1, between the header and the sign-in row, which stays last.
        assertEquals(3, sync.getAdapter().getItemCount());
        // Laid out again because the row count changed and the new row needs a view holder.
        layOut(sync);
        assertEquals("Road trip", ((TextView) sync.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.view_row_playlist_title)).getText().toString());
        // Track count "4", which matches the four videos waited for once the playlist opens.
        assertEquals("4", ((TextView) sync.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.view_row_playlist_number_of_track)).getText().toString());
        tap(sync, 1);
        Fragment screen = screen(activity, 2, Fragment.class);
        assertTrue(screen instanceof PlayListFragment);
        waitForItems("Road trip videos", (RecyclerView) screen.getView().findViewById(R.id.rv_playlist_video), 4);
    }

    @Test
    public void signInResultWithoutAccountShowsError() {
        RecyclerView sync = openMyVideos();
        signIn(sync, null);
        assertEquals("Sign in error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountWithoutPlaylistsShowsNoPlaylistFound() {
        RecyclerView sync = openMyVideos();
        signIn(sync, "bob@example.com");
        waitForDialog("no playlist dialog", android.R.id.message, "No playlist found");
    }

    @Test
    public void favouritesHeaderShowsCountAndOpensFavourites() {
        RecyclerView sync = openMyVideos();
        // Opens the same "db.sqlite" file the app uses, writes two favourites directly and closes
        // it. Notifying the adapter makes the header row rebind, so it shows the new count of 2.
        DataHelper helper = new DataHelper(activity, "db.sqlite");
        helper.addToFavorite(new VideoBean("vid1", "One", "", "https://i.ytimg.com/vi/vid1/mqdefault.jpg",
                "Chan", "PT1M", "2020-01-01T00:00:00Z", 1));
        helper.addToFavorite(new VideoBean("vid2", "Two", "", "https://i.ytimg.com/vi/vid2/mqdefault.jpg",
                "Chan", "PT2M", "2020-01-02T00:00:00Z", 2));
        helper.close();
        sync.getAdapter().notifyDataSetChanged();
        layOut(sync);
        assertEquals("2", ((TextView) sync.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.view_row_playlist_number_of_track)).getText().toString());
        tap(sync, 0);
        Fragment screen = screen(activity, 2, Fragment.class);
        assertTrue(screen instanceof FavoriteFragment);
        waitForItems("favourites", (RecyclerView) screen.getView().findViewById(R.id.rv_favorite_list), 2);
    }
}
