/*
 * Holds the views of one horizontal video row (rounded thumbnail, more-options icon, title and
 * channel name) so an adapter can fill a recycled row through the getters. ButterKnife fills the
 * four fields once, in the constructor.
 */
package com.fensano.videos.floattube.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.RecyclerViewHolder;
import com.fensano.videos.floattube.ui.view.RoundedImageView;

public class HoriVideoHolder extends RecyclerViewHolder {
    @BindView(R.id.iv_video_horizon_thumb)
    protected RoundedImageView imageView;

    @BindView(R.id.iv_more_option)
    protected ImageView moreOption;

    @BindView(R.id.tv_video_horizon_title)
    protected TextView title;

    @BindView(R.id.tv_video_horizon_channel)
    protected TextView channelTitle;

    public HoriVideoHolder(View itemView) {
        super(itemView);
        // Throws if the row layout lacks any of the four ids, or holds a view of another type
        // under one of them.
        ButterKnife.bind(this, itemView);
    }

    public RoundedImageView getImageView() {
        return imageView;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getChannelTitle() {
        return channelTitle;
    }

    /**
     * Gives the adapter the icon it can hook a click listener to for the row's extra actions.
     */
    public ImageView getMoreOption() {
        return moreOption;
    }
}
