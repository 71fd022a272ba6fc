/*
 * Base RecyclerView adapter that plays entrance animators on each item view as it is bound, but
 * only while animation is enabled. Subclasses supply the animators through getAnimators, and
 * onBindViewHolder gives each one the shared duration and interpolator and starts it. A subclass
 * that overrides onBindViewHolder must call super to keep the animation.
 */
package com.fensano.videos.floattube.base;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.fensano.videos.floattube.util.Developer;

public abstract class AbsAnimAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private Interpolator mInterpolator = new LinearInterpolator();
    private int mDuration = 300;  //动画时间
    private Context mContext;
    /**
     * A value of -1 means nothing has been animated yet, so with first-only on, position 0 still
     * animates.
     */
    private int mLastPosition = -1;
    private boolean isFirstOnly = false;
    private boolean enableAnim = false;

    public AbsAnimAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        if (enableAnim) {
            // With first-only on, a position at or below the last animated one is not animated
            // again. For example, after binding rows 0 to 5, scrolling back to row 2 goes to
            // Developer.clear.
            if (isFirstOnly && position <= mLastPosition) {
                Developer.clear(holder.itemView);
            } else {
                Animator[] animators = getAnimators(holder.itemView);
                for (Animator anim : animators) {
                    anim.setDuration(mDuration).start();
                    anim.setInterpolator(mInterpolator);
                }
                // This is stored on every animated bind, but it only gates later binds while
                // first-only is on.
                mLastPosition = position;
            }
        }
    }

    protected abstract Animator[] getAnimators(View view);

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    /**
     * Preset the last animated position so that rows up to it stay static under first-only. For
     * example, start 9 leaves rows 0 to 9 unanimated.
     */
    public void setStartPosition(int start) {
        mLastPosition = start;
    }

    public void setFirstOnly(boolean firstOnly) {
        isFirstOnly = firstOnly;
    }

    public Context getContext() {
        return mContext;
    }

    public void enableAnim(boolean enable) {
        enableAnim = enable;
    }

    public boolean isEnableAnim() {
        return enableAnim;
    }

}
