package com.fensano.videos.floattube.task;

import android.content.Context;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * String callback for XML answers (search suggestions); errors are dropped, subclasses supply onResponse.
 * It keeps no context, so a subclass's mContext stays its enclosing screen's (cleared when that screen goes).
 */
public abstract class LoadXml extends StringCallback {

    public LoadXml(Context context) {
    }

    /**
     * Network and HTTP failures are swallowed. onResponse is never called, so the caller sees no
     * reply at all.
     */
    @Override
    public void onError(Call call, Exception e, int id) {
    }
}
