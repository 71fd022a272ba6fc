/*
 * Drives the floating player service from Home's trending tab and checks its window through taps,
 * queue changes, back and destroy. Every test calls tapTrending first. It starts the app once,
 * taps a trending row and takes the service Intent that the tap recorded, storing its playlist in
 * played. It then either creates the service from that Intent or redelivers the Intent through
 * run, and takes the newest window-manager view as root. The fields trending, service, root and
 * played carry this state between helpers, so url, queue, suggestions and run only work after a
 * tap.
 */
package com.fensano.videos.floattube.streamservice;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fensano.videos.floattube.AppTestBase;
import com.fensano.videos.floattube.MainActivity;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.data.video.VideoBean;
import com.fensano.videos.floattube.ui.adapter.ViewPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayBackServiceTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set on the first tap and reused afterwards, so later taps don't restart the app.
     */
    private RecyclerView trending;
    /**
     * Null until the first tap creates the service; every later Intent goes through this
     * controller.
     */
    private ServiceController<PlayBackService> service;
    /**
     * Newest view added to the window manager, taken as the player window and replaced on each
     * tap.
     */
    private View root;
    /**
     * Playlist from the last started service Intent; index i matches trending row i.
     */
    private ArrayList<VideoBean> played;

    /** Home's trending tab: taps row `row` and runs the started intent (the first time, a new service). */
    private void tapTrending(int row) {
        if (trending == null) {
            MainActivity activity = startApp();
            ((TabLayout) activity.findViewById(R.id.sm_trending_list)).getTabAt(2).select();
            trending = (RecyclerView) activity.findViewById(R.id.lv_discovery_list);
            waitForItems("trending", trending, 25);
            layOut(trending);
        }
        trending.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Robolectric only records startService calls, so the recorded Intent is taken here and
        // delivered by hand.
        Intent intent = shadowOf(app).getNextStartedService();
        played = intent.getParcelableArrayListExtra(PlayBackService.PLAYLIST_DATA);
        if (service == null) {
            // The first tap builds the service with start id 1; later deliveries in run use start
            // id 2.
            service = Robolectric.buildService(PlayBackService.class, intent).create().startCommand(0, 1);
        } else {
            run(intent);
        }
        // The last view in the window list is taken as the player. Laying it out binds the queue
        // rows that the tests read.
        root = windows().get(windows().size() - 1);
        layOut(root);
    }

    private void run(Intent intent) {
        // withIntent swaps the Intent on the live service before onStartCommand runs again,
        // instead of building a new service.
        service.withIntent(intent).startCommand(0, 2);
        layOut(root);
    }

    private List<View> windows() {
        // Views added through WindowManager.addView, listed in the order they were added.
        return ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private String url() {
        // Last URL the player's WebView was asked to load, as recorded by its shadow.
        return shadowOf((WebView) root.findViewById(R.id.player_web_view)).getLastLoadedUrl();
    }

    private RecyclerView queue() {
        return (RecyclerView) root.findViewById(R.id.rv_play_queue);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private RecyclerView suggestions() {
        // The suggestions list is taken straight from the player pager's adapter. Waiting for one
        // item and laying out root gives it bound rows.
        RecyclerView list = ((ViewPagerAdapter) ((ViewPager) root.findViewById(R.id.player_pager)).getAdapter()).getViewTwo();
        waitForItems("suggestions", list, 1);
        layOut(root);
        return list;
    }

    @Test
    public void tappedVideoPlaysWithQueueAndHeader() {
        tapTrending(1);
        VideoBean video = played.get(1);
        assertEquals(video.getVideoTitle(), text(trending.findViewHolderForAdapterPosition(1).itemView, R.id.tv_video_title));
        assertEquals("https://www.youtube.com/embed/" + video.getVideoId() + "?autoplay=1", url());
        // Queue position 0 is the details header, so playlist index i sits at queue position i + 1
        // and the count is one more than the playlist size.
        assertEquals(played.size() + 1, queue().getAdapter().getItemCount());
        View header = queue().findViewHolderForAdapterPosition(0).itemView;
        assertEquals(video.getVideoTitle(), text(header, R.id.view_video_details_title));
        assertTrue(text(header, R.id.view_video_details_views).startsWith(video.getChannelTitle() + " • "));
        View description = header.findViewById(R.id.view_video_details_description);
        assertEquals(video.getVideoDescript(), text(header, R.id.view_video_details_description));
        // The description text is bound but starts collapsed; the expand icon makes it visible.
        assertEquals(View.GONE, description.getVisibility());
        int highlight = app.getResources().getColor(R.color.item_ripple);
        // Queue position 2 is played[1], the video now playing. Only that row gets the item_ripple
        // ColorDrawable background, and position 3 must not have it.
        assertEquals(highlight, ((ColorDrawable) queue().findViewHolderForAdapterPosition(2).itemView.getBackground()).getColor());
        assertFalse(queue().findViewHolderForAdapterPosition(3).itemView.getBackground() instanceof ColorDrawable);
        header.findViewById(R.id.view_video_details_collapse_expand_icon).performClick();
        assertEquals(View.VISIBLE, description.getVisibility());

        header.findViewById(R.id.view_video_details_share).performClick();
        // Share opens a chooser that wraps a send Intent. Its text is the watch URL, not the embed
        // URL that the WebView loads.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/watch?v=" + video.getVideoId(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void queueTapPlaysThatVideo() {
        tapTrending(1);
        // Queue position 3 is played[2] because of the header offset. The queue keeps its size and
        // the header switches to the new video.
        queue().findViewHolderForAdapterPosition(3).itemView.performClick();
        layOut(root);
        VideoBean next = played.get(2);
        assertEquals("https://www.youtube.com/embed/" + next.getVideoId() + "?autoplay=1", url());
        assertEquals(next.getVideoTitle(), text(queue().findViewHolderForAdapterPosition(0).itemView, R.id.view_video_details_title));
        assertEquals(played.size() + 1, queue().getAdapter().getItemCount());
    }

    @Test
    public void suggestionsQueueAndPlayTheirList() {
        tapTrending(1);
        RecyclerView suggest = suggestions();
        View row = suggest.findViewHolderForAdapterPosition(0).itemView;
        String title = text(row, R.id.tv_video_title);
        // Suggestion row 0 is expected to be the video already playing.
        assertEquals(played.get(1).getVideoTitle(), title);

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PlayBackService.class);
        // Makes the shadow ActivityManager list PlayBackService as running before the add-to-queue
        // action is taken.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        row.findViewById(R.id.iv_more_video_option).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup item is not clicked through the UI; the menu's listener is called directly
        // with the add_to_play_queue item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.add_to_play_queue));
        run(shadowOf(app).getNextStartedService());
        // One added suggestion grows the queue by one at its end. That end row, at position
        // played.size() + 1, is scrolled into view so that its holder exists.
        assertEquals(played.size() + 2, queue().getAdapter().getItemCount());
        queue().scrollToPosition(played.size() + 1);
        layOut(root);
        assertEquals(title, text(queue().findViewHolderForAdapterPosition(played.size() + 1).itemView, R.id.tv_video_title));

        int count = suggest.getAdapter().getItemCount();
        suggest.findViewHolderForAdapterPosition(0).itemView.performClick();
        layOut(root);
        // Tapping a suggestion replaces the queue with the suggestion list, so the count becomes
        // that list's size plus the header, and the header shows the tapped video.
        assertEquals(count + 1, queue().getAdapter().getItemCount());
        assertEquals(title, text(queue().findViewHolderForAdapterPosition(0).itemView, R.id.view_video_details_title));
    }

    @Test
    public void backTurnsMiniAndPlayRestoresUntilDestroyed() {
        tapTrending(1);
        View pager = root.findViewById(R.id.player_pager);
        // Full width is recorded before back so that the restored size can be compared with it.
        int full = root.getLayoutParams().width;
        // Back does not shrink the window by itself; it starts ACTION_SAVEENERGY, which only takes
        // effect once run delivers it.
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent saveEnergy = shadowOf(app).getNextStartedService();
        assertEquals(PlayBackService.ACTION_SAVEENERGY, saveEnergy.getAction());
        run(saveEnergy);
        // Mini mode hides the pager and sets a positive width that differs from the full one.
        assertEquals(View.GONE, pager.getVisibility());
        assertTrue(root.getLayoutParams().width > 0);
        assertNotEquals(full, root.getLayoutParams().width);

        // Playing another trending row brings back the full width and the visible pager, and loads
        // row 2's video.
        tapTrending(2);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(full, root.getLayoutParams().width);
        assertEquals("https://www.youtube.com/embed/" + played.get(2).getVideoId() + "?autoplay=1", url());

        // Destroying the service removes its window from the window manager.
        service.destroy();
        assertFalse(windows().contains(root));
    }
}
