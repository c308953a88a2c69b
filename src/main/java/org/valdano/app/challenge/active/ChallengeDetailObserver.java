/*
 * Forwards LiveData values to the active challenge detail fragment, with kind choosing the
 * handler: 0 passes an alert, 1 shows or hides the loading bar, and any other kind passes a
 * Challenge. The caller must pair each kind with data of the matching type, since the casts are
 * unchecked until they run.
 */
package org.valdano.app.challenge.active;

import androidx.lifecycle.Observer;

import org.valdano.app.R;
import org.valdano.app.utils.extensions.ViewExtKt;
import org.valdano.data.model.challenge.Challenge;

public final class ChallengeDetailObserver implements Observer {
  // Selects which fragment handler the observed value is forwarded to.
  public final int kind;

  public final ChallengeDetailActiveFragment fragment;

  public ChallengeDetailObserver(ChallengeDetailActiveFragment challengeDetailActiveFragment, int i) {
    this.kind = i;
    this.fragment = challengeDetailActiveFragment;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    switch (this.kind) {
      case 0:
        this.fragment.onAlert((ChallengeDetailActiveAlerts) obj);
        break;
      case 1:
        // Looks the bar up on every change; requireView throws if the fragment has no view at that
        // moment.
        ViewExtKt.visible(this.fragment.requireView().findViewById(R.id.loadingProgressBar), (Boolean) obj);
        break;
      default:
        this.fragment.onChallenge((Challenge) obj);
        break;
    }
  }
}
