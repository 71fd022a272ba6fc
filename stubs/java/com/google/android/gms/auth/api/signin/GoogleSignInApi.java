// Stand-in for Play services' GoogleSignInApi: a sign-in intent nothing answers; a result from the account its intent carries.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.stub.SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(GoogleSignInAccount.EXTRA_ACCOUNT_NAME);
        return new GoogleSignInResult(name == null || name.isEmpty() ? null : new GoogleSignInAccount(name));
    }
}
