// Stand-in for the Iterable Android SDK (not served): a custom action; for "action://reward/12" the
// type is "reward/12".
package com.iterable.iterableapi;

import androidx.annotation.NonNull;

public class IterableAction {
    private final String type;

    IterableAction(@NonNull String type) {
        this.type = type;
    }

    @NonNull
    public String getType() {
        return type;
    }
}
