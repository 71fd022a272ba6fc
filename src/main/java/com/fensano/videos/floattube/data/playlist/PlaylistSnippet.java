/*
 * Shared Gson shape for the snippets of search answers, playlistItems answers and asset JSON.
 * VideoBean.fromSnippet reads the title, description, high thumbnail, publishedAt and channel
 * fields from it.
 */
package com.fensano.videos.floattube.data.playlist;

/**
 * Gson bean of an API item's snippet (title, description, thumbnails, channel, position); a playlist item's
 * also names its video's own channel.
 */
public class PlaylistSnippet {
    private String publishedAt;
    private String title;
    private String description;
    private ThumbnailsBean thumbnails;
    private String channelTitle;
    private String videoOwnerChannelTitle;
    /**
     * Zero-based place in the playlist. It stays 0 when the JSON has no position, as in search
     * answers, and VideoBean adds 1 to it.
     */
    private int position;

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ThumbnailsBean getThumbnails() {
        return thumbnails;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public String getVideoOwnerChannelTitle() {
        return videoOwnerChannelTitle;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Only the medium and high sizes are mapped; Gson drops any other sizes in the JSON.
     */
    public static class ThumbnailsBean {
        private ThumbBean medium;
        private ThumbBean high;

        public ThumbBean getMedium() {
            return medium;
        }

        public ThumbBean getHigh() {
            return high;
        }
    }

    public static class ThumbBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
