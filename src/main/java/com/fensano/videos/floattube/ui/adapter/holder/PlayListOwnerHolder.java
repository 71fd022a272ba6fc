/*
 * Holds the views of one row in a list of the user's playlists (thumbnail, track count, title,
 * description and a check mark) so an adapter can fill a recycled row through the getters.
 * ButterKnife fills all five fields when the holder is built.
 */
package com.fensano.videos.floattube.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.RecyclerViewHolder;

public class PlayListOwnerHolder extends RecyclerViewHolder {

    @BindView(R.id.view_row_playlist_thumbnail)
    protected ImageView thumb;

    @BindView(R.id.view_row_playlist_number_of_track)
    protected TextView numberTrack;


    @BindView(R.id.view_row_playlist_title)
    protected TextView title;

    @BindView(R.id.view_row_playlist_description)
    protected TextView description;

    @BindView(R.id.view_row_playlist_check)
    protected ImageView check;

    public PlayListOwnerHolder(View itemView) {
        super(itemView);
        // Throws if the row layout lacks any of the five view_row_playlist ids or holds another
        // view type under one.
        ButterKnife.bind(this, itemView);
    }

    public ImageView getThumb() {
        return thumb;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getNumberTrack() {
        return numberTrack;
    }

    public TextView getDescription() {
        return description;
    }

    /**
     * Returns the check image the adapter can show or hide to mark a playlist in the row.
     */
    public ImageView getCheck() {
        return check;
    }
}
