/*
 * Binds the four views of the favourites row into a SyncListAdapter.FavoriteViewHolder and later
 * releases them. The constructor looks up the thumbnail, track count (an UnderLineTextView), title
 * and more-option icon by id, failing when a view is missing or mistyped. unbind clears the target
 * first and then each field.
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
import com.fensano.videos.floattube.lib.widget.UnderLineTextView;

public class SyncListAdapter$FavoriteViewHolder_ViewBinding implements Unbinder {
  private SyncListAdapter.FavoriteViewHolder target;

  @UiThread
  public SyncListAdapter$FavoriteViewHolder_ViewBinding(SyncListAdapter.FavoriteViewHolder target,
      View source) {
    this.target = target;

    target.thumb = Utils.findRequiredViewAsType(source, R.id.view_row_playlist_thumbnail, "field 'thumb'", ImageView.class);
    target.numTrack = Utils.findRequiredViewAsType(source, R.id.view_row_playlist_number_of_track, "field 'numTrack'", UnderLineTextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.view_row_playlist_title, "field 'title'", TextView.class);
    target.moreOption = Utils.findRequiredViewAsType(source, R.id.view_row_playlist_more, "field 'moreOption'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncListAdapter.FavoriteViewHolder target = this.target;
    // Because target is nulled before the fields are cleared, calling unbind a second time throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.numTrack = null;
    target.title = null;
    target.moreOption = null;
  }
}
