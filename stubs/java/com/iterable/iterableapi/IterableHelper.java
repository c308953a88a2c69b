// Stand-in for the Iterable Android SDK (not served): the callback types this app uses.
package com.iterable.iterableapi;

import androidx.annotation.Nullable;

public class IterableHelper {
    public interface IterableActionHandler {
        void execute(@Nullable String data);
    }
}
