package org.valdano.app.base

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import org.valdano.app.R
import org.valdano.data.utils.logging.Logger

/**
 * A fragment with an empty layout; subclasses react in [onCreated] once the view exists.
 */
abstract class EmptyFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.empty_fragment

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.i("onViewCreated: EmptyFragment")
        // This runs after the base class has launched navigation-result collection.
        onCreated()
    }

    /**
     * This is called each time the view is created, so it runs again after the view is recreated.
     */
    abstract fun onCreated()

}
