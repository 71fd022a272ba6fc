/*
 * Binds VideoBean rows with title, channel title and thumbnail, reports row taps to a listener,
 * and gives each row a popup menu. The menu either opens the playlist dialog for the video or,
 * when the playback service is running, sends the video to it through a start-service intent with
 * an add-to-queue action. The list comes from setList and must be present before binding or
 * counting.
 */
package com.fensano.videos.floattube.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.squareup.picasso.Picasso;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.AbsRecyclerViewAdapter;
import com.fensano.videos.floattube.base.RecyclerViewHolder;
import com.fensano.videos.floattube.data.DataHelper;
import com.fensano.videos.floattube.data.video.VideoBean;
import com.fensano.videos.floattube.streamservice.PlayBackService;
import com.fensano.videos.floattube.ui.adapter.holder.HoriVideoHolder;
import com.fensano.videos.floattube.ui.widget.AddPlaylistDialog;
import com.fensano.videos.floattube.util.Developer;

import java.util.ArrayList;

/**
 * Horizontal video row adapter whose menu adds a video to a playlist or to the running service's queue.
 */
public class HoriVideoAdapter extends AbsRecyclerViewAdapter {

    private ArrayList<VideoBean> list;
    private OnClickItemListener onClickItemListener;
    /**
     * One intent, built when the adapter is created, is reused for every queue request; its action
     * and extra are overwritten each time.
     */
    private Intent serviceIntent = new Intent(getContext(), PlayBackService.class);
    /**
     * Opened on the first add-to-playlist choice and kept afterwards.
     */
    private DataHelper helper;

    public HoriVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final HoriVideoHolder mHolder = (HoriVideoHolder) holder;
        final VideoBean bean = list.get(position);
        mHolder.getTitle().setText(bean.getVideoTitle());
        mHolder.getChannelTitle().setText(bean.getChannelTitle());
        // fit() waits for the image view's measured size and scales the image to it.
        Picasso.with(getContext())
                .load(bean.getVideoThumb())
                .placeholder(R.drawable.placeholder)
                .fit()
                .into(mHolder.getImageView());
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    // Passes the whole list and the tapped position, not just the one video.
                    onClickItemListener.onClick(list, position);
                }
            }
        });
        mHolder.getMoreOption().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new menu is built on every tap, anchored to the more-options button.
                PopupMenu menu = new PopupMenu(getContext(), mHolder.getMoreOption());
                menu.getMenuInflater().inflate(R.menu.item_video_menu, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.add_to_playlist:
                                if (helper == null) {
                                    helper = new DataHelper(getContext(), "db.sqlite");
                                }
                                // Both static setters run before the dialog is constructed and
                                // shown.
                                AddPlaylistDialog.setPlaylists(helper.getAllPlayList());
                                AddPlaylistDialog.setSelectedVideo(list.get(position));
                                new AddPlaylistDialog(getContext()).show();
                                break;
                            case R.id.add_to_play_queue:
                                // When the service is not running, this item does nothing.
                                if (Developer.isRunningService(getContext(), PlayBackService.class)) {
                                    serviceIntent.setAction("com.ytfloat.stream.music.service.action.ADDQUEUE");
                                    // The VideoBean goes into the intent as an extra, which Intent
                                    // accepts only for Parcelable or Serializable values.
                                    serviceIntent.putExtra("VIDEO_DATA", list.get(position));
                                    // startService delivers the intent to onStartCommand of the
                                    // already running service.
                                    getContext().startService(serviceIntent);
                                }
                                break;
                        }
                        // Returns true for every item, so the click counts as handled.
                        return true;
                    }
                });
                menu.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads list directly, so setList must have been called first.
        return list.size();
    }

    @Override
    public HoriVideoHolder onCreateViewHolder(ViewGroup viewGroup, int modelViewType) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_youtube_hori, viewGroup, false);
        return new HoriVideoHolder(v);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void onClick(ArrayList<VideoBean> list, int p);
    }

    public void setList(ArrayList<VideoBean> list) {
        this.list = list;
    }

}
