/*
 * Provides a base fragment that inflates the layout named by its subclass and hooks into the host
 * AppActivity's navigationObservable for navigation results. It also offers helpers for the
 * toolbar, the status bar, alerts, outside intents and Glide-driven postponed transitions.
 * onViewCreated collects the stream for the lifetime of the view and passes each value to
 * onNavigationResult, while consumeNavigationResult and finish emit into the same stream. The
 * alert service is cached per view and dropped in onDestroyView. Subclasses that override
 * onViewCreated must call super, or no results are collected.
 */
package org.valdano.app.base

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.valdano.app.activity.AppActivity
import org.valdano.app.utils.AppAlertService
import org.valdano.app.utils.NavigationResult
import org.valdano.app.utils.ViewUtils
import org.valdano.app.utils.extensions.hideKeyboard
import org.valdano.data.utils.logging.Logger

/**
 * The base class of all fragments.
 * It's a good place to put functions / values that are common to all fragments.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Resource id inflated in onCreateView; its entry name is also logged on view creation and
     * destruction, so it must be a real layout id.
     */
    @get:LayoutRes
    abstract val layoutId: Int

    /**
     * Receives every value collected from the activity's stream while the view exists, including
     * ones this fragment emitted itself; by default it ignores them.
     */
    open fun onNavigationResult(result: NavigationResult) { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.i("onCreateView: ${resources.getResourceEntryName(layoutId)}")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroyView() {
        Logger.i("onDestroyView: ${resources.getResourceEntryName(layoutId)}")
        // Drops the service bound to the old view, so the next access after a new view builds a
        // fresh one.
        cachedAlertService = null
        super.onDestroyView()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in the view lifecycle scope, so collection is cancelled when the view is destroyed
        // and restarts with the next view; nothing is collected if the activity is not an
        // AppActivity.
        viewLifecycleOwner.lifecycleScope.launch {
            (activity as? AppActivity)?.navigationObservable?.collect {
                onNavigationResult(it)
            }
        }
    }

    fun consumeNavigationResult(result: NavigationResult) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The flag is set before emitting, so every collector receives the result already
            // marked handled.
            result.handled = true
            (activity as? AppActivity)?.navigationObservable?.emit(result)
        }
    }

    /**
     * The result, if given, is emitted before the fragment found by tag in the activity's manager
     * is removed; both steps run in the view lifecycle scope.
     */
    fun finish(result: NavigationResult? = null, tag: String?) {
        Logger.i("Finishing with result $result")
        view?.let { v -> context?.hideKeyboard(v) }
        viewLifecycleOwner.lifecycleScope.launch {
            if (result != null) {
                (activity as? AppActivity)?.navigationObservable?.emit(result)
            }
            if (tag != null) {
                resultFragmentManager.findFragmentByTag(tag)?.let { fragment ->
                    Logger.i("Removing fragment with tag $tag")
                    // commit() is asynchronous, so the removal happens on a later pass of the
                    // fragment manager.
                    resultFragmentManager.beginTransaction().remove(fragment).commit()
                }
            }
        }
    }

    val resultFragmentManager: FragmentManager
        get() {
            // Always the activity's manager, not this fragment's parent or child manager;
            // requireActivity throws when the fragment is detached.
            return requireActivity().supportFragmentManager
        }

    fun openEmailClient() {
        Logger.i("Opening email client")
        // ACTION_MAIN with CATEGORY_APP_EMAIL opens an email app's main screen rather than a
        // compose screen; nothing starts without an activity.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
        this.activity?.startActivity(intent)
    }

    fun openWebsite(url: String) {
        Logger.i("Opening website with url $url")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    fun openAppSettings() {
        Logger.i("Opening Settings")
        this.context?.let { ctx ->
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // Builds a package URI for this app, so Settings opens its details page; skipped when
            // there is no context.
            intent.data = Uri.fromParts("package", ctx.packageName, null)
            startActivity(intent)
        }
    }

    fun setupToolbarWithNavController(toolbar: Toolbar,
                                      navController: NavController,
                                      layout: CollapsingToolbarLayout? = null) {
        try {
            // Follows start destinations down through nested graphs until it reaches a non-graph
            // node; for example, root graph, then nested graph, then fragment X gives X.
            var destination: NavDestination = navController.graph
            while (destination is NavGraph) {
                destination = destination.findNode(destination.startDestination)!!
            }
            // Only that one destination is top level, so every other destination shows the Up
            // arrow.
            val topLevelDestinationIds = hashSetOf(destination.id)
            val appBarConfiguration = AppBarConfiguration(
                topLevelDestinationIds = topLevelDestinationIds,
                fallbackOnNavigateUpListener = { false }
            )
            // With a collapsing layout, the layout receives the title updates; otherwise the
            // toolbar is wired directly.
            layout?.setupWithNavController(toolbar, navController, appBarConfiguration) ?: run {
                toolbar.setupWithNavController(navController, appBarConfiguration)
            }
        } catch (t: Throwable) {
            // Any failure, including a missing start node hitting !!, is only logged and leaves
            // the toolbar unconfigured.
            Logger.w(t, "Exception during setupToolbarWithNavController")
        }
    }

    private var cachedAlertService: AppAlertService? = null

    /**
     * The service is cached for the current view and dropped in onDestroyView. A null from an
     * early access (no activity or no view yet) is not cached.
     */
    val appAlertService: AppAlertService?
        get() {
            if (cachedAlertService == null) {
                cachedAlertService = activity?.let { activity ->
                    view?.let { view ->
                        AppAlertService(activity, view)
                    }
                }
            }
            return cachedAlertService
        }

    fun setStatusBarColor(colorRes: Int) {
        val window: Window = requireActivity().window
        // This flag is needed for statusBarColor to take effect; colorRes is resolved as a color
        // resource against the fragment's context.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val context = requireContext()
        window.statusBarColor = ContextCompat.getColor(context, colorRes)
    }

    fun updateStatusBarStyle(isLight: Boolean) {
        val window: Window = requireActivity().window
        if (isLight) {
            Logger.v("Setting light statusbar")
            // Replaces the decor view's whole systemUiVisibility value rather than merging flags
            // into it.
            window.decorView.systemUiVisibility = ViewUtils.lightFullScreenStatusBarFlags()
        } else {
            Logger.v("Setting dark statusbar")
            window.decorView.systemUiVisibility = ViewUtils.darkFullScreenStatusBarFlags()
        }
    }

    /**
     * Both the failure and success paths start the postponed enter transition, so a shared-element
     * transition does not wait on a failed load; block gets the drawable, or null on failure.
     */
    fun imageTransitionRequestListener(block: ((Drawable?) -> Unit)? = null): RequestListener<Drawable> =
        object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                Logger.d("++ onLoadFailed ++")
                startPostponedEnterTransition()
                block?.invoke(null)
                // Returning false lets Glide continue its own handling of the target.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                Logger.d("++ onResourceReady ++")
                startPostponedEnterTransition()
                block?.invoke(resource)
                return false
            }
        }

}
