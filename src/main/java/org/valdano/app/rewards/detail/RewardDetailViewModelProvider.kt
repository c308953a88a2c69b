package org.valdano.app.rewards.detail

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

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
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel>  {
    /**
     *  Return the [RewardDetailViewModel] instance for the [fragment].
     */
    override fun invoke(): ViewModel = fragment.getViewModel(
        qualifier,
        state,
        owner,
        RewardDetailViewModel::class,
        parameters
    )
}
