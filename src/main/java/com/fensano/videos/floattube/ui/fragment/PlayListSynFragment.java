/*
 * Fetches pages of playlists from a remote endpoint with the bearer token given to newInstance and
 * shows them in a single-column list whose adapter also holds a DataHelper database. onCreate
 * binds the views, configures the adapter and, when the token is non-empty, issues the first
 * request through loadData. After that, the adapter's load-more callback drives loadDataMore while
 * nextPageToken is non-null. Both loaders append parsed PlayList rows to the one arrayListPlayList
 * shared with the adapter, and they share nextPageToken as the cursor between pages. On destroy
 * the fragment unbinds its views, notifies an optional RefreshData callback and closes the
 * database helper.
 */
package com.fensano.videos.floattube.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.analytics.HitBuilders;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.app.App;
import com.fensano.videos.floattube.base.AbsSwipeBackFragment;
import com.fensano.videos.floattube.data.DataHelper;
import com.fensano.videos.floattube.data.playlist.PlayList;
import com.fensano.videos.floattube.lib.widget.OverScrollDecoratorHelper;
import com.fensano.videos.floattube.ui.adapter.PlaylistOwnerAdapter;
import com.fensano.videos.floattube.ui.view.LoadingView;
import com.fensano.videos.floattube.ui.view.VerticalLineDecorator;
import com.fensano.videos.floattube.util.Developer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayListSynFragment extends AbsSwipeBackFragment {

    @BindView(R.id.rv_playlist_video)
    protected RecyclerView playListVideo;
    @BindView(R.id.playlist_toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.loading_view)
    protected LoadingView loadingView;

    /**
     * Gets the very list instance held in arrayListPlayList through setList, so rows appended by
     * the loaders show up after notifyDataSetChanged without a new setList call.
     */
    private PlaylistOwnerAdapter playlistOwnerAdapter;
    private ArrayList<PlayList> arrayListPlayList;
    private DataHelper dataHelper;
    /**
     * Paging cursor shared by both loaders; it starts null, so the first request carries no
     * cursor, and each response may replace it.
     */
    private String nextPageToken;
    /**
     * Can be set twice: by setToken from newInstance and again from the arguments in onCreate,
     * which is the value the requests use.
     */
    private String token;
    /**
     * Self-reference set in onCreate and cleared in onDestroy; the loading callbacks check it
     * before touching loadingView, which onDestroy also nulls.
     */
    private PlayListSynFragment playListSynFragmentContext;
    /**
     * Optional host callback; stays null unless setRefreshData is called, and it is only invoked
     * from onDestroy.
     */
    private PlayListSynFragment.RefreshData refreshData;
    private Unbinder unbinder;

    /**
     * The framework re-creates fragments through this no-argument constructor, so all start-up
     * state has to come from the arguments bundle.
     */
    public PlayListSynFragment() {
    }

    /**
     * The token also travels in the arguments bundle, so a fragment recreated by the system gets
     * it back in onCreate.
     */
    public static PlayListSynFragment newInstance(String token) {
        PlayListSynFragment fragmentListSynFragment = new PlayListSynFragment();
        fragmentListSynFragment.setToken(token);
        Bundle args = new Bundle();
        args.putString("token", token);
        fragmentListSynFragment.setArguments(args);
        return fragmentListSynFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_fragment_syn_playlist);
        // ButterKnife binds against getView(), so the layout from setContentView must already be
        // in place; any @BindView field read before this line is still null.
        unbinder = ButterKnife.bind(this, getView());
        // Requires arguments; a fragment built with the bare constructor instead of newInstance
        // has none, and getArguments() would return null here.
        token = getArguments().getString("token");
        playListSynFragmentContext = this;
        toolbar.setTitle(getString(R.string.playlist_sync_title));
        toolbar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_toolbar));
        initToolbarBack(toolbar);
        // The helper opened here is passed to the adapter below and closed in onDestroy.
        dataHelper = new DataHelper(getContext(), "db.sqlite");
        arrayListPlayList = new ArrayList<>();
        playlistOwnerAdapter = new PlaylistOwnerAdapter(getContext());
        playlistOwnerAdapter.setList(arrayListPlayList);
        // Row animations are configured below but start disabled.
        playlistOwnerAdapter.enableAnim(false);
        playlistOwnerAdapter.setFirstOnly(false);
        playlistOwnerAdapter.setDuration(300);
        playlistOwnerAdapter.setInterpolator(new OvershootInterpolator(0.5f));
        playlistOwnerAdapter.setHelper(dataHelper);
        // A span count of 1 gives a single-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        playListVideo.setLayoutManager(gridLayoutManager);
        playListVideo.addItemDecoration(new VerticalLineDecorator(2));
        playListVideo.setAdapter(playlistOwnerAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(playListVideo, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        ViewGroup.MarginLayoutParams lpLoadView = (ViewGroup.MarginLayoutParams) loadingView.getLayoutParams();
        loadingView.setLayoutParams(lpLoadView);
        // Stays hidden until a request's onBefore shows it.
        loadingView.setVisibility(View.GONE);
        loadingView.smoothToHide();
        // With no token the first request is skipped, nextPageToken stays null, and the load-more
        // guard then blocks every later request, so the list stays empty.
        if (this.token != null && !this.token.isEmpty()) {
            loadData();
        }
        playlistOwnerAdapter.setLoadMoreListener(new PlaylistOwnerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A page without a nextPageToken sets it to null, which ends load-more.
                if (nextPageToken != null) {
                    App.tracker().send(new HitBuilders.EventBuilder("Action", "loadmore-playlist")
                            .setLabel("Loadmore")
                            .build());
                    // Posting with a 10 ms delay runs loadDataMore later on the main thread,
                    // outside the adapter's callback, instead of inside it.
                    loadingView.postDelayed(new Runnable() {
                        public void run() {
                            loadDataMore();
                        }
                    }, 10);
                }
            }
        });
        // Scrolling switches the row animation off.
        playListVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Checking isEnableAnim first means enableAnim(false) is called once rather than
                // on every scroll event.
                if (playlistOwnerAdapter != null && playlistOwnerAdapter.isEnableAnim()) {
                    playlistOwnerAdapter.enableAnim(false);
                }
            }
        });
        // Shown each time onCreate runs, including when the fragment is re-created.
        Toast.makeText(getActivity(), getString(R.string.choice_playlist), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends a GET with an Authorization: Bearer header, passing 10 and the current nextPageToken
     * to build the URL; the loading view is shown in onBefore and hidden in onAfter.
     */
    public void loadData() {
        OkHttpUtils
                .get()
                .url(Developer.getPlaylistsOwner(10, nextPageToken))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        if (playListSynFragmentContext != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.smoothToShow();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        if (playListSynFragmentContext != null) {
                            loadingView.setVisibility(View.GONE);
                            loadingView.smoothToHide();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null or empty body leaves the list and the adapter untouched.
                        if (response != null && !response.isEmpty()) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                // The cursor is only set when the key is present, never cleared.
                                // On a first call nextPageToken is null, so a response without the
                                // key keeps it null and load-more never fires.
                                if (jsonResponse.has("nextPageToken")) {
                                    nextPageToken = jsonResponse.getString("nextPageToken");
                                }
                                // getJSONArray throws when "items" is missing, and that lands in
                                // the catch below with nothing added.
                                JSONArray arrayItems = jsonResponse.getJSONArray("items");
                                if (arrayItems != null && arrayItems.length() > 0) {
                                    // Each item needs id plus snippet.description, snippet.title
                                    // and snippet.thumbnails.medium.url. A missing key throws, the
                                    // catch stops the loop, and items parsed before it stay in the
                                    // list.
                                    for (int i = 0; i < arrayItems.length(); i++) {
                                        JSONObject objectList = arrayItems.getJSONObject(i);
                                        PlayList playList = new PlayList();
                                        playList.setPlaylistId(objectList.getString("id"));
                                        playList.setDescription(objectList.getJSONObject("snippet").getString("description"));
                                        playList.setTitle(objectList.getJSONObject("snippet").getString("title"));
                                        playList.setThumbnail(objectList.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
                                        arrayListPlayList.add(playList);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            // Runs even after a parse exception, so a partly parsed page is still
                            // displayed.
                            playlistOwnerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Repeats loadData's request with the current cursor. Unlike loadData, it clears the cursor
     * when a page has none, which is what ends paging.
     */
    public void loadDataMore() {

        OkHttpUtils
                .get()
                .url(Developer.getPlaylistsOwner(10, nextPageToken))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        if (playListSynFragmentContext != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadingView.smoothToShow();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        if (playListSynFragmentContext != null) {
                            loadingView.setVisibility(View.GONE);
                            loadingView.smoothToHide();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null && !response.isEmpty()) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                // Example: if page 2 returns "B", the next scroll requests with
                                // "B"; if page 3 has no key, the cursor becomes null and
                                // onLoadMore stops issuing requests.
                                if (jsonResponse.has("nextPageToken")) {
                                    nextPageToken = jsonResponse.getString("nextPageToken");
                                } else {
                                    nextPageToken = null;
                                }
                                JSONArray arrayItems = jsonResponse.getJSONArray("items");
                                if (arrayItems != null && arrayItems.length() > 0) {
                                    for (int i = 0; i < arrayItems.length(); i++) {
                                        JSONObject objectList = arrayItems.getJSONObject(i);
                                        PlayList playList = new PlayList();
                                        playList.setPlaylistId(objectList.getString("id"));
                                        playList.setDescription(objectList.getJSONObject("snippet").getString("description"));
                                        playList.setTitle(objectList.getJSONObject("snippet").getString("title"));
                                        playList.setThumbnail(objectList.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
                                        arrayListPlayList.add(playList);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            // Appended rows are shown without the entry animation.
                            playlistOwnerAdapter.enableAnim(false);
                            playlistOwnerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Called by newInstance before the fragment is attached; onCreate then overwrites the field
     * from the arguments.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public RefreshData getRefreshData() {
        return refreshData;
    }

    public void setRefreshData(RefreshData refreshData) {
        this.refreshData = refreshData;
    }

    @Override
    public void onDestroy() {
        // The unbinder only exists if onCreate ran, and unbinding is skipped when there is no
        // view.
        if (getView() != null)
            unbinder.unbind();
        playListVideo = null;
        // Fires on every destroy when the host set a callback, whether or not anything was synced.
        if (refreshData != null)
            refreshData.refreshData();
        toolbar = null;
        if (dataHelper != null) {
            try {
                // A failure while closing is swallowed, so super.onDestroy is still reached.
                dataHelper.close();
            } catch (Exception ignored) {
            }
        }
        playListSynFragmentContext = null;
        loadingView = null;
        super.onDestroy();
    }

    /**
     * Implemented by the host to be told when this fragment is destroyed.
     */
    public interface RefreshData {
        void refreshData();
    }
}
