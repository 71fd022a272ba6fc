/*
 * Binds MoreOptionFragment's toolbar and its SettingView to views of the inflated layout, and
 * unbind releases both.
 */
package com.fensano.videos.floattube.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.lib.widget.SettingView;

public class MoreOptionFragment_ViewBinding implements Unbinder {
  private MoreOptionFragment target;

  @UiThread
  public MoreOptionFragment_ViewBinding(MoreOptionFragment target, View source) {
    this.target = target;

    // Both lookups are required: an absent id or a wrong view type raises an exception naming the
    // field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.settingView = Utils.findRequiredViewAsType(source, R.id.sv_more_option, "field 'settingView'", SettingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreOptionFragment target = this.target;
    // Bindings can be cleared once; a repeat throws, and the nulls keep the fragment from holding
    // its old views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.settingView = null;
  }
}
