// Stand-in for Play services' GoogleAuthUtil: the OAuth token of an account is "ya29.stub." + its name.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public class GoogleAuthUtil {
    public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
        // Never throws, unlike the real call, which can throw either declared exception.
        return "ya29.stub." + accountName;
    }
}
