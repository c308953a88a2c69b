/*
 * Routes a view click to one of two share callbacks on ChallengeDetailCompletedFragment, passing
 * the Challenge captured at construction. When id is 0 it calls onShareChallenge, and for any
 * other value it calls onShareChallengeImage.
 */
package org.valdano.app.challenge.completed;

import android.view.View;

import org.valdano.data.model.challenge.Challenge;

public final class ChallengeDetailCompletedClickListener implements View.OnClickListener {

  // Selects which fragment callback handles the click
  public final /* synthetic */ int id;

  public final /* synthetic */ Challenge challenge;

  public final /* synthetic */ ChallengeDetailCompletedFragment fragment;

  public /* synthetic */ ChallengeDetailCompletedClickListener(
      ChallengeDetailCompletedFragment challengeDetailCompletedFragment, Challenge challenge,
      int i) {
    id = i;
    fragment = challengeDetailCompletedFragment;
    this.challenge = challenge;
  }

  @Override
  public final void onClick(View view) {
    switch (id) {
      case 0:
        fragment.onShareChallenge(challenge);
        return;
      default:
        // Any id other than 0 ends up here, so 1 and 7 both share the image.
        fragment.onShareChallengeImage(challenge);
        return;
    }
  }
}
