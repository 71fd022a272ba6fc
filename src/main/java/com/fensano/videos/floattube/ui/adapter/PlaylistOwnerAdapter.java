/*
 * Lists the user's playlists, each with a title, an optional description, a thumbnail and a check
 * mark. A tap toggles a playlist's selected flag and adds it to or removes it from DataHelper.
 * Binding a row near the end of the list asks OnLoadMoreListener for more data. isLoading blocks
 * repeat requests until notifyDataChanged clears it, and setMoreDataAvailable(false) stops further
 * requests. setList and setHelper must be called before rows are counted or tapped.
 */
package com.fensano.videos.floattube.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.AbsRecyclerViewAdapter;
import com.fensano.videos.floattube.base.RecyclerViewHolder;
import com.fensano.videos.floattube.data.DataHelper;
import com.fensano.videos.floattube.data.playlist.PlayList;
import com.fensano.videos.floattube.ui.adapter.holder.PlayListOwnerHolder;

import java.util.ArrayList;

public class PlaylistOwnerAdapter extends AbsRecyclerViewAdapter {
    private ArrayList<PlayList> list;
    OnLoadMoreListener loadMoreListener;
    private DataHelper helper;
    private Intent serviceIntent;
    public final int TYPE_MOVIE = 0;
    public final int TYPE_LOAD = 1;
    /**
     * isLoading guards against overlapping load requests; isMoreDataAvailable is turned off by the
     * caller once paging is exhausted.
     */
    boolean isLoading = false,
            isMoreDataAvailable = true;

    public PlaylistOwnerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // Triggers within the last five rows. For example, with 20 items, binding positions 15 to
        // 19 asks for more. isLoading is set before the call, so binds that follow do not fire
        // again.
        if (position >= getItemCount() - 5 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        final PlayList playList = list.get(position);
        final PlayListOwnerHolder mholder = (PlayListOwnerHolder) holder;
        mholder.getTitle().setText(playList.getTitle());
        // Visibility is set in both branches because holders are reused, so a row without a
        // description must hide a view that an earlier row showed.
        if (playList.getDescription() == null || playList.getDescription().isEmpty()) {
            mholder.getDescription().setVisibility(View.GONE);
        } else {
            mholder.getDescription().setText(playList.getDescription());
            mholder.getDescription().setVisibility(View.VISIBLE);
        }

        // Thumbnails skip Picasso's memory cache and are resized to 320x180 and center-cropped to
        // fill the frame.
        Picasso.with(getContext())
                .load(playList.getThumbnail())
                .skipMemoryCache()
                .placeholder(R.drawable.placeholder)
                .resize(320, 180)
                .centerCrop()
                .into(mholder.getThumb());
        mholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The PlayList's own selected flag drives the toggle. The check mark is changed
                // directly, without a rebind, and the same change is written through helper.
                if (playList.isSelected()) {
                    playList.setSelected(false);
                    mholder.getCheck().setVisibility(View.GONE);
                    helper.removeYoutubePlaylist(playList);
                } else {
                    playList.setSelected(true);
                    mholder.getCheck().setVisibility(View.VISIBLE);
                    helper.addYoutubePlaylist(playList);
                }
            }
        });
        // Reapplies the check mark from the flag on every bind, so a reused holder shows the state
        // of its new playlist.
        if (playList.isSelected())
            mholder.getCheck().setVisibility(View.VISIBLE);
        else
            mholder.getCheck().setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(ArrayList<PlayList> list) {
        this.list = list;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.row_sync_owner_action, parent, false);
        return new PlayListOwnerHolder(view);
    }

    public interface OnClickMenuListener {
        void onItemClickListener(MenuItem item, int itemPosition);
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Rebinds first, then clears isLoading, so the next approach to the end of the list may
     * request another page.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnClickListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public DataHelper getHelper() {
        return helper;
    }

    public void setHelper(DataHelper helper) {
        this.helper = helper;
    }

}
