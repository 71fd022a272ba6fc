// Stand-in for Google Mobile Ads' RewardedVideoAd: no fill, unless a test has given a reward to deliver.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public static final int ERROR_CODE_NO_FILL = 3;
    private static RewardItem testReward;
    private RewardedVideoAdListener listener;
    private RewardItem loaded;

    // Tests only: the next loadAd loads an ad whose show() pays this reward.
    public static void giveRewardForTest(String type, int amount) {
        testReward = new RewardItem(type, amount);
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        final RewardItem reward = testReward;
        testReward = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = reward;
                if (listener == null) return;
                if (reward != null) listener.onRewardedVideoAdLoaded();
                else listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    /**
     * Unlike the real ad, which plays first, show() fires every callback, reward included, at
     * once.
     */
    public void show() {
        RewardItem reward = loaded;
        if (reward == null || listener == null) return;
        loaded = null;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(reward);
        listener.onRewardedVideoAdClosed();
    }
}
