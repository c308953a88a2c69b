// Stand-in for the Iterable Android SDK (not served): the SDK's configuration, with the handler this
// app sets.
package com.iterable.iterableapi;

public class IterableConfig {
    public final IterableCustomActionHandler customActionHandler;

    private IterableConfig(Builder builder) {
        customActionHandler = builder.customActionHandler;
    }

    public static class Builder {
        private IterableCustomActionHandler customActionHandler;

        public Builder setCustomActionHandler(IterableCustomActionHandler customActionHandler) {
            this.customActionHandler = customActionHandler;
            return this;
        }

        public IterableConfig build() {
            return new IterableConfig(this);
        }
    }
}
