/*
 * Supplies the animation for AbsAnimAdapter: each bound item view scales from 70% to full size on
 * both axes together, using the base adapter's duration and interpolator.
 */
package com.fensano.videos.floattube.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

public abstract class AbsRecyclerViewAdapter extends AbsAnimAdapter {

    private final float mFrom = 0.7f;

    public AbsRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected Animator[] getAnimators(View view) {
        return new ObjectAnimator[]{
                ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", mFrom, 1f)
        };
    }
}
