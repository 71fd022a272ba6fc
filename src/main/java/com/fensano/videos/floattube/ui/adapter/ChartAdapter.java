/*
 * Renders a ranked chart of videos from a list of Objects, casting each entry to VideoBean because
 * getItemViewType returns a single type. Each row shows title, description, thumbnail and a
 * two-digit rank, coloured from a rainbow array for the first ten rows. The row menu either opens
 * the playlist dialog for that video or, when the playback service is running, searches the video
 * by title, swaps the chart entry for the first hit and then asks the service to play
 * listVideoBean from the tapped position. setList fills both list and listVideoBean and must run
 * before binding.
 */
package com.fensano.videos.floattube.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.AbsRecyclerViewAdapter;
import com.fensano.videos.floattube.base.RecyclerViewHolder;
import com.fensano.videos.floattube.data.DataHelper;
import com.fensano.videos.floattube.data.SearchVideo;
import com.fensano.videos.floattube.data.video.VideoBean;
import com.fensano.videos.floattube.streamservice.PlayBackService;
import com.fensano.videos.floattube.task.LoadJson;
import com.fensano.videos.floattube.ui.adapter.holder.ChartViewHolder;
import com.fensano.videos.floattube.ui.widget.AddPlaylistDialog;
import com.fensano.videos.floattube.util.Developer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;

public class ChartAdapter extends AbsRecyclerViewAdapter {
    private static final int CHART_ITEM_VIEW_TYPE = 0;
    /**
     * Entries are expected to be VideoBean; any other type makes the cast in onBindViewHolder
     * fail.
     */
    private ArrayList<Object> list;
    private OnClickItemListener listener;
    /**
     * Shared by every search request; each request takes a new Gson from it.
     */
    private GsonBuilder builder;
    /**
     * Holds the most recent search result and is shared across all rows.
     */
    private VideoBean bean;
    private DataHelper helper;
    /**
     * Only VideoBean entries from setList are added here, and this is the list the service is
     * asked to play.
     */
    private ArrayList<VideoBean> listVideoBean = new ArrayList<>();
    private int[] rainbow;

    public ChartAdapter(Context context) {
        super(context);
        builder = new GsonBuilder();
        builder.setPrettyPrinting().serializeNulls();
        // Colours for ranks. Indexes 0 to 9 are read, so the array needs at least ten entries.
        rainbow = context.getResources().getIntArray(R.array.rainbow);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int modelViewType) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_chart_video, viewGroup, false);
        return new ChartViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        switch (getItemViewType(position)) {
            case CHART_ITEM_VIEW_TYPE: {
                final ChartViewHolder chartHolder = (ChartViewHolder) viewHolder;
                final VideoBean vbean = (VideoBean) list.get(position);
                chartHolder.getTitle().setText(vbean.getVideoTitle());
                chartHolder.getAuthor().setText(vbean.getVideoDescript());

                Picasso.with(getContext()).load(vbean.getVideoThumb()).placeholder(R.drawable.placeholder)
                        .resize(90, 90)
                        .centerCrop()
                        .into(chartHolder.getThumb());

                // Ranks below ten get a leading zero, e.g. 7 becomes "07" while 12 stays "12".
                chartHolder.getChartPosition().setText(vbean.getStt() < 10 ? "0" + vbean.getStt() : vbean.getStt() + "");
                // The colour depends on the adapter position, not on the rank value stored in the
                // bean.
                if (position <= 9) {
                    chartHolder.getChartPosition().setTextColor(rainbow[position]);
                } else {
                    // Context.getColor exists only from API 23; older devices go through
                    // Resources.getColor.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        chartHolder.getChartPosition().setTextColor(getContext().getColor(R.color.textColorLightSecondary));
                    } else {
                        chartHolder.getChartPosition().setTextColor(getContext().getResources().getColor(R.color.textColorLightSecondary));
                    }
                }

                chartHolder.getOption().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new menu is built on each tap, anchored to the option button.
                        final PopupMenu menu = new PopupMenu(getContext(), chartHolder.getOption());
                        menu.getMenuInflater().inflate(R.menu.item_video_menu, menu.getMenu());
                        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.add_to_play_queue: {
                                        // If the service is not running, this item does nothing at
                                        // all, not even a message.
                                        if (Developer.isRunningService(getContext(), PlayBackService.class)) {
                                            // Searches by the row's title; only the first result
                                            // is used.
                                            OkHttpUtils.get()
                                                    .url(Developer.getSearchVideos(vbean.getVideoTitle(), null, 1))
                                                    .build()
                                                    .execute(new LoadJson<SearchVideo>(builder.create(), SearchVideo.class) {
                                                        @Override
                                                        public void onResponse(SearchVideo response, int id) {
                                                            // Only a hit replaces the chart row; with no
                                                            // answer or no items the row stays as it was.
                                                            if (response != null && !response.getItems().isEmpty()) {
                                                                SearchVideo.ItemsBean item = response.getItems().get(0);
                                                                SearchVideo.ItemsBean.SnippetBean snippet = item.getSnippet();
                                                                // Duration and the last value are fixed, since the
                                                                // snippet fields read here carry neither; the
                                                                // high-quality thumbnail is taken.
                                                                bean = new VideoBean(item.getId().getVideoId(),
                                                                        snippet.getTitle(),
                                                                        snippet.getDescription(),
                                                                        snippet.getThumbnails().getHigh().getUrl(),
                                                                        snippet.getChannelTitle(),
                                                                        "00:00",
                                                                        snippet.getPublishedAt(),
                                                                        0L);
                                                                // The list entry is replaced but no change is
                                                                // notified, so the row shows the new data only when
                                                                // it is next bound.
                                                                list.set(position, bean);
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            Toast.makeText(getContext(), "Network Error", Toast.LENGTH_LONG).show();
                                                        }

                                                        // Runs after the request ends, on success or
                                                        // failure, so playback is requested either way.
                                                        @Override
                                                        public void onAfter(int id) {
                                                            // Playback uses listVideoBean, which the searched bean
                                                            // leaves unchanged.
                                                            PlayBackService.playVideoFromPlayList(getContext(), "list-chart", listVideoBean, position);
                                                        }
                                                    });
                                        }
                                    }
                                    break;
                                    case R.id.add_to_playlist: {
                                        // Uses the entry as it is now held, which may already be
                                        // the searched replacement.
                                        handleAddToPlayList((VideoBean) list.get(position));
                                    }
                                    break;
                                }
                                // Returning true marks the click handled for every item, known or
                                // not.
                                return true;
                            }
                        });
                        menu.show();
                    }
                });

                chartHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Hands over the whole mixed list with the position, so the listener
                            // can pick its own entry.
                            listener.onClick(list, position);
                        }
                    }
                });
            }
            break;
        }
    }

    /**
     * The database helper is opened on first use and kept for later calls.
     */
    private void handleAddToPlayList(VideoBean videoBean) {
        if (helper == null)
            helper = new DataHelper(getContext(), "db.sqlite");
        // Both static setters run before the dialog is constructed and shown.
        AddPlaylistDialog.setPlaylists(helper.getAllPlayList());
        AddPlaylistDialog.setSelectedVideo(videoBean);
        new AddPlaylistDialog(getContext()).show();
    }

    /**
     * list and listVideoBean line up index for index only when every entry is a VideoBean, and the
     * position passed for playback is a list index.
     */
    public void setList(ArrayList<Object> list) {
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            // Compares class names exactly, so instances of a VideoBean subclass are left out of
            // listVideoBean.
            if (list.get(i).getClass().toString().equals(VideoBean.class.toString())) {
                listVideoBean.add((VideoBean) list.get(i));
            }
        }
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public interface OnClickItemListener {
        void onClick(ArrayList<Object> list, int p);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has the same view type, so the single case in onBindViewHolder handles
        // all rows.
        return CHART_ITEM_VIEW_TYPE;
    }

}
