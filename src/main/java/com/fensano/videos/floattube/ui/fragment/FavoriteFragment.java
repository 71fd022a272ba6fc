/*
 * Shows the favorite videos stored in the local database as a vertical, animated list and starts
 * playback when one is tapped. onCreate builds the screen, opens a DataHelper on "db.sqlite" and
 * fills a VideoAdapter from it. onResume reloads the favorites from the database, so the list
 * reflects changes made while the screen was hidden. onDestroy closes the helper. The click
 * listener keeps only the VideoBean items of the adapter's data and passes them to PlayBackService
 * as a play list.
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
import com.fensano.videos.floattube.data.video.VideoBean;
import com.fensano.videos.floattube.lib.widget.OverScrollDecoratorHelper;
import com.fensano.videos.floattube.streamservice.PlayBackService;
import com.fensano.videos.floattube.ui.adapter.SyncListAdapter;
import com.fensano.videos.floattube.ui.adapter.VideoAdapter;

import java.util.ArrayList;

public class FavoriteFragment extends AbsSwipeBackFragment {
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.rv_favorite_list)
    protected RecyclerView favoriteList;
    private DataHelper dbHelper;
    private SyncListAdapter adapter;
    private VideoAdapter favoriteAdapter;

    public FavoriteFragment() {
    }

    public static FavoriteFragment newInstance() {
        Bundle args = new Bundle();
        FavoriteFragment fragment = new FavoriteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_fragment_favorite);
        // Binding has to follow setContentView because the @BindView fields are looked up in the
        // view returned by getView(), and toolbar is used on the very next line.
        ButterKnife.bind(this, getView());
        toolbar.setTitle(getString(R.string.tab_favorite_video));
        toolbar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_toolbar));
        initToolbarBack(toolbar);
        initToolbarMenu(toolbar);
        dbHelper = new DataHelper(getContext(), "db.sqlite");
        adapter = new SyncListAdapter(getContext());
        favoriteAdapter = new VideoAdapter(getContext());
        // The raw cast needs getFavoriteVideo to return an actual ArrayList instance; any other
        // List implementation would throw ClassCastException here.
        favoriteAdapter.setList((ArrayList) dbHelper.getFavoriteVideo());
        favoriteAdapter.setType(VideoAdapter.TYPE_FAVORITE_VIDEO);
        favoriteAdapter.setFirstOnly(false);
        favoriteAdapter.setDuration(500);
        // A tension of 0.5 gives a much smaller overshoot than the interpolator's default of 2.0.
        favoriteAdapter.setInterpolator(new OvershootInterpolator(.5f));
        favoriteList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        favoriteList.setAdapter(favoriteAdapter);

        OverScrollDecoratorHelper.setUpOverScroll(favoriteList, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        favoriteAdapter.setOnClickItemListener(new VideoAdapter.OnClickItemListener() {
            @Override
            public void onClick(ArrayList<Object> mData, int pos) {
                ArrayList<VideoBean> temp = new ArrayList<>();
                // Items are kept only when their class is exactly VideoBean, since the class
                // strings are compared; subclasses are dropped too. For example, mData [other, v1,
                // v2] gives temp [v1, v2], while pos is passed on unchanged.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getClass().toString().equals(VideoBean.class.toString()))
                        temp.add((VideoBean) mData.get(i));
                }
                PlayBackService.playVideoFromPlayList(getContext(), "favorite_list", temp, pos);

                // One analytics event is sent for each tap that starts playback.
                App.tracker().send(new HitBuilders.EventBuilder().setCategory("Action").setAction("playvideo").setLabel("PlayVideo").build());
            }
        });
    }

    @Override
    public void onResume() {
        // The reload runs on every resume, including the first one right after onCreate, so on
        // first display the favorites query runs twice.
        update();
        super.onResume();
    }

    public void update() {
        favoriteAdapter.setList((ArrayList) dbHelper.getFavoriteVideo());
        favoriteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // The database helper is closed before the base class tears down; update() must not be
        // called after this point.
        dbHelper.close();
        super.onDestroy();
    }
}
