/*
 * Shows its text underlined by adding the underline flag to its paint once, at construction.
 */
package com.fensano.videos.floattube.lib.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView whose text is drawn underlined. */
public class UnderLineTextView extends TextView {

    public UnderLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The OR keeps every paint flag already set and only adds underlining.
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
