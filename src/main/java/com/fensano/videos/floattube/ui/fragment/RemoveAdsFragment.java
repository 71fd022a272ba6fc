/*
 * Lets the user earn rewarded-video points toward turning ads off, keeping progress in the private
 * "ads" SharedPreferences file. onAttach opens the preferences before onCreateView reads them to
 * show either the removed message or how many of the 100 points remain. The button loads a
 * rewarded video through Google Mobile Ads and shows it once loaded. Each reward adds its amount
 * to the stored "earned" total, and reaching 100 calls adsRemoved, which stores the "removed" flag
 * and clears Developer.DISPLAY_ADS.
 */
package com.fensano.videos.floattube.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.fensano.support.v1.fragment.SupportFragment;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.util.Developer;

public class RemoveAdsFragment extends SupportFragment {

    private View mView;

    private TextView tvAdsInfo;

    private SharedPreferences sharedPreferences;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Opened in onAttach because onAttach runs before onCreateView, which reads the
        // preferences immediately.
        sharedPreferences = context.getSharedPreferences("ads", Context.MODE_PRIVATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.view_remove_ads, container, false);

        tvAdsInfo = (TextView) mView.findViewById(R.id.tvMorePoints);

        // remove ads
        if (sharedPreferences.getBoolean("removed", false)) {
            tvAdsInfo.setText(getString(R.string.ads_removed));
        } else {
            // Example: with 30 points stored, the text is formatted with 100 - 30 = 70 points
            // still needed.
            int earned = sharedPreferences.getInt("earned", 0);

            tvAdsInfo.setText(getString(R.string.remove_rewards_needed, 100 - earned));
        }

        mView.findViewById(R.id.btnEarnReward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                earnRewards();
            }
        });


        return mView;
    }

    private void earnRewards() {

        // A new load starts on every button press.
        final RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(getContext());
        ad.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());

        ad.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Shows the video as soon as it finishes loading, with no extra user step.
                ad.show();
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

                // Reads the stored total on every reward, so points add up across sessions.
                // Example: 90 stored plus a reward of 10 gives 100, and adsRemoved runs.
                int earned = sharedPreferences.getInt("earned", 0);
                earned += rewardItem.getAmount();

                sharedPreferences.edit().putInt("earned", earned).apply();

                // The >= check also covers overshooting, for example 95 + 10 = 105.
                if (earned >= 100) {
                    adsRemoved();
                } else {
                    tvAdsInfo.setText(getString(R.string.remove_rewards_needed, 100 - earned));
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }


    /**
     * Attaches an empty arguments bundle; the fragment needs no parameters.
     */
    public static RemoveAdsFragment newInstance() {
        Bundle args = new Bundle();

        RemoveAdsFragment fragment = new RemoveAdsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void adsRemoved() {
        // The static flag changes only the running process, while the "removed" preference
        // persists and is read again on the next onCreateView.
        Developer.DISPLAY_ADS = false;
        sharedPreferences.edit().putBoolean("removed", true).apply();
        tvAdsInfo.setText(getString(R.string.ads_removed));
    }
}
