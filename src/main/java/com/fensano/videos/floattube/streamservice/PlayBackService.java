/*
 * Runs a floating window that plays YouTube videos in an embedded web player, with the play queue
 * in one pager tab and search-based suggestions in the other. onCreate builds the views but adds
 * no window; the first ACTION_PLAY adds it through setMini, and ACTION_SAVEENERGY later shrinks it
 * to the player alone. The queue is shared state changed by intents, queue taps and suggestion
 * taps, and play reads the chosen entry, loads it, updates the queue header and fetches new
 * suggestions from its title.
 */
package com.fensano.videos.floattube.streamservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.data.SearchVideo;
import com.fensano.videos.floattube.data.video.VideoBean;
import com.fensano.videos.floattube.task.LoadJson;
import com.fensano.videos.floattube.ui.adapter.PlayQueueAdapter;
import com.fensano.videos.floattube.ui.adapter.VideoAdapter;
import com.fensano.videos.floattube.ui.adapter.ViewPagerAdapter;
import com.fensano.videos.floattube.ui.widget.BackGroundView;
import com.fensano.videos.floattube.util.Developer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

/**
 * Floating player: a window over other apps with YouTube's embed player above the play queue and
 * suggestions; SAVEENERGY shrinks it to the player alone.
 */
public class PlayBackService extends Service {
    /**
     * Actions understood by onStartCommand; any other action changes nothing and only returns
     * START_NOT_STICKY.
     */
    public static final String ACTION_PLAY = "com.ytfloat.stream.music.service.action.PLAY";
    public static final String ACTION_ADDQUEUE = "com.ytfloat.stream.music.service.action.ADDQUEUE";
    public static final String ACTION_SAVEENERGY = "com.ytfloat.stream.music.service.action.SAVEENERGY";
    /**
     * VIDEO_DATA carries one VideoBean for ACTION_ADDQUEUE; PLAYLIST_DATA and POSITION carry the
     * list and start index for ACTION_PLAY.
     */
    public static final String VIDEO_DATA = "VIDEO_DATA";
    public static final String PLAYLIST_DATA = "PLAYLIST_DATA";
    public static final String PLAYLIST_ID = "PLAYLIST_ID";
    public static final String POSITION = "POSITION";

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private BackGroundView root;
    private WebView player;
    private TabLayout tabs;
    private ViewPager pager;
    /**
     * Holds VideoBean objects typed as Object; this same list instance is handed to queueAdapter,
     * and play casts entries back.
     */
    private final ArrayList<Object> queue = new ArrayList<>();
    private final ArrayList<Object> suggestions = new ArrayList<>();
    private PlayQueueAdapter queueAdapter;
    private VideoAdapter suggestAdapter;
    private VideoBean playing;

    /**
     * Starts the service with ACTION_PLAY; position is the index in list of the first video to
     * play.
     */
    public static void playVideoFromPlayList(Context context, String playlistId, ArrayList<VideoBean> list, int position) {
        Intent intent = new Intent(context, PlayBackService.class);
        intent.setAction(ACTION_PLAY);
        intent.putExtra(PLAYLIST_ID, playlistId);
        intent.putParcelableArrayListExtra(PLAYLIST_DATA, list);
        intent.putExtra(POSITION, position);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Views inflated from the service go through this wrapper so AppTheme's attributes
        // resolve.
        Context context = new ContextThemeWrapper(this, R.style.AppTheme);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // From Android O on, windows over other apps must use TYPE_APPLICATION_OVERLAY; older
        // releases use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Focusable while full-size, so the back key reaches BackGroundView.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, type, 0, PixelFormat.TRANSLUCENT);
        // Anchors the window at the bottom end, where the mini player sits once the window is
        // smaller than the screen.
        params.gravity = Gravity.BOTTOM | Gravity.END;

        root = (BackGroundView) LayoutInflater.from(context).inflate(R.layout.player_window, null);
        player = (WebView) root.findViewById(R.id.player_web_view);
        // The embed page needs JavaScript, and lifting the user-gesture rule lets the autoplay=1
        // URL start playback without a tap.
        player.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            player.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        tabs = root.findViewById(R.id.player_tabs);
        pager = root.findViewById(R.id.player_pager);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(context);
        queueAdapter = new PlayQueueAdapter(context);
        queueAdapter.setList(queue);
        queueAdapter.setOnClickItemListener(new PlayQueueAdapter.OnClickItemListener() {
            @Override
            public void onClick(ArrayList<Object> list, int position) {
                play(position);
            }
        });
        queueAdapter.setShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + playing.getVideoId());
                Intent chooser = Intent.createChooser(send, getString(R.string.player_share_title));
                // Needed because the chooser is started from a service, which has no activity task
                // to join.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chooser);
            }
        });
        pagerAdapter.getViewOne().setLayoutManager(new LinearLayoutManager(context));
        pagerAdapter.getViewOne().setAdapter(queueAdapter);

        suggestAdapter = new VideoAdapter(context);
        suggestAdapter.setType(VideoAdapter.TYPE_SUGGEST_LIST);
        suggestAdapter.setList(suggestions);
        suggestAdapter.setOnClickItemListener(new VideoAdapter.OnClickItemListener() {
            @Override
            public void onClick(ArrayList<Object> list, int position) {
                // The tapped suggestion's list becomes the queue, so position points at the same
                // video inside the new queue.
                queue.clear();
                queue.addAll(list);
                play(position);
            }
        });
        pagerAdapter.getViewTwo().setLayoutManager(new LinearLayoutManager(context));
        pagerAdapter.getViewTwo().setAdapter(suggestAdapter);

        pager.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(pager);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only appends and refreshes the list; the current video keeps playing.
        if (ACTION_ADDQUEUE.equals(intent.getAction())) {
            queue.add(intent.getParcelableExtra(VIDEO_DATA));
            queueAdapter.notifyDataSetChanged();
        } else if (ACTION_SAVEENERGY.equals(intent.getAction())) {
            // Shrinks only a window already shown, so this action never opens the player.
            if (root.getParent() != null) {
                setMini(true);
            }
        } else if (ACTION_PLAY.equals(intent.getAction())) {
            ArrayList<VideoBean> list = intent.getParcelableArrayListExtra(PLAYLIST_DATA);
            queue.clear();
            queue.addAll(list);
            // Adds the window on the first play or restores full size; a missing POSITION plays
            // the first video.
            setMini(false);
            play(intent.getIntExtra(POSITION, 0));
        }
        // If the system kills the service, it is not restarted until a new intent arrives.
        return START_NOT_STICKY;
    }

    private void play(int position) {
        playing = (VideoBean) queue.get(position);
        player.loadUrl("https://www.youtube.com/embed/" + playing.getVideoId() + "?autoplay=1");
        // The detail line reads like "Channel • 3 days ago", with the age left out when there is
        // no publish date.
        String detail = playing.getChannelTitle();
        if (playing.getPublishedAt() != null) {
            detail += " • " + Developer.convertDate(playing.getPublishedAt(), getResources());
        }
        queueAdapter.setVideoTitle(playing.getVideoTitle());
        queueAdapter.setVideoDetail(detail);
        queueAdapter.setVideoDescript(playing.getVideoDescript());
        queueAdapter.setSelectedPosition(position);
        // Suggestions come from a search on the video's title, at most 25 results; the answer
        // arrives asynchronously and replaces the list only when non-null, so a null answer keeps
        // the old suggestions.
        OkHttpUtils.get().url(Developer.getSearchVideos(playing.getVideoTitle(), null, 25)).build()
                .execute(new LoadJson<SearchVideo>(new Gson(), SearchVideo.class) {
                    @Override
                    public void onResponse(SearchVideo response, int id) {
                        if (response != null) {
                            suggestions.clear();
                            suggestions.addAll(VideoBean.getListFromResource(response));
                            suggestAdapter.notifyDataChanged();
                        }
                    }
                });
    }

    /**
     * Mini: the player alone in a small, unfocusable window at the bottom end; full: the whole
     * screen with the pager. Adds the window on first use.
     */
    private void setMini(boolean mini) {
        // Screen width drives both sizes; e.g. 1080 px gives a full-size player 607 px tall
        // (1080*9/16, rounded down) and a mini window of 540 x 303 px, both about 16:9.
        int width = getResources().getDisplayMetrics().widthPixels;
        tabs.setVisibility(mini ? View.GONE : View.VISIBLE);
        pager.setVisibility(mini ? View.GONE : View.VISIBLE);
        // In mini mode the player fills the whole window height, since tabs and pager are gone.
        player.getLayoutParams().height = mini ? WindowManager.LayoutParams.MATCH_PARENT : width * 9 / 16;
        player.requestLayout();
        params.width = mini ? width / 2 : WindowManager.LayoutParams.MATCH_PARENT;
        params.height = mini ? width * 9 / 32 : WindowManager.LayoutParams.MATCH_PARENT;
        // The mini window is unfocusable so keys go to the app underneath; full size uses no
        // flags.
        params.flags = mini ? WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE : 0;
        // Added on the first call and only relaid out afterwards, since adding an attached view
        // again would throw.
        if (root.getParent() == null) {
            windowManager.addView(root, params);
        } else {
            windowManager.updateViewLayout(root, params);
        }
    }

    @Override
    public void onDestroy() {
        // Removed only if it was added, as no ACTION_PLAY may have arrived; the web view is
        // destroyed after leaving the window.
        if (root.getParent() != null) {
            windowManager.removeView(root);
        }
        player.destroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
