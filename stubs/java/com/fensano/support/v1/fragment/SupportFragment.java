// Stand-in for the maker's fragment support library: a fragment that stacks screens in its container.
package com.fensano.support.v1.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
    protected SupportActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    /** Pushes fragment over this one in the same container; back pops it. */
    public void start(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .add(getId(), fragment)
                .hide(this)
                .addToBackStack(null)
                .commit();
    }

    public void loadRootFragment(int containerId, SupportFragment fragment) {
        getChildFragmentManager().beginTransaction()
                .add(containerId, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void popChild() {
        getChildFragmentManager().popBackStackImmediate();
    }

    /** Returns true when this fragment has handled back. */
    public boolean onBackPressedSupport() {
        return false;
    }
}
