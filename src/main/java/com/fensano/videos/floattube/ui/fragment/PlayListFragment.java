/*
 * Lists the videos of one playlist, fetched page by page over HTTP and parsed with Gson into
 * PlayListVideo. Each newInstance stores the id, the title and an optional genre bean in the
 * arguments, and onCreate reads them back to set the title and header image before calling
 * loadData. loadData fills the first page and records nextPageToken. While a token exists, the
 * adapter's load-more callback runs loadMore, which appends a placeholder row and swaps it for the
 * next page. Tapping a row sends the VideoBeans in the list, with the tapped position, to
 * PlayBackService.
 */
package com.fensano.videos.floattube.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.app.App;
import com.fensano.videos.floattube.base.AbsSwipeBackFragment;
import com.fensano.videos.floattube.data.PlayListVideo;
import com.fensano.videos.floattube.data.genre.Genres;
import com.fensano.videos.floattube.data.video.VideoBean;
import com.fensano.videos.floattube.streamservice.PlayBackService;
import com.fensano.videos.floattube.task.LoadJson;
import com.fensano.videos.floattube.ui.adapter.VideoAdapter;
import com.fensano.videos.floattube.ui.view.LoadingView;
import com.fensano.videos.floattube.util.Developer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

public class PlayListFragment extends AbsSwipeBackFragment {
    @BindView(R.id.rv_playlist_video)
    protected RecyclerView playListVideo;
    @BindView(R.id.playlist_toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    protected CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.iv_genres_thumb_toolbar)
    protected ImageView thumb;
    @BindView(R.id.loading_view)
    protected LoadingView loadingView;
    /**
     * Set through setters before the fragment is attached, and read back from the arguments in
     * onCreate, so a recreated fragment keeps them.
     */
    private String playListId, playListTitle;
    /**
     * Optional genre: it supplies the fallback title and the header image; when it is null, the
     * first video's thumbnail is used instead.
     */
    private Genres.GenresBean bean;
    /**
     * Set up for pretty printing and serialized nulls; loadData reuses gson, while loadMore builds
     * a new Gson from this builder for each page.
     */
    private GsonBuilder builder;
    private Gson gson;
    private VideoAdapter adapter;
    /**
     * Handed to the adapter in onCreate and then changed in place, followed by a notify call; it
     * can hold VideoBean("load") placeholder rows next to real videos.
     */
    private ArrayList<Object> list;
    /**
     * Null until the first page arrives; loadMore is only scheduled while it is non-null.
     */
    private String nextPageToken;

    public static PlayListFragment newInstance(String id) {

        PlayListFragment fragment = new PlayListFragment();
        fragment.setPlayListId(id);
        fragment.setArguments(arguments(id, null, null));
        return fragment;
    }

    public static PlayListFragment newInstance(String id, String title) {

        PlayListFragment fragment = new PlayListFragment();
        fragment.setPlayListId(id);
        fragment.setPlayListTitle(title);
        fragment.setArguments(arguments(id, title, null));
        return fragment;
    }

    /**
     * bean must be non-null, since its playlist id is read at once; no title is stored, so the
     * toolbar shows the genre title.
     */
    public static PlayListFragment newInstance(Genres.GenresBean bean) {

        PlayListFragment fragment = new PlayListFragment();
        fragment.setPlayListId(bean.getPlayListId());
        fragment.setBean(bean);
        fragment.setArguments(arguments(bean.getPlayListId(), null, bean));
        return fragment;
    }

    /**
     * A null title or bean is stored as null and read back as null in onCreate.
     */
    private static Bundle arguments(String id, String title, Genres.GenresBean bean) {
        Bundle args = new Bundle();
        args.putString("playListId", id);
        args.putString("playListTitle", title);
        args.putSerializable("bean", bean);
        return args;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_fragment_playlist);
        ButterKnife.bind(this, getView());
        playListId = getArguments().getString("playListId");
        playListTitle = getArguments().getString("playListTitle");
        bean = (Genres.GenresBean) getArguments().getSerializable("bean");
        // The title comes first, then the genre title, then a fixed text; for example, a null
        // title with a bean named "Pop" gives "Pop".
        toolbar.setTitle(playListTitle == null ? bean != null ? bean.getGenreTitle() : "Play List Videos" : playListTitle);
        initToolbarBack(toolbar);
        toolbar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_toolbar));
        initToolbarMenu(toolbar);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) loadingView.getLayoutParams();
        // The left margin is half the screen width minus 48; for a width of 1080 this gives 492.
        layoutParams.setMargins(Developer.getWidthScreen(getContext()) / 2 - 48, 0, 0, 0);
        loadingView.setLayoutParams(layoutParams);
        if (bean != null)
            Developer.loadRaw(getContext(), bean.getThumb())
                    .placeholder(R.drawable.error)
                    .error(R.drawable.error)
                    .into(thumb);
        adapter = new VideoAdapter(getContext());
        list = new ArrayList<>();
        adapter.setList(list);
        builder = new GsonBuilder();
        // serializeNulls only affects JSON that is written out; pretty printing changes only the
        // output format.
        builder.setPrettyPrinting().serializeNulls();
        gson = builder.create();
        playListVideo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter.setOnClickItemListener(new VideoAdapter.OnClickItemListener() {
            @Override
            public void onClick(ArrayList<Object> list, int pos) {
                ArrayList<VideoBean> listPlay = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Keeps only elements whose class is exactly VideoBean, judged by comparing
                    // class strings, so a subclass would be left out; pos is passed on unchanged.
                    if (list.get(i).getClass().toString().equals(VideoBean.class.toString()))
                        listPlay.add((VideoBean) list.get(i));
                }
                PlayBackService.playVideoFromPlayList(getContext(), playListId, listPlay, pos);
                App.tracker().send(new HitBuilders.EventBuilder().setCategory("Action").setAction("playvideo").setLabel("PlayVideo").build());
            }
        });
        loadData();
        playListVideo.setAdapter(adapter);
        adapter.setLoadMoreListener(new VideoAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Posting runs loadMore outside the current callback, because RecyclerView rejects
                // adapter changes made while it is scrolling or computing a layout.
                if (nextPageToken != null) {
                    playListVideo.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    });
                }
            }
        });
        playListVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Item animations are switched off on the first scroll and stay off afterwards.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter != null) {
                    if (adapter.isEnableAnim())
                        adapter.enableAnim(false);
                }
            }

        });
    }


    public void setBean(Genres.GenresBean bean) {
        this.bean = bean;
    }

    public void setPlayListId(String playListId) {
        this.playListId = playListId;
    }

    public void setPlayListTitle(String playListTitle) {
        this.playListTitle = playListTitle;
    }

    /**
     * Requests the first 25 videos for region "VN". On error it retries every five seconds while
     * the screen is there, until a request succeeds.
     */
    private void loadData() {
        OkHttpUtils.get()
                .url(Developer.getVideos(playListId, "VN", 25))
                .build()
                .execute(new LoadJson<PlayListVideo>(gson, PlayListVideo.class) {

                    @Override
                    public void onResponse(PlayListVideo response, int id) {
                        if (response != null) {
                            // Only a response that finds no token yet sets it; after that,
                            // loadMore owns nextPageToken.
                            if (nextPageToken == null) nextPageToken = response.getNextPageToken();
                            if (response != null) {
                                ArrayList<VideoBean> listTemp = VideoBean.getListFromResource(response);
                                if (listTemp != null && list != null)
                                    list.addAll(listTemp);
                                adapter.notifyDataSetChanged();
                                // Without a genre bean, the header falls back to the thumbnail of
                                // the first video on the page.
                                if (bean == null && thumb != null && listTemp != null && listTemp != null && listTemp.size() > 0)
                                    Picasso.with(getContext()).load(listTemp.get(0).getVideoThumb()).placeholder(R.drawable.error).error(R.drawable.error).into(thumb);
                            }
                        }
                        // The list is shown even when the response is null, so an empty reply
                        // still replaces the loading state.
                        if (playListVideo != null)
                            playListVideo.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        if (loadingView != null)
                            loadingView.smoothToShow();
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        if (loadingView != null)
                            loadingView.smoothToHide();
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // onDestroy sets loadingView to null, which stops scheduling a retry and,
                        // checked again inside the runnable, cancels a retry that is already
                        // pending.
                        if (loadingView != null) {
                            loadingView.smoothToShow();
                            loadingView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingView != null)
                                        loadData();
                                }
                            }, 5000);
                        }
                        super.onError(call, e, id);
                    }
                });
    }

    /**
     * Appends a VideoBean("load") row and asks for the page after nextPageToken; both success and
     * error remove the last row again. For example, 25 videos plus the row at index 25 become 50
     * videos after a full page. An empty page turns off further loading and shows a toast.
     */
    private void loadMore() {
        list.add(new VideoBean("load"));
        adapter.notifyItemInserted(list.size() - 1);
        OkHttpUtils.get().url(Developer.getVideos(playListId, "VN", 25, nextPageToken))
                .build().execute(new LoadJson<PlayListVideo>(builder.create(), PlayListVideo.class) {
            @Override
            public void onResponse(PlayListVideo response, int id) {
                if (list != null) list.remove(list.size() - 1);
                // A null token from the last page blocks any further loadMore through the check in
                // the load-more listener.
                nextPageToken = response.getNextPageToken();
                ArrayList<VideoBean> listTemp = VideoBean.getListFromResource(response);
                if (listTemp.size() > 0) list.addAll(listTemp);
                else {
                    adapter.setMoreDataAvailable(false);
                    // getContext() is null once the fragment is detached, in which case the toast
                    // is skipped.
                    if (getContext() != null)
                        Toast.makeText(getContext(), getContext().getString(R.string.no_more_video), Toast.LENGTH_LONG).show();
                }
                adapter.enableAnim(false);
                adapter.notifyDataChanged();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                list.remove(list.size() - 1);
                adapter.enableAnim(false);
                adapter.notifyDataChanged();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The callbacks check loadingView, playListVideo and thumb for null, so clearing them here
        // makes late responses and pending retries skip view work.
        playListVideo = null;
        toolbar = null;
        collapsingToolbarLayout = null;
        thumb = null;
        loadingView = null;
        playListId = null;
        playListTitle = null;
        bean = null;
        builder = null;
        gson = null;
        super.onDestroy();
    }

}
