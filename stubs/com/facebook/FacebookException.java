// Stand-in for Facebook login (a sign-in service, not served here): only what the app calls.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
