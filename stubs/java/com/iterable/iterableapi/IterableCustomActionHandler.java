// Stand-in for the Iterable Android SDK (not served): called for an "action://" link of a message.
package com.iterable.iterableapi;

import androidx.annotation.NonNull;

public interface IterableCustomActionHandler {
    boolean handleIterableCustomAction(@NonNull IterableAction action, @NonNull IterableActionContext actionContext);
}
