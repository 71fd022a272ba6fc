// Stand-in for the maker's fragment support library: an activity that hands back to its shown fragments first.
package com.fensano.support.v1.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        if (!dispatchBack(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    /** Offers back to the shown fragment of fm, its shown children first. */
    private static boolean dispatchBack(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null) {
            return false;
        }
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded() && !f.isHidden() && f.getUserVisibleHint()) {
                if (dispatchBack(f.getChildFragmentManager())) {
                    return true;
                }
                return f instanceof SupportFragment && ((SupportFragment) f).onBackPressedSupport();
            }
        }
        return false;
    }

    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        } else {
            finish();
        }
    }
}
