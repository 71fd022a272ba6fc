/*
 * Covers the More tab: its three entries, the Remove ads screen and the Recommended list. On
 * Remove ads, rewarded points add up until ads are removed for good. Recommended lists videos only
 * once an access token is saved. openMore starts the app and shows the tab, and entry and tapEntry
 * read or click children of the option list by index. openRemoveAds and earn wrap the Remove ads
 * screen, so checks can begin from a new start.
 */
package com.fensano.videos.floattube.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensano.videos.floattube.AppTestBase;
import com.fensano.videos.floattube.MainActivity;
import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.util.Developer;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MoreTest extends AppTestBase {

    private MainActivity openMore() {
        MainActivity activity = startApp();
        showTab(activity, R.id.main_tab_more);
        return activity;
    }

    private static String entry(MainActivity activity, int index) {
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.sv_more_option);
        // Each entry is a ViewGroup whose first child is its title text.
        return ((TextView) ((ViewGroup) list.getChildAt(index)).getChildAt(0)).getText().toString();
    }

    private static void tapEntry(MainActivity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.sv_more_option)).getChildAt(index).performClick();
        idle();
    }

    /** A new start of the app, on the Remove ads screen. */
    private TextView openRemoveAds() {
        MainActivity activity = openMore();
        tapEntry(activity, 1);
        // The points text is returned, and earn reaches the earn button through its parent.
        return (TextView) activity.findViewById(R.id.tvMorePoints);
    }

    private static void earn(TextView points) {
        ((ViewGroup) points.getParent()).findViewById(R.id.btnEarnReward).performClick();
        idle();
    }

    @Test
    public void moreListsItsEntries() {
        MainActivity activity = openMore();
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.sv_more_option)).getChildCount());
        assertEquals(Arrays.asList("Popup player size", "Remove ads", "Recommended"),
                Arrays.asList(entry(activity, 0), entry(activity, 1), entry(activity, 2)));
    }

    @Test
    public void rewardsAddUpToRemovedAndStayRemoved() {
        TextView points = openRemoveAds();
        Context c = points.getContext();
        // A new account needs 100 points.
        assertEquals(c.getString(R.string.remove_rewards_needed, 100), points.getText().toString());

        // An earn tap with no reward set up leaves the count unchanged.
        earn(points); // no fill
        assertEquals(c.getString(R.string.remove_rewards_needed, 100), points.getText().toString());
        // With a 60-point reward set up, the next earn leaves 100 − 60 = 40 needed.
        RewardedVideoAd.giveRewardForTest("points", 60);
        earn(points);
        assertEquals(c.getString(R.string.remove_rewards_needed, 40), points.getText().toString());
        earn(points); // no fill
        // A new start still shows 40, so earned points persist across starts.
        assertEquals(c.getString(R.string.remove_rewards_needed, 40), openRemoveAds().getText().toString());

        points = openRemoveAds();
        // Another 50 points bring the total to 110, which passes 100. The text switches to ads
        // removed and DISPLAY_ADS becomes false.
        RewardedVideoAd.giveRewardForTest("points", 50);
        earn(points);
        assertEquals(c.getString(R.string.ads_removed), points.getText().toString());
        assertFalse(Developer.DISPLAY_ADS);
        // A further new start keeps ads removed.
        assertEquals(c.getString(R.string.ads_removed), openRemoveAds().getText().toString());
    }

    @Test
    public void recommendedListsTheSignedInFeedOnly() {
        MainActivity activity = openMore();
        // without a token: the request runs at once so its (refused) answer is in before the check
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        tapEntry(activity, 2);
        idle();
        // With no token, no adapter is set at all, rather than an empty one.
        assertNull(((RecyclerView) activity.findViewById(R.id.recommended_list)).getAdapter());
        ShadowPausedAsyncTask.overrideExecutor(null);

        // commit writes the token synchronously, so it is saved before the app starts again.
        activity.getSharedPreferences("SETTING_PRES", Context.MODE_PRIVATE).edit()
                .putString("SETTING_APP_ACCESS_TOKEN", "ya29.stub.alice@example.com").commit();
        // The list is opened again from a new start after the token is saved.
        activity = openMore();
        tapEntry(activity, 2);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recommended_list);
        waitForItems("alice's feed", list, 5);
        layOut(list);
        // Five feed items are laid out, and each comes from one of the two expected channels.
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            String channel = ((TextView) list.getChildAt(i).findViewById(R.id.tv_video_descript)).getText().toString();
            assertTrue(channel, channel.equals("Lotus Music Hall") || channel.equals("Silver Screen Club"));
        }
    }
}
