/*
 * Gson fills this class from a search answer. VideoBean.getListFromResource reads each item's
 * id.videoId and snippet, and nextPageToken stays null when the answer has no further page.
 */
package com.fensano.videos.floattube.data;

import com.fensano.videos.floattube.data.playlist.PlaylistSnippet;

import java.util.ArrayList;

/**
 * Gson bean of a YouTube Data API v3 search answer.
 */
public class SearchVideo {
    private String nextPageToken;
    private ArrayList<ItemsBean> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public ArrayList<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private IdBean id;
        private SnippetBean snippet;

        public IdBean getId() {
            return id;
        }

        public SnippetBean getSnippet() {
            return snippet;
        }

        /**
         * Only videoId is mapped, so an item whose id carries no videoId reads as null here.
         */
        public static class IdBean {
            private String videoId;

            public String getVideoId() {
                return videoId;
            }
        }

        /**
         * Adds no fields, so search snippets are parsed with exactly the PlaylistSnippet shape,
         * and position stays 0.
         */
        public static class SnippetBean extends PlaylistSnippet {
        }
    }
}
