/*
 * A plain Gson target: the list and every field come from the JSON only, and a key missing from
 * the file leaves its getter returning null.
 */
package com.fensano.videos.floattube.data.genre;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson bean of assets/genres.json; thumb names a raw resource.
 */
public class Genres {
    private ArrayList<GenresBean> genres;

    public ArrayList<GenresBean> getGenres() {
        return genres;
    }

    /**
     * Serializable, so one genre can be put into an intent or bundle extra as a whole.
     */
    public static class GenresBean implements Serializable {
        private String genreTitle;
        private String thumb;
        private String playListId;

        public String getGenreTitle() {
            return genreTitle;
        }

        public String getThumb() {
            return thumb;
        }

        public String getPlayListId() {
            return playListId;
        }
    }
}
