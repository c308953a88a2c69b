/*
 * Sends app log entries at INFO, WARN and ERROR to Datadog through one logger built when the tree
 * is constructed, and lets callers attach or detach user identity as attributes on that logger.
 * The handler is chosen once from the Logs feature's state. If the feature is not initialized at
 * that moment, a no-op handler is kept and every entry this instance later receives is discarded.
 * Device and build attributes are added in init, which runs after the logger property initializer
 * because it is declared later, so that order must be kept.
 */
package org.valdano.app.logging

import android.os.Build
import com.datadog.android.core.internal.CoreFeature
import com.datadog.android.core.internal.SdkFeature
import com.datadog.android.log.internal.domain.LogGenerator
import com.datadog.android.log.internal.logger.LogHandler
import com.datadog.android.log.internal.logger.NoOpLogHandler
import com.datadog.android.log.internal.logger.DatadogLogHandler
import com.datadog.android.log.internal.LogsFeature
import org.valdano.app.utils.extensions.md5
import org.valdano.app.utils.extensions.toAndroidLevel
import org.valdano.data.utils.logging.Logger
import org.valdano.data.utils.logging.LoggerTree
import com.datadog.android.core.internal.persistence.DataWriter
import com.datadog.android.log.Logger as RemoteLogger
import com.datadog.android.core.internal.utils.devLogger
import com.datadog.android.core.internal.sampling.RateBasedSampler

class DataDogLoggingTree : LoggerTree() {

    // Note: add levels here to track entries in Datadog logging
    private val logLevels: List<Int> = listOf(
        android.util.Log.INFO,
        android.util.Log.WARN,
        android.util.Log.ERROR
    )

    private val userIdKey = "user_id"
    private val userEmailKey = "user_email"

    private val logger: RemoteLogger = run {
        val feature: SdkFeature = LogsFeature
        // Fall back to a handler that drops everything when the SDK is not set up yet
        val handler: LogHandler = if (!feature.initialized.get()) {
            devLogger.e(
                "Datadog has not been initialized.\nPlease add the following code in your application's onCreate() method:\nval credentials = Credentials(\"<CLIENT_TOKEN>\", \"<ENVIRONMENT>\", \"<VARIANT>\", \"<APPLICATION_ID>\")\nDatadog.initialize(context, credentials, configuration, trackingConsent);"
            )
            NoOpLogHandler()
        } else {
            val generator = LogGenerator(
                CoreFeature.serviceName,
                CoreFeature.packageName,
                CoreFeature.networkInfoProvider,
                CoreFeature.userInfoProvider,
                CoreFeature.envName,
                CoreFeature.packageVersion
            )
            // Entries are written through the writer that the Logs feature's persistence strategy
            // provides.
            val writer: DataWriter = feature.persistenceStrategy.getWriter()
            DatadogLogHandler(generator, writer, true, true, RateBasedSampler(1.0f))
        }
        RemoteLogger(handler)
    }

    init {
        logger.addAttribute("version_code", 20265)
        logger.addAttribute("version_name", "2.5.1")
        logger.addAttribute("android_api", Build.VERSION.SDK_INT)
        logger.addAttribute("device_manufacturer", Build.MANUFACTURER)
        logger.addAttribute("device_brand", Build.BRAND)
        logger.addAttribute("device_model", Build.MODEL)
    }

    // region Datadog-specific calls

    fun appendUserInfo(userId: Int, userEmail: String?) {
        // The user id is written straight into the attributes map. The email is added only when
        // present and is stored as its md5 hash, so a null email leaves any earlier email
        // attribute in place.
        logger.attributes[userIdKey] = userId
        if (userEmail != null) logger.addAttribute(userEmailKey, userEmail.md5())
    }

    fun clearUserInfo() {
        // Removing both keys undoes appendUserInfo. Removing a key that was never added does
        // nothing.
        logger.attributes.remove(userIdKey)
        logger.attributes.remove(userEmailKey)
    }

    // endregion

    // region LoggerTree

    override fun log(priority: Logger.Level, tag: String?, throwable: Throwable?, message: String?) {
        val androidLogLevel = priority.toAndroidLevel()
        // Example: if toAndroidLevel yields android.util.Log.DEBUG, the entry is not in logLevels
        // and nothing is sent.
        if (logLevels.contains(androidLogLevel)) {
            // A present tag is prefixed, so tag "Net" with message "timeout" is sent as "Net:
            // timeout". A null message is rendered as the text null by the string template, and no
            // per-entry attributes are attached.
            logger.log(
                androidLogLevel,
                "${if (tag != null) "$tag: " else ""}$message",
                throwable,
                emptyMap()
            )
        }
    }

    // endregion
}
