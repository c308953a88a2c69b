/*
 * Fills a campaign's about screen from a Campaign held in the fragment's arguments: a heading,
 * three optional text sections and an embedded video. newInstance writes the campaign into the
 * bundle under campaignKey, and the lazy property reads it back under that same key, so the two
 * must stay in step. In onViewCreated, each section's container is shown only when its text is
 * non-blank and hidden otherwise. The about section also takes an icon from the campaign's first
 * issue. The video player is tied to the view lifecycle and loads the video once the player
 * reports it is ready.
 */
package org.valdano.app.campaign.tabs

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.valdano.app.base.BaseFragment
import org.valdano.app.model.icon
import org.valdano.app.utils.extensions.gone
import org.valdano.app.utils.extensions.visible
import org.valdano.data.model.action.Campaign
import org.valdano.data.utils.logging.Logger
import org.valdano.app.R

class CampaignDetailAboutFragment : BaseFragment() {
    /**
     * The bundle is read on first access, which happens in onViewCreated. The !! throws if the
     * fragment was created without the campaign entry, for example when newInstance was not used.
     */
    private val campaign: Campaign by lazy {
        requireArguments().getParcelable(campaignKey)!!
    }

    override val layoutId: Int
        get() = R.layout.campaign_detail_about_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // callToAction wins whenever it is non-null, even when it is empty. title is used only
        // when callToAction is null.
        requireView().findViewById<TextView>(R.id.title).text = campaign.callToAction ?: campaign.title

        // The block yields the first issue, not the text. It is null when the text is null or
        // blank, or when issues is null or empty.
        val whatToKnowAbout = campaign.whatToKnowAbout.takeUnless { it.isNullOrBlank() }?.let {
            requireView().findViewById<View>(R.id.whatToKnowAboutContainer).visible()
            requireView().findViewById<TextView>(R.id.whatToKnowAboutText).text = it
            campaign.issues?.firstOrNull()
        }

        if (whatToKnowAbout != null) {
            requireView().findViewById<ImageView>(R.id.whatToKnowAboutIcon).setImageResource(whatToKnowAbout.icon())
        } else {
            requireView().findViewById<View>(R.id.whatToKnowAboutContainer).gone()
        }

        // The let lambda ends in an assignment, so it yields Unit rather than null. The run branch
        // is therefore reached only when takeUnless returns null, meaning the text is null or
        // blank.
        campaign.whatToKnowTarget.takeUnless { it.isNullOrBlank() }?.let {
            requireView().findViewById<View>(R.id.whatToKnowTargetContainer).visible()
            requireView().findViewById<TextView>(R.id.whatToKnowTargetText).text = it
        } ?: run {
            requireView().findViewById<View>(R.id.whatToKnowTargetContainer).gone()
        }

        campaign.whatToKnowNeeds.takeUnless { it.isNullOrBlank() }?.let {
            requireView().findViewById<View>(R.id.whatToKnowNeedsContainer).visible()
            requireView().findViewById<TextView>(R.id.whatToKnowNeedsText).text = it
        } ?: run {
            requireView().findViewById<View>(R.id.whatToKnowNeedsContainer).gone()
        }

        // The observer is registered even when the campaign has no video. It is registered on the
        // view's lifecycle, so the player follows the view rather than the fragment instance.
        viewLifecycleOwner.lifecycle.addObserver(requireView().findViewById<YouTubePlayerView>(R.id.youtubePlayerView))

        // When videoId is null, the whole video container is hidden and no listener is added.
        campaign.videoId?.let {
            Logger.i("Showing Campaign Detail video with id $it from url ${campaign.videoUrl}")
            requireView().findViewById<View>(R.id.videoContainer).visible()
            requireView().findViewById<YouTubePlayerView>(R.id.youtubePlayerView).addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    // The captured videoId starts playing from 0 seconds.
                    youTubePlayer.loadVideo(it, 0f)
                }
            })
        } ?: run {
            requireView().findViewById<View>(R.id.videoContainer).gone()
        }
    }


    companion object {
        private const val campaignKey = "campaign"

        fun newInstance(campaign: Campaign): CampaignDetailAboutFragment {
            return CampaignDetailAboutFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(campaignKey, campaign)
                }
            }
        }
    }
}
