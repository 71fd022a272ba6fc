/*
 * Checks that playlist and search responses fetched over HTTP convert into VideoBean lists, and
 * that such a list survives a round trip through a parcelled Intent. get runs a blocking OkHttp
 * call and asserts status 200. fetch hands that response to an anonymous LoadJson, whose
 * parseNetworkResponse turns the body into the requested Gson type. describe flattens a bean's
 * getters into one string so that two beans can be compared in a single assertion.
 */
package com.fensano.videos.floattube.data.video;

import android.content.Intent;
import android.os.Parcel;

import com.fensano.videos.floattube.AppTestBase;
import com.fensano.videos.floattube.data.PlayListVideo;
import com.fensano.videos.floattube.data.SearchVideo;
import com.fensano.videos.floattube.task.LoadJson;
import com.fensano.videos.floattube.util.Developer;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VideoBeanTest extends AppTestBase {

    /**
     * The request blocks the calling thread. The URL is the assertion message, so a bad status
     * names the endpoint that failed. The response is returned unread for the caller to parse.
     */
    public static Response get(String url) throws Exception {
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        assertEquals(url, 200, response.code());
        return response;
    }

    private static <T> T fetch(String url, Class<T> type) throws Exception {
        // onResponse is left empty because the test calls parseNetworkResponse directly on the
        // finished Response, with 0 as the id.
        return new LoadJson<T>(new Gson(), type) {
            @Override
            public void onResponse(T response, int id) {
            }
        }.parseNetworkResponse(get(url), 0);
    }

    /**
     * Joins ten getters with no separator, so one string equality replaces ten field comparisons
     * in the parcel check.
     */
    private static String describe(VideoBean v) {
        return v.getType() + v.getStt() + v.getVideoId() + v.getVideoTitle() + v.getVideoDescript() + v.getVideoThumb()
                + v.getChannelTitle() + v.getDuration() + v.getPublishedAt() + v.getViewCount();
    }

    @Test
    public void playlistPagesConvertWithPositions() throws Exception {
        PlayListVideo first = fetch(Developer.getVideos("PLtopRegionVideos", "US", 25), PlayListVideo.class);
        ArrayList<VideoBean> videos = VideoBean.getListFromResource(first);
        assertEquals(25, videos.size());
        PlayListVideo second = fetch(Developer.getVideos("PLtopRegionVideos", "US", 25, first.getNextPageToken()),
                PlayListVideo.class);
        videos.addAll(VideoBean.getListFromResource(second));
        HashSet<String> ids = new HashSet<>();
        // The loop requires stt to run from 1 to n over the combined list. The beans from the
        // second page must therefore continue at 26 rather than restart at 1.
        for (int i = 0; i < videos.size(); i++) {
            VideoBean v = videos.get(i);
            assertEquals("video", v.getType());
            assertEquals(i + 1, v.getStt());
            assertEquals("https://i.ytimg.com/vi/" + v.getVideoId() + "/hqdefault.jpg", v.getVideoThumb());
            // The product of the two lengths is non-zero only when both the title and the channel
            // title are non-empty.
            assertTrue(v.getVideoTitle().length() * v.getChannelTitle().length() > 0 && v.getPublishedAt().startsWith("20"));
            ids.add(v.getVideoId());
        }
        // Distinct ids across both pages must total exactly 33, so a repeated video or a different
        // page size fails here.
        assertEquals(33, ids.size());
    }

    @Test
    public void searchPagesConvertAndTravelInIntents() throws Exception {
        SearchVideo first = fetch(Developer.getSearchVideos("movies", "", 25), SearchVideo.class);
        SearchVideo second = fetch(Developer.getSearchVideos("movies", first.getNextPageToken(), 25), SearchVideo.class);
        ArrayList<VideoBean> videos = VideoBean.getListFromResource(first);
        videos.addAll(VideoBean.getListFromResource(second));
        // Two search pages give 32 beans. The thumbnail only has to contain the id, while the
        // playlist case above checks the exact URL.
        assertEquals(32, videos.size());
        for (VideoBean v : videos) {
            assertTrue(v.getVideoThumb().contains(v.getVideoId()));
        }

        // A bean built from a type string alone also goes through the parcel. It lands at index 32
        // and keeps its "load" type.
        videos.add(new VideoBean("load"));
        Parcel parcel = Parcel.obtain();
        // Writes the whole Intent and rebuilds it from position 0, as happens when an Intent
        // crosses a process boundary.
        new Intent().putParcelableArrayListExtra("list", videos).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(parcel);
        // The extras class loader is set before the list is read, so that the Bundle can resolve
        // VideoBean's creator.
        back.setExtrasClassLoader(VideoBean.class.getClassLoader());
        ArrayList<VideoBean> got = back.getParcelableArrayListExtra("list");
        assertEquals(videos.size(), got.size());
        for (int i = 0; i < videos.size(); i++) {
            assertEquals(describe(videos.get(i)), describe(got.get(i)));
        }
        assertEquals("load", got.get(32).getType());
    }
}
