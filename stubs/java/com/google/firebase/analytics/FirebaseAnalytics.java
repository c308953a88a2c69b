// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served): events and the
// user id are kept in memory (getLoggedEvents, getUserId); nothing leaves the machine.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<Pair<String, Bundle>> events = new ArrayList<>();
    private String userId;

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public synchronized void logEvent(@NonNull String name, @Nullable Bundle params) {
        events.add(new Pair<>(name, params == null ? null : new Bundle(params)));
    }

    public synchronized void setUserId(@Nullable String id) {
        userId = id;
    }

    /**
     * getUserId and getLoggedEvents exist only in this stub; Firebase Analytics gives no way to
     * read back the user id or logged events.
     */
    @Nullable
    public synchronized String getUserId() {
        return userId;
    }

    @NonNull
    public synchronized List<Pair<String, Bundle>> getLoggedEvents() {
        return new ArrayList<>(events);
    }
}
