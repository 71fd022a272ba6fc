/*
 * Carries one video between API answers, the local database and the screens. The two
 * getListFromResource methods turn search and playlistItems answers into beans through
 * fromSnippet, and DataHelper builds beans with the eight-argument constructor. Beans made with
 * the one-argument constructor keep every video field null or 0, and a row's type tells those
 * apart from full videos.
 */
package com.fensano.videos.floattube.data.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.fensano.videos.floattube.data.PlayListVideo;
import com.fensano.videos.floattube.data.SearchVideo;
import com.fensano.videos.floattube.data.playlist.PlaylistItem;
import com.fensano.videos.floattube.data.playlist.PlaylistSnippet;

import java.util.ArrayList;

/**
 * One video row (type "video") or the paging "load" row; travels in intents.
 */
public class VideoBean implements Parcelable {
    private String type;
    /**
     * A 1-based rank set only by fromSnippet. Beans from the database or from the one-argument
     * constructor keep 0.
     */
    private int stt;
    private String videoId;
    private String videoTitle;
    private String videoDescript;
    private String videoThumb;
    private String channelTitle;
    private String duration;
    private String publishedAt;
    private long viewCount;

    public VideoBean(String type) {
        this.type = type;
    }

    public VideoBean(String videoId, String videoTitle, String videoDescript, String videoThumb,
                     String channelTitle, String duration, String publishedAt, long viewCount) {
        // Chaining sets type to "video" for every fully built bean.
        this("video");
        this.videoId = videoId;
        this.videoTitle = videoTitle;
        this.videoDescript = videoDescript;
        this.videoThumb = videoThumb;
        this.channelTitle = channelTitle;
        this.duration = duration;
        this.publishedAt = publishedAt;
        this.viewCount = viewCount;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go in the
     * same place in both methods, or every later field reads the wrong value.
     */
    protected VideoBean(Parcel in) {
        type = in.readString();
        stt = in.readInt();
        videoId = in.readString();
        videoTitle = in.readString();
        videoDescript = in.readString();
        videoThumb = in.readString();
        channelTitle = in.readString();
        duration = in.readString();
        publishedAt = in.readString();
        viewCount = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(stt);
        dest.writeString(videoId);
        dest.writeString(videoTitle);
        dest.writeString(videoDescript);
        dest.writeString(videoThumb);
        dest.writeString(channelTitle);
        dest.writeString(duration);
        dest.writeString(publishedAt);
        dest.writeLong(viewCount);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    /**
     * Videos of a search answer; stt is the 1-based rank in this answer.
     */
    public static ArrayList<VideoBean> getListFromResource(SearchVideo response) {
        ArrayList<VideoBean> list = new ArrayList<>();
        // Example: the third item of an answer (i = 2) gets stt 3 on every page, so the ranks
        // restart at 1 with each new answer.
        for (int i = 0; i < response.getItems().size(); i++) {
            SearchVideo.ItemsBean item = response.getItems().get(i);
            list.add(fromSnippet(item.getId().getVideoId(), item.getSnippet(), i + 1));
        }
        return list;
    }

    /**
     * Videos of a playlistItems answer; stt is the 1-based position in the playlist.
     */
    public static ArrayList<VideoBean> getListFromResource(PlayListVideo response) {
        ArrayList<VideoBean> list = new ArrayList<>();
        for (PlaylistItem item : response.getItems()) {
            // The video id comes from contentDetails. Position 0 gives stt 1 and position 9 gives
            // stt 10, so numbering follows the playlist rather than the page.
            list.add(fromSnippet(item.getContentDetails().getVideoId(), item.getSnippet(),
                    item.getSnippet().getPosition() + 1));
        }
        return list;
    }

    private static VideoBean fromSnippet(String videoId, PlaylistSnippet s, int stt) {
        // A playlist item names its video's own channel apart from the list owner's channelTitle.
        String channel = s.getVideoOwnerChannelTitle() != null ? s.getVideoOwnerChannelTitle() : s.getChannelTitle();
        // The high-size thumbnail URL becomes videoThumb, whereas PlayList.parseRespond keeps the
        // medium one.
        VideoBean bean = new VideoBean(videoId, s.getTitle(), s.getDescription(),
                s.getThumbnails().getHigh().getUrl(), channel, "00:00", s.getPublishedAt(), 0L);
        // No constructor takes stt, so it is set on the new bean directly.
        bean.stt = stt;
        return bean;
    }

    public String getType() {
        return type;
    }

    public int getStt() {
        return stt;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoDescript() {
        return videoDescript;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public String getDuration() {
        return duration;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public long getViewCount() {
        return viewCount;
    }
}
