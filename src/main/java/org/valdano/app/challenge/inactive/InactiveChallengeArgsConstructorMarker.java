package org.valdano.app.challenge.inactive;

// Marker parameter type for the public InactiveChallengeFragmentArgs constructor.
public final class InactiveChallengeArgsConstructorMarker {
}
