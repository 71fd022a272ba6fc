// Stand-in for Google Mobile Ads' RewardItem: what a watched ad pays.
package com.google.android.gms.ads.reward;

public class RewardItem {
    private final String type;
    private final int amount;

    RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
