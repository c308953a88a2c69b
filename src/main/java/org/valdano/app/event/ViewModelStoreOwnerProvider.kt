/*
 * Builds a Koin ViewModelOwner from the fragment's view model store and the fragment, on each
 * call.
 */
package org.valdano.app.event

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class ViewModelStoreOwnerProvider(private val fragment: Fragment) : () -> ViewModelOwner {
    override fun invoke() = ViewModelOwner(fragment.viewModelStore, fragment)
}
