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

/**
 * Settings page that builds its menu entries from SettingData items.
 */
public class MoreOptionFragment extends AbsFragment {
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.sv_more_option)
    protected SettingView settingView;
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
        // The list must exist before initMenu, which appends to it.
        mSettingList = new ArrayList<>();
        initMenu();
    }

    /**
     * Builds a single popup-player-size entry with an empty subtitle. The entry is only added to
     * mSettingList and is never handed to settingView here.
     */
    private void initMenu(){
        mItemData = new SettingData();
        mItemData.setTitle(getString(R.string.setting_poup_player_size));
        mItemData.setSubTitle("");

        mSettingViewItemData = new SettingViewItemData();
        mSettingViewItemData.setData(mItemData);
        mSettingViewItemData.setItemView(new BasicItemViewH(getContext()));
        mSettingList.add(mSettingViewItemData);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
