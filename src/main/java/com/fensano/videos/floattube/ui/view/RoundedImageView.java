/*
 * Clips the image to a rectangle with 4 dp rounded corners through the view's outline.
 */
package com.fensano.videos.floattube.ui.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** ImageView clipped to rounded corners. */
public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is converted to pixels once, while the rectangle is taken from the view's
        // size whenever the outline is requested, so it follows resizes.
        final float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline only shapes the shadow and the image keeps square corners.
        setClipToOutline(true);
    }
}
