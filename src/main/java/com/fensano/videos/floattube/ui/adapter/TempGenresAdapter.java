/*
 * Shows genre entries as a list of cards, each with the entry's title and a thumbnail loaded by
 * Picasso. Taps are passed to an optional listener along with the whole list and the row's
 * position. The list is supplied through setList, and the row count falls back to zero while no
 * list is set.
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
import com.fensano.videos.floattube.data.genre.TempGenres;
import com.fensano.videos.floattube.ui.adapter.holder.TempGenresHolder;
import com.fensano.videos.floattube.util.Developer;

import java.util.ArrayList;

public class TempGenresAdapter extends AbsRecyclerViewAdapter {

    private OnClickItemListener itemClickListener;
    /**
     * Null until setList is called; getItemCount reports no rows until then.
     */
    private ArrayList<TempGenres.GenresBean> list;


    public TempGenresAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        TempGenresHolder mHolder = (TempGenresHolder) holder;
        Developer.debugMsg(getClass().getCanonicalName(), list.get(position).getSnippet().getTitle());
        mHolder.getTitle().setText(list.get(position).getSnippet().getTitle());
        // Loads the high-resolution thumbnail without using Picasso's memory cache and shows a
        // placeholder while it loads. The image is then scaled and center-cropped to 320x180
        // before it reaches the holder's image view.
        Picasso.with(getContext())
                .load(list.get(position).getSnippet().getThumbnails().getHigh().getUrl())
                .skipMemoryCache()
                .placeholder(R.drawable.placeholder)
                .resize(320, 180)
                .centerCrop()
                .into(mHolder.getThumb());
        // The listener field is read when the click happens, so a listener set after binding still
        // receives clicks; it is given the full list and the position this row had when it was
        // bound.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onClickItem(list, position);
                }
            }
        });
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_square_genres, parent, false);

        return new TempGenresHolder(view);
    }


    public void setOnClickItemListener(OnClickItemListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Stores the reference without notifying the adapter, so the view refreshes only when the
     * caller notifies it.
     */
    public void setList(ArrayList<TempGenres.GenresBean> list) {
        this.list = list;
    }

    public interface OnClickItemListener {
        void onClickItem(ArrayList<TempGenres.GenresBean> list, int position);
    }
}
