/*
 * Lists playlists as rows with a title and a square-cropped medium thumbnail, and reports taps
 * with the full list and position to the listener. It holds no state beyond the list and the
 * listener; setList must run before counting or binding.
 */
package com.fensano.videos.floattube.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.AbsRecyclerViewAdapter;
import com.fensano.videos.floattube.base.RecyclerViewHolder;
import com.fensano.videos.floattube.data.playlist.PlaylistItem;
import com.fensano.videos.floattube.data.playlist.PlaylistSnippet;
import com.fensano.videos.floattube.ui.adapter.holder.PlayListHolder;

import java.util.ArrayList;

public class PlayListAdapter extends AbsRecyclerViewAdapter {

    private ArrayList<PlaylistItem> list;
    private OnClickItemListener listener;

    public PlayListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        PlayListHolder mHolder = (PlayListHolder) holder;
        // Title and thumbnail both come from the item's snippet, read once per bind.
        final PlaylistSnippet snippet = list.get(position).getSnippet();

        mHolder.getTitle().setText(snippet.getTitle());
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap is ignored.
                if (listener != null) {
                    listener.onClick(list, position);
                }
            }
        });

        // Uses the medium thumbnail, decoded at 320 x 320 and center-cropped to fill the view.
        Picasso.with(getContext()).load(snippet.getThumbnails().getMedium().getUrl())
                .placeholder(R.drawable.placeholder)
                .resize(320, 320).centerCrop()
                .into(mHolder.getThumb());

    }

    @Override
    public PlayListHolder onCreateViewHolder(ViewGroup viewGroup, int modelViewType) {
        // Inflated with the parent for layout params but not attached; the RecyclerView adds the
        // view itself.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_youtube_playlist, viewGroup, false);
        return new PlayListHolder(v);
    }

    @Override
    public int getItemCount() {
        // Reads the list set by setList, which must have run first.
        return list.size();
    }

    public interface OnClickItemListener {
        void onClick(ArrayList<PlaylistItem> list, int p);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public void setList(ArrayList<PlaylistItem> list) {
        this.list = list;
    }

}
