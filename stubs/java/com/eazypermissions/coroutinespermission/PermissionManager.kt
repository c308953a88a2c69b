// Stand-in for eazypermissions (com.sagar:coroutinespermission, not served). The real library shows
// the system permission dialog and waits for the user; here the answer is whether the permissions are
// already granted (ContextCompat.checkSelfPermission, which Robolectric's shadow controls):
// PermissionGranted if all are, else PermissionDenied with those that are not. Like the system's
// answer, it arrives on a later turn of the main looper, never inside the caller's own frame.
package com.eazypermissions.coroutinespermission

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.eazypermissions.common.model.PermissionResult
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object PermissionManager {
    suspend fun requestPermissions(fragment: Fragment, requestId: Int, vararg permissions: String): PermissionResult =
        suspendCancellableCoroutine { answer ->
            Handler(Looper.getMainLooper()).post {
                if (!answer.isActive) return@post
                val denied = permissions.filter {
                    ContextCompat.checkSelfPermission(fragment.requireContext(), it) != PackageManager.PERMISSION_GRANTED
                }
                answer.resume(
                    if (denied.isEmpty()) PermissionResult.PermissionGranted(requestId)
                    else PermissionResult.PermissionDenied(requestId, denied)
                )
            }
        }
}
