/*
 * Tab container for the options screen that handles back inside its own child stack. The root is
 * added once, on first creation, and back pops pushed children until only that root is left, then
 * defers to the activity.
 */
package com.fensano.videos.floattube.ui.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.AbsFragment;
import com.fensano.videos.floattube.ui.fragment.MoreOptionFragment;

/**
 * Tab container whose child back stack starts with a MoreOptionFragment.
 */
public class TabMoreOption extends AbsFragment {

    public static TabMoreOption newInstance() {
        Bundle args = new Bundle();
        TabMoreOption fragment = new TabMoreOption();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_more_option);
        // Skipped on restore, since the fragment manager already holds the restored child and a
        // second load would stack another root.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.more_option_tab_transaction, MoreOptionFragment.newInstance());
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // More than one entry means something was pushed over the root; popping it keeps the user
        // inside the tab. Otherwise the activity handles back; true is returned in both branches.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            this.popChild();
        } else {
            this._mActivity.onBackPressedSupport();
        }
        return true;
    }
}
