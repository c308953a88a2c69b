/*
 * Dispatches observed values to ChallengeCongratulationsFragment according to id. With 0 it sets
 * the loading progress bar's visibility from a Boolean, with 1 it passes alerts to onAlert, and
 * with 2 it passes a Challenge to onChallenge. Any other id hands a List to onPages.
 */
package org.valdano.app.challenge.congratulations;

import androidx.lifecycle.Observer;

import java.util.List;

import org.valdano.app.R;
import org.valdano.app.utils.extensions.ViewExtKt;
import org.valdano.data.model.challenge.Challenge;

public final class ChallengeCongratulationsObserver implements Observer {

  // Selects which fragment callback receives the observed value
  public final /* synthetic */ int id;

  public final /* synthetic */ ChallengeCongratulationsFragment fragment;

  public /* synthetic */ ChallengeCongratulationsObserver(
      ChallengeCongratulationsFragment challengeCongratulationsFragment, int i) {
    id = i;
    fragment = challengeCongratulationsFragment;
  }

  @Override
  public final void onChanged(Object obj) {
    switch (id) {
      case 0:
        // requireView throws IllegalStateException when the fragment has no view, so this case
        // must only fire while the view exists, for example when observed with the view's
        // lifecycle owner.
        ViewExtKt.visible(fragment.requireView().findViewById(R.id.loadingProgressBar), (Boolean) obj);
        return;
      case 1:
        fragment.onAlert((ChallengeCongratulationsAlerts) obj);
        return;
      case 2:
        fragment.onChallenge((Challenge) obj);
        return;
      default:
        // Any id above 2 lands here, and the List is passed through without checking its element
        // type.
        fragment.onPages((List) obj);
        return;
    }
  }
}
