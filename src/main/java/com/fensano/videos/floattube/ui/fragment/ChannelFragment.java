/*
 * Shows one channel's videos as a vertical list with paged loading, and plays the list when a row
 * is tapped. onCreate binds the views, builds the adapter over list, starts loadData for the first
 * page and wires a load-more listener that calls loadMore with the page token loadData stored.
 * Both loaders add results to list and refresh the adapter, and loadMore also puts a placeholder
 * row at the end while a page is in flight. Network callbacks check the bound views for null,
 * since onDestroyView unbinds them while requests may still be running.
 */
package com.fensano.videos.floattube.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.app.App;
import com.fensano.videos.floattube.base.AbsSwipeBackFragment;
import com.fensano.videos.floattube.data.Channel;
import com.fensano.videos.floattube.data.SearchVideo;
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

public class ChannelFragment extends AbsSwipeBackFragment {
    private Unbinder unbinder;
    @BindView(R.id.rv_channel_video)
    protected RecyclerView playListVideo;
    @BindView(R.id.channel_toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.iv_channel_thumb_toolbar)
    protected ImageView thumb;
    @BindView(R.id.channel_loading_view)
    protected LoadingView loadingView;
    /**
     * Token for the next page: it stays null until the first page arrives, and once a page
     * response carries a null token the load-more listener starts no further requests.
     */
    private String nextPageToken;
    /**
     * Channel whose id builds every request URL and whose name titles the toolbar; onCreate
     * overwrites it from the arguments bundle.
     */
    private Channel.ChannelBean bean;
    private Gson mGson;
    private VideoAdapter adapter;
    private Intent serviceIntent;
    /**
     * Rows shown by the adapter; loadData and loadMore add to it, and loadMore's placeholder sits
     * at its end while a page is loading.
     */
    private ArrayList<Object> list;
    /**
     * Kept so loadMore can build its own Gson with the same pretty-printing and null-serializing
     * settings as mGson.
     */
    private GsonBuilder builder;
    /**
     * The channel bean also travels in the arguments bundle, so a fragment rebuilt by the system
     * gets it back in onCreate.
     */
    public static ChannelFragment newInstance(Channel.ChannelBean bean) {
        ChannelFragment fragment = new ChannelFragment();
        fragment.setBean(bean);
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_fragment_channel);
        // Binding follows setContentView and comes before every bound-field access below, so this
        // order must hold.
        unbinder = ButterKnife.bind(this, getView());
        // The fragment must be created through newInstance, since a missing "bean" argument makes
        // the next line throw.
        bean = (Channel.ChannelBean) getArguments().getSerializable("bean");
        toolbar.setTitle(bean.getName());
        initToolbarBack(toolbar);
        initToolbarMenu(toolbar);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) loadingView.getLayoutParams();
        // The left margin is half the screen width minus 48; for a width of 1080 that gives 492.
        params.setMargins(Developer.getWidthScreen(getContext())/2-48,0,0,0);
        loadingView.setLayoutParams(params);
        adapter = new VideoAdapter(getContext());

        list = new ArrayList<>();
        adapter.setList(list);
        builder = new GsonBuilder();
        builder.setPrettyPrinting().serializeNulls();
        mGson = builder.create();
        playListVideo.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        adapter.setOnClickItemListener(new VideoAdapter.OnClickItemListener() {
            @Override
            public void onClick(ArrayList<Object> list, int position) {
                // Builds the playback queue from the items whose runtime class name equals
                // VideoBean's; a subclass instance would fail this test and be left out.
                ArrayList<VideoBean> now = new ArrayList<>();
                for (int i=0;i<list.size();i++) {
                    if(list.get(i).getClass().toString().equals(VideoBean.class.toString()))
                        now.add((VideoBean) list.get(i));
                }
                // Starts playback under the "channel_list" tag and then reports a playvideo event
                // to the analytics tracker.
                PlayBackService.playVideoFromPlayList(getContext(), "channel_list", now, position);
                App.tracker().send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("playvideo")
                        .setLabel("PlayVideo")
                        .build());
            }
        });
        loadData();
         //Setup for load more recycler view
        playListVideo.setAdapter(adapter);
        adapter.setLoadMoreListener(new VideoAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (nextPageToken!=null){
                    // Posting to the RecyclerView runs loadMore on a later pass of the main
                    // thread's queue, so its notifyItemInserted does not fire inside the adapter's
                    // own callback.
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
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling switches the row animation off.
                if (adapter != null && adapter.isEnableAnim()){
                    adapter.enableAnim(false);
                }
            }
        });
    }
    public void setBean(Channel.ChannelBean bean){
        this.bean = bean;
    }
    /**
     * Fetches the first page of 25 videos. A request failure retries after five seconds while the
     * screen is there, so the loading view stays up for as long as requests keep failing.
     */
    private void loadData(){
        // A null page token is passed here, whereas loadMore passes nextPageToken; the "VN" and 25
        // arguments match loadMore's request.
        OkHttpUtils
                .get()
                .url(Developer.getChannelVideos(bean.getChannelId(), null, "VN", 25))
                .build()
                .execute(new LoadJson<SearchVideo>(mGson, SearchVideo.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        loadingView.smoothToShow();
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onResponse(SearchVideo response, int id) {
                        if(response != null) {
                            // Taking the token only while it is null keeps a first-page result
                            // from replacing a token that loadMore has already advanced.
                            if (nextPageToken == null)
                                nextPageToken = response.getNextPageToken();
                            ArrayList<VideoBean> now = VideoBean.getListFromResource(response);
                            if (now!=null && list !=null){
                                list.addAll(now);
                            }
                            adapter.notifyDataSetChanged();
                            // The channel header image is the thumbnail of the first video in this
                            // batch, with the error drawable used both while loading and on
                            // failure.
                            if (thumb!=null && now!=null && !now.isEmpty() && response!=null) {
                                Picasso
                                        .with(getContext())
                                        .load(now.get(0).getVideoThumb())
                                        .placeholder(R.drawable.error)
                                        .error(R.drawable.error)
                                        .into(thumb);
                            }

                        }
                        // The views are null once unbound, when the screen has gone.
                        if (playListVideo != null)
                            playListVideo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAfter(int id) {
                        if (loadingView != null)
                            loadingView.smoothToHide();
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (loadingView != null) {
                            loadingView.smoothToShow();
                            // The retry waits 5000 ms and checks loadingView again, because
                            // unbinding in between sets it to null and the retry must then not
                            // fire.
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
    private void loadMore() {
        // A VideoBean built with "load" marks the row being fetched; both callbacks below remove
        // the last item, taking it for this placeholder.
        list.add(new VideoBean("load"));
        adapter.notifyItemInserted(list.size() -1);
        OkHttpUtils.get()
                .url(Developer.getChannelVideos(bean.getChannelId(), nextPageToken, "VN", 25))
                .build()
                .execute(new LoadJson<SearchVideo>(builder.create(), SearchVideo.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // On failure the placeholder is dropped and nextPageToken is kept, so a
                        // later load-more call asks for the same page.
                        list.remove(list.size() - 1);
                        adapter.enableAnim(false);
                        adapter.notifyDataChanged();
                    }

                    @Override
                    public void onResponse(SearchVideo response, int id) {
                        if (list != null) {
                            list.remove(list.size() - 1);
                        }

                        // The new token replaces the old one even when it is null, which is how
                        // the last page stops further paging.
                        nextPageToken = response.getNextPageToken();
                        ArrayList<VideoBean> now = VideoBean.getListFromResource(response);
                        // An empty page tells the adapter there is no more data and shows a toast,
                        // guarded by getContext because the fragment may have been detached by
                        // then.
                        if (now.size() > 0)
                            list.addAll(now);
                        else {
                            adapter.setMoreDataAvailable(false);
                            if (getContext() != null)
                                Toast.makeText(getContext(), getContext().getString(R.string.no_more_video), Toast.LENGTH_LONG).show();
                        }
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
    public void onDestroyView() {
        // Unbinding nulls the bound fields, which the pending callbacks test before touching
        // views.
        if (getView() != null){
            unbinder.unbind();
        }
        super.onDestroyView();
    }

}
