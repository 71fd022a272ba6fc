/*
 * Attaches a PlayListHolder's thumb and title to views in its row and detaches them once.
 * ButterKnife.bind runs the constructor, and after unbind both getters return null.
 */
package com.fensano.videos.floattube.ui.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensano.videos.floattube.R;

public class PlayListHolder_ViewBinding implements Unbinder {
    private PlayListHolder target;

    @UiThread
    public PlayListHolder_ViewBinding(PlayListHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type throws IllegalStateException naming the field, so
        // title is left unset if this lookup fails.
        target.thumb = Utils.findRequiredViewAsType(source, R.id.iv_playlist_thumb, "field 'thumb'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_playlist_name, "field 'title'", TextView.class);
    }

    @CallSuper @Override
    public void unbind() {
        PlayListHolder target = this.target;
        // The first unbind clears target, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.thumb = null;
        target.title = null;
    }
}
