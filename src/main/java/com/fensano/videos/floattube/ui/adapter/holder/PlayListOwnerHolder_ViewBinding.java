/*
 * Attaches a PlayListOwnerHolder's five fields to views in its row and can detach them once.
 * ButterKnife.bind runs the constructor, and unbind nulls every field so the holder stops keeping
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

public class PlayListOwnerHolder_ViewBinding implements Unbinder {
    private PlayListOwnerHolder target;

    @UiThread
    public PlayListOwnerHolder_ViewBinding(PlayListOwnerHolder target, View source) {
        this.target = target;

        // Lookups run in this order; each throws IllegalStateException naming its field if the id
        // is missing or the type differs, and leaves later fields unset.
        target.thumb = Utils.findRequiredViewAsType(source, R.id.view_row_playlist_thumbnail, "field 'thumb'", ImageView.class);
        // The track count sits in a plain TextView, so any number shown there has to be set as
        // text by the caller.
        target.numberTrack = Utils.findRequiredViewAsType(source, R.id.view_row_playlist_number_of_track, "field 'numberTrack'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.view_row_playlist_title, "field 'title'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.view_row_playlist_description, "field 'description'", TextView.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.view_row_playlist_check, "field 'check'", ImageView.class);
    }

    @CallSuper @Override
    public void unbind() {
        PlayListOwnerHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeated unbind throw above rather than run
        // twice.
        this.target = null;

        // After these lines, every getter on the holder returns null.
        target.thumb = null;
        target.numberTrack = null;
        target.title = null;
        target.description = null;
        target.check = null;
    }
}
