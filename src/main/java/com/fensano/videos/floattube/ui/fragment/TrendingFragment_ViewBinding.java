/*
 * Fills the six view fields of TrendingFragment by looking up their ids in a source view, and
 * clears those fields again on unbind. Creating the object does the binding, and it keeps the
 * target so that unbind can null each field later. unbind works only once: it drops the target, so
 * a second call throws.
 */
package com.fensano.videos.floattube.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensano.videos.floattube.R;

public class TrendingFragment_ViewBinding implements Unbinder {
    private TrendingFragment target;

    @UiThread
    public TrendingFragment_ViewBinding(TrendingFragment target, View source) {
        this.target = target;
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_discovery_list, "field 'listView'", RecyclerView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.ly_internet_error, "field 'errorLayout'", LinearLayout.class);
        target.reConnect = Utils.findRequiredViewAsType(source, R.id.retry_connect, "field 'reConnect'", Button.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.trending_toolbar, "field 'toolbar'", Toolbar.class);
        target.loadView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadView'", ProgressBar.class);
        target.segmentMenu = Utils.findRequiredViewAsType(source, R.id.sm_trending_list, "field 'segmentMenu'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrendingFragment target = this.target;
        // target is null after the first unbind, so calling unbind again throws instead of
        // clearing fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.listView = null;
        target.errorLayout = null;
        target.reConnect = null;
        target.toolbar = null;
        target.loadView = null;
        target.segmentMenu = null;
    }
}
