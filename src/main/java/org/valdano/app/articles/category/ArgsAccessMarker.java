package org.valdano.app.articles.category;

// Marker type for the args constructor used by the Builder.
public final class ArgsAccessMarker {
}
