/*
 * Generic okhttp-utils callback that reads a response body as text and maps it with the given Gson
 * onto the given class; subclasses supply onResponse.
 */
package com.fensano.videos.floattube.task;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class LoadJson<T> extends Callback<T> {
    private Class<T> clasz;
    private Gson gson;

    public LoadJson(Gson gson, Class<T> clasz) {
        this.clasz = clasz;
        this.gson = gson;
    }

    /**
     * Empty here, so a failed request is dropped quietly unless a subclass overrides this.
     */
    @Override
    public void onError(Call call, Exception e, int id) {
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // A read or parse failure is thrown on, so onError fires for it.
        try {
            String data = response.body().string();
            return gson.fromJson(data, clasz);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
