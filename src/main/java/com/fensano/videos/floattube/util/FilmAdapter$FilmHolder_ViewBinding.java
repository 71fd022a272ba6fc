/*
 * Binds the film row's thumbnail and title views onto a FilmAdapter.FilmHolder and clears them
 * again. The constructor looks up each view by id in the row view and casts it to the field's
 * type, failing if it is absent; unbind nulls the same two fields.
 */
package com.fensano.videos.floattube.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.ui.view.RoundedImageView;

public class FilmAdapter$FilmHolder_ViewBinding implements Unbinder {
  private FilmAdapter.FilmHolder target;

  @UiThread
  public FilmAdapter$FilmHolder_ViewBinding(FilmAdapter.FilmHolder target, View source) {
    this.target = target;

    target.thumb =
        Utils.findRequiredViewAsType(source, R.id.film_thumb, "field 'thumb'", RoundedImageView.class);
    target.title =
        Utils.findRequiredViewAsType(source, R.id.film_title, "field 'title'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmAdapter.FilmHolder target = this.target;
    // Once cleared, target is null, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.title = null;
  }
}
