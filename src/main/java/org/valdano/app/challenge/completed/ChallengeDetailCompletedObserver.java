/*
 * Forwards observed values to ChallengeDetailCompletedFragment, casting each to the type the
 * chosen callback expects. With id 0 an alert goes to onAlert, with 1 a Boolean goes to
 * updateLoading, and any other id sends a Challenge to onChallenge.
 */
package org.valdano.app.challenge.completed;

import androidx.lifecycle.Observer;

import org.valdano.data.model.challenge.Challenge;

public final class ChallengeDetailCompletedObserver implements Observer {

  // Selects which fragment callback receives the observed value
  public final /* synthetic */ int id;

  public final /* synthetic */ ChallengeDetailCompletedFragment fragment;

  public /* synthetic */ ChallengeDetailCompletedObserver(
      ChallengeDetailCompletedFragment challengeDetailCompletedFragment, int i) {
    id = i;
    fragment = challengeDetailCompletedFragment;
  }

  @Override
  public final void onChanged(Object obj) {
    // The casts do not check the id, so pairing an id with a stream of another type throws
    // ClassCastException on the first value.
    switch (id) {
      case 0:
        fragment.onAlert((ChallengeDetailCompletedAlerts) obj);
        return;
      case 1:
        fragment.updateLoading((Boolean) obj);
        return;
      default:
        fragment.onChallenge((Challenge) obj);
        return;
    }
  }
}
