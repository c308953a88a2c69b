/*
 * Base dialog that inflates layoutId without attaching it to the container. Its finish hides the
 * keyboard, then, inside the view lifecycle scope, emits a non-null result to the hosting
 * AppActivity's navigationObservable and navigates up.
 */
package org.valdano.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment
import org.valdano.app.activity.AppActivity
import org.valdano.app.utils.NavigationResult
import org.valdano.app.utils.extensions.hideKeyboard
import org.valdano.data.utils.logging.Logger

abstract class BaseDialogFragment: DialogFragment() {

    @get:LayoutRes
    abstract val layoutId: Int

    fun finish(result: NavigationResult? = null) {
        Logger.i("Finishing with result $result")

        view?.let {
            context?.hideKeyboard(it)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The emit runs before navigateUp in the same coroutine. A null result, or a host that
            // is not an AppActivity, leads to navigation only.
            result?.let { (activity as? AppActivity)?.navigationObservable?.emit(it) }
            NavHostFragment.findNavController(this@BaseDialogFragment).navigateUp()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutId, container, false)
    }
}
