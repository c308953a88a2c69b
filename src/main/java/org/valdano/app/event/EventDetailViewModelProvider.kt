/*
 * Supplies the fragment's event detail view model through Koin whenever it is invoked, so it can
 * act as a lazy initializer.
 */
package org.valdano.app.event

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class EventDetailViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : () -> EventDetailViewModel {
    /**
     * Each call passes the stored qualifier, state supplier, owner supplier and parameters to
     * Koin's getViewModel for the EventDetailViewModel class.
     */
    override fun invoke() =
        fragment.getViewModel(qualifier, state, owner, EventDetailViewModel::class, parameters)
}
