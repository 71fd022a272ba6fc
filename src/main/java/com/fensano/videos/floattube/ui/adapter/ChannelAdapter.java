/*
 * Shows channels as square tiles in a three-column grid. Each bind sets the name, loads the
 * thumbnail and wires a tap that reports the list and position to the listener and sends an
 * analytics event. setList must be called before the RecyclerView asks for a count, since the list
 * starts null.
 */
package com.fensano.videos.floattube.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.squareup.picasso.Picasso;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.app.App;
import com.fensano.videos.floattube.base.AbsRecyclerViewAdapter;
import com.fensano.videos.floattube.base.RecyclerViewHolder;
import com.fensano.videos.floattube.data.Channel;
import com.fensano.videos.floattube.ui.adapter.holder.ChannelHolder;
import com.fensano.videos.floattube.util.Developer;

import java.util.ArrayList;

public class ChannelAdapter extends AbsRecyclerViewAdapter {

    private ArrayList<Channel.ChannelBean> list;
    private OnClickItemListener onClickItemListener;
    /**
     * Field initializers run after super(context) returns, so getContext() is usable here. The
     * tile side is a third of the screen width less two card corner radii, e.g. 1080 / 3 - 2 * 6 =
     * 348 px.
     */
    private int w = Developer.getWidthScreen(getContext()) / 3 - getContext().getResources().getDimensionPixelSize(R.dimen.cardview_default_radius) * 2;
    /**
     * One params object is shared by every bound tile, so all tiles keep the same square size.
     */
    private RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);

    public ChannelAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ChannelHolder channelHolder = (ChannelHolder) holder;
        final Channel.ChannelBean bean = list.get(position);
        // A null name leaves whatever text the recycled holder last showed.
        if (bean.getName() != null)
            channelHolder.getTitle().setText(bean.getName());
        channelHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing and no event is sent.
                if (onClickItemListener != null) {
                    onClickItemListener.onClick(list, position);
                    App.tracker().send(new HitBuilders.EventBuilder()
                            .setCategory("Action")
                            .setAction("Channel")
                            .setLabel(bean.getName())
                            .build());
                }
            }
        });

        channelHolder.itemView.findViewById(R.id.gradient_background).setLayoutParams(params);
        // The image is decoded at 240 x 240 and cropped to fill. Skipping the memory cache makes
        // each bind load it again instead of reusing a cached bitmap.
        Picasso.with(getContext()).load(bean.getThumb())
                .skipMemoryCache()
                .placeholder(R.drawable.placeholder_square)
                .resize(240, 240).centerCrop()
                .into(channelHolder.getThumb());
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup viewGroup, int modelViewType) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_youtube_channel, viewGroup, false);
        return new ChannelHolder(v);
    }

    public void setList(ArrayList<Channel.ChannelBean> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickItemListener {
        void onClick(ArrayList<Channel.ChannelBean> list, int p);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }


}
