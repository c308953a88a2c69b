/*
 * Routes LiveData updates to ActionDetailFragment through one Observer class. The int kind, fixed
 * at construction, chooses which fragment callback receives the value. onChanged casts the untyped
 * value to the type that callback expects, so each kind must only be registered on a LiveData
 * emitting that type.
 */
package org.valdano.app.actions.detail;

import androidx.lifecycle.Observer;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import org.valdano.app.R;
import org.valdano.app.actions.detail.checkin.ActionCheckInBottom;
import org.valdano.app.model.Content;
import org.valdano.app.views.contentdigestprogress.ContentDigestProgress;
import org.valdano.data.model.action.Action;
import org.valdano.data.model.action.Campaign;

public final class ActionDetailObserver implements Observer {
  public final int kind;

  public final ActionDetailFragment fragment;

  public ActionDetailObserver(final ActionDetailFragment fragment, final int kind) {
    this.kind = kind;
    // The switch has only a default branch, so the fragment is stored for every kind.
    switch (kind) {
      default: {
        this.fragment = fragment;
        break;
      }
    }
  }

  @Override
  public final void onChanged(final Object o) {
    switch (this.kind) {
      // Any kind outside 0 to 9 lands here and forwards the value as ActionDetailAlerts.
      default: {
        this.fragment.getAlertsObserver().onChanged((ActionDetailAlerts)o);
        break;
      }
      case 9: {
        this.fragment.onCampaignChanged((Campaign)o);
        break;
      }
      case 8: {
        this.fragment.showActionNotAvailable((Action)o);
        break;
      }
      case 7: {
        // Kinds 7 and 6 ignore the emitted value and only page backwards or forwards.
        this.fragment.previousPage();
        break;
      }
      case 6: {
        this.fragment.nextPage();
        break;
      }
      // Turns swiping on or off for the pager with id viewPager. requireView throws if the
      // fragment has no view yet.
      case 5: {
        ((ViewPager2) this.fragment.requireView().findViewById(R.id.viewPager)).setUserInputEnabled((Boolean)o);
        break;
      }
      case 4: {
        this.fragment.onProgressState((ContentDigestProgress.State)o);
        break;
      }
      case 3: {
        // The bottom sheet may not exist, in which case the update is dropped.
        ActionCheckInBottom checkInBottomSheet = this.fragment.getCheckInBottomSheet();
        if (checkInBottomSheet != null) checkInBottomSheet.setState((Content)o);
        break;
      }
      case 2: {
        this.fragment.showCheckInLocations((Action)o);
        break;
      }
      case 1: {
        this.fragment.onActionPagesChanged((List)o);
        break;
      }
      case 0: {
        this.fragment.onActionStateChanged((Content)o);
        break;
      }
    }
  }
}
