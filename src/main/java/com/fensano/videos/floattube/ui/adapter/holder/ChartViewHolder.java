/*
 * Keeps the five views of one chart row (rank, title, author, thumbnail and option icon) so an
 * adapter can fill a recycled row through the getters. ButterKnife fills the fields once, when the
 * holder is built, and a recycled row keeps the same views.
 */
package com.fensano.videos.floattube.ui.adapter.holder;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.RecyclerViewHolder;
import com.fensano.videos.floattube.lib.view.ForegroundImageView;

public class ChartViewHolder extends RecyclerViewHolder {
    @BindView(R.id.chart_position)
    protected AppCompatTextView position;

    @BindView(R.id.chart_video_title)
    protected AppCompatTextView title;

    @BindView(R.id.chart_video_author)
    protected AppCompatTextView author;

    @BindView(R.id.chart_thumb)
    protected ForegroundImageView thumb;

    @BindView(R.id.chart_option)
    protected ForegroundImageView option;

    public ChartViewHolder(View itemView) {
        super(itemView);
        // Looks up all five ids in itemView; a row layout missing any of them, or holding another
        // view type under one, makes construction throw.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Returns the view bound to R.id.chart_position, the text view for the row's rank.
     */
    public AppCompatTextView getChartPosition() {
        return position;
    }

    public AppCompatTextView getTitle() {
        return title;
    }

    public AppCompatTextView getAuthor() {
        return author;
    }

    public ForegroundImageView getThumb() {
        return thumb;
    }

    public ForegroundImageView getOption() {
        return option;
    }
}
