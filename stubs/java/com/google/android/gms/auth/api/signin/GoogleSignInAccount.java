// Stand-in for Play services' GoogleSignInAccount: the signed-in Google account.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    // Key of the account name in a sign-in result intent (as AccountManager.KEY_ACCOUNT_NAME).
    public static final String EXTRA_ACCOUNT_NAME = "authAccount";
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public Account getAccount() {
        return new Account(email, "com.google");
    }
}
