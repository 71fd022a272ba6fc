/*
 * Shows a settings-style menu with three entries: popup player size, remove ads and recommended.
 * onCreate binds the views and creates the list, then initMenu fills it and attaches it to the
 * SettingView. A tap on index 1 or 2 opens the matching screen; index 0 does nothing in this code.
 */
package com.fensano.videos.floattube.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.base.AbsFragment;
import com.fensano.videos.floattube.lib.widget.SettingView;
import com.fensano.videos.floattube.lib.widget.entity.SettingData;
import com.fensano.videos.floattube.lib.widget.entity.SettingViewItemData;
import com.fensano.videos.floattube.lib.widget.item.BasicItemViewH;

import java.util.ArrayList;
import java.util.List;

public class MoreOptionFragment extends AbsFragment {
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.sv_more_option)
    protected SettingView settingView;
    /**
     * This list is built once in onCreate and handed whole to settingView; its order decides which
     * index each tap reports.
     */
    private List<SettingViewItemData> mSettingList;
    private SettingData mItemData;

    private SettingViewItemData mSettingViewItemData;



    public MoreOptionFragment() {
    }

    public static MoreOptionFragment newInstance() {
        MoreOptionFragment fragment = new MoreOptionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_fragment_more_option);
        ButterKnife.bind(this, getView());
        initToolbarMenu(toolbar);
        toolbar.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_toolbar));
        // The list has to exist before initMenu, which only appends to it.
        mSettingList = new ArrayList<>();
        initMenu();
    }

    /**
     * Builds the popup-player-size, remove-ads and recommended entries and hands them to
     * settingView; the last two start their screens.
     */
    private void initMenu(){
        mItemData = new SettingData();
        mItemData.setTitle(getString(R.string.setting_poup_player_size));
        mItemData.setSubTitle("");

        // The two m-prefixed fields serve only as scratch references; a fresh object is created
        // for each entry, so no two entries share data.
        mSettingViewItemData = new SettingViewItemData();
        mSettingViewItemData.setData(mItemData);
        mSettingViewItemData.setItemView(new BasicItemViewH(getContext()));
        mSettingList.add(mSettingViewItemData);

        // Entries are appended in array order, so remove ads becomes index 1 and recommended index
        // 2; reordering this array changes which screen the click handler below opens.
        for (int title : new int[]{R.string.more_remove_ads, R.string.more_recommended}) {
            mItemData = new SettingData();
            mItemData.setTitle(getString(title));
            mItemData.setSubTitle("");
            mSettingViewItemData = new SettingViewItemData();
            mSettingViewItemData.setData(mItemData);
            mSettingViewItemData.setItemView(new BasicItemViewH(getContext()));
            mSettingList.add(mSettingViewItemData);
        }
        settingView.setAdapter(mSettingList);
        settingView.setOnSettingViewItemClickListener(new SettingView.OnSettingViewItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // The checked values match the add order above, with 0 as the player-size entry,
                // which has no action here.
                if (index == 1) {
                    start(RemoveAdsFragment.newInstance());
                } else if (index == 2) {
                    start(new RecommendedFragment());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // This only delegates to the base class; there is nothing of its own to release.
        super.onDestroy();
    }
}
