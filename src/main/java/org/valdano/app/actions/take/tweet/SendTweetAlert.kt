/*
 * Holds the text of the tweet the fragment should send.
 */
package org.valdano.app.actions.take.tweet

data class SendTweetAlert(val text: String) : TweetActionAlert()
