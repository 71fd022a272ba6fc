// Stand-in for Play services' GoogleAuthException: base of the token errors.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
