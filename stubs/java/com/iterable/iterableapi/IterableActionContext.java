// Stand-in for the Iterable Android SDK (not served): what a custom action came with.
package com.iterable.iterableapi;

import androidx.annotation.NonNull;

public class IterableActionContext {
    @NonNull
    public final IterableAction action;

    IterableActionContext(@NonNull IterableAction action) {
        this.action = action;
    }
}
