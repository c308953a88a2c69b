/*
 * Handles clicks on the active challenge detail screen for one captured challenge. A kind of 0
 * opens check-in for that challenge's id, passing null as the second argument; any other kind
 * shares the challenge through the fragment.
 */
package org.valdano.app.challenge.active;

import android.view.View;

import org.valdano.data.model.challenge.Challenge;

public final class ChallengeDetailClickListener implements View.OnClickListener {
  // Selects which fragment handler the click is forwarded to.
  public final int kind;

  public final ChallengeDetailActiveFragment fragment;

  public final Challenge challenge;

  public ChallengeDetailClickListener(ChallengeDetailActiveFragment challengeDetailActiveFragment, Challenge challenge, int i) {
    this.kind = i;
    this.fragment = challengeDetailActiveFragment;
    this.challenge = challenge;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        this.fragment.getNavigator().challengeCheckin(this.challenge.getId(), null);
        break;
      // Every kind other than 0 falls here, so an unknown kind also shares.
      default:
        this.fragment.onShareChallenge(this.challenge);
        break;
    }
  }
}
