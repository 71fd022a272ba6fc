/*
 * Attaches a HoriVideoHolder's four fields to views found in its row and can detach them once.
 * ButterKnife.bind runs the constructor; unbind nulls every field so the holder no longer keeps
 * the row's views.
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
import com.fensano.videos.floattube.ui.view.RoundedImageView;

public class HoriVideoHolder_ViewBinding implements Unbinder {
    private HoriVideoHolder target;

    @UiThread
    public HoriVideoHolder_ViewBinding(HoriVideoHolder target, View view) {
        this.target = target;

        // Each lookup throws IllegalStateException, with the quoted field name in its message, if
        // the id is absent or the view is not of the given class; the fields after a failing one
        // stay unset.
        target.imageView = Utils.findRequiredViewAsType(view, R.id.iv_video_horizon_thumb, "field 'imageView'", RoundedImageView.class);
        target.moreOption = Utils.findRequiredViewAsType(view, R.id.iv_more_option, "field 'moreOption'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.tv_video_horizon_title, "field 'title'", TextView.class);
        target.channelTitle = Utils.findRequiredViewAsType(view, R.id.tv_video_horizon_channel, "field 'channelTitle'", TextView.class);

    }

    @CallSuper @Override
    public void unbind() {
        HoriVideoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of repeating the work.
        this.target = null;

        // After these lines every getter on the holder returns null.
        target.imageView = null;
        target.moreOption = null;
        target.title = null;
        target.channelTitle = null;
    }
}
