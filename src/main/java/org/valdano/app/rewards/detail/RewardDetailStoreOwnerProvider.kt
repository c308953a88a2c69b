package org.valdano.app.rewards.detail

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

/**
 *  Provide the store owner for the [fragment] passed into the
 *  class constructor.
 */
class RewardDetailStoreOwnerProvider(private val fragment: Fragment) : Function0<ViewModelOwner>  {
    /**
     *  Return a [ViewModelOwner] instance holding the view model store
     *  of the [fragment] and the fragment itself.
     */
    override fun invoke(): ViewModelOwner = ViewModelOwner(fragment.viewModelStore, fragment)
}
