/*
 * Attaches a ChartViewHolder's five fields to the views in its row and can detach them once.
 * ButterKnife.bind runs the constructor, and the fields hold views only from then until unbind.
 */
package com.fensano.videos.floattube.ui.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.lib.view.ForegroundImageView;

public class ChartViewHolder_ViewBinding implements Unbinder {
    private ChartViewHolder target;

    @UiThread
    public ChartViewHolder_ViewBinding(ChartViewHolder target, View source) {
        this.target = target;

        // Lookups run in this order, and each throws IllegalStateException naming its field if the
        // id is missing or the type is wrong, leaving later fields unset.
        target.position = Utils.findRequiredViewAsType(source, R.id.chart_position, "field 'position'", AppCompatTextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.chart_video_title, "field 'title'", AppCompatTextView.class);
        target.author = Utils.findRequiredViewAsType(source, R.id.chart_video_author, "field 'author'", AppCompatTextView.class);
        target.thumb = Utils.findRequiredViewAsType(source, R.id.chart_thumb, "field 'thumb'", ForegroundImageView.class);
        target.option = Utils.findRequiredViewAsType(source, R.id.chart_option, "field 'option'", ForegroundImageView.class);
    }

    @CallSuper @Override
    public void unbind() {
        ChartViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target first means a repeated unbind throws above instead of running twice.
        this.target = null;

        // From here on, every getter on the holder returns null.
        target.position = null;
        target.title = null;
        target.author = null;
        target.thumb = null;
        target.option = null;
    }
}
