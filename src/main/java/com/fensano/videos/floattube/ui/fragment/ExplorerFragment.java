/*
 * Builds the explore tab: a horizontal row of genres read from a bundled JSON asset, plus two
 * horizontal video rows filled from the region and world top playlists. onCreate binds the views,
 * gives each adapter its list, sets click handlers and calls loadFirst, which fills the three
 * lists and notifies the adapters. Tapping a genre or a "more" link pushes a PlayListFragment or
 * GenreFragment, and tapping a video starts playback of that row's playlist through
 * PlayBackService and reports an analytics event. The world request alone hides the loader, shows
 * the content and drives the retry.
 */
package com.fensano.videos.floattube.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.app.App;
import com.fensano.videos.floattube.base.AbsMainFragment;
import com.fensano.videos.floattube.data.PlayListVideo;
import com.fensano.videos.floattube.data.genre.Genres;
import com.fensano.videos.floattube.data.playlist.PlaylistItem;
import com.fensano.videos.floattube.data.video.VideoBean;
import com.fensano.videos.floattube.lib.widget.OverScrollDecoratorHelper;
import com.fensano.videos.floattube.streamservice.PlayBackService;
import com.fensano.videos.floattube.task.LoadJson;
import com.fensano.videos.floattube.ui.adapter.GenresAdapter;
import com.fensano.videos.floattube.ui.adapter.HoriVideoAdapter;
import com.fensano.videos.floattube.ui.adapter.PlayListAdapter;
import com.fensano.videos.floattube.ui.widget.ScrollLayout;
import com.fensano.videos.floattube.util.Developer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

public class ExplorerFragment extends AbsMainFragment{
    @BindView(R.id.rv_genres_list)
    protected RecyclerView recyclerView;
    @BindView(R.id.explore_content_layout)
    protected ScrollView exploreContent;
    @BindView(R.id.explore_scroll)
    protected ScrollLayout explore;
    @BindView(R.id.tv_recent_list)
    protected TextView textView;
    @BindView(R.id.tv_more_genres)
    protected TextView moreGenre;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.tv_more_top_region)
    protected TextView topRegion;
    @BindView(R.id.tv_more_active)
    protected TextView moreActive;
    @BindView(R.id.loading_view)
    protected ProgressBar loadingView;
    @BindView(R.id.content_view_layout)
    protected LinearLayout contentView;

    @BindView(R.id.rv_top_region)
    RecyclerView topRegionView;
    @BindView(R.id.rv_active)
    RecyclerView activeView;
    private GenresAdapter genreAdapter;
    private HoriVideoAdapter topRegionAdapter;
    private HoriVideoAdapter activeAdapter;
    private PlayListAdapter playListAdapter;
    private Gson gson;
    /**
     * Genres shown by genreAdapter, refilled from the asset on each loadFirst.
     */
    private ArrayList<Genres.GenresBean> list;
    /**
     * Videos of the region top playlist; a successful response replaces them rather than
     * appending.
     */
    private ArrayList<VideoBean> topRegionList;
    /**
     * Videos of the world top playlist, which the world request adds to.
     */
    private ArrayList<VideoBean> activeList;
    private ArrayList<PlaylistItem> channelList;
    private Unbinder unbinder;
    private Intent serviceIntent;
    private static final String TAG = "ExplorerFragment";
    /**
     * Kept so each parse gets a Gson with pretty printing and null serialization; loadFirst
     * creates new instances from it.
     */
    private GsonBuilder builder;

    public static ExplorerFragment newInstance() {
        Bundle args = new Bundle();
        ExplorerFragment explorerFragment = new ExplorerFragment();
        explorerFragment.setArguments(args);
        return explorerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_fragment_explorer);
        // Bind runs right after setContentView and before any bound field is used; moving it later
        // would leave those fields null at the lines below.
        unbinder = ButterKnife.bind(this, getView());

        toolbar.setTitle(getString(R.string.tab_explorer_title));
        toolbar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_toolbar));
        initToolbarMenu(toolbar);
        serviceIntent = new Intent(getContext(), PlayBackService.class);
        explore.getHelper().setCurrentScrollableContainer(exploreContent);
        builder = new GsonBuilder();
        builder.setPrettyPrinting().serializeNulls();
        genreAdapter = new GenresAdapter(getContext());
        topRegionAdapter = new HoriVideoAdapter(getContext());
        activeAdapter = new HoriVideoAdapter(getContext());
        list = new ArrayList<Genres.GenresBean>();
        topRegionList = new ArrayList<>();
        activeList = new ArrayList<>();
        topRegionAdapter.setList(topRegionList);
        genreAdapter.setList(list);
        activeAdapter.setList(activeList);
        topRegionAdapter.setFirstOnly(true);
        genreAdapter.setFirstOnly(true);
        activeAdapter.setFirstOnly(true);
        recyclerView.setAdapter(genreAdapter);
        topRegionView.setAdapter(topRegionAdapter);
        activeView.setAdapter(activeAdapter);
        genreAdapter.setOnclickItemListener(new GenresAdapter.OnClickItemListener() {
            @Override
            public void onClick(ArrayList<Genres.GenresBean> list, int position) {
                // Opens a playlist screen for the tapped genre; the adapter passes its own list,
                // so position indexes that list.
                start(PlayListFragment.newInstance(list.get(position)));
            }
        });
        // Each video row's click starts playback with that row's own playlist id: the world id for
        // this row, the region id for the next.
        activeAdapter.setOnClickItemListener(getOnItemClick(getString(R.string.top_world_playlist)));
        topRegionAdapter.setOnClickItemListener(getOnItemClick(getString(R.string.top_region_playlist)));


        // All three rows scroll horizontally and get the horizontal over-scroll effect.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        topRegionView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(topRegionView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        activeView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(activeView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        // loadFirst runs once the adapters are attached, so the notify calls in its callbacks
        // reach adapters that are already on screen.
        loadFirst();
        moreGenre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(GenreFragment.newInstance());
            }
        });
        topRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both "more" links open PlayListFragment with a playlist id and a title string,
                // one for the region list and one for the world list.
                start(PlayListFragment.newInstance(getString(R.string.top_region_playlist), getString(R.string.top_region_title)));
            }
        });
        moreActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(PlayListFragment.newInstance(getString(R.string.top_world_playlist), getString(R.string.top_world_title)));
            }
        });
    }


    /**
     * Reads genres from the asset and starts both playlist requests, 10 videos each. A failure of
     * the world request calls this whole method again five seconds later while the screen is
     * there; genres and the region row are then filled anew.
     */
    private void loadFirst(){
        // gson is rebuilt on each call and only parses the genres asset; each request gets its own
        // instance from the builder.
        gson = builder.create();
        String json = null;
        // Without a context json stays null, and after the clear below the genre row stays empty.
        if(getContext()!=null)
         json = Developer.getAssets(getContext().getResources(), "genres.json");
        // Clearing before adding keeps a retry from doubling the genres.
        list.clear();
        if(json!=null)
            list.addAll((gson.fromJson(json, Genres.class)).getGenres());

        //Top Region
        OkHttpUtils
                .get()
                .url(Developer.getVideos(getString(R.string.top_region_playlist), getString(R.string.region_code), 10))
                .build()
                .execute(new LoadJson<PlayListVideo>(builder.create(), PlayListVideo.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        // Only the region request shows the spinner before it starts; the world
                        // request's onAfter hides it.
                        loadingView.setVisibility(View.VISIBLE);
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onResponse(PlayListVideo response, int id) {
                        if(response != null) {
                            ArrayList<VideoBean> now = VideoBean.getListFromResource(response);
                            topRegionList.clear();
                            topRegionList.addAll(now);
                            topRegionAdapter.notifyDataSetChanged();
                        }
                        else if (getContext() != null) {
                            Toast.makeText(getContext(), "Sorry! Some error occurred!", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        //Top World
        OkHttpUtils
                .get()
                .url(Developer.getVideos(getString(R.string.top_world_playlist), getString(R.string.region_code), 10))
                .build()
                .execute(new LoadJson<PlayListVideo>(builder.create(), PlayListVideo.class) {
                    @Override
                    public void onResponse(PlayListVideo response, int id) {
                        // The converted videos are added to activeList, and the adapter is
                        // notified even when the conversion returns null.
                        ArrayList<VideoBean> now = VideoBean.getListFromResource(response);
                        if(now!=null){
                            activeList.addAll(now);
                        }
                        activeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAfter(int id) {
                        // Only the world request hides the loader and shows the content, so
                        // content can appear before the region request finishes. The views are
                        // null once unbound, when the screen has gone.
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                            contentView.setVisibility(View.VISIBLE);
                        }
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                            // The retry waits 5000 ms and runs loadFirst only if loadingView is
                            // still bound, so no reload starts after onDestroy has unbound the
                            // views.
                            loadingView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingView != null)
                                        loadFirst();
                                }
                            }, 5000);
                        }
                        super.onError(call, e, id);
                    }
                });
    }
    /**
     * Makes a row click handler that plays the tapped row's list from the given position under
     * playlistId, then sends the same playvideo analytics event as the channel screen.
     */
    private HoriVideoAdapter.OnClickItemListener getOnItemClick(final String playlistId){
        return new HoriVideoAdapter.OnClickItemListener() {
            @Override
            public void onClick(ArrayList<VideoBean> list, int position) {
                PlayBackService.playVideoFromPlayList(getContext(), playlistId, list, position);
                App.tracker().send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("playvideo")
                        .setLabel("PlayVideo")
                        .build());
            }
        };
    }
    @Override
    public void onDestroy() {
        // Views are unbound here, not in onDestroyView, so the bound fields stay set until the
        // fragment itself is destroyed.
        unbinder.unbind();
        super.onDestroy();
    }
}
