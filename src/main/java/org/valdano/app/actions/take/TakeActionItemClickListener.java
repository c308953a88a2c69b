package org.valdano.app.actions.take;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.b_2;

import content.ContentPresenter;

import actions.ActionPresenter;

import org.valdano.app.actions.viewholders.DefaultActionViewHolder;
import org.valdano.app.actions.viewholders.FeaturedCampaignViewHolder;
import org.valdano.app.articles.DefaultArticleViewHolder;
import org.valdano.app.articles.FeaturedArticleViewHolder;
import org.valdano.app.challenge.DefaultChallengeViewHolder;
import org.valdano.app.event.partner.PartnersAdapter;
import org.valdano.app.rewards.viewholders.DefaultRewardViewHolder;
import org.valdano.app.rewards.viewholders.FeaturedRewardViewHolder;
import org.valdano.app.views.contentlibrary.bindings.content.ContentBinding;
import org.valdano.data.model.action.Action;
import org.valdano.data.model.action.Campaign;
import org.valdano.data.model.article.Article;
import org.valdano.data.model.challenge.Challenge;
import org.valdano.data.model.content.GCContent;
import org.valdano.data.model.reward.Reward;

/**
 * Forwards a click to one of ten static handlers. Each constructor fixes type and what first,
 * second and third hold, so those fields hold different classes per type.
 */
public final class TakeActionItemClickListener implements View.OnClickListener {
   // Selects which handler onClick forwards to; set by the constructor used.
   public final int type;
   /**
    * Stored as Object. onClick casts each field back to the class its constructor took, so the
    * type code and the field contents must stay paired.
    */
   public final Object first;
   public final Object second;
   public final Object third;

   public TakeActionItemClickListener(ActionPresenter first, b_2 second, TakeActionFragment third) {
      this.type = 0;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public TakeActionItemClickListener(DefaultActionViewHolder first, ContentPresenter second, Action third) {
      this.type = 1;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public TakeActionItemClickListener(FeaturedCampaignViewHolder first, ContentPresenter second, Campaign third) {
      this.type = 2;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public TakeActionItemClickListener(ContentPresenter first, Article second, DefaultArticleViewHolder third) {
      this.type = 3;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public TakeActionItemClickListener(ContentPresenter first, Article second, FeaturedArticleViewHolder third) {
      this.type = 4;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public TakeActionItemClickListener(ContentPresenter first, Challenge second, DefaultChallengeViewHolder third) {
      this.type = 5;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   /**
    * This constructor sets type 9, which has no case in onClick and is handled by the default
    * branch.
    */
   public TakeActionItemClickListener(ContentPresenter first, GCContent second, View third) {
      this.type = 9;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   /**
    * Numbered 6 although declared after the type 9 constructor. The codes follow the switch, not
    * declaration order.
    */
   public TakeActionItemClickListener(PartnersAdapter.PartnerViewHolder first, Drawable second, Drawable third) {
      this.type = 6;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public TakeActionItemClickListener(DefaultRewardViewHolder first, ContentPresenter second, Reward third) {
      this.type = 7;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public TakeActionItemClickListener(FeaturedRewardViewHolder first, ContentPresenter second, Reward third) {
      this.type = 8;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   /**
    * Argument order differs by case, matching each constructor. The presenter comes first for
    * articles, challenges and content, and the view holder comes first for actions, campaigns and
    * rewards.
    */
   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         // Only the first constructor sets type 0, so these casts match what it stored.
         TakeActionFragment.onSubmitClick((ActionPresenter)this.first, (b_2)this.second, (TakeActionFragment)this.third, view);
         return;
      case 1:
         DefaultActionViewHolder.onItemClicked((DefaultActionViewHolder)this.first, (ContentPresenter)this.second, (Action)this.third, view);
         return;
      case 2:
         FeaturedCampaignViewHolder.onCampaignClicked((FeaturedCampaignViewHolder)this.first, (ContentPresenter)this.second, (Campaign)this.third, view);
         return;
      case 3:
         DefaultArticleViewHolder.onArticleClicked((ContentPresenter)this.first, (Article)this.second, (DefaultArticleViewHolder)this.third, view);
         return;
      case 4:
         FeaturedArticleViewHolder.onArticleClicked((ContentPresenter)this.first, (Article)this.second, (FeaturedArticleViewHolder)this.third, view);
         return;
      case 5:
         DefaultChallengeViewHolder.handleClick((ContentPresenter)this.first, (Challenge)this.second, (DefaultChallengeViewHolder)this.third, view);
         return;
      case 6:
         // This is the only case with no ContentPresenter. It passes two Drawables instead.
         PartnersAdapter.PartnerViewHolder.toggleDescription((PartnersAdapter.PartnerViewHolder)this.first, (Drawable)this.second, (Drawable)this.third, view);
         return;
      case 7:
         DefaultRewardViewHolder.onItemClick((DefaultRewardViewHolder)this.first, (ContentPresenter)this.second, (Reward)this.third, view);
         return;
      case 8:
         FeaturedRewardViewHolder.onItemClick((FeaturedRewardViewHolder)this.first, (ContentPresenter)this.second, (Reward)this.third, view);
         return;
      // Reached by type 9, and by any other code no case matches.
      default:
         ContentBinding.invokeClickListener((ContentPresenter)this.first, (GCContent)this.second, (View)this.third, view);
      }
   }
}
