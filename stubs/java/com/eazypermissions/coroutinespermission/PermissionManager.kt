// Stand-in for eazypermissions (com.sagar:coroutinespermission, not served). The real library shows
// the system permission dialog and waits for the user; here the answer is whether the permissions are
// already granted (ContextCompat.checkSelfPermission, which Robolectric's shadow controls):
// PermissionGranted if all are, else PermissionDenied with those that are not.
package com.eazypermissions.coroutinespermission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.eazypermissions.common.model.PermissionResult

object PermissionManager {
    suspend fun requestPermissions(fragment: Fragment, requestId: Int, vararg permissions: String): PermissionResult {
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(fragment.requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        return if (denied.isEmpty()) PermissionResult.PermissionGranted(requestId)
        else PermissionResult.PermissionDenied(requestId, denied)
    }
}
