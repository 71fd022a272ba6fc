/*
 * Gson reads this the same way as Genres. Each entry, though, carries a playlist id plus a
 * PlaylistSnippet, so title, description and thumbnails are parsed with the same classes as API
 * answers. Absent keys stay null.
 */
package com.fensano.videos.floattube.data.genre;

import com.fensano.videos.floattube.data.playlist.PlaylistSnippet;

import java.util.ArrayList;

/**
 * Gson bean of assets/genres-info.json: genre playlists with an API-shaped snippet.
 */
public class TempGenres {
    private ArrayList<GenresBean> genres;

    public ArrayList<GenresBean> getGenres() {
        return genres;
    }

    public static class GenresBean {
        private String playlistId;
        private PlaylistSnippet snippet;

        public String getPlaylistId() {
            return playlistId;
        }

        public PlaylistSnippet getSnippet() {
            return snippet;
        }
    }
}
