/*
 * Handles back for a main screen by asking the user to rate the app before leaving. On back, it
 * reads "isShowRate" from "SETTING_PRES". Until that flag is true, back shows the rate dialog
 * instead of leaving. Once it is true, back passes to the activity.
 */
package com.fensano.videos.floattube.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.fensano.support.v1.app.dialog.DeliRateApp;
import com.fensano.videos.floattube.R;

public class AbsMainFragment extends AbsSwipeBackFragment {


    private static final long WAIT_TIME = 2000L;
    private long TOUCH_TIME = 0;
    private int countShow = 0;
    private boolean isFirst = false;
    private SharedPreferences mSharedPreferences;


    public void showDailyRate() {
        DeliRateApp.setCallback(new DeliRateApp.Callback() {
            @Override
            public void onYesClicked() {
                Toast.makeText(_mActivity, R.string.thank_for_rate_app, Toast.LENGTH_SHORT).show();
                // Only this path stores the flag. No and Cancel close the activity without it, so
                // the dialog appears again on a later back press.
                mSharedPreferences.edit().putBoolean("isShowRate", true).apply();

            }

            @Override
            public void onNoClicked() {
                _mActivity.finish();

            }

            @Override
            public void onCancelClicked() {
                _mActivity.finish();

            }
        });
        DeliRateApp.showRateDialog(getContext());
    }

    @Override
    public boolean onBackPressedSupport() {
        // showDailyRate must run after this assignment, because its yes callback writes through
        // mSharedPreferences.
        mSharedPreferences = getContext().getSharedPreferences("SETTING_PRES", Context.MODE_PRIVATE);
        Boolean isShowRate = mSharedPreferences.getBoolean("isShowRate", false);

        if (!isShowRate) {

            showDailyRate();
        } else {
            _mActivity.onBackPressedSupport();
        }
        // Back is reported as handled in both branches.
        return true;

    }
}
