package com.fensano.videos.floattube.data;

import com.fensano.videos.floattube.data.playlist.PlaylistItem;

import java.util.ArrayList;

/**
 * Gson bean of a YouTube Data API v3 playlistItems answer.
 */
public class PlayListVideo {
    /**
     * Null on the last page. Otherwise it is sent as pageToken to fetch the next page.
     */
    private String nextPageToken;
    private ArrayList<PlaylistItem> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public ArrayList<PlaylistItem> getItems() {
        return items;
    }
}
