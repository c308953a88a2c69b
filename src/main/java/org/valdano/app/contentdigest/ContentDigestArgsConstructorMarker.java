package org.valdano.app.contentdigest;

// Marker parameter type for the public ContentDigestFragmentArgs constructor.
public final class ContentDigestArgsConstructorMarker {
}
