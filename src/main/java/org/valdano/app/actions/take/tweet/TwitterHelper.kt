/*
 * Opens the Twitter SDK's tweet composer and turns its outcome into one of two callbacks.
 * sendTweet uses the active session when it has a user name. Otherwise it sets a login callback on
 * the given button and clicks it, and a successful login calls sendTweet again. realSendTweet
 * checks its inputs, registers tweetBroadcastReceiver for the composer's success, failure and
 * cancel broadcasts, and then starts the composer. receiverContext records where the receiver is
 * registered, so the receiver, a relaunch or a launch error can each unregister it once.
 */
package org.valdano.app.actions.take.tweet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable

import androidx.core.content.ContextCompat

import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterLoginButton
import com.twitter.sdk.android.tweetcomposer.ComposerActivity

import org.valdano.app.R
import org.valdano.data.utils.logging.Logger

class TwitterHelper(private val onTweetSuccess: (Long?) -> Unit, private val onTweetFailure: (TwitterException) -> Unit) {

  /**
   * Non-null only while the receiver is registered through this context.
   */
  private var receiverContext: Context? = null

  private fun unregisterTweetReceiver() {
    // Cleared before unregistering, so a repeated call returns here without touching the context.
    val registered = receiverContext ?: return
    receiverContext = null
    try {
      registered.unregisterReceiver(tweetBroadcastReceiver)
    } catch (e: IllegalArgumentException) {
      Logger.w(e, "Tweet receiver was not registered")
    }
  }

  private fun realSendTweet(context: Context?, text: String?, session: TwitterSession?) {
    Logger.i("Sending tweet with text $text")
    try {
      // These throws land in the catch below, so a missing context or token becomes an
      // onTweetFailure call rather than an exception for the caller.
      if (context == null) throw IllegalArgumentException("Context must not be null")
      if (session == null) throw IllegalArgumentException("TwitterSession must not be null")
      if (session.authToken == null) throw IllegalArgumentException("TwitterSession token must not be null")

      val token = session.authToken ?: throw IllegalStateException("Must set a TwitterSession")

      // Launch compose activity
      val intent = Intent(context, ComposerActivity::class.java)
      intent.putExtra("EXTRA_USER_TOKEN", token)
      // The typed null casts choose the Parcelable and String overloads of putExtra.
      intent.putExtra("EXTRA_IMAGE_URI", null as Parcelable?)
      intent.putExtra("EXTRA_THEME", R.style.ComposerLight)
      intent.putExtra("EXTRA_TEXT", text)
      intent.putExtra("EXTRA_HASHTAGS", null as String?)

      // Register listener
      val filter = IntentFilter("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS")
      filter.addAction("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE")
      filter.addAction("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL")
      // The receiver is registered on every launch, replacing any earlier registration.
      unregisterTweetReceiver()
      // Registered before startActivity so the composer's broadcasts are not missed.
      // receiverContext is set only after this succeeds, so a throw here leaves nothing to
      // unregister.
      context.registerReceiver(tweetBroadcastReceiver, filter)
      receiverContext = context

      // Launch!
      context.startActivity(intent)

    } catch (t: Throwable) {
      // Launch errors are logged and reported through the failure callback.
      Logger.w(t, "Error launching Twitter Composer Activity")
      // Reached if startActivity throws after registration, so the receiver does not stay
      // registered.
      unregisterTweetReceiver()
      onTweetFailure(TwitterException("Error launching Twitter Composer Activity: ${t.message}"))
    }
  }

  val tweetBroadcastReceiver =
      object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
          // The first broadcast unregisters the receiver, so each launch reports at most one
          // outcome.
          unregisterTweetReceiver()
          val bundle = intent.extras

          if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS" == intent.action) {
            Logger.i("Tweet Upload success!")
            // The id is null only when the intent has no extras; a missing key yields 0 from
            // Bundle.getLong.
            onTweetSuccess(bundle?.getLong("EXTRA_TWEET_ID"))
          }
          else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL" == intent.action)
            onTweetFailure(TwitterException("Tweet upload canceled by user"))
          else {
            Logger.i("Tweet Upload failure...")
            // Any other action, in practice UPLOAD_FAILURE, clears the active session, so the next
            // sendTweet goes through login again.
            if (TwitterCore.getInstance().sessionManager.activeSession != null) {
              TwitterCore.getInstance().sessionManager.clearActiveSession()
            }
            onTweetFailure(TwitterException("Tweet upload failed. Can't get reason"))
          }
        }
      }

  fun provideTwitterButton(context: Context): TwitterLoginButton {
    return TwitterLoginButton(context)
  }

  fun sendTweet(context: Context, twitterLoginButton: TwitterLoginButton, text: String) {
    Logger.i("Send tweet start")
    val session = TwitterCore.getInstance().sessionManager.activeSession
    // let returns Unit when the user name is present, so success is true even if realSendTweet
    // failed; such failures arrive through onTweetFailure instead.
    val success = session?.userName?.let {
        realSendTweet(context, text, session)
    } != null
    if (!success) {
      // Replaces any callback set earlier on this button, so only the latest text is sent after
      // login.
      twitterLoginButton.callback = object : Callback<TwitterSession>() {
        override fun success(result: Result<TwitterSession>) {
          Logger.i("Authentication with Twitter successful! Composing tweet now")
          sendTweet(context, twitterLoginButton, text)
        }

        override fun failure(e: TwitterException) {
          Logger.i(e, "User didn't authenticate with Twitter")
          onTweetFailure(e)
        }
      }
      // Starts the button's login flow, whose result arrives in the callback above.
      twitterLoginButton.performClick()
    }
  }

}
