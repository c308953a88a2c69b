package org.valdano.app.rewards.detail

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import mi.e_2

/**
 *  Provider of the view model for the [RewardDetailFragment].
 *
 *  [fragment] The fragment containing the view that displays data from the view model
 *  [qualifier] The qualifier of the view model to provide
 *  [state] The state passed on when the view model is created
 *  [owner] Provides the owner of the view model store
 *  [parameters] The extra parameters to supply the view model when being created
 */
class RewardDetailViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: fj.a_2?,
    private val state: (() -> Bundle)?,
    private val owner: () -> si.a_2,
    private val parameters: (() -> Any)?
) : Function0<ViewModel>  {
    /**
     *  Return the [RewardDetailViewModel] instance for the [fragment].
     */
    override fun invoke(): ViewModel = e_2.c(
        fragment,
        qualifier,
        state,
        owner,
        RewardDetailViewModel::class,
        parameters
    )
}
