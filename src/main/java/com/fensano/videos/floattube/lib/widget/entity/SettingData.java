/*
 * Holder for the two texts of a setting row; BasicItemViewH.fillData shows the title and hides the
 * subtitle when it is null or empty.
 */
package com.fensano.videos.floattube.lib.widget.entity;

/** Title and subtitle of one setting row. */
public class SettingData {
    private String title;
    private String subTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
