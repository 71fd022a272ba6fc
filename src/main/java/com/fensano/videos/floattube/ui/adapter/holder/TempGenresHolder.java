/*
 * Holds the title and square thumbnail views of one genre tile, looked up with plain findViewById
 * rather than ButterKnife, and lets callers swap either reference through setters.
 */
package com.fensano.videos.floattube.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.RecyclerViewHolder;
import com.fensano.videos.floattube.ui.view.SquareImageView;

public class TempGenresHolder extends RecyclerViewHolder {
    private TextView title;
    private SquareImageView thumb;

    public TempGenresHolder(View view) {
        super(view);
        // findViewById returns null when the id is absent, so a layout without these ids leaves a
        // null getter rather than failing here.
        thumb = view.findViewById(R.id.square_genres_thumb);
        title = view.findViewById(R.id.square_genres_title);
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * Replaces only the stored reference; the view shown in the row's layout is untouched.
     */
    public void setTitle(TextView title) {
        this.title = title;
    }

    public SquareImageView getThumb() {
        return thumb;
    }


    public void setThumb(SquareImageView thumb) {
        this.thumb = thumb;
    }
}
