/*
 * Builds a padded, pressable row in code, a title over a smaller subtitle, and fillData copies one
 * SettingData into it.
 */
package com.fensano.videos.floattube.lib.widget.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensano.videos.floattube.lib.widget.entity.SettingData;

/** Setting row: a title with a subtitle below it (hidden when empty). */
public class BasicItemViewH extends LinearLayout {
    private TextView title;
    private TextView subTitle;

    public BasicItemViewH(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 16 dp turned into pixels for this screen, e.g. 32 px at a density of 2.0, used on all
        // four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        TypedValue bg = new TypedValue();
        // The theme's press highlight is applied only when the theme defines
        // selectableItemBackground; otherwise the row has no background.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, bg, true))
            setBackgroundResource(bg.resourceId);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        subTitle = new TextView(context);
        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(title);
        addView(subTitle);
    }

    public void fillData(SettingData data) {
        title.setText(data.getTitle());
        subTitle.setText(data.getSubTitle());
        // data must not be null; a null or empty subtitle hides its view with GONE so no blank
        // line is left under the title.
        boolean empty = data.getSubTitle() == null || data.getSubTitle().isEmpty();
        subTitle.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
