/*
 * Adds no behaviour to ImageView. Each of its three constructors forwards to the matching super
 * constructor, so it can be built in code or inflated from XML, with or without a default style.
 */
package com.fensano.videos.floattube.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView base for thumbnails and option icons (SquareImageView extends it). */
public class ForegroundImageView extends ImageView {

    public ForegroundImageView(Context context) {
        super(context);
    }

    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForegroundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
