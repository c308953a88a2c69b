package org.valdano.app.actions.detail;

import androidx.lifecycle.Observer;

import de.s_2;

import java.util.List;

import org.valdano.app.model.Content;
import org.valdano.app.views.contentdigestprogress.ContentDigestProgress;
import org.valdano.data.model.action.Action;
import org.valdano.data.model.action.Campaign;

/**
 * One instance is used per observed value. kind picks the fragment method that receives it, and
 * the value is cast to that method's type, so a wrong kind throws ClassCastException on the first
 * emission.
 */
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
      default: {
        // Every kind other than 0–9 is treated as an alert stream.
        ActionDetailFragment.forwardAlert(this.fragment, (ActionDetailAlerts)o);
        break;
      }
      case 9: {
        ActionDetailFragment.forwardCampaign(this.fragment, (Campaign)o);
        break;
      }
      case 8: {
        ActionDetailFragment.forwardActionNotAvailable(this.fragment, (Action)o);
        break;
      }
      case 7: {
        ActionDetailFragment.forwardPreviousPage(this.fragment, (s_2)o);
        break;
      }
      case 6: {
        ActionDetailFragment.forwardNextPage(this.fragment, (s_2)o);
        break;
      }
      case 5: {
        ActionDetailFragment.forwardUserInputEnabled(this.fragment, (Boolean)o);
        break;
      }
      case 4: {
        ActionDetailFragment.forwardProgressState(this.fragment, (ContentDigestProgress.State)o);
        break;
      }
      case 3: {
        ActionDetailFragment.forwardCheckInState(this.fragment, (Content)o);
        break;
      }
      case 2: {
        ActionDetailFragment.forwardCheckInLocations(this.fragment, (Action)o);
        break;
      }
      case 1: {
        ActionDetailFragment.forwardActionPages(this.fragment, (List)o);
        break;
      }
      case 0: {
        ActionDetailFragment.forwardActionState(this.fragment, (Content)o);
        break;
      }
    }
  }
}
