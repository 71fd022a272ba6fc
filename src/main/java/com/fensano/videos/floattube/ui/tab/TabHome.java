/*
 * Tab container that starts its child stack with a TrendingFragment and sends back presses to the
 * activity once only that root remains.
 */
package com.fensano.videos.floattube.ui.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.AbsFragment;
import com.fensano.videos.floattube.ui.fragment.TrendingFragment;

public class TabHome extends AbsFragment {
    public static TabHome newInstance() {
        Bundle args = new Bundle();
        TabHome fragment = new TabHome();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_home);
        // A null saved state means a first creation; on restore the child fragments come back from
        // the fragment manager, so the root is not loaded again.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.home_tab_transaction, TrendingFragment.newInstance());
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Example: root plus one pushed screen gives a count of 2, so that screen is popped; a
        // count of 1 hands the press to the activity.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            this.popChild();
        } else {
            this._mActivity.onBackPressedSupport();
        }
        return true;
    }
}
