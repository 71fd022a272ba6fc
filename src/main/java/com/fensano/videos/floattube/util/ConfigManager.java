package com.fensano.videos.floattube.util;

import android.content.Context;

import com.fensano.videos.floattube.app.App;

/**
 * Reads app settings kept in the "SETTING_PRES" preferences.
 */
public class ConfigManager {

    /**
     * The OAuth token saved at sign-in, or null.
     */
    public static String getOauthToken() {
        // Read on every call, so a newly saved token is used without a restart.
        return App.getContext().getSharedPreferences("SETTING_PRES", Context.MODE_PRIVATE)
                .getString("SETTING_APP_ACCESS_TOKEN", null);
    }
}
