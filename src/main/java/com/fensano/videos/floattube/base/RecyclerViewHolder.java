/*
 * Minimal holder that keeps only the item view for adapters built on AbsAnimAdapter.
 */
package com.fensano.videos.floattube.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
