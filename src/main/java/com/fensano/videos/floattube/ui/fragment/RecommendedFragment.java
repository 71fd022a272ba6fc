/*
 * Loads the home activity feed from the YouTube Data API activities endpoint on a background
 * thread and lists the entries as VideoBean rows in a vertical RecyclerView. onActivityCreated
 * starts getVideos, whose AsyncTask downloads and parses the JSON in doInBackground into a list
 * kept on the task. onPostExecute then hands that list to setupList on the main thread, but only
 * when it is not empty. The request authenticates with the OAuth token from ConfigManager, placed
 * in the query string.
 */
package com.fensano.videos.floattube.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fensano.videos.floattube.R;
import com.fensano.videos.floattube.data.video.VideoBean;
import com.fensano.videos.floattube.ui.adapter.VideoChartAdapter;
import com.fensano.videos.floattube.util.ConfigManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendedFragment extends Fragment {

    /**
     * Inflated root kept so setupList can find the RecyclerView after the background load
     * finishes.
     */
    private View mView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.recommended_layout, container, false);

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started here, after onCreateView, because setupList later needs mView to be set.
        getVideos();
    }


    private void getVideos() {
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside other
        // AsyncTasks instead of waiting in the default serial queue.
        new AsyncTask<Void, Void, Void>() {

            // Written only in doInBackground and read only in onPostExecute, which AsyncTask runs
            // on the main thread after doInBackground returns.
            ArrayList<Object> videos = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... params) {

                String url = "https://www.googleapis.com/youtube/v3/activities?access_token=" + ConfigManager.getOauthToken() + "&part=snippet,contentDetails&home=true";

                try {
                    String json = getJsonFromUrl(url);

                    JSONObject rootObject = new JSONObject(json);
                    JSONArray itemsArray = rootObject.getJSONArray("items");

                    // Each item needs id, the snippet fields and thumbnails.high.url, plus
                    // contentDetails duration and viewCount. A missing key throws JSONException,
                    // which ends the loop, and videos parsed so far are kept.
                    for (int i=0;i<itemsArray.length();i++){
                        String id = itemsArray.getJSONObject(i).getString("id");

                        JSONObject snippetObj = itemsArray.getJSONObject(i).getJSONObject("snippet");
                        JSONObject contentDetails = itemsArray.getJSONObject(i).getJSONObject("contentDetails");

                        VideoBean videoBean = new VideoBean(id,
                                snippetObj.getString("title"),
                                            snippetObj.getString("description"), snippetObj.getJSONObject("thumbnails").getJSONObject("high").getString("url"),
                                            snippetObj.getString("channelTitle"),
                                contentDetails.getString("duration"),
                                                            snippetObj.getString("publishedAt"),
                                contentDetails.getLong("viewCount"));

                        videos.add(videoBean);
                    }

                } catch (IOException | JSONException e){
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // An empty result sets no adapter, so the list stays as inflated.
                if(videos.size()!=0){
                    setupList(videos);
                }

            }

            // readLine drops line terminators, so the lines are joined without newlines; for an
            // HTTP error status getInputStream throws IOException, which the catch in
            // doInBackground handles.
            private String getJsonFromUrl(String path) throws IOException{

                URL url = new URL(path);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = connection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null){
                    builder.append(line);
                }
                String json = builder.toString();
                connection.disconnect();
                inputStream.close();
                // Clearing the builder does not affect json, which toString already produced as a
                // separate String.
                builder.delete(0, builder.length());
                return json;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Creates a new layout manager and adapter on each call, looking up the RecyclerView in mView.
     */
    private void setupList(ArrayList<Object> videos) {
        RecyclerView listView = (RecyclerView) mView.findViewById(R.id.recommended_list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
            VideoChartAdapter adapter = new VideoChartAdapter(getActivity());
            adapter.setList(videos);
            listView.setAdapter(adapter);
    }
}
