/*
 * Reacts to checkbox changes for two fragments, with the constructor used fixing the type and the
 * fragment's class.
 */
package org.valdano.app.actions.take.email;

import android.widget.CompoundButton;

import org.valdano.app.articles.search.ArticlesSearchFragment;

public final class EmailActionCheckedListener implements CompoundButton.OnCheckedChangeListener {
   // Selects which fragment handler onCheckedChanged forwards to; set by the constructor used.
   public final int type;
   public final Object fragment;

   public EmailActionCheckedListener(EmailActionFragment fragment) {
      this.type = 0;
      this.fragment = fragment;
   }

   public EmailActionCheckedListener(ArticlesSearchFragment fragment) {
      this.type = 1;
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      switch(this.type) {
      case 0:
         ((EmailActionFragment)this.fragment).getViewModel().onUseTemplateChanged(isChecked);
         return;
      default:
         ((ArticlesSearchFragment)this.fragment).getFilterCheckboxListener().onCheckedChanged(button, isChecked);
      }
   }
}
