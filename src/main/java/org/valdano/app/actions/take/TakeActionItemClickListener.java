/*
 * Turns clicks on action, campaign, article, challenge, reward, partner and generic content items,
 * and on one dialog, into their next steps. The constructor chosen fixes the type and what first,
 * second and third hold, and onClick casts them back by type. Most types end in share, which gives
 * a Function2 presenter the clicked item plus navigator extras that tie a view to one
 * shared-element name. Type 0 instead sets a flag, closes a dialog and starts the fragment's view
 * model. Type 6 toggles a partner's description.
 */
package org.valdano.app.actions.take;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.FragmentNavigatorExtrasKt;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import org.valdano.app.actions.viewholders.DefaultActionViewHolder;
import org.valdano.app.actions.viewholders.FeaturedCampaignViewHolder;
import org.valdano.app.articles.DefaultArticleViewHolder;
import org.valdano.app.articles.FeaturedArticleViewHolder;
import org.valdano.app.challenge.DefaultChallengeViewHolder;
import org.valdano.app.event.partner.PartnersAdapter;
import org.valdano.app.rewards.viewholders.DefaultRewardViewHolder;
import org.valdano.app.rewards.viewholders.FeaturedRewardViewHolder;
import org.valdano.data.model.action.Action;
import org.valdano.data.model.action.Campaign;
import org.valdano.data.model.article.Article;
import org.valdano.data.model.challenge.Challenge;
import org.valdano.data.model.content.GCContent;
import org.valdano.data.model.reward.Reward;

/**
 * Handles a click in one of ten ways. Each constructor fixes type and what first,
 * second and third hold, so those fields hold different classes per type.
 */
public final class TakeActionItemClickListener implements View.OnClickListener {
   // Selects which handler onClick forwards to; set by the constructor used.
   public final int type;
   /**
    * Layout depends on type. For 1, 2, 7 and 8, first is the view holder, second the presenter and
    * third the item. For 3, 4, 5 and 9, first is the presenter, second the item and third the
    * holder or view.
    */
   public final Object first;
   public final Object second;
   public final Object third;

   /**
    * The caller keeps the same BooleanRef, so it can see the true written on click.
    */
   public TakeActionItemClickListener(Ref.BooleanRef first, AlertDialog second, TakeActionFragment third) {
      this.type = 0;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   /**
    * A null presenter turns the click into a no-op, because share skips it.
    */
   public TakeActionItemClickListener(DefaultActionViewHolder first, Function2 second, Action third) {
      this.type = 1;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public TakeActionItemClickListener(FeaturedCampaignViewHolder first, Function2 second, Campaign third) {
      this.type = 2;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   /**
    * From here through type 9 the presenter comes first and the item second.
    */
   public TakeActionItemClickListener(Function2 first, Article second, DefaultArticleViewHolder third) {
      this.type = 3;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public TakeActionItemClickListener(Function2 first, Article second, FeaturedArticleViewHolder third) {
      this.type = 4;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public TakeActionItemClickListener(Function2 first, Challenge second, DefaultChallengeViewHolder third) {
      this.type = 5;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   /**
    * This constructor sets type 9, and onClick has no case 9, so these clicks reach the default
    * branch. That branch shares the given View itself rather than a holder's itemView.
    */
   public TakeActionItemClickListener(Function2 first, GCContent second, View third) {
      this.type = 9;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   /**
    * The two Drawables are passed unchanged to toggleDescription on click.
    */
   public TakeActionItemClickListener(PartnersAdapter.PartnerViewHolder first, Drawable second, Drawable third) {
      this.type = 6;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public TakeActionItemClickListener(DefaultRewardViewHolder first, Function2 second, Reward third) {
      this.type = 7;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public TakeActionItemClickListener(FeaturedRewardViewHolder first, Function2 second, Reward third) {
      this.type = 8;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void onClick(View view) {
      // Each cast relies on the constructor that set type. All four fields are final and set only
      // there, so each case sees the classes it expects.
      switch(this.type) {
      // The flag is set before dismiss, so code reacting to the dismissal already sees true.
      case 0:
         ((Ref.BooleanRef)this.first).element = true;
         ((AlertDialog)this.second).dismiss();
         ((TakeActionFragment)this.third).getViewModel().start(lr.valdano.com.R.id.fragmentContainer, true);
         return;
      case 1:
         share(this.second, this.third, ((DefaultActionViewHolder)this.first).itemView);
         return;
      case 2:
         share(this.second, this.third, ((FeaturedCampaignViewHolder)this.first).itemView);
         return;
      case 3:
         share(this.first, this.second, ((DefaultArticleViewHolder)this.third).itemView);
         return;
      case 4:
         share(this.first, this.second, ((FeaturedArticleViewHolder)this.third).itemView);
         return;
      case 5:
         share(this.first, this.second, ((DefaultChallengeViewHolder)this.third).itemView);
         return;
      case 6:
         // This is the only case with no presenter. It passes two Drawables instead.
         ((PartnersAdapter.PartnerViewHolder)this.first).toggleDescription((PartnersAdapter.PartnerViewHolder)this.first, (Drawable)this.second, (Drawable)this.third, view);
         return;
      case 7:
         share(this.second, this.third, ((DefaultRewardViewHolder)this.first).itemView);
         return;
      case 8:
         share(this.second, this.third, ((FeaturedRewardViewHolder)this.first).itemView);
         return;
      // Only type 9 lands here.
      default:
         share(this.first, this.second, (View)this.third);
      }
   }

   // The presenter gets the item and the clicked view shared as "detailContainer"; none does nothing.
   private static void share(Object presenter, Object item, View shared) {
      // Example: type 3 with article A calls presenter.invoke(A, extras), where extras maps the
      // holder's itemView to "detailContainer". The destination must give its view that transition
      // name for the shared-element animation to pair them.
      if (presenter != null) ((Function2) presenter).invoke(item, FragmentNavigatorExtrasKt.FragmentNavigatorExtras(new Pair<>(shared, "detailContainer")));
   }
}
