/*
 * Forwards analytics to Firebase and Iterable through one process-wide instance. Firebase calls go
 * through a nullable field set by init, so before init they are skipped silently, while Iterable
 * calls always go out.
 */
package org.valdano.app.utils

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.iterable.iterableapi.IterableApi
import org.json.JSONObject
import org.valdano.data.utils.logging.Logger

/**
 * Hands each [AnalyticsEvent] to the services whose formats it builds: a Firebase bundle and
 * Iterable JSON. [init] runs from AppDependencies before the first event.
 */
class Analytics private constructor() {

	private var firebaseAnalytics: FirebaseAnalytics? = null

	fun init(context: Context) {
		firebaseAnalytics = FirebaseAnalytics.getInstance(context)
	}

	fun track(event: AnalyticsEvent) {
		Logger.d("Analytics ${event.name.text}")
		// Firebase gets the enum constant's name as the event name, while Iterable gets its text,
		// so the two services may show different names for the same event.
		firebaseAnalytics?.logEvent(event.name.name, event.getPropertiesBundle())
		IterableApi.getInstance().track(event.name.text, event.getPropertiesJson())
	}

	fun identifyUser(userId: String) {
		firebaseAnalytics?.setUserId(userId)
		IterableApi.getInstance().setUserId(userId)
	}

	/**
	 * Sent only to Iterable; JSONObject.put removes a key whose value is null, so missing
	 * parameters are left out.
	 */
	fun trackUtmParameters(source: String?, medium: String?, campaign: String?) {
		val properties = JSONObject()
			.put("utm_source", source)
			.put("utm_medium", medium)
			.put("utm_campaign", campaign)
		IterableApi.getInstance().track("Event UTM Parameters", properties)
	}

	companion object {
		/**
		 * Created together with the companion; getInstance is exposed to Java as analytics().
		 */
		val instance = Analytics()

		@JvmStatic
		@JvmName("analytics")
		fun getInstance() = instance
	}
}
