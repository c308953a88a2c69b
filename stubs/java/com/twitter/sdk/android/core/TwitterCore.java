// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served): holds the session of
// the user logged in through TwitterLoginButton. Nothing is sent to Twitter.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore instance = new TwitterCore();
    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    public static TwitterCore getInstance() {
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }
}
