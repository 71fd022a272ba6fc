/*
 * Points GenreFragment's toolbar and listView fields at views of its layout; listView comes from
 * the rv_channel_playlist id.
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

public class GenreFragment_ViewBinding implements Unbinder {
  private GenreFragment target;

  @UiThread
  public GenreFragment_ViewBinding(GenreFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type raises an exception that names the field in quotes.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.rv_channel_playlist, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreFragment target = this.target;
    // Calling unbind twice throws; after the first call the fragment holds no reference to these
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listView = null;
  }
}
