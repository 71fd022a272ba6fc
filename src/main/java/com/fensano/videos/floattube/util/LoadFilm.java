/*
 * Parses an HTTP response body with Gson into the given class after wrapping the raw body as the
 * value of a listfilm field. Parse failures are printed and rethrown, and onError ignores errors.
 */
package com.fensano.videos.floattube.util;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class LoadFilm<T> extends Callback<T> {
  private Gson gson;
  private Class<T> clasz;

  public LoadFilm(Gson gson, Class<T> clasz) {
    this.clasz = clasz;
    this.gson = gson;
  }

  @Override public T parseNetworkResponse(Response response, int id) throws Exception {
    try {
      // A body of [a,b] becomes {"listfilm":[a,b]}, which Gson maps onto the class's listfilm
      // field.
      String value = "{\"listfilm\":" + response.body().string() + "}";
      return gson.fromJson(value, clasz);
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  @Override public void onError(Call call, Exception e, int id) {

  }
}
