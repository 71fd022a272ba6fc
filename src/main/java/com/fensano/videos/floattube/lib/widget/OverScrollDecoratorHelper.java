package com.fensano.videos.floattube.lib.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Turns on the platform over-scroll effect of a list in either orientation. */
public class OverScrollDecoratorHelper {
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    /**
     * The mode is set on the list itself, so the layout manager's direction decides which edges
     * over-scroll.
     */
    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
