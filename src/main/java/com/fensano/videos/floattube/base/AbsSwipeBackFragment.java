package com.fensano.videos.floattube.base;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fensano.videos.floattube.R;

/** Base for screens pushed over a tab's root: their toolbar gets a back arrow. */
public class AbsSwipeBackFragment extends AbsFragment {

    /**
     * The arrow runs the activity's back handling, so tapping it acts the same as the system back
     * key.
     */
    protected void initToolbarBack(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
    }
}
