/*
 * Shows the videos of one saved playlist, read from the local database, as a vertical animated
 * list, and plays them when an item is tapped. The playlist arrives as a Serializable under the
 * "playlist" key of the arguments Bundle and is read back in onCreate. Its id drives the query
 * both in onCreate and on every onResume through update(). The tap handling matches the favorites
 * screen: only VideoBean items are passed to PlayBackService. The DataHelper is closed in
 * onDestroy.
 */
package com.fensano.videos.floattube.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.animation.OvershootInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.app.App;
import com.fensano.videos.floattube.base.AbsSwipeBackFragment;
import com.fensano.videos.floattube.data.DataHelper;
import com.fensano.videos.floattube.data.playlist.PlayList;
import com.fensano.videos.floattube.data.video.VideoBean;
import com.fensano.videos.floattube.lib.widget.OverScrollDecoratorHelper;
import com.fensano.videos.floattube.streamservice.PlayBackService;
import com.fensano.videos.floattube.ui.adapter.SyncListAdapter;
import com.fensano.videos.floattube.ui.adapter.VideoAdapter;

import java.util.ArrayList;

public class NormalPlaylistFragment extends AbsSwipeBackFragment {
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.rv_favorite_list)
    protected RecyclerView favoriteList;
    private DataHelper dbHelper;
    private SyncListAdapter adapter;
    private VideoAdapter favoriteAdapter;
    /**
     * The source of truth is the arguments Bundle; this field is overwritten in onCreate from
     * there.
     */
    private PlayList currentPlaylist;

    public NormalPlaylistFragment() {
    }

    /**
     * The playlist travels in the arguments Bundle, so a fragment recreated by the system gets it
     * back in onCreate.
     */
    public static NormalPlaylistFragment newInstance(PlayList currentPlaylist) {
        Bundle args = new Bundle();
        args.putSerializable("playlist", currentPlaylist);
        NormalPlaylistFragment fragment = new NormalPlaylistFragment();
        fragment.setArguments(args);
        // onCreate replaces this with the value read from the arguments, so a fragment rebuilt
        // without going through this method still gets its playlist.
        fragment.currentPlaylist = currentPlaylist;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_fragment_favorite);
        ButterKnife.bind(this, getView());
        // A fragment made only with the no-arg constructor has no arguments, so getArguments()
        // returns null here and this line throws; instances must come from newInstance.
        currentPlaylist = (PlayList) getArguments().getSerializable("playlist");
        toolbar.setTitle(currentPlaylist.getTitle());
        toolbar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_toolbar));
        initToolbarBack(toolbar);
        initToolbarMenu(toolbar);
        dbHelper = new DataHelper(getContext(), "db.sqlite");
        adapter = new SyncListAdapter(getContext());
        favoriteAdapter = new VideoAdapter(getContext());
        // The cast narrows the playlist id to the int that getPlayListVideo takes; this call needs
        // no cast of the result, unlike the favorites query.
        favoriteAdapter.setList(dbHelper.getPlayListVideo((int) currentPlaylist.getId()));
        // TYPE_DEFAULT, rather than the favorites type, tells the adapter how to present the rows.
        favoriteAdapter.setType(VideoAdapter.TYPE_DEFAULT);
        favoriteAdapter.setFirstOnly(false);
        favoriteAdapter.setDuration(500);
        favoriteAdapter.setInterpolator(new OvershootInterpolator(.5f));
        favoriteList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        favoriteList.setAdapter(favoriteAdapter);

        OverScrollDecoratorHelper.setUpOverScroll(favoriteList, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        favoriteAdapter.setOnClickItemListener(new VideoAdapter.OnClickItemListener() {
            @Override
            public void onClick(ArrayList<Object> mData, int pos) {
                ArrayList<VideoBean> temp = new ArrayList<>();
                // Only objects whose class is exactly VideoBean are collected; pos is passed on as
                // the index the adapter reported.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getClass().toString().equals(VideoBean.class.toString()))
                        temp.add((VideoBean) mData.get(i));
                }
                // The same "favorite_list" name as the favorites screen is sent to the playback
                // service.
                PlayBackService.playVideoFromPlayList(getContext(), "favorite_list", temp, pos);

                App.tracker().send(new HitBuilders.EventBuilder().setCategory("Action").setAction("playvideo").setLabel("PlayVideo").build());
            }
        });
    }

    @Override
    public void onResume() {
        // The playlist's videos are queried again on every resume, so edits made on other screens
        // show when returning here.
        update();
        super.onResume();
    }

    public void update() {
        favoriteAdapter.setList(dbHelper.getPlayListVideo((int) currentPlaylist.getId()));
        favoriteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // The helper is closed before super; nothing may query it afterwards.
        dbHelper.close();
        super.onDestroy();
    }
}
