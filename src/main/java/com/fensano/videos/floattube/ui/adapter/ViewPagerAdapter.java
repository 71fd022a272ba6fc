/*
 * Serves two fixed pages to a ViewPager: page 0 is the play-queue layout, themed with AppTheme,
 * and page 1 is a bare RecyclerView. Both views are built once in the constructor and kept, so
 * destroyItem only detaches them and instantiateItem can add the same view again. getViewOne and
 * getViewTwo let callers attach adapters to the two lists.
 */
package com.fensano.videos.floattube.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fensano.videos.floattube.R;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private RecyclerView viewTwo;
    private RecyclerView viewOne;
    private View playQueue;

    public ViewPagerAdapter(Context context) {
        this.context = context;
        playQueue = LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppTheme)).inflate(R.layout.view_player_queue_entry, null);
        // viewOne is the list inside the page-0 layout, not the page itself.
        viewOne = (RecyclerView) playQueue.findViewById(R.id.rv_play_queue);
        viewTwo = new RecyclerView(this.context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        switch (position) {
            case 0:
                container.addView(playQueue);
                return playQueue;
            case 1:
                container.addView(viewTwo);
                return viewTwo;
            default:
                // Any position other than 0 or 1 throws, matching the count of 2 from getCount.
                throw new IllegalArgumentException("Unsupported position. Found: " + position);
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View v = (View) object;
        container.removeView(v);

    }

    @Override
    public CharSequence getPageTitle(int position) {

        switch (position) {
            case 0:
                return context.getString(R.string.play_queue);
            case 1:
                return context.getString(R.string.suggest_list);
            default:
                throw new IndexOutOfBoundsException("ViewPagerAdapter.class - Không được phép vượt quá 3 view!");
        }
    }

    public RecyclerView getViewTwo() {
        return viewTwo;
    }

    public RecyclerView getViewOne() {
        return viewOne;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // An identity test works because instantiateItem returns the page view itself as its key.
        return view == o;
    }
}
