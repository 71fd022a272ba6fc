/*
 * Sets the five view fields of PlayListFragment from a root view by id and clears them in unbind.
 * The ids map to the RecyclerView of videos, the playlist toolbar, the collapsing toolbar, the
 * header ImageView and the LoadingView. findRequiredViewAsType throws if an id is missing or has
 * another view type, so the layout must contain all five. PlayListFragment also sets these fields
 * to null in its own onDestroy, separately from this unbind.
 */
package com.fensano.videos.floattube.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.ui.view.LoadingView;

public class PlayListFragment_ViewBinding implements Unbinder {
  private PlayListFragment target;

  @UiThread
  public PlayListFragment_ViewBinding(PlayListFragment target, View source) {
    this.target = target;

    target.playListVideo = Utils.findRequiredViewAsType(source, R.id.rv_playlist_video, "field 'playListVideo'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.playlist_toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.thumb = Utils.findRequiredViewAsType(source, R.id.iv_genres_thumb_toolbar, "field 'thumb'", ImageView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayListFragment target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playListVideo = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.thumb = null;
    target.loadingView = null;
  }
}
