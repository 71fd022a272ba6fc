/*
 * Holds the thumbnail and name views of one playlist row, filled once by ButterKnife, so an
 * adapter can fill a reused row through the two getters.
 */
package com.fensano.videos.floattube.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.RecyclerViewHolder;

public class PlayListHolder extends RecyclerViewHolder {

    @BindView(R.id.iv_playlist_thumb)
    protected ImageView thumb;

    @BindView(R.id.tv_playlist_name)
    protected TextView title;

    public PlayListHolder(View itemView) {
        super(itemView);
        // Throws if the layout lacks iv_playlist_thumb or tv_playlist_name, or holds the wrong
        // type under one.
        ButterKnife.bind(this, itemView);
    }

    public ImageView getThumb() {
        return thumb;
    }

    public TextView getTitle() {
        return title;
    }
}
