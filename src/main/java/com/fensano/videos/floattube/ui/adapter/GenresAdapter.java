/*
 * Shows genres as a two-column grid of tiles, each with a title and an image loaded from a raw
 * resource. Taps are reported with the list and position to the listener, along with an analytics
 * event. The tile size is computed once in the constructor from the screen width and applied to
 * every view as it is created. setList must run before counts are asked.
 */
package com.fensano.videos.floattube.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.app.App;
import com.fensano.videos.floattube.base.AbsRecyclerViewAdapter;
import com.fensano.videos.floattube.base.RecyclerViewHolder;
import com.fensano.videos.floattube.data.genre.Genres;
import com.fensano.videos.floattube.ui.adapter.holder.GenresHolder;
import com.fensano.videos.floattube.util.Developer;

import java.util.ArrayList;

public class GenresAdapter extends AbsRecyclerViewAdapter {

    private ArrayList<Genres.GenresBean> list;
    private OnClickItemListener listener;
    /**
     * Zero until the constructor sets it to half the screen width; onCreateViewHolder sizes tiles
     * only when it is non-zero.
     */
    private int itemWidth = 0;
    private RelativeLayout.LayoutParams params;
    private ViewGroup.MarginLayoutParams marginLayoutParams;
    private int margin;

    public GenresAdapter(Context context) {
        super(context);
        itemWidth = Developer.getWidthScreen(getContext()) / 2;
        margin = getContext().getResources().getDimensionPixelSize(R.dimen.item_content_margin);
        // Width is half the screen less both side margins, and height is two thirds of half the
        // screen, e.g. 1080 px with a 16 px margin gives 508 x 360.
        params = new RelativeLayout.LayoutParams(itemWidth - margin * 2, itemWidth * 2 / 3);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        GenresHolder genresHolder = (GenresHolder) holder;
        final Genres.GenresBean bean = list.get(position);
        // A null title keeps the text left by the recycled holder.
        if (bean.getGenreTitle() != null)
            genresHolder.getTitle().setText(bean.getGenreTitle());

        // Thumb holds a raw resource name; with a missing or unknown name the error drawable is
        // shown.
        Developer.loadRaw(getContext(), bean.getThumb())
                .placeholder(R.drawable.error)
                .error(R.drawable.error)
                .fit()
                .into(genresHolder.getThumb());

        genresHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing and sends no event.
                if (listener != null) {
                    listener.onClick(list, position);
                    App.tracker().send(new HitBuilders.EventBuilder()
                            .setCategory("Action")
                            .setAction("Genres")
                            .setLabel(bean.getGenreTitle())
                            .build());
                }
            }
        });
    }

    @Override
    public GenresHolder onCreateViewHolder(ViewGroup viewGroup, int modelViewType) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_youtube_genres, viewGroup, false);
        if (itemWidth != 0) {
            // The same params object is assigned. RelativeLayout.LayoutParams is a
            // MarginLayoutParams, so setting margins here changes the one object shared by every
            // tile.
            marginLayoutParams = params;
            marginLayoutParams.setMargins(margin, margin, margin, margin);
            v.setLayoutParams(params);
            v.setLayoutParams(marginLayoutParams);
        }
        return new GenresHolder(v);
    }

    public void setList(ArrayList<Genres.GenresBean> list) {
        this.list = list;
    }

    public interface OnClickItemListener {
        void onClick(ArrayList<Genres.GenresBean> list, int p);
    }

    public void setOnclickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
