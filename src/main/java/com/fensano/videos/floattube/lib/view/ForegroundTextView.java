package com.fensano.videos.floattube.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView used for genre titles in layouts. */
public class ForegroundTextView extends TextView {

    /**
     * Only the XML constructor exists, so this view can be inflated but not created in code.
     */
    public ForegroundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
