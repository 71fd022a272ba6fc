/*
 * Holds only fields that Gson fills. Nothing sets them in code, so any key missing from the JSON
 * makes its getter return null.
 */
package com.fensano.videos.floattube.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson bean of assets/channel-{lang_code}.json: the channels shown on Home.
 */
public class Channel {
    private ArrayList<ChannelBean> topVideoChannel;

    public ArrayList<ChannelBean> getTopVideoChannel() {
        return topVideoChannel;
    }

    /**
     * Serializable, so one channel can be put into an intent or bundle extra.
     */
    public static class ChannelBean implements Serializable {
        private String name;
        private String channelId;
        private String thumb;

        public String getName() {
            return name;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
