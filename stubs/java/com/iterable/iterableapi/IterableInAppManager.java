// Stand-in for the Iterable Android SDK (not served): the inbox. It holds the messages handed to
// addMessage (none at start) until removeMessage; a click on an "action://" link goes to the configured custom action
// handler, as the real SDK does.
package com.iterable.iterableapi;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class IterableInAppManager {
    private final IterableApi api;
    private final List<IterableInAppMessage> messages = new ArrayList<>();

    IterableInAppManager(IterableApi api) {
        this.api = api;
    }

    /** In place of the real SDK's sync with Iterable's servers. */
    public synchronized void addMessage(@NonNull IterableInAppMessage message) {
        messages.add(message);
    }

    public synchronized void removeMessage(@NonNull IterableInAppMessage message) {
        messages.remove(message);
    }

    @NonNull
    public synchronized List<IterableInAppMessage> getInboxMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getUnreadInboxMessagesCount() {
        int count = 0;
        for (IterableInAppMessage message : messages) {
            if (!message.read) count++;
        }
        return count;
    }

    public synchronized void setRead(@NonNull IterableInAppMessage message, boolean read) {
        message.read = read;
    }

    public void handleInAppClick(@NonNull IterableInAppMessage message, @Nullable Uri url) {
        IterableCustomActionHandler handler = api.config.customActionHandler;
        if (url == null || !"action".equals(url.getScheme()) || handler == null) return;
        IterableAction action = new IterableAction(url.toString().substring("action://".length()));
        handler.handleIterableCustomAction(action, new IterableActionContext(action));
    }
}
