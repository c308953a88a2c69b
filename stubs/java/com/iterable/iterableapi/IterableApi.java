// Stand-in for the Iterable Android SDK (com.iterable:iterableapi, not served): the members this app
// calls, working on this machine only. No request is sent to Iterable.
package com.iterable.iterableapi;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IterableApi {
    private static final IterableApi sharedInstance = new IterableApi();

    IterableConfig config = new IterableConfig.Builder().build();
    private final IterableInAppManager inAppManager = new IterableInAppManager(this);
    private final List<String> trackedEvents = new ArrayList<>();
    private String userId;

    @NonNull
    public static IterableApi getInstance() {
        return sharedInstance;
    }

    public static void initialize(@NonNull Context context, @NonNull String apiKey, @NonNull IterableConfig config) {
        sharedInstance.config = config;
    }

    @NonNull
    public IterableInAppManager getInAppManager() {
        return inAppManager;
    }

    /**
     * The real SDK resolves an Iterable tracking link through Iterable's servers; with no server here
     * the handler gets back the link it was given.
     */
    public void getAndTrackDeepLink(@NonNull String uri, @NonNull IterableHelper.IterableActionHandler onCallback) {
        onCallback.execute(uri);
    }

    /** Keeps the event in memory: name and data fields as JSON. */
    public void track(@NonNull String eventName, @Nullable JSONObject dataFields) {
        trackedEvents.add(eventName + " " + (dataFields == null ? "{}" : dataFields.toString()));
    }

    public void setUserId(@Nullable String userId) {
        this.userId = userId;
    }

    /** Stand-in only: what was tracked, for tests. */
    public List<String> getTrackedEvents() {
        return trackedEvents;
    }

    /** Stand-in only: the identified user, for tests. */
    @Nullable
    public String getUserId() {
        return userId;
    }
}
