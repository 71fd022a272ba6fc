/*
 * Holds the title and rounded thumbnail views of one genre row; ButterKnife fills them once per
 * holder so an adapter can fill a reused row through the getters.
 */
package com.fensano.videos.floattube.ui.adapter.holder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.RecyclerViewHolder;
import com.fensano.videos.floattube.lib.view.ForegroundTextView;
import com.fensano.videos.floattube.ui.view.RoundedImageView;

public class GenresHolder extends RecyclerViewHolder {

    @BindView(R.id.tv_genres_title)
    protected ForegroundTextView title;

    @BindView(R.id.iv_genres_thumb)
    protected RoundedImageView thumb;

    public GenresHolder(View view) {
        super(view);
        // Throws if the layout lacks either id or holds another view type there.
        ButterKnife.bind(this, view);
    }

    public ForegroundTextView getTitle() {
        return title;
    }

    public RoundedImageView getThumb() {
        return thumb;
    }
}
