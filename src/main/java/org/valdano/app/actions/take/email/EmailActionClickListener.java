/*
 * Collects the written message at click time and hands it to the view model's takeAction, or
 * closes the screen.
 */
package org.valdano.app.actions.take.email;

import android.view.View;
import android.widget.EditText;

import org.valdano.app.R;
import org.valdano.app.views.NaturalLanguageForm;

/**
 * Types 0, 1 and 2 pick one of three send handlers. Any other value routes the click to
 * dismiss.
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
         // Types 0 and 1 read the same bodyText field and differ only in the boolean passed to
         // takeAction: false for type 0, true for type 1.
         this.fragment.getViewModel().takeAction(((EditText) this.fragment.requireView().findViewById(R.id.bodyText)).getText().toString(), false);
         return;
      case 1:
         this.fragment.getViewModel().takeAction(((EditText) this.fragment.requireView().findViewById(R.id.bodyText)).getText().toString(), true);
         return;
      case 2:
         // Type 2 takes its text from the naturalLanguageForm view rather than an EditText, and
         // also passes true.
         this.fragment.getViewModel().takeAction(((NaturalLanguageForm) this.fragment.requireView().findViewById(R.id.naturalLanguageForm)).getText(), true);
         return;
      default:
         this.fragment.dismiss(null);
      }
   }
}
