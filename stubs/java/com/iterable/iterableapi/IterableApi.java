// Stand-in for the Iterable Android SDK (com.iterable:iterableapi, not served): the members this app
// calls, working on this machine only. No request is sent to Iterable.
package com.iterable.iterableapi;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IterableApi {
    private static final IterableApi sharedInstance = new IterableApi();

    IterableConfig config = new IterableConfig.Builder().build();
    private final IterableInAppManager inAppManager = new IterableInAppManager(this);
    private final List<String> trackedEvents = new ArrayList<>();
    private final Map<String, String> linkDestinations = new HashMap<>();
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
     * The real SDK resolves an Iterable tracking link through Iterable's servers to the destination
     * they hold for it; here those are the ones handed to addLinkDestination. Any other link comes back
     * as given, as the real SDK hands back links that are not its own.
     */
    public void getAndTrackDeepLink(@NonNull String uri, @NonNull IterableHelper.IterableActionHandler onCallback) {
        String destination = linkDestinations.get(uri);
        onCallback.execute(destination != null ? destination : uri);
    }

    /** Stand-in only: in place of Iterable's servers, the destination of a tracking link (none at start). */
    public void addLinkDestination(@NonNull String link, @NonNull String destination) {
        linkDestinations.put(link, destination);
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
