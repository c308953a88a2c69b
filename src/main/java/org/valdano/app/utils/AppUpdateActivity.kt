package org.valdano.app.utils

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity as CompatActivity
import com.google.android.play.core.appupdate.AppUpdateInfo as UpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager as UpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.install.InstallStateUpdatedListener as InstallStateListener
import org.valdano.app.utils.extensions.addToSet
import org.valdano.app.utils.extensions.containsInSet
import org.valdano.data.utils.logging.Logger
import com.google.android.gms.tasks.TaskExecutors as TaskExecutorHolder

/**
 * Base class for showing a new update in apps that want to use Play Store features
 */
@Suppress("unused")
abstract class AppUpdateActivity: CompatActivity(), InstallStateListener {
    @Suppress("PrivatePropertyName")
    private val sharedPreferencesName = "UpdatePreferences"
    @Suppress("PrivatePropertyName")
    private val keyUpdateHandledSet = "updateHandledSet"
    @Suppress("PrivatePropertyName")
    private val appUpdateRequestCode = 1000

    private val sharedPreferences: SharedPreferences
        get() = getSharedPreferences(sharedPreferencesName, MODE_PRIVATE)

    private var updateFlowStarted = false

    /**
     * Built on first use, from onCreate.
     */
    val appUpdateManager: UpdateManager by lazy {
        val appContext = applicationContext
        AppUpdateManagerFactory.create(appContext)
    }

    private fun isUpdateHandled(updateVersion: Int): Boolean
            = sharedPreferences.containsInSet(
        keyUpdateHandledSet, updateVersion.toString()
    )

    private fun setUpdateHandled(updateVersion: Int) {
        sharedPreferences.addToSet(
            keyUpdateHandledSet, updateVersion.toString()
        )
    }

    /** @return The priority of an update in Play, whether its Mandatory or Optional */
    @Suppress("MemberVisibilityCanBePrivate")
    enum class UpdatePriority(val value: Int) {
        MANDATORY(5),
        OPTIONAL(0);

        companion object {
            fun fromInt(value: Int): UpdatePriority {
                for (priority in UpdatePriority.values()) {
                    if (priority.value == value) {
                        return priority
                    }
                }
                // Any value other than 5, including 1 to 4 or out-of-range values, maps to
                // OPTIONAL, so only priority 5 forces an immediate update.
                return OPTIONAL
            }
        }
    }

    /** Resource ID to be used for updating the update-message */
    abstract fun updateMessageResId(): Int

    /** Resource ID to be used for updating the update-action */
    abstract fun updateActionResId(): Int

    /** Requests the app update info and handles an available update */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Check whether an update is available
        appUpdateManager.appUpdateInfo.apply {
            addOnSuccessListener(
                TaskExecutorHolder.MAIN_THREAD
            ){ info ->
                onAppUpdateInfoSuccess(
                    info = info,
                    fromResume = false
                )
            }
            addOnFailureListener(
                TaskExecutorHolder.MAIN_THREAD
            ) { e -> Logger.w(e, "Error getting App Update Info") }
        }
    }

    override fun onResume() {
        super.onResume()

        // Check for Install State when resuming the activity
        appUpdateManager.appUpdateInfo.apply {
            addOnSuccessListener(
                TaskExecutorHolder.MAIN_THREAD
            ){ info ->
                if (info.installStatus() == InstallStatus.DOWNLOADED)
                    // Catches a flexible download that finished while the activity was paused or
                    // after the listener was unregistered. Without this check the user would never
                    // be offered the install Snackbar.
                    onFlexibleUpdateDownloaded()
                else onAppUpdateInfoSuccess(
                    info = info,
                    fromResume = true
                )
            }
        }
    }

    override fun onPause() {
        // A started flow holds off a second start only until the activity leaves the front.
        updateFlowStarted = false
        super.onPause()
    }

    override fun onDestroy() {
        appUpdateManager.unregisterListener(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the result of the update flow started in onAppUpdateInfoSuccess is consumed here.
        // Other request codes go to super, and non-OK update results are ignored.
        if (requestCode == appUpdateRequestCode) {
            when (resultCode) {
                android.app.Activity.RESULT_OK -> {
                    Logger.i("Success Updating the App")
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /** Called when the install state changes; shows the Snack-bar once the update is downloaded. */
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED)
            onFlexibleUpdateDownloaded()
    }

    /** Shows a new Snack-bar to update the app.
     * The user can complete the update from the action. */
    private fun onFlexibleUpdateDownloaded() {
        // android.R.id.content is the activity's content root, so the Snackbar attaches whatever
        // layout a subclass sets.
        val rootView = findViewById<View>(android.R.id.content)
        // Passing the Root-View as a reference
        Snackbar.make(
            /* view = */ rootView,
            /* text = */ rootView.resources.getText(updateMessageResId()),
            /* duration = */ Snackbar.LENGTH_INDEFINITE
        ).apply {
            // LENGTH_INDEFINITE keeps the prompt visible until the user acts on it. The action
            // installs the already-downloaded update.
            setAction(
                /* text = */ context.getText(updateActionResId()),
                /* listener = */ { appUpdateManager.completeUpdate() }
            )
            show()
        }

        // Stop listening for install state updates.
        appUpdateManager.unregisterListener(this)
    }

    private fun onAppUpdateInfoSuccess(info: UpdateInfo, fromResume: Boolean) {
        // Check if an update is available or if it has been stalled
        val availability = info.updateAvailability()
        val isUpdateAvailable = availability == UpdateAvailability.UPDATE_AVAILABLE
        // A developer-triggered update already in progress is resumed only from onResume, never
        // from onCreate.
        val forceFlexible = (availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) && fromResume
        if (isUpdateAvailable || forceFlexible) {
            val updateVersion = info.availableVersionCode()
            val priority = UpdatePriority.fromInt(info.updatePriority())
            // Fetch a Type
            val type = when (priority) {
                // Priority 5 uses the blocking immediate flow. Every other priority downloads in
                // the background and is finished through the Snackbar.
                UpdatePriority.MANDATORY -> AppUpdateType.IMMEDIATE
                UpdatePriority.OPTIONAL -> AppUpdateType.FLEXIBLE
            }
            // Initiate the update to the latest version (specified by the priority)
            if (!updateFlowStarted && (!isUpdateHandled(updateVersion) || priority == UpdatePriority.MANDATORY)) {
                // Request for an update and set it as seen.
                appUpdateManager.startUpdateFlowForResult(
                    /* updateInfo = */ info,
                    /* appUpdateType = */ type,
                    /* activity = */ this@AppUpdateActivity,
                    /* requestCode = */ appUpdateRequestCode
                )
                updateFlowStarted = true
                setUpdateHandled(updateVersion)
                // Register for a listener for Flexible Updates
                if (type == AppUpdateType.FLEXIBLE)
                    // Only flexible updates need this listener, because their download completes
                    // while the app keeps running.
                    appUpdateManager.registerListener(this)
            }
        }
    }
}
