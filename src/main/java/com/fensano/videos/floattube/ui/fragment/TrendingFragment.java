/*
 * Builds a three-tab screen that shows a local list of channels or genres, a searched list of
 * movie videos, or a paged trending playlist, all in one RecyclerView whose adapter and grid span
 * are swapped for each tab. onCreate binds the views, gives each adapter its own backing list,
 * derives a region code from the default locale, wires the click, load-more, scroll and tab
 * listeners, selects tab 0 and starts the chart load. The flags channelLoaded, genresLoaded,
 * chartLoaded and trendingLoaded let a later tab switch reuse data that was already fetched
 * instead of loading it again. The network callbacks check fragmentContext, which onDestroy
 * clears, before they touch any view or list. Clicking a video plays that list's VideoBean items
 * through PlayBackService.
 */
package com.fensano.videos.floattube.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.app.App;
import com.fensano.videos.floattube.base.AbsMainFragment;
import com.fensano.videos.floattube.data.Channel;
import com.fensano.videos.floattube.data.PlayListVideo;
import com.fensano.videos.floattube.data.genre.TempGenres;
import com.fensano.videos.floattube.data.video.VideoBean;
import com.fensano.videos.floattube.lib.widget.OverScrollDecoratorHelper;
import com.fensano.videos.floattube.streamservice.PlayBackService;
import com.fensano.videos.floattube.task.LoadJson;
import com.fensano.videos.floattube.ui.adapter.ChannelAdapter;
import com.fensano.videos.floattube.ui.adapter.TempGenresAdapter;
import com.fensano.videos.floattube.ui.adapter.VideoAdapter;
import com.fensano.videos.floattube.ui.adapter.VideoChartAdapter;
import com.fensano.videos.floattube.ui.tab.TabSearch;
import com.fensano.videos.floattube.util.Developer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendingFragment extends AbsMainFragment{
    public static final String TAG = "TrendingFragment";
    @BindView(R.id.trending_toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.sm_trending_list)
    protected TabLayout segmentMenu;
    @BindView(R.id.lv_discovery_list)
    protected RecyclerView listView;
    @BindView(R.id.ly_internet_error)
    protected LinearLayout errorLayout;
    @BindView(R.id.retry_connect)
    protected Button reConnect;
    @BindView(R.id.loading_view)
    protected ProgressBar loadView;
    private GsonBuilder builder;
    private VideoAdapter trendingAdapter;
    private VideoChartAdapter chartAdapter;
    private ChannelAdapter channelAdapter;
    private TempGenresAdapter genresAdapter;
    /**
     * Backing list of trendingAdapter, typed as Object; loadMore appends a VideoBean built from
     * "load" as a temporary last row while a page is being fetched, and removes it again when the
     * request finishes.
     */
    private ArrayList<Object> listTrending;
    private ArrayList<Channel.ChannelBean> listChannel;
    /**
     * Backing list of chartAdapter; loadChart clears it and refills it from a completed search, so
     * it never mixes rows from two runs.
     */
    private ArrayList<Object> chartList;
    private ArrayList<TempGenres.GenresBean> listGenres;
    private Gson gson;
    private GridLayoutManager layoutManager;
    /**
     * Paging cursor for the trending tab; null means no further page is requested.
     */
    private String nextPageToken = null;
    private boolean channelLoaded = false;
    /**
     * Default locale in Locale.toString form, such as "vi_VN"; tab 0 shows channels when it
     * contains "vi" and genres otherwise.
     */
    private String langCode;
    /**
     * Set to this in onCreate and to null in onDestroy; every asynchronous callback below returns
     * early when it is null, so a late answer does not touch cleared views.
     */
    private TrendingFragment fragmentContext;
    private boolean genresLoaded = false;
    private boolean chartLoaded = false;
    /**
     * Region code passed to Developer.getVideos; it stays null when langCode has no underscore.
     */
    private String youtubeLocale;
    private boolean trendingLoaded = false;
    /**
     * Arguments are an empty Bundle; the fragment reads no arguments back.
     */
    public static TrendingFragment newInstance() {
        Bundle args = new Bundle();
        TrendingFragment fragment = new TrendingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fragmentContext = this;
        setContentView(R.layout.view_fragment_trending);
        // Binding follows setContentView so that every @BindView field used further down is filled
        // from the inflated layout.
        ButterKnife.bind(this, getView());
        this.toolbar.setTitle("Float Player");
        this.toolbar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_toolbar));
        setToolbarTitleFont();
        this.trendingAdapter = new VideoAdapter(getContext());
        this.trendingAdapter.setDisplayPos(true);
        this.channelAdapter = new ChannelAdapter(getContext());
        this.chartAdapter = new VideoChartAdapter(getContext());
        this.chartAdapter.setDisplayPos(true);
        this.trendingAdapter.enableAnim(false);
        this.trendingAdapter.setType(VideoAdapter.TYPE_DEFAULT);
        // The lists are created here and handed to the adapters below; the load methods later add
        // to or clear these same fields and then call the adapter's notify method.
        this.listTrending = new ArrayList();
        this.listChannel = new ArrayList();
        this.chartList = new ArrayList();
        this.listGenres = new ArrayList();
        this.langCode = Locale.getDefault().toString();
        // Example: "vi_VN" splits into ["vi", "VN"] and gives "VN"; "en__POSIX" splits into ["en",
        // "", "POSIX"], whose empty second part falls back to "EN"; plain "en" skips this block.
        if(this.langCode.contains("_")){
            String[] lang = this.langCode.split("_");
            if(lang.length > 1 && lang[1].length() > 0){
                this.youtubeLocale = lang[1].toUpperCase();
            }else{
                this.youtubeLocale = lang[0].toUpperCase();
            }
        }
        this.genresAdapter = new TempGenresAdapter(getContext());
        this.genresAdapter.setList(this.listGenres);
        this.chartAdapter.setList(this.chartList);
        this.trendingAdapter.setList(this.listTrending);
        this.channelAdapter.setList(this.listChannel);
        this.trendingAdapter.setFirstOnly(false);
        this.trendingAdapter.setDuration(300);
        this.trendingAdapter.setInterpolator(new OvershootInterpolator(.5f));
        this.chartAdapter.setFirstOnly(false);
        this.chartAdapter.setDuration(300);
        this.chartAdapter.setInterpolator(new OvershootInterpolator(.5f));
        // One builder is shared, and each request or asset parse calls create() on it to get its
        // own Gson.
        this.builder = new GsonBuilder();
        this.builder.setPrettyPrinting().serializeNulls();
        // Starts with one column; changeFragment sets the span count to 3 for tab 0 and to 1 for
        // the other tabs.
        this.layoutManager = new GridLayoutManager(getContext(), 1);
        // Retry hides the error layout and reloads only the chart, whichever tab is showing.
        this.reConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendingFragment.this.errorLayout.setVisibility(View.GONE);
                TrendingFragment.this.loadChart();
            }
        });
        this.trendingAdapter.setOnClickItemListener(new VideoAdapter.OnClickItemListener() {
            @Override
            public void onClick(ArrayList<Object> bean_array, int pos) {
                App.tracker().send(new HitBuilders.EventBuilder("Action", "playvideo")
                        .setLabel("PlayVideo")
                        .build());
                ArrayList<VideoBean> videoBeanArrayList = new ArrayList<>();
                // Keeps only items whose runtime class is exactly VideoBean, since the class names
                // are compared; pos from the adapter is passed on unchanged as the start index
                // into this filtered list.
                for(int i =0;i<bean_array.size();i++){
                    if(bean_array.get(i).getClass().toString().equals(VideoBean.class.toString())){
                        videoBeanArrayList.add((VideoBean)bean_array.get(i));
                    }
                }
                PlayBackService.playVideoFromPlayList(getContext(), getString(R.string.trending_playlist),
                        videoBeanArrayList, pos);
            }
        });
        this.trendingAdapter.setOnClickMenuListener(new VideoAdapter.OnClickMenuListener() {
            @Override
            public void onItemClickListener(MenuItem item, int pos) {
            }
        });
        this.chartAdapter.setOnClickItemListener(new VideoChartAdapter.OnClickItemListener() {
            @Override
            public void onClick(ArrayList<Object> bean_array, int pos) {
                App.tracker().send(new HitBuilders.EventBuilder("Action", "playvideo")
                        .setLabel("PlayVideo")
                        .build());
                ArrayList<VideoBean> videoBeanArrayList = new ArrayList<>();
                // Same filtering as the trending listener, applied to the chart list.
                for(int i =0;i<bean_array.size();i++){
                    if(bean_array.get(i).getClass().toString().equals(VideoBean.class.toString())){
                        videoBeanArrayList.add((VideoBean)bean_array.get(i));
                    }
                }
                PlayBackService.playVideoFromPlayList(getContext(),getString(R.string.trending_playlist),
                        videoBeanArrayList,pos);

            }
        });
        this.chartAdapter.setOnClickMenuListener(new VideoChartAdapter.OnClickMenuListener() {
            @Override
            public void onItemClickListener(MenuItem item, int pos) {
            }
        });
        this.listView.setLayoutManager(this.layoutManager);
        // Tab 0 is filled before the online check, so its channels or genres appear even while the
        // chart is still loading.
        changeFragment(0);
        // When offline, nothing is requested and only the error layout shows; the Retry button
        // then starts the chart load.
        if(!Developer.isOnline(getContext())){
            this.errorLayout.setVisibility(View.VISIBLE);
        }else{
            loadChart();
        }
        OverScrollDecoratorHelper.setUpOverScroll(listView,OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        initToolbarMenu(this.toolbar);
        this.trendingAdapter.setLoadMoreListener(new VideoAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A null nextPageToken stops paging: it holds no token before the first page and
                // again after a page that returns none.
                if(nextPageToken != null ) {
                    App.tracker().send(new HitBuilders.EventBuilder("Action", "loadmore-trending")
                            .setLabel("Loadmore")
                            .build());
                    // The short delay runs loadMore in a later message on the main thread, after
                    // the adapter's load-more callback has returned.
                    TrendingFragment.this.listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    }, 10);
                }
            }
        });
        this.channelAdapter.setOnClickItemListener(new ChannelAdapter.OnClickItemListener() {
            @Override
            public void onClick(ArrayList<Channel.ChannelBean> bean_array, int pos) {
                // Opens the channel screen for the clicked ChannelBean.
                TrendingFragment.this.start(ChannelFragment.newInstance(bean_array.get(pos)));
            }
        });
        this.genresAdapter.setOnClickItemListener(new TempGenresAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(ArrayList<TempGenres.GenresBean> list, int pos) {
                // Opens the playlist screen with the clicked genre's playlist id and its snippet
                // title.
                TrendingFragment.this.start(PlayListFragment.newInstance(list.get(pos).getPlaylistId(),list.get(pos).getSnippet().getTitle()));
            }
        });
        this.listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first scroll turns off item animation, and it stays off after that.
                if(TrendingFragment.this.trendingAdapter != null && TrendingFragment.this.trendingAdapter.isEnableAnim()){
                    TrendingFragment.this.trendingAdapter.enableAnim(false);
                }

            }
        });
        this.segmentMenu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TrendingFragment.this.changeFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Switches the shared RecyclerView to tab tid (0 channels or genres, 1 chart, 2 trending); any
     * other value does nothing. When no network is available, only the error layout is shown and
     * the adapter and span are left as they were. Channels and genres are parsed from app assets
     * on the calling thread, while the chart and trending data load asynchronously. A tab whose
     * loaded flag is already true only hides the loading view.
     */
    private void changeFragment(int tid) {
        if (!Developer.isNetworkAvailable()) {
            this.errorLayout.setVisibility(View.VISIBLE);
        } else {
            switch (tid) {
                case 0:
                    // Tab 0 does nothing while the error layout is visible, so it keeps the
                    // previous adapter until the error clears.
                    if (this.errorLayout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    this.layoutManager.setSpanCount(3);
                    // The channel list is used for any locale string containing "vi"; every other
                    // locale gets the genre list.
                    if (this.langCode.contains("vi")) {
                        if (!this.channelLoaded) {
                            loadChannel();
                        } else {
                            this.loadView.setVisibility(View.GONE);
                        }
                        this.listView.setAdapter(this.channelAdapter);
                        // Both tab 0 adapters are notified after they are attached, because
                        // loadChannel and loadGenres fill the lists without notifying.
                        this.channelAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        if (!this.genresLoaded) {
                            loadGenres();
                        } else {
                            this.loadView.setVisibility(View.GONE);
                        }
                        this.listView.setAdapter(this.genresAdapter);
                        this.genresAdapter.notifyDataSetChanged();
                        return;
                    }
                case 1:
                    // chartLoaded turns true only after a non-empty result, so an empty or failed
                    // chart is requested again each time this tab is selected.
                    if (!this.chartLoaded) {
                        loadChart();
                    } else {
                        this.loadView.setVisibility(View.GONE);
                    }
                    this.layoutManager.setSpanCount(1);
                    this.listView.setAdapter(this.chartAdapter);
                    return;
                case 2:
                    // Offline only shows the error layout; loadFirst is still called when trending
                    // has not loaded yet.
                    if (!Developer.isOnline(getContext())) {
                        this.errorLayout.setVisibility(View.VISIBLE);
                    }
                    if (!this.trendingLoaded) {
                        loadFirst();
                    } else {
                        this.loadView.setVisibility(View.GONE);
                    }
                    this.layoutManager.setSpanCount(1);
                    this.listView.setAdapter(this.trendingAdapter);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Appends one page of the trending playlist (25 items requested) using nextPageToken as the
     * cursor, with a placeholder row shown while the request runs. On error the placeholder is
     * removed and the token is kept, so the next load-more asks for the same page. On an answer
     * the placeholder is removed and the token is replaced. An empty page disables more data and
     * shows a toast.
     */
    private void loadMore() {
        this.listTrending.add(new VideoBean("load"));
        this.trendingAdapter.enableAnim(false);
        // Example: with 25 videos listed, the placeholder goes to index 25, and
        // notifyItemInserted(25) reports that position.
        this.trendingAdapter.notifyItemInserted(this.listTrending.size() - 1);
        OkHttpUtils.get().url(Developer.getVideos(this.getString(R.string.trending_playlist),this.youtubeLocale,25,this.nextPageToken)).build()
                .execute(new LoadJson<PlayListVideo>(this.builder.create(), PlayListVideo.class) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (TrendingFragment.this.fragmentContext == null) {
                            return;
                        }
                        // Removes the last row, which is the placeholder appended at the start of
                        // this call.
                        TrendingFragment.this.listTrending.remove(TrendingFragment.this.listTrending.size() - 1);
                        TrendingFragment.this.trendingAdapter.enableAnim(false);
                        TrendingFragment.this.trendingAdapter.notifyDataChanged();
                    }

                    @Override
                    public void onResponse(PlayListVideo response, int id) {
                        if (TrendingFragment.this.fragmentContext == null) {
                            return;
                        }
                        TrendingFragment.this.errorLayout.setVisibility(View.GONE);
                        // The placeholder is removed before the null check, so a null response
                        // still clears it while leaving the token as it was.
                        TrendingFragment.this.listTrending.remove(TrendingFragment.this.listTrending.size() - 1);
                        if (response != null) {
                            // The new token replaces the old one; when it is null, the load-more
                            // listener makes no further requests.
                            TrendingFragment.this.nextPageToken = response.getNextPageToken();
                            ArrayList<VideoBean> mVideoList = VideoBean.getListFromResource(response);
                            if (mVideoList.size() > 0) {
                                TrendingFragment.this.listTrending.addAll(mVideoList);
                            }else{
                                //stop load more
                                TrendingFragment.this.trendingAdapter.setMoreDataAvailable(false);
                                Toast.makeText(TrendingFragment.this.getContext(),
                                        TrendingFragment.this.getContext().getString(R.string.no_more_video),Toast.LENGTH_LONG).show();

                            }
                            TrendingFragment.this.trendingAdapter.enableAnim(false);
                            TrendingFragment.this.trendingAdapter.notifyDataChanged();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        if (TrendingFragment.this.fragmentContext == null) {

                        }
                    }
                });
    }

    /**
     * First page of trending (25 items) with no cursor. trendingLoaded is set only on an answer, so
     * a failed first load is tried again when the tab is shown again.
     */
    private void loadFirst(){
        OkHttpUtils.get().url(Developer.getVideos(this.getString(R.string.trending_playlist),this.youtubeLocale,25)).build()
                .execute(new LoadJson<PlayListVideo>(builder.create(), PlayListVideo.class) {
                    // Shows the loading view as the request begins; onAfter hides it again.
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        if (TrendingFragment.this.fragmentContext == null) {
                            return;
                        }
                        TrendingFragment.this.loadView.setVisibility(View.VISIBLE);
                    }

                    // A failed first page shows the error layout and leaves trendingLoaded false.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (TrendingFragment.this.fragmentContext == null) {
                            return;
                        }
                        TrendingFragment.this.errorLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(PlayListVideo response, int id) {
                        if (TrendingFragment.this.fragmentContext == null) {
                            return;
                        }
                        // The first page's token starts the paging chain that loadMore continues.
                        TrendingFragment.this.nextPageToken = response.getNextPageToken();
                        ArrayList<VideoBean> mVideoList = VideoBean.getListFromResource(response);
                        TrendingFragment.this.listTrending.addAll(mVideoList);
                        TrendingFragment.this.trendingAdapter.enableAnim(false);
                        TrendingFragment.this.trendingAdapter.notifyDataChanged();
                        // Only an answer hides the error layout and marks trending loaded.
                        TrendingFragment.this.errorLayout.setVisibility(View.GONE);
                        TrendingFragment.this.trendingLoaded = true;
                    }

                    // Runs once the request has finished, on success or error, and hides the
                    // loading view.
                    @Override
                    public void onAfter(int id) {
                        if (TrendingFragment.this.fragmentContext == null) {
                            return;
                        }
                        TrendingFragment.this.loadView.setVisibility(View.GONE);
                        super.onAfter(id);
                    }
                });
    }

    /**
     * Parses the bundled channel file for the string resource lang_code on the calling thread and
     * fills listChannel with its top video channels. The empty-list guard stops a second parse
     * from adding duplicates. channelLoaded is set only for a non-empty list, so an empty file is
     * read again on each tab 0 selection.
     */
    private void loadChannel(){
        if(this.listChannel.size() == 0){
            this.gson = this.builder.create();
            Channel channel = this.gson.fromJson(Developer.getAssets(this.getContext().getResources(),
                    "channel-"+this.getString(R.string.lang_code)+".json"), Channel.class);
            this.listChannel.addAll(channel.getTopVideoChannel());
            if(this.listChannel.size()>0){
                this.channelLoaded = true;
            }
        }
    }

    /**
     * Parses the bundled genres-info.json into listGenres the same way, with the same empty-list
     * guard and the same rule for setting genresLoaded.
     */
    private void loadGenres(){
        if(this.listGenres.size() == 0){
            this.gson = this.builder.create();
            TempGenres mGenres = this.gson.fromJson(Developer.getAssets(this.getContext().getResources(),
                    "genres-info.json"), TempGenres.class);
            this.listGenres.addAll(mGenres.getGenres());
            if(this.listGenres.size()>0){
                this.genresLoaded = true;
            }
        }
    }

    /**
     * The anonymous task holds the fragment. Results are applied only when fragmentContext is
     * still set, and replace chartList, so a second successful run adds no duplicates.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadChart(){
        new AsyncTask<Void,Void,Void>() {
            // Filled on the background thread by doInBackground and read in onPostExecute on the
            // main thread, after the background work is done.
            ArrayList<Object> videos = new ArrayList<>();
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The network request and the JSON parsing both happen here, off the main
                    // thread.
                    videos.addAll(makeList("https://www.googleapis.com/youtube/v3/search?part=snippet&q=movies&type=video&maxResults=50&key=YOUR_API_KEY"));
                }catch (IOException | JSONException e){
                    e.printStackTrace();
                    if(TrendingFragment.this.getActivity()!= null){
                        TrendingFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (TrendingFragment.this.fragmentContext == null) {
                                    return;
                                }
                                TrendingFragment.this.errorLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // An empty result, whether from an error or no items, leaves chartLoaded false and
                // hides the loading view.
                if(videos.size() == 0){
                    if (TrendingFragment.this.fragmentContext != null) {
                        TrendingFragment.this.loadView.setVisibility(View.GONE);
                    }
                }else{
                    if (TrendingFragment.this.fragmentContext == null) {
                        return;
                    }
                    TrendingFragment.this.errorLayout.setVisibility(View.GONE);
                    TrendingFragment.this.loadView.setVisibility(View.GONE);
                    TrendingFragment.this.chartLoaded = true;
                    TrendingFragment.this.chartList.clear();
                    TrendingFragment.this.chartList.addAll(videos);
                    TrendingFragment.this.chartAdapter.notifyDataChanged();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Inflates the home menu; only the search item does something, and returning true marks every
     * item click as handled.
     */
    @Override
    protected void initToolbarMenu(Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.top_right_home_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int menu_id = item.getItemId();
                if(menu_id == R.id.action_search){
                    TrendingFragment.this.start(TabSearch.newInstance());
                }
                return true;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Applies the title font again once the activity exists.
        super.onActivityCreated(savedInstanceState);
        setToolbarTitleFont();
    }

    @Override
    public void onDestroy() {
        // fragmentContext is cleared first so that callbacks arriving after this point return
        // before using the views, lists or adapters nulled below.
        this.fragmentContext = null;
        this.listView = null;
        this.errorLayout = null;
        this.reConnect = null;
        this.toolbar = null;
        this.loadView = null;
        this.listTrending = null;
        this.trendingAdapter = null;
        this.builder = null;
        super.onDestroy();
    }

    /**
     * Turns the search JSON into VideoBean rows by reading the "items" array. Each item must have
     * id.videoId and a snippet with title, description, thumbnails.high.url, channelTitle and
     * publishedAt; one missing key throws JSONException and loses the whole list. Every row gets
     * the literal "duration" as its duration and 0L as its last argument.
     */
    private ArrayList<Object> makeList(String url) throws JSONException, IOException {
        ArrayList<Object> videoArrayList = new ArrayList<>();
        String response = getJsonFromUrl(url);
        JSONObject jsonObject = new JSONObject(response);
        JSONArray jsonArray = jsonObject.getJSONArray("items");
        for (int i = 0; i < jsonArray.length(); i++) {
            String videoId = jsonArray.getJSONObject(i).getJSONObject("id").getString("videoId");
            JSONObject snippet = jsonArray.getJSONObject(i).getJSONObject("snippet");
            String title = snippet.getString("title");
            String desc = snippet.getString("description");
            String thumbnailURL = snippet.getJSONObject("thumbnails").getJSONObject("high").getString("url");
            String channelTitle = snippet.getString("channelTitle");
            String duration = "duration";
            String uploadDate = snippet.getString("publishedAt");
            VideoBean video_item = new VideoBean(videoId, title, desc, thumbnailURL, channelTitle, duration, uploadDate, 0L);
            videoArrayList.add(video_item);
        }
        return videoArrayList;
    }

    /**
     * Reads the whole response body line by line, joining the lines without separators, which is
     * harmless for JSON. HttpURLConnection.getInputStream throws IOException for error statuses,
     * and that exception reaches loadChart.
     */
    private String getJsonFromUrl(String videoURL) throws IOException {
        String JSONObjectString;
        URL url = new URL(videoURL);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        InputStream is = httpURLConnection.getInputStream();
        BufferedReader bReader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = bReader.readLine()) != null) {
            sb.append(line);
        }
        JSONObjectString = sb.toString();
        httpURLConnection.disconnect();
        is.close();
        sb.delete(0, sb.length());
        return JSONObjectString;
    }

    /**
     * Reaches Toolbar's private mTitleTextView through reflection to set a custom asset font and a
     * 40 sp title size. getDeclaredField looks only at the runtime class, so a Toolbar subclass
     * throws NoSuchFieldException, which is caught and only logged. The title view exists only
     * after a title has been set, which onCreate does before the first call.
     */
    private void setToolbarTitleFont() {
        if (this.toolbar != null) {
            try {
                Field titleField = this.toolbar.getClass().getDeclaredField("mTitleTextView");
                titleField.setAccessible(true);
                TextView mToolbarTitle = (TextView) titleField.get(this.toolbar);
                Typeface titleFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Mad.ttf");
                mToolbarTitle.setTypeface(titleFont);
                mToolbarTitle.setTextSize(40);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            }
        }

    }
}
