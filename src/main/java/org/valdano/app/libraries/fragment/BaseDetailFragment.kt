/*
 * Base for detail screens with a collapsing app bar and a hero image. loadHeroImage loads the
 * image with Glide, checks whether it is dark, then calls onEnterTransitionEnd, which sets the
 * status bar, hooks window insets and listens for app bar state changes. updateAppBar switches the
 * button elevation, toolbar title and status bar style between expanded and collapsed.
 * onDestroyView restores a light full-screen transparent status bar. isImageDark carries the
 * result of the image check into these status bar updates.
 */
package org.valdano.app.libraries.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.valdano.app.R
import org.valdano.app.base.BaseFragment
import org.valdano.app.utils.AppBarStateChangeListener
import org.valdano.app.utils.ViewUtils
import org.valdano.app.utils.extensions.defaultPlaceholder
import org.valdano.data.utils.logging.Logger

/**
 * Base fragment for detail views
 *
 * Manages insets, the status bar style and toolbar updates for the classes extending it.
 *
 */
abstract class BaseDetailFragment : BaseFragment() {

    /**
     * Set from the loaded hero image and stays false until an image has been checked.
     */
    private var isImageDark = false
    /**
     * Looked up on each access, so it needs the fragment attached to an activity.
     */
    private val navController: NavController
        get() = Navigation.findNavController(
            requireActivity(),
            R.id.appNavHostFragment
        )

    /**
     * Status bar style used while the app bar is collapsed. Subclasses override it.
     */
    open fun lightStatusBar(): Boolean = true

    /**
     * Called once the hero image has been loaded: sets up the status bar, the window insets
     * and the app bar state listener.
     */
    private fun onEnterTransitionEnd(view: View) {
        Logger.d("++ onEnterTransitionEnd ++")
        setupStatusBar()
        // Registered only here, so the scrim trigger is adjusted only after the hero image
        // callback has run.
        view.setOnApplyWindowInsetsListener { _, insets -> applyWindowInsets(view, insets) }

        view.findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
                    // Only COLLAPSED collapses. EXPANDING is handled like EXPANDED, and any other
                    // state leaves the bar unchanged.
                    when (state) {
                        AppBarStateChangeListener.State.COLLAPSED -> updateAppBar(collapsed = true)
                        AppBarStateChangeListener.State.EXPANDED -> updateAppBar(collapsed = false)
                        AppBarStateChangeListener.State.EXPANDING -> updateAppBar(collapsed = false)
                        else -> {}
                    }
                }
            })
    }

    companion object {
        /**
         * Sets the scrim trigger one pixel past the toolbar plus status bar height. For example, a
         * 56px toolbar and a 24px inset give 81. A missing toolbar or layout params counts as 0,
         * and the insets are returned as received.
         */
        @JvmStatic
        fun applyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
            val statusBarHeight = insets.systemWindowInsetTop
            view.findViewById<CollapsingToolbarLayout>(lr.valdano.com.R.id.collapsingToolbar).apply {

                val toolbarHeight = view.findViewById<MaterialToolbar>(lr.valdano.com.R.id.detailToolbar)?.let {
                    it.layoutParams?.height ?: 0
                } ?: 0

                setScrimVisibleHeightTrigger(toolbarHeight + statusBarHeight + 1)
            }

            return insets
        }
    }

    /**
     * restore is true only from onDestroyView, which resets the window flags and color. Otherwise
     * the style follows isImageDark.
     */
    private fun setupStatusBar(restore: Boolean = false) {
        if (restore) {
            Logger.v("Restoring statusbar")
            requireActivity().window.decorView.systemUiVisibility =
                ViewUtils.lightFullScreenStatusBarFlags()
            setStatusBarColor(R.color.transparent)
        } else {
            updateStatusBarStyle(!isImageDark)
        }
    }

    /**
     * The callback runs onEnterTransitionEnd only while the fragment still has a view. A null
     * drawable skips the darkness check but still runs it.
     */
    fun loadHeroImage(url: String?, imageView: ImageView) {
        Glide.with(imageView)
            .load(url)
            .listener(imageTransitionRequestListener { drawable ->
                view?.apply {
                    drawable?.apply {
                        val resizedDrawableWidth = intrinsicWidth
                        val resizedDrawableHeight = intrinsicHeight

                        val resizedBitmap: Bitmap = if (this is BitmapDrawable) {
                            if (resizedDrawableWidth == this.intrinsicWidth &&
                                resizedDrawableHeight == this.intrinsicHeight
                            ) {
                                bitmap
                            } else {
                                Bitmap.createScaledBitmap(
                                    bitmap,
                                    resizedDrawableWidth,
                                    resizedDrawableHeight,
                                    true
                                )
                            }

                        } else {
                            // Drawables other than bitmaps are drawn into a new ARGB_8888 bitmap
                            // at their intrinsic size. Their bounds are saved and put back so the
                            // drawable shown in the ImageView keeps its layout.
                            val backupBounds = bounds
                            val backupLeft = backupBounds.left
                            val backupTop = backupBounds.top
                            val backupRight = backupBounds.right
                            val backupBottom = backupBounds.bottom

                            val bitmap = Bitmap.createBitmap(
                                resizedDrawableWidth,
                                resizedDrawableHeight,
                                Bitmap.Config.ARGB_8888
                            )

                            setBounds(0, 0, resizedDrawableWidth, resizedDrawableHeight)
                            draw(Canvas(bitmap))
                            setBounds(backupLeft, backupTop, backupRight, backupBottom)
                            bitmap
                        }

                        isImageDark =
                            ViewUtils.isDark(resizedBitmap, 20)

                        Logger.v("Detail heroImage is dark? $isImageDark")
                    }

                    onEnterTransitionEnd(this)
                }
            })
            .defaultPlaceholder(requireContext())
            .centerCrop()
            .into(imageView)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Restore the status bar once the view is destroyed
        setupStatusBar(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the toolbar's own navigation icon, because the backButton view handles navigating
        // up.
        view.findViewById<MaterialToolbar>(lr.valdano.com.R.id.detailToolbar)?.setNavigationIcon(null)

        view.findViewById<View>(lr.valdano.com.R.id.backButton)?.setOnClickListener {
            navController.navigateUp()
        }
    }

    /**
     * Expanded gives the buttons the default FAB elevation, hides the title and takes the style
     * from the image. Collapsed flattens the buttons, shows the title and uses lightStatusBar().
     * Views that are not found are skipped.
     */
    fun updateAppBar(collapsed: Boolean) {
        if (!collapsed) {
            Logger.v("Appbar Expand")

            view
                ?.findViewById<FloatingActionButton>(lr.valdano.com.R.id.backButton)
                ?.compatElevation = resources.getDimensionPixelSize(R.dimen.fab_default_elevation)
                .toFloat()

            view?.findViewById<FloatingActionButton>(lr.valdano.com.R.id.shareButton)?.compatElevation =
                resources.getDimensionPixelSize(R.dimen.fab_default_elevation).toFloat()

            view?.findViewById<TextView>(lr.valdano.com.R.id.toolbarTitle)?.visibility = View.GONE
            updateStatusBarStyle(!isImageDark)
        } else {
            Logger.v("Appbar collapsed")

            view?.findViewById<FloatingActionButton>(lr.valdano.com.R.id.backButton)?.compatElevation = 0f
            view?.findViewById<FloatingActionButton>(lr.valdano.com.R.id.shareButton)?.compatElevation = 0f

            view?.findViewById<TextView>(lr.valdano.com.R.id.toolbarTitle)?.visibility = View.VISIBLE
            updateStatusBarStyle(lightStatusBar())
        }

    }

}
