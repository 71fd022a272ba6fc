/*
 * Attaches a VideoHolder's seven fields to views found in its row and detaches them once.
 * ButterKnife.bind runs the constructor, so the fields are set before the holder's constructor
 * returns. Calling unbind a second time throws.
 */
package com.fensano.videos.floattube.ui.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.LikeButton;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.lib.view.ForegroundImageView;

public class VideoHolder_ViewBinding implements Unbinder {
    private VideoHolder target;

    @UiThread
    public VideoHolder_ViewBinding(VideoHolder target, View source) {
        this.target = target;

        // Lookups run in field order, and each throws IllegalStateException naming its field if
        // the id is missing or the class differs; fields after a failing one stay unset.
        target.thumb = Utils.findRequiredViewAsType(source, R.id.iv_video_thumb, "field 'thumb'", ForegroundImageView.class);
        // Casting to LikeButton means a layout with a plain ImageView at this id fails here rather
        // than when the adapter first uses it.
        target.favorite = Utils.findRequiredViewAsType(source, R.id.iv_add_to_playlist, "field 'favorite'", LikeButton.class);
        target.moreOption = Utils.findRequiredViewAsType(source, R.id.iv_more_video_option, "field 'moreOption'", ForegroundImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'title'", TextView.class);
        target.descript = Utils.findRequiredViewAsType(source, R.id.tv_video_descript, "field 'descript'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.tv_video_count, "field 'count'", TextView.class);
        // Reads the same chart_position id that ChartViewHolder_ViewBinding uses, so the same id
        // serves two row layouts.
        target.pos = Utils.findRequiredViewAsType(source, R.id.chart_position, "field 'pos'", TextView.class);
    }

    @CallSuper @Override
    public void unbind() {
        VideoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target first turns any later unbind into an IllegalStateException above.
        this.target = null;

        // Once these run, every getter on the VideoHolder returns null until a new binding is
        // made.
        target.thumb = null;
        target.favorite = null;
        target.moreOption = null;
        target.title = null;
        target.descript = null;
        target.count = null;
        target.pos = null;
    }
}
