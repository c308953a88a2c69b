// Stand-in for the Iterable Android SDK (not served): an inbox message. The real SDK receives them
// from Iterable's servers; here they are the ones handed to IterableInAppManager.addMessage.
package com.iterable.iterableapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IterableInAppMessage {
    private final String messageId;
    private final InboxMetadata inboxMetadata;
    private final String clickUrl;
    boolean read;

    /** clickUrl is the link the message holds, e.g. "action://reward/12"; null for none. */
    public IterableInAppMessage(@NonNull String messageId, @NonNull String title, @Nullable String subtitle, @Nullable String clickUrl) {
        this.messageId = messageId;
        this.inboxMetadata = new InboxMetadata(title, subtitle);
        this.clickUrl = clickUrl;
    }

    @NonNull
    public String getMessageId() {
        return messageId;
    }

    @NonNull
    public InboxMetadata getInboxMetadata() {
        return inboxMetadata;
    }

    @Nullable
    public String getClickUrl() {
        return clickUrl;
    }

    public boolean isRead() {
        return read;
    }

    public static class InboxMetadata {
        public final String title;
        public final String subtitle;

        InboxMetadata(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }
    }
}
