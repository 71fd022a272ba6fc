/*
 * Attaches a GenresHolder's thumb and title fields to views found in its row and detaches them
 * once. ButterKnife.bind runs the constructor, and after unbind both getters return null.
 */
package com.fensano.videos.floattube.ui.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.lib.view.ForegroundTextView;
import com.fensano.videos.floattube.ui.view.RoundedImageView;

public class GenresHolder_ViewBinding implements Unbinder {
    private GenresHolder target;

    @UiThread
    public GenresHolder_ViewBinding(GenresHolder target, View source) {
        this.target = target;

        // Thumb is looked up before title; if its id is missing, the exception names field 'thumb'
        // and title stays unset.
        target.thumb = Utils.findRequiredViewAsType(source, R.id.iv_genres_thumb, "field 'thumb'", RoundedImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_genres_title, "field 'title'", ForegroundTextView.class);
    }

    @CallSuper @Override
    public void unbind() {
        GenresHolder target = this.target;
        // The first unbind clears target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.thumb = null;
        target.title = null;
    }
}
