/*
 * Loads the genre catalogue from the bundled asset "genres.json" with Gson and shows it as a
 * two-column grid. Tapping a genre opens a PlayListFragment for it. The adapter gets the list
 * while it is still empty. The list is filled after parsing, and notifyDataSetChanged then
 * refreshes the grid.
 */
package com.fensano.videos.floattube.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.AbsSwipeBackFragment;
import com.fensano.videos.floattube.data.genre.Genres;
import com.fensano.videos.floattube.lib.widget.OverScrollDecoratorHelper;
import com.fensano.videos.floattube.ui.adapter.GenresAdapter;
import com.fensano.videos.floattube.util.Developer;

import java.util.ArrayList;

public class GenreFragment extends AbsSwipeBackFragment {
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.rv_channel_playlist)
    protected RecyclerView listView;
    private ArrayList<Genres.GenresBean> list;
    private GenresAdapter adapter;
    private Gson gson;
    private GsonBuilder builder;

    public GenreFragment() {
    }

    public static GenreFragment newInstance() {
        Bundle args = new Bundle();
        GenreFragment fragment = new GenreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_fragment_genre);
        ButterKnife.bind(this, getView());
        toolbar.setTitle(getString(R.string.genres_list_title));
        toolbar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_toolbar));
        initToolbarMenu(toolbar);
        initToolbarBack(toolbar);
        list = new ArrayList<>();
        adapter = new GenresAdapter(getContext());
        // The list is still empty at this point; it is filled at the addAll below, which is why
        // notifyDataSetChanged follows.
        adapter.setList(list);
        listView.setAdapter(adapter);
        builder = new GsonBuilder();
        // Pretty printing and serializeNulls only affect toJson output; they change nothing about
        // how fromJson parses the asset.
        builder.setPrettyPrinting().serializeNulls();
        listView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        gson = builder.create();
        String source = Developer.getAssets(getContext().getResources(), "genres.json");

        // If source is null, Gson returns null and the addAll on the next line throws
        // NullPointerException.
        Genres genre = gson.fromJson(source, Genres.class);
        list.addAll(genre.getGenres());
        adapter.notifyDataSetChanged();
        adapter.setOnclickItemListener(new GenresAdapter.OnClickItemListener() {
            @Override
            public void onClick(ArrayList<Genres.GenresBean> list, int pos) {
                // The list is the one the adapter passes back, so pos indexes the tapped genre in
                // it.
                start(PlayListFragment.newInstance(list.get(pos)));
            }
        });
        OverScrollDecoratorHelper.setUpOverScroll(listView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
    }
}
