/*
 * Sets up the app's dependencies at startup. Koin gets the three app modules plus a data module
 * built from the installed package's version and the OS level. Then Iterable, Branch and the
 * analytics singleton are set up, and the two notification channels are created last. init must
 * run only once per process, because a second startKoin throws once Koin is already started.
 */
package org.valdano.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.content.getSystemService
import com.iterable.iterableapi.IterableApi
import io.branch.referral.Branch
import com.iterable.iterableapi.IterableConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.valdano.app.di.authenticationModule
import org.valdano.app.di.definitionsModule
import org.valdano.app.di.mainModule
import org.valdano.app.utils.Analytics
import org.valdano.data.di.DataModuleDetails
import org.valdano.data.di.provideDataModule

/**
 * Starts Koin with the app's modules and the SDKs the app calls, once, from [App.onCreate].
 */
object AppDependencies {

	fun init(app: App) {
		// Flags 0 asks for no extra package data, since only versionName and versionCode are read
		// below; a null versionName reaches the data module as an empty string.
		val packageInfo = app.packageManager.getPackageInfo(app.packageName, 0)
		startKoin {
			androidContext(app)
			modules(
				mainModule,
				authenticationModule,
				definitionsModule,
				provideDataModule(
					DataModuleDetails(
						clientId = "android",
						versionName = packageInfo.versionName ?: "",
						versionCode = packageInfo.versionCode,
						osName = "Android",
						osVersion = Build.VERSION.SDK_INT
					)
				)
			)
		}
		// Any custom action that has a type is passed to the app, which redirects it to an
		// activity. Returning true reports the action as handled to Iterable, even when the type
		// is null and nothing was redirected.
		IterableApi.initialize(
			app,
			app.getString(R.string.iterable_api_key),
			IterableConfig.Builder()
				.setCustomActionHandler { action, _ ->
					action.type?.let { app.redirectIterableCustomActionToActivity(it) }
					true
				}
				.build()
		)
		// AppActivity starts Branch sessions; the key is read from the manifest.
		Branch.getAutoInstance(app)
		Analytics.getInstance().init(app)
		createNotificationChannels(app)
	}

	private fun createNotificationChannels(app: App) {
		// Notification channels exist only from API 26; below that, and when no
		// NotificationManager is available, nothing is created.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
		val manager = app.getSystemService<NotificationManager>() ?: return
		// Creating a channel with an id that already exists updates it rather than adding a second
		// one, so repeating this on every start does not duplicate channels.
		manager.createNotificationChannel(
			NotificationChannel(RequestCode.CHANNEL_ID_REMINDER, app.getString(R.string.notification_channel_reminder), NotificationManager.IMPORTANCE_DEFAULT)
		)
		manager.createNotificationChannel(
			NotificationChannel(RequestCode.CHANNEL_ID_GENERIC, app.getString(R.string.notification_channel_generic), NotificationManager.IMPORTANCE_DEFAULT)
		)
	}
}
