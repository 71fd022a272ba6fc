package com.fensano.videos.floattube.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves the given space (px) below every item of a vertical list. */
public class VerticalLineDecorator extends RecyclerView.ItemDecoration {
    private final int space;

    public VerticalLineDecorator(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is set, so the last item gets the space too. A space of 0 leaves no gap.
        outRect.bottom = space;
    }
}
