/*
 * Constructing the handler is the only call needed. The constructor at once starts a worker thread
 * that asks GoogleAuthUtil for a token, stores it in the SETTING_PRES preferences and posts one of
 * the callbacks to the main looper. The callbacks object must therefore be ready before
 * construction, and each instance fetches only once.
 */
package com.fensano.videos.floattube.data.oauth;

import android.accounts.Account;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.fensano.videos.floattube.app.App;

import java.io.IOException;

/**
 * Gets a YouTube OAuth token for the account off the main thread, saves it with the account's
 * name in the settings, and answers the callbacks on the main thread.
 */
public class OauthHandler {
    /**
     * The oauth2: prefix asks getToken for an OAuth 2 access token limited to the YouTube scope.
     */
    private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/youtube";
    private final Account account;
    private final OauthCallbacks callbacks;
    /**
     * Bound to the main looper, so runnables posted from the worker thread run on the UI thread,
     * whichever thread created this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OauthHandler(Account account, OauthCallbacks callbacks) {
        this.account = account;
        this.callbacks = callbacks;
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetchToken();
            }
        }).start();
    }

    private void fetchToken() {
        Context context = App.getContext();
        try {
            final String token = GoogleAuthUtil.getToken(context, account.name, SCOPE);
            // The token is stored before the success callback is posted, so tokenSuccessful can
            // already read it from the preferences. apply updates memory at once and writes to
            // disk later.
            context.getSharedPreferences("SETTING_PRES", Context.MODE_PRIVATE).edit()
                    .putString("SETTING_APP_ACCESS_TOKEN", token)
                    .putString("SETTING_APP_EMAIL", account.name)
                    .apply();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.tokenSuccessful(token);
                }
            });
        } catch (final UserRecoverableAuthException e) {
            // UserRecoverableAuthException extends GoogleAuthException, so it must be caught
            // first. The callback receives the exception itself, which carries the intent for the
            // user's consent screen.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.startSignInActivity(e);
                }
            });
        } catch (final GoogleAuthException | IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the message is passed on, and it can be null.
                    callbacks.tokenError(e.getMessage());
                }
            });
        }
    }
}
