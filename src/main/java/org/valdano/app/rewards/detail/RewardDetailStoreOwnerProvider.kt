package org.valdano.app.rewards.detail

import androidx.fragment.app.Fragment
import si.a_2

/**
 *  Provide the store owner for the [fragment] passed into the
 *  class constructor.
 */
class RewardDetailStoreOwnerProvider(private val fragment: Fragment) : Function0<a_2>  {
    /**
     *  Return a [a_2] instance holding the view model store
     *  of the [fragment] and the fragment itself.
     */
    override fun invoke(): a_2 = a_2(fragment.viewModelStore, fragment)
}
