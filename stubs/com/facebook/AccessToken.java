// Stand-in for Facebook login (a sign-in service, not served here): the account signed in on the
// device, which the host (a run or a test) sets; null while nobody is signed in.
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    final String userId;
    final String name;
    final String gender;

    public AccessToken(String userId, String name, String gender) {
        this.userId = userId;
        this.name = name;
        this.gender = gender;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    @Override
    public String toString() {
        return "{AccessToken user:" + userId + "}";
    }
}
