/*
 * Attaches ChannelFragment's four view fields to views found by id in a source view, and clears
 * them again on unbind, which the fragment calls from onDestroyView.
 */
package com.fensano.videos.floattube.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.ui.view.LoadingView;

public class ChannelFragment_ViewBinding implements Unbinder {
  private ChannelFragment target;

  @UiThread
  public ChannelFragment_ViewBinding(ChannelFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type.
    target.playListVideo = Utils.findRequiredViewAsType(source, R.id.rv_channel_video, "field 'playListVideo'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.channel_toolbar, "field 'toolbar'", Toolbar.class);
    target.thumb = Utils.findRequiredViewAsType(source, R.id.iv_channel_thumb_toolbar, "field 'thumb'", ImageView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.channel_loading_view, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's callbacks test these fields for null to detect that the screen has gone.
    target.playListVideo = null;
    target.toolbar = null;
    target.thumb = null;
    target.loadingView = null;
  }
}
