/*
 * Base fragment whose view is inflated ahead of time by setContentView rather than in
 * onCreateView. Both onCreateView and getView return that prepared root, so a subclass must call
 * setContentView before the view is requested, or the fragment gets a null view. findViewById
 * searches only that root. Settings come from an injected SharedPreferences or fall back to the
 * private "SETTING_PRES" file. Two toolbar helpers inflate the top right menu. One links the
 * search item to a MaterialSearchView. The other opens the search tab when the item is tapped.
 */
package com.fensano.videos.floattube.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.fensano.support.v1.fragment.SupportFragment;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.ui.tab.TabSearch;

public abstract class AbsFragment extends SupportFragment {
    private static final String TAG = "AbsFragment";

    private LayoutInflater inflater;
    private int viewId;
    private View rootView;
    private SharedPreferences setting;
    protected MenuItem menuItem;


    public AbsFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return rootView;
    }

    public void setContentView(int viewId) {
        // The layout is reinflated only when the id changes, so repeating the same id keeps the
        // existing root and its state.
        if (viewId != this.viewId) {
            this.viewId = viewId;
            inflater = LayoutInflater.from(_mActivity);
            // There is no parent here, so the layout root's own layout_ attributes have nothing to
            // resolve against.
            rootView = inflater.inflate(viewId, null, false);
        }
    }

    public View findViewById(int id) {
        // This throws NullPointerException if setContentView has not run yet.
        return this.rootView.findViewById(id);
    }

    public void setSetting(SharedPreferences setting) {
        this.setting = setting;
    }

    public SharedPreferences getSetting() {
        if (setting == null) {
            // The fallback is fetched on each call and never stored in setting. AbsMainFragment
            // reads the same file name.
            return getContext().getSharedPreferences("SETTING_PRES", Context.MODE_PRIVATE);
        }
        return setting;
    }

    public AbsFragment(SharedPreferences setting) {
        this.setting = setting;
    }

    @Nullable
    @Override
    public View getView() {
        return rootView;
    }

    protected void initToolbarMenu(Toolbar toolbar, MaterialSearchView searchView) {
        toolbar.inflateMenu(R.menu.top_right_menu);
        // The search item is kept in menuItem so subclasses can reach it after setup.
        menuItem = toolbar.getMenu().findItem(R.id.action_search);
        searchView.setMenuItem(menuItem);
    }

    protected void initToolbarMenu(Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.top_right_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.action_search) {
                    start(TabSearch.newInstance());
                }
                // Every item click is reported as consumed, including items other than search.
                return true;
            }
        });
    }
}
