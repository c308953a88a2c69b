/*
 * Shows a campaign's updates as a timeline list, grouped under month headers. The campaign is read
 * lazily from the bundle that newInstance fills under campaignKey. onViewCreated sets a linear
 * layout manager, adds a section decoration driven by getSectionCallback when a header style is
 * available, and then sets a CampaignUpdatesAdapter. The callback and the adapter both read
 * campaignUpdates, with null mapped to an empty list, so header positions match the adapter's
 * rows.
 */
package org.valdano.app.campaign.tabs

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import org.valdano.app.R
import org.valdano.app.base.BaseFragment
import org.valdano.app.utils.extensions.toMonth
import org.valdano.data.model.action.Campaign
import org.valdano.data.model.action.CampaignUpdate
import xyz.sangcomz.stickytimelineview.RecyclerSectionItemDecoration
import xyz.sangcomz.stickytimelineview.TimeLineRecyclerView
import xyz.sangcomz.stickytimelineview.model.SectionInfo

class CampaignDetailImpactFragment : BaseFragment() {

    private val campaign: Campaign by lazy {
        requireArguments().getParcelable(campaignKey)!!
    }

    override val layoutId: Int
        get() = R.layout.campaign_detail_impact_fragment

    /**
     * The callback indexes the list it was given, so that list must hold the same items, in the
     * same order, as the adapter's list.
     */
    private fun getSectionCallback(list: List<CampaignUpdate>): RecyclerSectionItemDecoration.SectionCallback {
        return object : RecyclerSectionItemDecoration.SectionCallback {
            override fun isSection(position: Int): Boolean {
                // A header starts at position 0 and wherever an item differs from the one before
                // under isSameYearMonth. For example, with three items where only the third
                // differs from the second, headers appear at positions 0 and 2.
                return position == 0 || !list[position].isSameYearMonth(list[position - 1])
            }

            override fun getSectionHeader(position: Int): SectionInfo {
                // The header text is the date's month text in upper case. It falls back to an
                // empty string when the date is null.
                return SectionInfo(list[position].date?.toMonth(requireContext())?.uppercase() ?: "")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireView().findViewById<TimeLineRecyclerView>(R.id.timelineRecyclerView)) {
            layoutManager = LinearLayoutManager(requireContext())
            // A null campaignUpdates becomes an empty list, so no sections are ever requested.
            val sectionCallback = getSectionCallback(campaign.campaignUpdates ?: emptyList())
            // The decoration is added only when recyclerViewAttr is non-null; otherwise the timeline has no
            // section headers.
            recyclerViewAttr?.let { headerStyle ->
                addItemDecoration(
                    RecyclerSectionItemDecoration(
                        context,
                        sectionCallback,
                        headerStyle
                    )
                )
            }
            adapter = CampaignUpdatesAdapter(campaign.campaignUpdates ?: emptyList())
        }
    }

    companion object {
        private const val campaignKey = "campaign"

        /**
         * The campaign is stored under the same campaignKey that the lazy property reads.
         */
        fun newInstance(campaign: Campaign): CampaignDetailImpactFragment {
            val fragment = CampaignDetailImpactFragment()
            val args = Bundle()
            args.putParcelable(campaignKey, campaign)
            fragment.arguments = args
            return fragment
        }
    }
}
