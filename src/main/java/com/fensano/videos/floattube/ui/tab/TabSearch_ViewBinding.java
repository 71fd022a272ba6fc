/*
 * Looks up the three views that TabSearch marks with @BindView, stores them in its fields, and
 * clears those fields again on unbind.
 */
package com.fensano.videos.floattube.ui.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.fensano.videos.floattube.R;

public class TabSearch_ViewBinding implements Unbinder {
  private TabSearch target;

  /**
   * Each lookup is required: a missing id or a view of the wrong type makes findRequiredViewAsType
   * throw, with the quoted field name in the message.
   */
  @UiThread
  public TabSearch_ViewBinding(TabSearch target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.stoolbar, "field 'toolbar'", Toolbar.class);
    target.listAnswer = Utils.findRequiredViewAsType(source, R.id.lv_search_list, "field 'listAnswer'", RecyclerView.class);
  }

  /**
   * The first call clears the target, so a second unbind throws; nulling the fields drops the
   * fragment's references to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    TabSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.toolbar = null;
    target.listAnswer = null;
  }
}
