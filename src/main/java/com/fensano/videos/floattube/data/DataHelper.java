/*
 * Wraps one SQLite file, at fixed schema version 1, that holds three tables: favorite, playlist
 * (the app's own playlists and saved YouTube ones) and playlist_video. Video rows in favorite and
 * playlist_video share one column list. videoValues writes them and readVideos reads them back in
 * VIDEO_FIELDS order, so those three must change together. Each call opens the database through
 * SQLiteOpenHelper, and each read builds a new list from a cursor that is closed before the list
 * is returned.
 */
package com.fensano.videos.floattube.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fensano.videos.floattube.data.playlist.PlayList;
import com.fensano.videos.floattube.data.video.VideoBean;

import java.util.ArrayList;

/**
 * Local store: favourite videos, the app's own playlists with their videos, and saved YouTube playlists.
 */
public class DataHelper extends SQLiteOpenHelper {
    private static final String VIDEO_COLUMNS = "video_id TEXT, title TEXT, descript TEXT, thumb TEXT, "
            + "channel_title TEXT, duration TEXT, published_at TEXT, view_count INTEGER";
    /**
     * The order matters: readVideos reads by column index, from 0 for video_id to 7 for
     * view_count.
     */
    private static final String[] VIDEO_FIELDS = {"video_id", "title", "descript", "thumb", "channel_title",
            "duration", "published_at", "view_count"};

    public DataHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ON CONFLICT REPLACE deletes the older row with the same video_id before inserting, so
        // the new row gets a higher rowid. getFavoriteVideo sorts by that rowid.
        db.execSQL("CREATE TABLE favorite (" + VIDEO_COLUMNS + ", UNIQUE(video_id) ON CONFLICT REPLACE)");
        // _id records save order. id is the app's own playlist number, which
        // playlist_video.playlist refers to. playlist_id is UNIQUE, but SQLite treats NULLs as
        // distinct, so many own playlists without a playlist_id can coexist.
        db.execSQL("CREATE TABLE playlist (_id INTEGER PRIMARY KEY, id INTEGER, playlist_id TEXT UNIQUE, cate TEXT, "
                + "title TEXT, channel_title TEXT, tag TEXT, description TEXT, published_at TEXT, thumbnail TEXT, "
                + "count INTEGER)");
        // The UNIQUE pair keeps one row per video within each playlist, while the same video may
        // still sit in several playlists.
        db.execSQL("CREATE TABLE playlist_video (playlist INTEGER, " + VIDEO_COLUMNS + ", UNIQUE(playlist, video_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static ContentValues videoValues(VideoBean video) {
        ContentValues v = new ContentValues();
        v.put("video_id", video.getVideoId());
        v.put("title", video.getVideoTitle());
        v.put("descript", video.getVideoDescript());
        v.put("thumb", video.getVideoThumb());
        v.put("channel_title", video.getChannelTitle());
        v.put("duration", video.getDuration());
        v.put("published_at", video.getPublishedAt());
        v.put("view_count", video.getViewCount());
        return v;
    }

    private static ArrayList<VideoBean> readVideos(Cursor c) {
        ArrayList<VideoBean> list = new ArrayList<>();
        while (c.moveToNext()) {
            // Column indexes follow VIDEO_FIELDS, and getLong(7) reads view_count.
            list.add(new VideoBean(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                    c.getString(4), c.getString(5), c.getString(6), c.getLong(7)));
        }
        // The cursor is closed here, so callers must not use it after this call.
        c.close();
        return list;
    }

    /**
     * Favourites, oldest first.
     */
    public ArrayList<VideoBean> getFavoriteVideo() {
        // rowid is SQLite's implicit row key and grows with each insert into this table.
        return readVideos(getReadableDatabase().query("favorite", VIDEO_FIELDS, null, null, null, null, "rowid"));
    }

    /**
     * Runs the full favourites query and keeps only the ids, in the same oldest-first order.
     */
    public ArrayList<String> getFavoriteVideoId() {
        ArrayList<String> ids = new ArrayList<>();
        for (VideoBean video : getFavoriteVideo()) {
            ids.add(video.getVideoId());
        }
        return ids;
    }

    /**
     * Adding a video that is already a favourite makes it the newest one.
     */
    public void addToFavorite(VideoBean video) {
        getWritableDatabase().insert("favorite", null, videoValues(video));
    }

    /**
     * Removes the video from the favourites.
     */
    public void deleteVideo(VideoBean video) {
        // Matches on video_id only, so the bean's other fields make no difference.
        getWritableDatabase().delete("favorite", "video_id = ?", new String[]{video.getVideoId()});
    }

    /**
     * Stores one of the app's own playlists under its id.
     */
    public void createPlaylist(PlayList playList) {
        // cate and count are copied from the bean as they are; playlist_id stays NULL for these
        // rows.
        ContentValues v = playlistValues(playList);
        v.put("id", playList.getId());
        getWritableDatabase().insert("playlist", null, v);
    }

    /**
     * Adds the video to the app's playlist with that id; a video already in it is kept once.
     */
    public void addToPlaylist(VideoBean video, int playlistId) {
        // Each row keeps its own copy of every video field and does not depend on the favorite
        // table.
        ContentValues v = videoValues(video);
        v.put("playlist", playlistId);
        // CONFLICT_IGNORE skips the insert when that (playlist, video_id) pair already exists, so
        // the first copy and its place in the order are kept. insertWithOnConflict then returns
        // -1, which is not checked here.
        getWritableDatabase().insertWithOnConflict("playlist_video", null, v, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public ArrayList<Object> getPlayListVideo(int playlistId) {
        // Rows come back in insertion order. The list is widened to Object, but each element is
        // still a VideoBean.
        return new ArrayList<Object>(readVideos(getReadableDatabase().query("playlist_video", VIDEO_FIELDS,
                "playlist = ?", new String[]{String.valueOf(playlistId)}, null, null, "rowid")));
    }

    /**
     * Saves a YouTube playlist (cate "youtube"); one already saved with that playlist id is kept as it is.
     */
    public void addYoutubePlaylist(PlayList playList) {
        ContentValues v = playlistValues(playList);
        // cate is set to "youtube" whatever the bean carried, and id stays NULL. As a result,
        // getAllPlayList reports the saved count column for these rows.
        v.put("cate", "youtube");
        v.put("playlist_id", playList.getPlaylistId());
        getWritableDatabase().insertWithOnConflict("playlist", null, v, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeYoutubePlaylist(PlayList playList) {
        // The cate <> 'user' guard keeps own playlists out of this delete. A row with a NULL cate
        // is not matched either, because the comparison yields NULL.
        getWritableDatabase().delete("playlist", "playlist_id = ? AND cate <> 'user'",
                new String[]{playList.getPlaylistId()});
    }

    /**
     * Every saved playlist in the order saved; an own playlist counts its videos, a YouTube one keeps its stored count.
     */
    public ArrayList<PlayList> getAllPlayList() {
        ArrayList<PlayList> list = new ArrayList<>();
        // For cate 'user', the count is computed live from the playlist_video rows whose playlist
        // equals this row's id. For any other cate, it is the count column saved with the row.
        Cursor c = getReadableDatabase().rawQuery("SELECT id, CASE WHEN cate = 'user' THEN (SELECT COUNT(*) "
                + "FROM playlist_video WHERE playlist = p.id) ELSE count END, cate, title, channel_title, tag, "
                + "description, published_at, thumbnail, playlist_id FROM playlist p ORDER BY _id", null);
        while (c.moveToNext()) {
            // Column 0 is id, 1 is the chosen count, and 2-8 follow the constructor's order.
            // playlist_id, at column 9, is set separately because the constructor has no slot for
            // it.
            PlayList playList = new PlayList(c.getLong(0), c.getLong(1), c.getString(2), c.getString(3),
                    c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8));
            playList.setPlaylistId(c.getString(9));
            list.add(playList);
        }
        c.close();
        return list;
    }

    /**
     * Leaves out id and playlist_id; each caller adds the one it needs.
     */
    private static ContentValues playlistValues(PlayList playList) {
        ContentValues v = new ContentValues();
        v.put("cate", playList.getCate());
        v.put("title", playList.getTitle());
        v.put("channel_title", playList.getChannelTitle());
        v.put("tag", playList.getTag());
        v.put("description", playList.getDescription());
        v.put("published_at", playList.getPublishedAt());
        v.put("thumbnail", playList.getThumbnail());
        v.put("count", playList.getCount());
        return v;
    }
}
