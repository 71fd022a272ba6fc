/*
 * Binds the five views of the video detail header row into a PlayQueueAdapter.VideoInfo holder and
 * later releases them. The constructor looks up each view by id in the given source view and
 * stores it in the matching holder field, failing when a view is missing or has the wrong type.
 * unbind nulls those fields again and can run only once.
 */
package com.fensano.videos.floattube.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensano.videos.floattube.R;

public class PlayQueueAdapter$VideoInfo_ViewBinding implements Unbinder {
  private PlayQueueAdapter.VideoInfo target;

  @UiThread
  public PlayQueueAdapter$VideoInfo_ViewBinding(PlayQueueAdapter.VideoInfo target, View source) {
    this.target = target;

    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.view_video_details_title, "field 'videoTitle'", TextView.class);
    target.videoDetail = Utils.findRequiredViewAsType(source, R.id.view_video_details_views, "field 'videoDetail'", TextView.class);
    target.videoDescript = Utils.findRequiredViewAsType(source, R.id.view_video_details_description, "field 'videoDescript'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.view_video_details_share, "field 'share'", ImageView.class);
    target.collapse = Utils.findRequiredViewAsType(source, R.id.view_video_details_collapse_expand_icon, "field 'collapse'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayQueueAdapter.VideoInfo target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of quietly
    // clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoTitle = null;
    target.videoDetail = null;
    target.videoDescript = null;
    target.share = null;
    target.collapse = null;
  }
}
