/*
 * Tab container that loads an ExplorerFragment as the root of its child fragment stack and routes
 * back presses through that stack before passing them to the activity.
 */
package com.fensano.videos.floattube.ui.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.AbsFragment;
import com.fensano.videos.floattube.ui.fragment.ExplorerFragment;

public class TabExplorer extends AbsFragment {

    public static TabExplorer newInstance() {
        Bundle args = new Bundle();
        TabExplorer fragment = new TabExplorer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_explorer);
        // Only a fresh start loads the root; after a restore the fragment manager brings the child
        // back itself, so loading here too would add a second root.
        if (savedInstanceState == null) {
            this.loadRootFragment(R.id.explorer_tab_transaction, ExplorerFragment.newInstance());
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // A count above one means a child sits on top of the root, so back pops it; with only the
        // root left the press goes to the activity, and true is returned either way.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            this.popChild();
        } else {
            this._mActivity.onBackPressedSupport();
        }
        return true;
    }
}
