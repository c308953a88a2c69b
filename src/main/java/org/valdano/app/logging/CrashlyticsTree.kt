/*
 * Forwards app log entries to Firebase Crashlytics. INFO messages become breadcrumb log lines,
 * WARNING and ERROR entries are recorded as non-fatal exceptions, and all other levels are
 * dropped. The tag is never used.
 */
package org.valdano.app.logging

import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.valdano.data.utils.logging.Logger
import org.valdano.data.utils.logging.LoggerTree

class CrashlyticsTree : LoggerTree() {

    class DummyException(message: String?) : Throwable(message)

    override fun log(priority: Logger.Level, tag: String?, t: Throwable?, message: String?) {
        when {
            priority == Logger.Level.INFO -> {
                FirebaseCrashlytics.getInstance().log(message ?: "")
            }
            priority == Logger.Level.WARNING || priority == Logger.Level.ERROR -> {
                // Without a throwable, the message is carried inside a DummyException so it still
                // shows as a recorded exception. With a throwable, the message is logged first as
                // a breadcrumb so it accompanies the real exception.
                if (t == null) {
                    FirebaseCrashlytics.getInstance().recordException(
                        DummyException(
                            message
                        )
                    )
                } else {
                    FirebaseCrashlytics.getInstance().log(message ?: "")
                    FirebaseCrashlytics.getInstance().recordException(t)
                }
            }
        }
    }
}
