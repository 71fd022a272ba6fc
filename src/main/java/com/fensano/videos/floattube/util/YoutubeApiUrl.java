package com.fensano.videos.floattube.util;

/**
 * Holds the pieces of YouTube Data API request URLs: the base host, the path segments and two part
 * names.
 */
public class YoutubeApiUrl {

  public static final String G_API = "https://www.googleapis.com/";
  public static final String TYPE = "youtube/";
  public static final String VERSION = "v3/";
  public static final String CONTENT = "snippet";
  public static final String CONTENTDETAILS = "contentDetails";
}
