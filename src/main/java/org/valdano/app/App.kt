/*
 * Application subclass that sets up dependencies, tracks an app-open event and registers itself
 * for activity lifecycle callbacks. From those callbacks it keeps one reference to the latest
 * created or resumed activity. Iterable custom-action URLs are then routed through that reference.
 */
package org.valdano.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import org.valdano.app.activity.AppActivity
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.data.utils.logging.Logger

class App : Application(), Application.ActivityLifecycleCallbacks {

    /**
     * Holds the latest created or resumed activity. It is null before the first one appears or
     * after that activity is destroyed.
     */
    private var currentActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()

        AppDependencies.init(this)
        Analytics.getInstance().track(AnalyticsEvent(AnalyticsEvent.Name.AppOpen))

        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        // Resuming updates the reference when the user returns to an older activity still in the
        // back stack.
        currentActivity = activity
    }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    /**
     * Clears the reference when the tracked activity is destroyed, so destroyed activities are not
     * held.
     */
    override fun onActivityDestroyed(activity: Activity) {
        // This is an identity check, so destroying a background activity leaves the reference to
        // the foreground one in place.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    fun redirectIterableCustomActionToActivity(url: String) {
        // Only an AppActivity can handle the action; anything else is logged
        (currentActivity as? AppActivity)?.let {
            it.handleIterableCustomAction(url)
        } ?: run {
            Logger.w("No Activity available to handle custom Iterable Action $url")
        }
    }
}
