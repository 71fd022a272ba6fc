/*
 * Holds the views of one video row (thumbnail, favourite LikeButton, more-options icon, title,
 * description, count and position) so an adapter can fill a recycled row through the getters.
 * ButterKnife fills all seven fields once, in the constructor, and the holder shares no state with
 * other rows.
 */
package com.fensano.videos.floattube.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.like.LikeButton;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.RecyclerViewHolder;
import com.fensano.videos.floattube.lib.view.ForegroundImageView;

public class VideoHolder extends RecyclerViewHolder {

    @BindView(R.id.iv_video_thumb)
    protected ForegroundImageView thumb;

    @BindView(R.id.iv_add_to_playlist)
    protected LikeButton favorite;

    @BindView(R.id.iv_more_video_option)
    protected ForegroundImageView moreOption;

    @BindView(R.id.tv_video_title)
    protected TextView title;

    @BindView(R.id.tv_video_descript)
    protected TextView descript;

    @BindView(R.id.tv_video_count)
    protected TextView count;

    /**
     * Uses the same id, chart_position, as ChartViewHolder's rank view, so a video row layout
     * needs a TextView under that id as well.
     */
    @BindView(R.id.chart_position)
    protected TextView pos;

    public VideoHolder(View itemView) {
        super(itemView);
        // Throws if the layout lacks any of the seven ids or holds another type under one of them,
        // for example a non-LikeButton at iv_add_to_playlist.
        ButterKnife.bind(this, itemView);
    }

    public ForegroundImageView getThumb() {
        return thumb;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getDescript() {
        return descript;
    }

    public TextView getPos() {
        return pos;
    }

    public TextView getCount() {
        return count;
    }

    /**
     * Returns the LikeButton, where the adapter sets the liked state and its listener for the row.
     */
    public LikeButton getFavorite() {
        return favorite;
    }

    public ForegroundImageView getMoreOption() {
        return moreOption;
    }
}
