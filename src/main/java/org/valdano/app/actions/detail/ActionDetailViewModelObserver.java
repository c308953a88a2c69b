/*
 * Reacts to LiveData changes inside ActionDetailViewModel. The kind chooses whether the value
 * triggers a page rebuild or is published as action state.
 */
package org.valdano.app.actions.detail;

import androidx.lifecycle.Observer;

import java.util.List;

import org.valdano.data.model.action.Action;
import org.valdano.data.model.action.response.CompleteActionResponse;

public final class ActionDetailViewModelObserver implements Observer {
  public final int kind;

  public final ActionDetailViewModel viewModel;

  public ActionDetailViewModelObserver(final ActionDetailViewModel viewModel, final int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
  }

  @Override
  public final void onChanged(final Object o) {
    switch (this.kind) {
      // Any kind other than 0 to 2 rebuilds the pages only when the CompleteActionResponse is
      // non-null.
      default: {
        if ((CompleteActionResponse)o != null) this.viewModel.updatePages();
        break;
      }
      case 2: {
        this.viewModel.publishActionState((Action)o);
        break;
      }
      case 1: {
        this.viewModel.updatePages();
        break;
      }
      // Skips the rebuild until a current action has been loaded.
      case 0: {
        if (this.viewModel.getCurrentAction().getValue() != null) this.viewModel.updatePages();
        break;
      }
    }
  }
}
