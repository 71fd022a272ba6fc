/*
 * Makes an image view always square by taking the width that normal measuring produces and using
 * it as the height as well.
 */
package com.fensano.videos.floattube.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fensano.videos.floattube.lib.view.ForegroundImageView;

public class SquareImageView extends ForegroundImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // The measured height is thrown away, so any height from layout XML or the parent has no
        // effect. For example, a view 120 px wide ends up 120 by 120.
        setMeasuredDimension(measuredWidth, measuredWidth);
    }
}
