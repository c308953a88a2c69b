/*
 * Binds a video page of the action detail pager: it loads a YouTube thumbnail, paints a
 * top-to-bottom gradient from the page colour behind it, and wires a bottom sheet whose pull-up
 * opens the video. Thumbnail setup runs through an initialization listener that then registers a
 * thumbnail-loaded listener, and that loader is released after either a load or an error. The
 * bottom sheet behavior and its callback are kept in fields so each bind can swap the previous
 * page's callback for a new one. Expand, navigation and drag events are forwarded to lambdas
 * carried by the page.
 */
package org.valdano.app.actions.detail.viewholder

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubeThumbnailLoader
import com.google.android.youtube.player.YouTubeThumbnailView

import org.valdano.app.R
import org.valdano.app.actions.detail.ActionDetailPage
import org.valdano.app.utils.extensions.toColorIntOrNull
import org.valdano.data.utils.logging.Logger

internal class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set on the first bind so the YouTube thumbnail view is initialized at most once per holder,
     * however often it is rebound.
     */
    private var isThumbnailInitialized = false
    /**
     * Reassigned on every bind from the bottom sheet container in this item's layout.
     */
    internal lateinit var bottomSheet: BottomSheetBehavior<View>
    /**
     * Kept between binds so the callback added for the previous page can be removed before a new
     * one is added; being lateinit, it is checked with isInitialized before the first removal.
     */
    private lateinit var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback

    /**
     * Inflates without attaching to parent, because RecyclerView attaches item views itself.
     */
    constructor(parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(R.layout.action_video_page, parent, false)
    )

    fun bind(page: ActionDetailPage.ActionDetailVideo) {
        if (!isThumbnailInitialized) {
            isThumbnailInitialized = true

            val initializationListener = object : YouTubeThumbnailView.OnInitializedListener {
                override fun onInitializationSuccess(
                    view: YouTubeThumbnailView?,
                    youTubeThumbnailLoader: YouTubeThumbnailLoader?
                ) {
                    // The loader is nullable in this signature, so every call uses a safe call;
                    // with a null loader no video is set and no listener is added.
                    youTubeThumbnailLoader?.setVideo(page.videoId)

                    youTubeThumbnailLoader?.setOnThumbnailLoadedListener(object :
                        YouTubeThumbnailLoader.OnThumbnailLoadedListener {
                        override fun onThumbnailError(
                            youTubeThumbnailView: YouTubeThumbnailView,
                            errorReason: YouTubeThumbnailLoader.ErrorReason
                        ) {
                            Logger.w("Error loading video ${page.videoId} thumbnail: ${errorReason.name}")
                            // The loader is released on the error path as well as after a
                            // successful load.
                            youTubeThumbnailLoader.release()
                        }

                        override fun onThumbnailLoaded(
                            youTubeThumbnailView: YouTubeThumbnailView,
                            s: String
                        ) {
                            youTubeThumbnailLoader.release()

                            // Falls back to primary_active when colorHex does not convert to a
                            // colour int.
                            val startColor =
                                page.colorHex.toColorIntOrNull()
                                    ?: itemView.context.getColor(R.color.primary_active)
                            val endColor =
                                itemView.context.getColor(R.color.transparent)
                            // Fades from the start colour at the top to transparent at the bottom,
                            // and is applied to the container only once the thumbnail has loaded,
                            // so a failed load leaves the container background unchanged.
                            val gradient =
                                GradientDrawable(
                                    GradientDrawable.Orientation.TOP_BOTTOM,
                                    intArrayOf(startColor, endColor)
                                )
                            gradient.cornerRadius = 0f
                            itemView.findViewById<FrameLayout>(R.id.videoThumbnailGradientContainer)
                                .background =
                                gradient
                        }
                    })
                }

                override fun onInitializationFailure(
                    view: YouTubeThumbnailView?,
                    youTubeInitializationResult: YouTubeInitializationResult?
                ) {
                    // Failure is only logged; the thumbnail view stays without an image.
                    if (youTubeInitializationResult != null) {
                        Logger.w("Error initializing video ${page.videoId} thumbnail: ${youTubeInitializationResult.name}")
                    }
                }
            }

            // Results of this call arrive through initializationListener, which then sets the
            // video and its load listener.
            itemView.findViewById<YouTubeThumbnailView>(R.id.videoThumbnailView)
                .initialize("YOUTUBE_API_KEY_PLACEHOLDER", initializationListener)

        }

        bottomSheet = BottomSheetBehavior.from(itemView.findViewById<LinearLayout>(R.id.bottomSheetContainer) as View)
        // Drops the callback from the previous bind so a recycled holder no longer reports sheet
        // states to the old page's listeners.
        if (::bottomSheetCallback.isInitialized) bottomSheet.removeBottomSheetCallback(bottomSheetCallback)
        bottomSheetCallback = object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, newState: Int) {
                // Reports true only while the user is dragging; every other state, such as
                // SETTLING or COLLAPSED, reports false.
                page.swipeListener.invoke(newState == BottomSheetBehavior.STATE_DRAGGING)

                // Pulling the sheet up opens the video instead of leaving the sheet expanded
                if(newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                    page.showVideoListener.invoke()
                }
            }

            // Slide progress is ignored; only state changes are acted on.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

        itemView.findViewById<FloatingActionButton>(R.id.btnExpand)
            .setOnClickListener { page.showVideoListener.invoke() }
        // Reset to the fixed watch-video string on every bind.
        itemView.findViewById<TextView>(R.id.tvMore).text =
            itemView.findViewById<TextView>(R.id.tvMore).resources.getString(R.string.action_detail_watch_video)
        // Removing before adding keeps this callback from being registered twice on the same
        // behavior.
        bottomSheet.removeBottomSheetCallback(bottomSheetCallback)
        bottomSheet.addBottomSheetCallback(bottomSheetCallback)

        // Navigation listeners are replaced on each bind so clicks reach the page bound most
        // recently.
        itemView.findViewById<View>(R.id.btnPrevious)
            .setOnClickListener { page.previousListener.invoke() }
        itemView.findViewById<View>(R.id.btnNext)
            .setOnClickListener { page.nextListener.invoke() }
    }


}
