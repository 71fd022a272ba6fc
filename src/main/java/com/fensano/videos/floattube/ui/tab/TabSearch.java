/*
 * Search screen that sends a submitted query as a video search, shows the results in a list and
 * fetches more pages when the adapter asks for them. Typing fills the search view with suggestions
 * parsed from an XML reply; submitting, or tapping a suggestion, replaces the list with the first
 * 25 results and stores the page token. The list, the token and the last query are shared between
 * the submit handler and loadMore, which appends the next 25 while a placeholder row is shown.
 * Tapping a row hands the VideoBean rows to PlayBackService as a playlist.
 */
package com.fensano.videos.floattube.ui.tab;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.GsonBuilder;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.miguelcatalan.materialsearchview.SearchAdapter;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.app.App;
import com.fensano.videos.floattube.base.AbsSwipeBackFragment;
import com.fensano.videos.floattube.data.SearchVideo;
import com.fensano.videos.floattube.data.video.VideoBean;
import com.fensano.videos.floattube.lib.widget.OverScrollDecoratorHelper;
import com.fensano.videos.floattube.streamservice.PlayBackService;
import com.fensano.videos.floattube.task.LoadJson;
import com.fensano.videos.floattube.task.LoadXml;
import com.fensano.videos.floattube.ui.adapter.VideoAdapter;
import com.fensano.videos.floattube.ui.view.VerticalLineDecorator;
import com.fensano.videos.floattube.util.Developer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TabSearch extends AbsSwipeBackFragment {

    private static final String TAG = "TabSearch";
    /**
     * Backing list handed to the adapter in onCreate, so changes here followed by a notify call
     * show on screen; during a page load it also holds the placeholder row.
     */
    private ArrayList<Object> list;
    private Context mContext;
    private VideoAdapter adapter;
    /**
     * Token for the next result page; it is null before any search and after a reply that carries
     * none, and a null token makes onLoadMore do nothing.
     */
    private String nextPageToken = null;
    /**
     * Configured once in onCreate; each request calls create() on it to get the Gson that LoadJson
     * parses with.
     */
    private GsonBuilder builder;
    @BindView(R.id.search_view)
    protected MaterialSearchView searchView;
    @BindView(R.id.stoolbar)
    protected Toolbar toolbar;
    @BindView(R.id.lv_search_list)
    protected RecyclerView listAnswer;
    /**
     * Last submitted query, reused by loadMore so that later pages follow the same search.
     */
    private String queryString;
    private Intent serviceIntent;

    public static TabSearch newInstance() {
        Bundle args = new Bundle();
        TabSearch fragment = new TabSearch();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_search);
        // Fills the three @BindView fields from the fragment's view; the toolbar, search view and
        // list are used right below, so this call has to come first.
        ButterKnife.bind(this, getView());
        initToolbarMenu(toolbar, searchView);
        initToolbarBack(toolbar);
        toolbar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_toolbar));
        // Kept in a field so the suggestion callback can check it; onDestroy clears it.
        mContext = getContext();
        toolbar.setTitle(getString(R.string.tab_search_title));
        builder = new GsonBuilder();
        builder.setPrettyPrinting().serializeNulls();
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.custom_cursor);
        searchView.setEllipsize(true);
        list = new ArrayList<>();
        adapter = new VideoAdapter(getContext());
        adapter.setList(list);
        adapter.setType(VideoAdapter.TYPE_DEFAULT);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        adapter.setInterpolator(new OvershootInterpolator(.5f));
        serviceIntent=new Intent(getContext(),PlayBackService.class);
        adapter.setOnClickItemListener(new VideoAdapter.OnClickItemListener() {
            @Override
            public void onClick(ArrayList<Object> plist, int position) {
                ArrayList<VideoBean> videoBeans = new ArrayList<>();
                for (int i = 0; i < plist.size(); i++) {
                    // Keeps only items whose class is exactly VideoBean, so instances of a
                    // subclass are left out of the playlist.
                    if (plist.get(i).getClass().toString().equals(VideoBean.class.toString())) {

                        videoBeans.add((VideoBean) plist.get(i));
                    }
                }
                // The position passed is the index in the adapter list, not in the filtered
                // videoBeans list.
                PlayBackService.playVideoFromPlayList(getContext(),"VIDEO_PLAYLIST",videoBeans,position);
                App.tracker().send(new HitBuilders.EventBuilder("Action","playvideosearch").setLabel("PlayVideoSearch").build());

            }
        });
        listAnswer.setHasFixedSize(true);
        listAnswer.setLayoutManager(new LinearLayoutManager(getContext()));
        listAnswer.addItemDecoration(new VerticalLineDecorator(2));
        listAnswer.setAdapter(adapter);

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                queryString = query;
                toolbar.setTitle(query);
                App.tracker().send(new HitBuilders.EventBuilder("Action", "Search").setLabel("SubmitSearch").build());

                // Requests the first page: 25 results and no page token. The reply clears the list
                // before adding, so a new search replaces earlier results, and it turns load-more
                // back on in case an earlier search ran out of pages.
                OkHttpUtils.get().url(Developer.getSearchVideos(query, null, 25)).build().execute(new LoadJson<SearchVideo>(builder.create(), SearchVideo.class) {
                    @Override
                    public void onResponse(SearchVideo response, int id) {
                        list.clear();
                        nextPageToken = response.getNextPageToken();
                        adapter.setMoreDataAvailable(true);
                        list.addAll(VideoBean.getListFromResource(response));
                        adapter.notifyDataChanged();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                });
                // The search view closes right away, without waiting for the reply.
                if (searchView.isSearchOpen()) {
                    searchView.closeSearch();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text sends no request and returns false.
                if (newText.length() > 0) {
                    // Each change sends its own request with the text URL-encoded. Replies can
                    // come back in any order, and whichever one is parsed last sets the adapter.
                    OkHttpUtils.get().url("https://suggestqueries.google.com/complete/search?client=&output=toolbar&ds=yt&hl=en&q=" + Uri.encode(newText)).build().execute(new LoadXml(getContext()) {
                        @Override
                        public void onResponse(String response, int id) {
                            SearchAdapter suggestionAdapter = null;
                            try {
                                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                                DocumentBuilder db = dbf.newDocumentBuilder();
                                // The reply is parsed as a DOM; the data attribute of each
                                // suggestion element becomes one entry, so three suggestion
                                // elements give a three-entry array.
                                InputSource is = new InputSource(new ByteArrayInputStream(response.getBytes("utf-8")));
                                Document doc = db.parse(is);
                                NodeList nodeList = doc.getElementsByTagName("suggestion");
                                int length = nodeList.getLength();
                                String[] suggest = new String[length];
                                for (int i = 0; i < length; i++) {
                                    Node node = nodeList.item(i);
                                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                                        Element element = (Element) node;
                                        suggest[i] = element.getAttribute("data");
                                    }
                                }
                                // An adapter is only set when there is at least one suggestion and
                                // the context is still set; with none, the previous adapter and its
                                // tap handler stay.
                                if (suggest != null && length > 0) {
                                    if (mContext != null) {
                                        suggestionAdapter = new SearchAdapter(mContext, suggest);
                                    }
                                }
                                if (suggestionAdapter == null) {
                                    return;
                                }
                                searchView.setAdapter(suggestionAdapter);
                                searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // A tapped suggestion goes through the same submit path as
                                        // a typed query.
                                        onQueryTextSubmit(suggest[position]);
                                        if (searchView.isSearchOpen()) {
                                            searchView.closeSearch();
                                        }
                                    }
                                });
                            } catch (SAXException | ParserConfigurationException | IOException e) {

                            }
                        }
                    });
                    // Called as soon as the request is sent, before its reply has replaced the
                    // adapter.
                    searchView.showSuggestions();
                } else {
                    return false;
                }
                return true;
            }
        });


        // Posted to the main looper so the search view opens after onCreate returns; the checks
        // skip it when the view is already open or the field is null.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (searchView != null && !searchView.isSearchOpen()) {
                    searchView.showSearch(false);
                }
            }
        });
        // Replaces the layout manager set above with an explicitly vertical, non-reversed one
        // before over-scroll is attached.
        listAnswer.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(listAnswer,
                OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        adapter.setLoadMoreListener(new VideoAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // With no token there is no next page, so nothing is requested.
                if (nextPageToken != null) {

                    App.tracker().
                            send(new HitBuilders.EventBuilder("Action", "loadmore-searcg").
                                    setLabel("Loadmore").build());

                    // loadMore runs in a task posted to the list 10 ms later, so the placeholder
                    // is inserted after this callback has returned.
                    listAnswer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    }, 10);
                }
            }
        });

        listAnswer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling turns the row animations off.
                if (adapter != null && adapter.isEnableAnim()) {
                    adapter.enableAnim(false);
                }
            }
        });
    }

    /**
     * Appends a placeholder row, then fetches the next page with the saved query and token. Every
     * callback removes that row; when a new search has replaced the list meanwhile, the row is
     * gone and the answer is dropped.
     */
    private void loadMore() {
        // placeholder row shown while the next page loads
        final VideoBean loading = new VideoBean("load");
        // The placeholder goes at the end and only its position is announced; with 25 rows it
        // lands at index 25.
        list.add(loading);
        adapter.enableAnim(false);
        adapter.notifyItemInserted(list.size() - 1);
        // Uses the saved query and token, not the text currently in the search view.
        OkHttpUtils.get().url(Developer.getSearchVideos(queryString, nextPageToken, 25)).build().execute(
            new LoadJson<SearchVideo>(builder.create(), SearchVideo.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // remove returns false when a new search has already cleared the list, so a
                    // stale error changes nothing.
                    if (!list.remove(loading)) {
                        return;
                    }
                    adapter.enableAnim(false);
                    adapter.notifyDataChanged();
                }

                @Override
                public void onResponse(SearchVideo response, int id) {
                    if (!list.remove(loading)) {
                        return;
                    }
                    if (response != null) {
                        // The new token replaces the old one; a reply without one stops further
                        // paging.
                        nextPageToken = response.getNextPageToken();
                        ArrayList<VideoBean> videoBeans = VideoBean.getListFromResource(response);
                        // An empty page turns load-more off and shows the user that there are no
                        // more videos; the refresh below still drops the placeholder from the
                        // screen.
                        if (videoBeans.size() > 0) {
                            list.addAll(videoBeans);
                        } else {
                            adapter.setMoreDataAvailable(false);

                            Toast.makeText(TabSearch.this.getContext(),
                                    TabSearch.this.getContext().getString(R.string.no_more_video),
                                    Toast.LENGTH_LONG).show();
                        }
                        adapter.enableAnim(false);
                        adapter.notifyDataChanged();
                    } else {
                        // A null reply only removes the placeholder; the token stays the same, so
                        // the next load-more asks for the same page again.
                        adapter.enableAnim(false);
                        adapter.notifyDataChanged();
                    }
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                }
            });
    }

    /**
     * A suggestion reply that arrives after this finds mContext null, builds no adapter and
     * returns without touching the search view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }
}
