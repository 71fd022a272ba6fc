/*
 * Builds the start screen once per activity instance. On a first launch it creates the four tab
 * fragments, adds them all to one container in a single transaction and hides every tab but the
 * first. After a re-creation it looks the same fragments up again by their tags. The bottom
 * navigation maps each menu item to a tab index, and showTab shows that tab and hides the other
 * three, so switching tabs never creates new fragments.
 */
package com.fensano.videos.floattube;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.fensano.support.v1.fragment.SupportActivity;
import com.fensano.videos.floattube.ui.tab.TabExplorer;
import com.fensano.videos.floattube.ui.tab.TabHome;
import com.fensano.videos.floattube.ui.tab.TabMoreOption;
import com.fensano.videos.floattube.ui.tab.TabPersonal;

/** Start screen: four tabs loaded once into one container, shown and hidden from the bottom navigation. */
public class MainActivity extends SupportActivity {
    /**
     * Indexed 0 home, 1 explorer, 2 personal and 3 more. The index is also the tag suffix, so
     * "tab2" is the personal tab.
     */
    private final Fragment[] tabs = new Fragment[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager fm = getSupportFragmentManager();
        // On re-creation the fragment manager restores the fragments added earlier and their
        // hidden state itself, so adding new ones here would stack duplicates in the container.
        if (savedInstanceState == null) {
            tabs[0] = TabHome.newInstance();
            tabs[1] = TabExplorer.newInstance();
            tabs[2] = TabPersonal.newInstance();
            tabs[3] = TabMoreOption.newInstance();
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < tabs.length; i++) {
                // The tag "tab" + i is what the restore branch looks up, so both branches must
                // build it the same way.
                ft.add(R.id.main_container, tabs[i], "tab" + i);
                if (i > 0) {
                    ft.hide(tabs[i]);
                }
            }
            ft.commit();
        } else {
            for (int i = 0; i < tabs.length; i++) {
                tabs[i] = fm.findFragmentByTag("tab" + i);
            }
        }
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.main_navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.main_tab_home:
                        showTab(0);
                        break;
                    case R.id.main_tab_explorer:
                        showTab(1);
                        break;
                    case R.id.main_tab_personal:
                        showTab(2);
                        break;
                    case R.id.main_tab_more:
                        showTab(3);
                        break;
                }
                // Returning true lets the navigation view mark the item selected; an id outside
                // the four cases changes no tab.
                return true;
            }
        });
    }

    /**
     * Every tab is passed to either show or hide in one transaction. For example, index 1 shows
     * explorer and hides home, personal and more.
     */
    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                ft.show(tabs[i]);
            } else {
                ft.hide(tabs[i]);
            }
        }
        ft.commit();
    }
}
