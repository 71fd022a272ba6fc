/*
 * Robolectric tests of `Developer`'s static URL builders for the YouTube Data API and of its
 * `convertDate` age text. The URL checks pin exact strings: parameter order, `pageToken` only when
 * one is given, the key always last, URL-encoded queries, and the access token read from the
 * `SETTING_PRES` preferences. The date checks build timestamps relative to the current time and
 * compare the age wording.
 */
package com.fensano.videos.floattube.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DeveloperTest {
    private static final String API = "https://www.googleapis.com/youtube/v3/";

    @Test
    public void urlsWithAndWithoutPageToken() {
        String items = API + "playlistItems?part=snippet,contentDetails&playlistId=PLx&regionCode=US&maxResults=25";
        assertEquals(items + "&key=YOUR_API_KEY", Developer.getVideos("PLx", "US", 25));
        assertEquals(items + "&pageToken=p25&key=YOUR_API_KEY", Developer.getVideos("PLx", "US", 25, "p25"));
        String search = API + "search?part=snippet&type=video&";
        // Space becomes %20 and "&" becomes %26. An empty page token adds no `pageToken`
        // parameter.
        assertEquals(search + "q=tom%20%26%20jerry&maxResults=10&key=YOUR_API_KEY", Developer.getSearchVideos("tom & jerry", "", 10));
        assertEquals(search + "q=a&maxResults=10&pageToken=p10&key=YOUR_API_KEY", Developer.getSearchVideos("a", "p10", 10));
        assertEquals(search + "channelId=UCx&regionCode=US&maxResults=20&pageToken=p20&key=YOUR_API_KEY",
                Developer.getChannelVideos("UCx", "p20", "US", 20));
        // `commit` writes synchronously, so the next builder call sees the token. A null page
        // token adds no `pageToken`.
        RuntimeEnvironment.getApplication().getSharedPreferences("SETTING_PRES", Context.MODE_PRIVATE).edit()
                .putString("SETTING_APP_ACCESS_TOKEN", "tok").commit();
        assertEquals(API + "playlists?part=snippet&mine=true&maxResults=10&access_token=tok&key=YOUR_API_KEY",
                Developer.getPlaylistsOwner(10, null));
    }

    /**
     * Formats "now minus seconds" in UTC with `pattern` and passes it to `convertDate` with the
     * app's resources.
     */
    private static String ago(long seconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String iso = format.format(new Date(System.currentTimeMillis() - seconds * 1000));
        return Developer.convertDate(iso, RuntimeEnvironment.getApplication().getResources());
    }

    @Test
    public void convertDateGivesAge() {
        long h = 3600, d = 24 * h;
        String p = "yyyy-MM-dd'T'HH:mm:ss'.000Z'";
        assertEquals("just now", ago(20, p));
        assertEquals("1 minute ago", ago(60, p));
        // The margins keep each case clear of a bucket edge. 3600 - 30 = 3570 s, which is 59.5 min
        // and reads "59 minutes ago"; a day minus 30 s is just under 24 h, so it reads "23 hours
        // ago".
        assertEquals("59 minutes ago", ago(h - 30, p));
        assertEquals("23 hours ago", ago(d - 30, p));
        assertEquals("1 day ago", ago(d, p));
        // 29 days reads as whole weeks (29 / 7 ≈ 4.1, so 4). 800 days reads as whole years (800 /
        // 365 ≈ 2.2, so 2). The 30-day case also shows that a timestamp without milliseconds is
        // accepted.
        assertEquals("4 weeks ago", ago(29 * d, p));
        assertEquals("1 month ago", ago(30 * d, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
        assertEquals("2 years ago", ago(800 * d, p));
        // The pattern yields the literal text "soon", not a timestamp, and `convertDate` returns
        // it unchanged.
        assertEquals("soon", ago(0, "'soon'"));
    }
}
