/*
 * Holds the thumbnail and title views of one channel row so an adapter can fill a reused row
 * through the getters instead of searching the layout again.
 */
package com.fensano.videos.floattube.ui.adapter.holder;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.RecyclerViewHolder;
import com.fensano.videos.floattube.ui.view.SquareImageView;

public class ChannelHolder extends RecyclerViewHolder {

    @BindView(R.id.tv_channel_thumb)
    protected SquareImageView thumb;

    @BindView(R.id.tv_channel_title)
    protected AppCompatTextView title;

    public ChannelHolder(View itemView) {
        super(itemView);
        // Fills both @BindView fields from itemView, and throws if the row layout lacks either id
        // or holds the wrong view type there.
        ButterKnife.bind(this, itemView);
    }

    public SquareImageView getThumb() {
        return thumb;
    }

    public AppCompatTextView getTitle() {
        return title;
    }
}
