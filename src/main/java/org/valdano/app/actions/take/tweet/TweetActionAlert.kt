/*
 * Sealed root type for the tweet alerts the fragment observes.
 */
package org.valdano.app.actions.take.tweet

sealed class TweetActionAlert {
}
