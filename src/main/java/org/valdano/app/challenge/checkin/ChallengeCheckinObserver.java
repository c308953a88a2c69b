/*
 * Forwards LiveData values to the check-in fragment, with kind choosing the handler: 0 shows or
 * hides the loading bar, 1 passes an alert, 2 passes a Challenge, and any other kind passes a list
 * of pages. Each kind must be paired with data of the matching type, since the casts only fail
 * when they run.
 */
package org.valdano.app.challenge.checkin;

import androidx.lifecycle.Observer;

import java.util.List;

import org.valdano.app.R;
import org.valdano.app.utils.extensions.ViewExtKt;
import org.valdano.data.model.challenge.Challenge;

public final class ChallengeCheckinObserver implements Observer {
  // Selects which fragment handler the observed value is forwarded to.
  public final int kind;

  public final ChallengeCheckinFragment fragment;

  public ChallengeCheckinObserver(ChallengeCheckinFragment challengeCheckinFragment, int i) {
    this.kind = i;
    this.fragment = challengeCheckinFragment;
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    switch (this.kind) {
      case 0:
        ViewExtKt.visible(this.fragment.requireView().findViewById(R.id.loadingProgressBar), (Boolean) obj);
        break;
      case 1:
        this.fragment.onAlert((ChallengeCheckinAlerts) obj);
        break;
      case 2:
        this.fragment.onChallenge((Challenge) obj);
        break;
      default:
        // The raw List cast leaves the element type to onPages.
        this.fragment.onPages((List) obj);
        break;
    }
  }
}
