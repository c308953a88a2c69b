/*
 * Hosts the Iterable library's inbox screen as a child fragment under a toolbar tied to the app's
 * nav controller. onViewCreated sets up the toolbar and then adds the inbox fragment, passing it
 * the empty-inbox title and body text. The inbox is added at most once per child fragment manager.
 */
package org.valdano.app.profile.inbox

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.iterable.iterableapi.ui.inbox.IterableInboxFragment
import kotlinx.android.synthetic.main.inbox_fragment.*
import org.valdano.app.R
import org.valdano.app.base.BaseFragment

class InboxFragment: BaseFragment() {

    override val layoutId = R.layout.inbox_fragment

    private val navController: NavController by lazy {

        Navigation.findNavController(requireActivity(), R.id.appNavHostFragment)
    }

    private fun initInbox() {

        // The child fragment manager restores its fragments when the view is recreated, so this
        // check stops a second inbox being stacked into the container.
        if (childFragmentManager.findFragmentById(R.id.inboxFragmentContainer) != null) return

        // The empty-inbox title and description strings go into the inbox fragment's arguments
        // under these keys.
        val args = Bundle().apply {
            putString("noMessagesTitle", getString(R.string.mobile_inbox_empty_title))
            putString("noMessagesBody", getString(R.string.mobile_inbox_empty_description))
        }

        val fragment = IterableInboxFragment().apply { arguments = args }

        childFragmentManager.beginTransaction()

            .add(R.id.inboxFragmentContainer, fragment, null)

            .commit()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbarWithNavController(toolbar, navController)

        initInbox()

    }
}
