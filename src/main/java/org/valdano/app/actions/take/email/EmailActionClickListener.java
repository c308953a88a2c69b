package org.valdano.app.actions.take.email;

import android.view.View;

/**
 * Types 0, 1 and 2 pick one of three send handlers. Any other value routes the click to
 * onBackClicked.
 */
public final class EmailActionClickListener implements View.OnClickListener {
   // Selects which handler onClick forwards to.
   public final int type;
   public final EmailActionFragment fragment;

   public EmailActionClickListener(EmailActionFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         EmailActionFragment.onFreeFormSendClicked(this.fragment, view);
         return;
      case 1:
         EmailActionFragment.onFreeFormWithTemplateSendClicked(this.fragment, view);
         return;
      case 2:
         EmailActionFragment.onNaturalLanguageSendClicked(this.fragment, view);
         return;
      default:
         EmailActionFragment.onBackClicked(this.fragment, view);
      }
   }
}
