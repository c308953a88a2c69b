/*
 * Turns a list of HomePage entries into home-screen cards in a RecyclerView. getItemViewType maps
 * each entry's subtype to an integer view type, and onCreateViewHolder turns that integer into the
 * matching view holder. onBindViewHolder then casts the entry back to its subtype and hands it to
 * that holder's bind. All three methods must keep the same subtype-to-holder pairing, because
 * binding relies on it.
 */
package org.valdano.app.home.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.valdano.app.home.list.viewholders.HomeContentDigestViewHolder
import org.valdano.app.home.list.viewholders.HomeCurrentChallengeViewHolder
import org.valdano.app.home.list.viewholders.HomeFeaturedCampaignViewHolder
import org.valdano.app.home.list.viewholders.HomeFeaturedRewardViewHolder
import org.valdano.app.home.list.viewholders.HomeFirstCampaignViewHolder
import org.valdano.app.home.list.viewholders.HomeUpcomingEventViewHolder
import org.valdano.data.utils.logging.Logger

class HomePageAdapter(
    var pages: List<HomePage>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type ids only need to be distinct, because RecyclerView uses them to keep a separate
     * recycle pool for each kind of card.
     */
    private var firstCampaignViewType = 0
    private val upcomingEventViewType = 1
    private val featuredCampaignViewType = 2
    private val featuredRewardViewType = 3
    private val contentDigestViewType = 4
    private val currentChallengeViewType = 5

    override fun getItemCount(): Int = pages.size

    override fun getItemViewType(position: Int): Int {
        // This when has no else, so HomePage must be sealed, and adding a subtype fails to compile
        // until it gets a view type here.
        return when (pages[position]) {
            is HomePage.FirstCampaign -> firstCampaignViewType
            is HomePage.UpcomingEvent -> upcomingEventViewType
            is HomePage.FeaturedCampaign -> featuredCampaignViewType
            is HomePage.FeaturedReward -> featuredRewardViewType
            is HomePage.ContentDigest -> contentDigestViewType
            is HomePage.CurrentChallenge -> currentChallengeViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = pages[position]

        // Dispatch is on the holder's class, and the cast throws ClassCastException if the entry
        // at this position is a different subtype from the one the holder was created for.
        when (holder) {
            is HomeFirstCampaignViewHolder -> holder.bind(item as HomePage.FirstCampaign)
            is HomeFeaturedRewardViewHolder -> holder.bind(item as HomePage.FeaturedReward)
            is HomeContentDigestViewHolder -> holder.bind(item as HomePage.ContentDigest)
            is HomeFeaturedCampaignViewHolder -> holder.bind(item as HomePage.FeaturedCampaign)
            is HomeUpcomingEventViewHolder -> holder.bind(item as HomePage.UpcomingEvent)
            is HomeCurrentChallengeViewHolder -> holder.bind(item as HomePage.CurrentChallenge)
            else -> Logger.w("Unexpected holder $holder onBindViewHolder for HomePageAdapter")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            firstCampaignViewType -> HomeFirstCampaignViewHolder(parent)
            featuredRewardViewType -> HomeFeaturedRewardViewHolder(parent)
            contentDigestViewType -> HomeContentDigestViewHolder(parent)
            featuredCampaignViewType -> HomeFeaturedCampaignViewHolder(parent)
            upcomingEventViewType -> HomeUpcomingEventViewHolder(parent)
            currentChallengeViewType -> HomeCurrentChallengeViewHolder(parent)
            else -> {
                // An unknown id is logged and falls back to a first-campaign holder, so
                // RecyclerView still gets a view.
                Logger.w("Unexpected viewType $viewType onCreateViewHolder for HomePageAdapter")
                HomeFirstCampaignViewHolder(parent)
            }
        }
    }
}
