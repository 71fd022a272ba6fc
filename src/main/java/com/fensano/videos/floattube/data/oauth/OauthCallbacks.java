package com.fensano.videos.floattube.data.oauth;

import com.google.android.gms.auth.UserRecoverableAuthException;

/**
 * Answers of OauthHandler, delivered on the main thread.
 */
public interface OauthCallbacks {
    void tokenSuccessful(String token);

    void tokenError(String error);

    /**
     * Called when the user must grant access. The exception holds the intent to start for that.
     */
    void startSignInActivity(UserRecoverableAuthException e);
}
