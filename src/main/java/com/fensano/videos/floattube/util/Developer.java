/*
 * Static helpers used across the app: builders of YouTube Data API v3 request URLs, a converter
 * from ISO dates to relative ages, asset and raw-resource loaders, and screen, service and network
 * checks. Each URL starts with url(), which joins the YoutubeApiUrl parts with the resource and
 * part list, then gets its query parameters, an optional page token and finally the key.
 */
package com.fensano.videos.floattube.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.app.App;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * App helpers: YouTube Data API v3 URLs (joined from YoutubeApiUrl's parts), dates, assets, screen, services, network.
 */
public class Developer {
    public static boolean DISPLAY_ADS = true;

    private static final String KEY = "&key=YOUR_API_KEY";

    private static String url(String resource, String part) {
        // e.g. url("search", CONTENT) gives the API base, then "search?part=" and CONTENT's value,
        // so every later parameter starts with "&".
        return YoutubeApiUrl.G_API + YoutubeApiUrl.TYPE + YoutubeApiUrl.VERSION + resource + "?part=" + part;
    }

    private static String page(String pageToken) {
        // A null or empty token adds nothing, so the first page is requested; "T1" adds
        // "&pageToken=T1".
        return pageToken == null || pageToken.isEmpty() ? "" : "&pageToken=" + pageToken;
    }

    public static String getSearchVideos(String query, String pageToken, int max) {
        // The query is percent-encoded, so "lo fi" becomes "lo%20fi"; maxResults is sent as given.
        return url("search", YoutubeApiUrl.CONTENT) + "&type=video&q=" + Uri.encode(query) + "&maxResults=" + max
                + page(pageToken) + KEY;
    }

    public static String getChannelVideos(String channelId, String pageToken, String regionCode, int max) {
        // channelId and regionCode are appended as given, without encoding.
        return url("search", YoutubeApiUrl.CONTENT) + "&type=video&channelId=" + channelId + "&regionCode=" + regionCode
                + "&maxResults=" + max + page(pageToken) + KEY;
    }

    public static String getVideos(String playlistId, String regionCode, int max) {
        // Same as the four-argument form with no page token, so the first page is requested.
        return getVideos(playlistId, regionCode, max, null);
    }

    public static String getVideos(String playlistId, String regionCode, int max, String pageToken) {
        return url("playlistItems", YoutubeApiUrl.CONTENT + "," + YoutubeApiUrl.CONTENTDETAILS) + "&playlistId=" + playlistId
                + "&regionCode=" + regionCode + "&maxResults=" + max + page(pageToken) + KEY;
    }

    /**
     * The signed-in user's own playlists, with the saved OAuth token.
     */
    public static String getPlaylistsOwner(int max, String pageToken) {
        return url("playlists", YoutubeApiUrl.CONTENT) + "&mine=true&maxResults=" + max + page(pageToken)
                + "&access_token=" + ConfigManager.getOauthToken() + KEY;
    }

    /**
     * An ISO 8601 UTC date ("2019-05-01T10:00:00Z") as its age, e.g. "3 days ago"; an unreadable date is returned as is.
     */
    public static String convertDate(String isoDate, Resources res) {
        // Only date and time fields are parsed and parse stops after them, so a trailing "Z" or
        // fraction is ignored; the zone is set to UTC explicitly.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long minutes;
        try {
            // Age in whole minutes, rounded down; a date in the future gives a negative count and
            // lands in "just now".
            minutes = (System.currentTimeMillis() - format.parse(isoDate).getTime()) / 60000;
        } catch (ParseException e) {
            return isoDate;
        }
        long hours = minutes / 60;
        long days = hours / 24;
        // The first threshold passed picks the unit; e.g. 10 days ago gives minutes 14400, hours
        // 240, days 10, so the weeks branch returns 10/7 = 1 week. Months count 30 days and years
        // 365.
        if (minutes < 1) return res.getString(R.string.age_just_now);
        if (hours < 1) return age(res, R.plurals.age_minutes, minutes);
        if (days < 1) return age(res, R.plurals.age_hours, hours);
        if (days < 7) return age(res, R.plurals.age_days, days);
        if (days < 30) return age(res, R.plurals.age_weeks, days / 7);
        if (days < 365) return age(res, R.plurals.age_months, days / 30);
        return age(res, R.plurals.age_years, days / 365);
    }

    private static String age(Resources res, int id, long n) {
        // The count both picks the plural form and fills the format argument.
        return res.getQuantityString(id, (int) n, (int) n);
    }

    /**
     * The asset's text (UTF-8), or null when it can't be read.
     */
    public static String getAssets(Resources res, String name) {
        try {
            InputStream in = res.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies 4096-byte chunks until read stops returning data, which it signals with -1 at
            // the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Any open or read failure, including a missing asset, gives null.
            return null;
        }
    }

    /**
     * Picasso request for a raw resource by name. A missing or unknown name gives id 0, which
     * Picasso refuses, so nothing is loaded and the placeholder shows.
     */
    public static RequestCreator loadRaw(Context context, String name) {
        // getIdentifier searches this package's raw resources by name and returns 0 when none
        // matches.
        int id = name == null ? 0 : context.getResources().getIdentifier(name, "raw", context.getPackageName());
        return id != 0 ? Picasso.with(context).load(id) : Picasso.with(context).load((String) null);
    }

    public static int getWidthScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isRunningService(Context context, Class<?> service) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by full class name against every running service the system reports.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null and the answer is false.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        // Same check with the application context, for callers that have none at hand.
        return isOnline(App.getContext());
    }

    /**
     * Undoes what the item animators change on a recycled row.
     */
    public static void clear(View v) {
        v.setAlpha(1);
        v.setScaleX(1);
        v.setScaleY(1);
        v.setTranslationX(0);
        v.setTranslationY(0);
        v.setRotation(0);
        v.setRotationX(0);
        v.setRotationY(0);
        // Pivots go back to the centre, e.g. 50, 30 for a 100 x 60 view, which is the default
        // pivot.
        v.setPivotX(v.getMeasuredWidth() / 2f);
        v.setPivotY(v.getMeasuredHeight() / 2f);
    }

    public static void debugMsg(String tag, String msg) {
        Log.d(tag, msg);
    }
}
