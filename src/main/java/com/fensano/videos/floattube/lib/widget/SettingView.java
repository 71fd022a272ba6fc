/*
 * Builds a vertical stack of setting rows from a list of SettingViewItemData, each supplying its
 * own BasicItemViewH and the SettingData it shows. setAdapter rebuilds all rows on every call, and
 * a tap on a row reaches the listener as that row's position in the list.
 */
package com.fensano.videos.floattube.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fensano.videos.floattube.lib.widget.entity.SettingViewItemData;
import com.fensano.videos.floattube.lib.widget.item.BasicItemViewH;

import java.util.List;

/** Vertical list of setting rows, one per item handed to setAdapter; row clicks go to the listener by index. */
public class SettingView extends LinearLayout {
    private OnSettingViewItemClickListener listener;

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Each item's own row view is filled and added, so a row already attached to another parent
     * makes addView throw; removeAllViews first detaches the old rows, so calling again with the
     * same items works.
     */
    public void setAdapter(List<SettingViewItemData> list) {
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // Copied into a final local so each handler keeps its own position, e.g. the third row
            // reports 2.
            final int index = i;
            BasicItemViewH row = list.get(i).getItemView();
            row.fillData(list.get(i).getData());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time, so the listener may be set before or after setAdapter;
                    // with none set, taps are ignored.
                    if (listener != null)
                        listener.onItemClick(index);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnSettingViewItemClickListener(OnSettingViewItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnSettingViewItemClickListener {
        void onItemClick(int index);
    }
}
