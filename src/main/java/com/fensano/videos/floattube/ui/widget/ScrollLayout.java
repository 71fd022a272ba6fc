/*
 * Vertical LinearLayout that answers canScrollVertically for the view registered through its
 * Helper, so anything asking whether it can scroll gets that container's answer.
 */
package com.fensano.videos.floattube.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** Vertical layout whose vertical scrolling is that of the container set through its helper. */
public class ScrollLayout extends LinearLayout {
    private final Helper helper = new Helper();

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // A negative direction asks about scrolling up, a positive one down; with no container
        // set, LinearLayout's own answer is used.
        return helper.container != null ? helper.container.canScrollVertically(direction) : super.canScrollVertically(direction);
    }

    public Helper getHelper() {
        return helper;
    }

    public static class Helper {
        private View container;

        /**
         * Replaces any earlier container; null restores the default answer.
         */
        public void setCurrentScrollableContainer(View container) {
            this.container = container;
        }
    }
}
