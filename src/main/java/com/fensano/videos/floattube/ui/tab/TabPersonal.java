/*
 * Tab container that shows a PersonalFragment at the root of its child stack and keeps a reference
 * to it, so that root refreshes each time the tab becomes visible again. Back presses pop pushed
 * children first and go to the activity once only the root is left.
 */
package com.fensano.videos.floattube.ui.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.AbsFragment;
import com.fensano.videos.floattube.ui.fragment.PersonalFragment;

public class TabPersonal extends AbsFragment {
    /**
     * Set in onCreate, either to the newly created root or to the one the fragment manager
     * restored; read by onHiddenChanged.
     */
    PersonalFragment rootFragment;

    public static TabPersonal newInstance() {
        Bundle args = new Bundle();
        TabPersonal fragment = new TabPersonal();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_personal);
        // A restored tab keeps the root that the fragment manager brings back, so the field points
        // at the fragment that is shown.
        if (savedInstanceState == null) {
            rootFragment = PersonalFragment.newInstance();
            loadRootFragment(R.id.personal_tab_transaction, rootFragment);
        } else {
            // If more than one PersonalFragment child is listed, the loop keeps the last one it
            // meets.
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof PersonalFragment) {
                    rootFragment = (PersonalFragment) child;
                }
            }
        }
    }

    /**
     * update runs only when the tab is shown again, not when it is hidden, and before the parent's
     * handling.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            rootFragment.update();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Only calls through to the parent.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onBackPressedSupport() {
        // A count of 1 means only the root is left, so the press goes to the activity; true is
        // returned in both cases.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            this.popChild();
        } else {
            this._mActivity.onBackPressedSupport();
        }
        return true;
    }
}
