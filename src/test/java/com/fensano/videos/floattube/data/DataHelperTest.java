package com.fensano.videos.floattube.data;

import android.content.Context;

import com.fensano.videos.floattube.AppTestBase;
import com.fensano.videos.floattube.data.playlist.PlayList;
import com.fensano.videos.floattube.data.video.VideoBean;
import com.fensano.videos.floattube.data.video.VideoBeanTest;
import com.fensano.videos.floattube.util.Developer;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.services.youtube.model.PlaylistListResponse;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DataHelperTest extends AppTestBase {
    /**
     * JUnit builds a new test object for each test, so each test gets a fresh helper, and close()
     * releases it.
     */
    private final DataHelper helper = new DataHelper(RuntimeEnvironment.getApplication(), "db.sqlite");

    @After
    public void close() {
        helper.close();
    }

    /**
     * Fixed field values, so that a stored row can be checked as a single string.
     */
    private static VideoBean video(String id) {
        return new VideoBean(id, "title " + id, "about", "thumb", "channel", "03:10", "2020-01-01T00:00:00Z", 42);
    }

    private static PlayList own(int id, String title) {
        return new PlayList(id, 0L, "user", title, "user", "tag" + id, "user playlist with id " + id, "now", "t");
    }

    /**
     * Puts each video id followed by a space, for example "b a ".
     */
    private static String ids(ArrayList<?> videos) {
        String ids = "";
        for (Object v : videos) {
            ids += ((VideoBean) v).getVideoId() + " ";
        }
        return ids;
    }

    @Test
    public void favouritesAddListIdsAndDelete() {
        // "a" is added twice, and one id contains a quote; the expected list "it's", "c", "a"
        // shows the quoted id stored as it is and the repeated "a" kept once, after "c".
        for (String id : new String[]{"a", "it's", "c", "a"}) {
            helper.addToFavorite(video(id));
        }
        // Playlist 5 was never created, yet the video is stored under it and found later.
        helper.addToPlaylist(video("c"), 5);
        assertEquals(Arrays.asList("it's", "c", "a"), helper.getFavoriteVideoId());
        VideoBean v = helper.getFavoriteVideo().get(2);
        // Index 2 is "a"; the helper stores its type as "video", and every other field is read
        // back unchanged.
        assertEquals("video title a about thumb channel 03:10 2020-01-01T00:00:00Z 42", v.getType() + " " + v.getVideoTitle()
                + " " + v.getVideoDescript() + " " + v.getVideoThumb() + " " + v.getChannelTitle() + " " + v.getDuration()
                + " " + v.getPublishedAt() + " " + v.getViewCount());
        helper.deleteVideo(video("it's"));
        // Deleting "c" from the favourites leaves its copy in playlist 5.
        helper.deleteVideo(video("c"));
        assertEquals(Arrays.asList("a"), helper.getFavoriteVideoId());
        assertEquals("c ", ids(helper.getPlayListVideo(5)));
    }

    @Test
    public void createdPlaylistTakesVideosAndCountsThem() {
        // A negative playlist id is accepted.
        helper.createPlaylist(own(-7, "Mine"));
        helper.createPlaylist(own(9, "Other"));
        // "b" is added twice, yet the list reads "b a ": a repeat in one playlist is not stored
        // again, and the order of first adds is kept.
        for (String id : new String[]{"b", "a", "b"}) {
            helper.addToPlaylist(video(id), -7);
        }
        helper.addToPlaylist(video("a"), 9);
        assertEquals("b a ", ids(helper.getPlayListVideo(-7)));
        ArrayList<PlayList> all = helper.getAllPlayList();
        PlayList mine = all.get(0);
        // List -7 comes first with a count of 2, the number of distinct videos in it; list 9 has
        // 1.
        assertEquals("-7 2 user Mine tag-7", mine.getId() + " " + mine.getCount() + " " + mine.getCate() + " "
                + mine.getTitle() + " " + mine.getTag());
        assertEquals(1, all.get(1).getCount());
        assertEquals(2, all.size());
        // Videos added to playlists do not appear among the favourites.
        assertTrue(helper.getFavoriteVideo().isEmpty());
    }

    @Test
    public void youtubePlaylistSavedOnceAndRemoved() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("SETTING_PRES", Context.MODE_PRIVATE).edit()
                .putString("SETTING_APP_ACCESS_TOKEN", "ya29.stub.alice@example.com").commit();
        String json = VideoBeanTest.get(Developer.getPlaylistsOwner(10, null)).body().string();
        ArrayList<PlayList> alice = PlayList.parseRespond(new AndroidJsonFactory().fromString(json, PlaylistListResponse.class));
        assertEquals(3, alice.size());
        helper.createPlaylist(own(3, "Mine"));
        helper.addToPlaylist(video("a"), 3);
        // The first YouTube playlist is added twice, yet only three rows exist: the user list and
        // the two YouTube lists.
        helper.addYoutubePlaylist(alice.get(0));
        helper.addYoutubePlaylist(alice.get(1));
        helper.addYoutubePlaylist(alice.get(0));
        ArrayList<PlayList> all = helper.getAllPlayList();
        assertEquals(3, all.size());
        // The user list comes first and the first YouTube playlist second, with the category
        // "youtube".
        assertEquals("youtube PLaliceFavs Alice favourites", all.get(1).getCate() + " " + all.get(1).getPlaylistId()
                + " " + all.get(1).getTitle());
        // After the removal, the user list (count 1, from video "a") and the second YouTube
        // playlist remain.
        helper.removeYoutubePlaylist(alice.get(0));
        all = helper.getAllPlayList();
        assertEquals("Mine 1 PLaliceRoadTrip", all.get(0).getTitle() + " " + all.get(0).getCount() + " " + all.get(1).getPlaylistId());
        assertEquals(2, all.size());
    }
}
