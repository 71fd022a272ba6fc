/*
 * Describes one playlist for DataHelper and the screens. DataHelper.getAllPlayList rebuilds beans
 * through the nine-argument constructor plus setPlaylistId, and parseRespond turns a YouTube Data
 * API playlists answer into beans that carry their playlistId. The bean is Serializable, so it can
 * travel in intents, but DataHelper never writes the selected flag.
 */
package com.fensano.videos.floattube.data.playlist;

import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistListResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A saved playlist: the app's own (cate "user") or a YouTube one (cate "youtube", with playlistId).
 */
public class PlayList implements Serializable {
    /**
     * For an own playlist, this is the number that playlist_video rows point to. Beans from
     * parseRespond carry 0.
     */
    private long id;
    /**
     * For own playlists, the count is computed live on load; for YouTube ones, it is taken from
     * the API answer.
     */
    private long count;
    private String cate;
    private String title;
    private String channelTitle;
    private String tag;
    private String description;
    private String publishedAt;
    private String thumbnail;
    private String playlistId;
    private boolean selected;

    /**
     * Leaves every field at its default: 0, null or false.
     */
    public PlayList() {
    }

    public PlayList(long id, long count, String cate, String title, String channelTitle, String tag,
                    String description, String publishedAt, String thumbnail) {
        this.id = id;
        this.count = count;
        this.cate = cate;
        this.title = title;
        this.channelTitle = channelTitle;
        this.tag = tag;
        this.description = description;
        this.publishedAt = publishedAt;
        this.thumbnail = thumbnail;
    }

    /**
     * The user's YouTube playlists of a playlists.list answer; the count comes from contentDetails when asked for.
     */
    public static ArrayList<PlayList> parseRespond(PlaylistListResponse response) {
        ArrayList<PlayList> list = new ArrayList<>();
        for (Playlist item : response.getItems()) {
            // publishedAt is kept as an RFC 3339 string, and only the medium thumbnail URL is
            // kept.
            com.google.api.services.youtube.model.PlaylistSnippet s = item.getSnippet();
            // Example: an item whose contentDetails has itemCount 12 gives count 12. When
            // contentDetails was not requested it is null, and count is 0. Every parsed item gets
            // id 0 and a null tag.
            PlayList playList = new PlayList(0, item.getContentDetails() == null ? 0 : item.getContentDetails().getItemCount(),
                    "youtube", s.getTitle(), s.getChannelTitle(), null, s.getDescription(),
                    s.getPublishedAt().toStringRfc3339(), s.getThumbnails().getMedium().getUrl());
            // The API playlist id becomes playlistId, the key that addYoutubePlaylist stores and
            // removeYoutubePlaylist matches.
            playList.setPlaylistId(item.getId());
            list.add(playList);
        }
        return list;
    }

    public long getId() {
        return id;
    }

    public long getCount() {
        return count;
    }

    public String getCate() {
        return cate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public String getTag() {
        return tag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
