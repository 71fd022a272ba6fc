package com.fensano.videos.floattube.data.playlist;

/**
 * Gson bean of one item of a playlistItems (or playlists) answer.
 */
public class PlaylistItem {
    private PlaylistSnippet snippet;
    /**
     * VideoBean takes the video id only from here, never from the snippet.
     */
    private ContentDetailsBean contentDetails;

    public PlaylistSnippet getSnippet() {
        return snippet;
    }

    public ContentDetailsBean getContentDetails() {
        return contentDetails;
    }

    public static class ContentDetailsBean {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
