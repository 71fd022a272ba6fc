/*
 * Keeps a row view and stores itself as that view's tag for later lookup.
 */
package com.fensano.videos.floattube.util;

import android.view.View;

public class ListViewHolder {
  public View itemView;

  public ListViewHolder(View itemView) {
    this.itemView = itemView;

    itemView.setTag(this);
  }
}
