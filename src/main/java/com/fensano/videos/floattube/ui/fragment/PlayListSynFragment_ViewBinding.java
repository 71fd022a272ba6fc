/*
 * Gives PlayListSynFragment its video list, toolbar and LoadingView from the inflated layout, and
 * unbind drops all three; the toolbar comes from the playlist_toolbar id, not the shared toolbar
 * id.
 */
package com.fensano.videos.floattube.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.ui.view.LoadingView;

public class PlayListSynFragment_ViewBinding implements Unbinder {
  private PlayListSynFragment target;

  @UiThread
  public PlayListSynFragment_ViewBinding(PlayListSynFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is absent from source or the view has a
    // different type.
    target.playListVideo = Utils.findRequiredViewAsType(source, R.id.rv_playlist_video, "field 'playListVideo'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.playlist_toolbar, "field 'toolbar'", Toolbar.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayListSynFragment target = this.target;
    // A second call throws; nulling the fields stops the fragment from holding views of a
    // destroyed layout.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playListVideo = null;
    target.toolbar = null;
    target.loadingView = null;
  }
}
