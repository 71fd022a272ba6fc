/*
 * Attaches a ChannelHolder's thumb and title fields to views found in its row and later detaches
 * them. ButterKnife.bind creates it for the holder, and unbind may run only once.
 */
package com.fensano.videos.floattube.ui.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.ui.view.SquareImageView;

public class ChannelHolder_ViewBinding implements Unbinder {
    private ChannelHolder target;

    @UiThread
    public ChannelHolder_ViewBinding(ChannelHolder target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field if the id is absent or the view is not of
        // the given class, so a layout mismatch shows up when binding.
        target.thumb = Utils.findRequiredViewAsType(source, R.id.tv_channel_thumb, "field 'thumb'", SquareImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_channel_title, "field 'title'", AppCompatTextView.class);
    }

    @CallSuper @Override
    public void unbind() {
        ChannelHolder target = this.target;
        // Clearing target before the fields makes a second unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.thumb = null;
        target.title = null;
    }
}
