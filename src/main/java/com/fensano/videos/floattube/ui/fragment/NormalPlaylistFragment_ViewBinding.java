/*
 * Assigns a NormalPlaylistFragment's toolbar and list fields from a view tree, and unbind clears
 * them again. unbind can succeed only once, because a second call finds no target and throws.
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

public class NormalPlaylistFragment_ViewBinding implements Unbinder {
  private NormalPlaylistFragment target;

  @UiThread
  public NormalPlaylistFragment_ViewBinding(NormalPlaylistFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.favoriteList = Utils.findRequiredViewAsType(source, R.id.rv_favorite_list, "field 'favoriteList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalPlaylistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails the null check
    // above.
    this.target = null;

    target.toolbar = null;
    target.favoriteList = null;
  }
}
