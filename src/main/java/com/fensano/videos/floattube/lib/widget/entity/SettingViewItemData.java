package com.fensano.videos.floattube.lib.widget.entity;

import com.fensano.videos.floattube.lib.widget.item.BasicItemViewH;

/** One entry of a SettingView: its data and the row view that shows it. */
public class SettingViewItemData {
    private SettingData data;
    /**
     * The caller builds this view. SettingView fills it with data and attaches it as is, without
     * making a new one.
     */
    private BasicItemViewH itemView;

    public SettingData getData() {
        return data;
    }

    public void setData(SettingData data) {
        this.data = data;
    }

    public BasicItemViewH getItemView() {
        return itemView;
    }

    public void setItemView(BasicItemViewH itemView) {
        this.itemView = itemView;
    }
}
