package org.valdano.app.rewards.detail

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 *  Provide the arguments Bundle instance of the given [fragment]
 *  passed in to the constructor.
 */
class NavArgsBundleProvider(private val fragment: Fragment) : Function0<Bundle>  {
    /**
     *  Return the arguments supplied when the host fragment was instantiated.
     */
    override fun invoke(): Bundle = fragment.arguments ?:
        throw IllegalStateException("Fragment $fragment has null arguments")
}
