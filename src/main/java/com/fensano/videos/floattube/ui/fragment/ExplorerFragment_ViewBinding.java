/*
 * Attaches ExplorerFragment's twelve view fields to views found by id in a source view, and nulls
 * all of them on unbind, which the fragment calls from onDestroy. The fragment's network callbacks
 * check loadingView for null to tell that this has happened.
 */
package com.fensano.videos.floattube.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.ui.widget.ScrollLayout;

public class ExplorerFragment_ViewBinding implements Unbinder {
  private ExplorerFragment target;

  @UiThread
  public ExplorerFragment_ViewBinding(ExplorerFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id in source, or a view of another type, makes the
    // constructor throw, so the layout must contain all twelve views with these types.
    target.explore = Utils.findRequiredViewAsType(source, R.id.explore_scroll, "field 'explore'", ScrollLayout.class);
    target.exploreContent = Utils.findRequiredViewAsType(source, R.id.explore_content_layout, "field 'exploreContent'", ScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_genres_list, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_recent_list, "field 'textView'", TextView.class);
    target.moreGenre = Utils.findRequiredViewAsType(source, R.id.tv_more_genres, "field 'moreGenre'", TextView.class);
    target.moreActive = Utils.findRequiredViewAsType(source, R.id.tv_more_active, "field 'moreActive'", TextView.class);
    target.topRegion = Utils.findRequiredViewAsType(source, R.id.tv_more_top_region, "field 'topRegion'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", ProgressBar.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view_layout, "field 'contentView'", LinearLayout.class);
    // topRegionView and activeView have package access in the fragment; this class shares its
    // package, so it can set them like the protected fields.
    target.topRegionView = Utils.findRequiredViewAsType(source, R.id.rv_top_region, "field 'topRegionView'", RecyclerView.class);
    target.activeView = Utils.findRequiredViewAsType(source, R.id.rv_active, "field 'activeView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExplorerFragment target = this.target;
    // Target is cleared before the fields, so calling unbind twice throws IllegalStateException
    // rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.explore = null;
    target.exploreContent = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.textView = null;
    target.moreGenre = null;
    target.moreActive = null;
    target.topRegion = null;
    // Nulling loadingView is what stops the fragment's pending retry from calling loadFirst.
    target.loadingView = null;
    target.contentView = null;
    target.topRegionView = null;
    target.activeView = null;
  }
}
