/*
 * Shows the user's notification subscription options as a list and sends each change to the view
 * model for saving. On view creation it connects the toolbar to navigation, sets up the list,
 * hooks the retry button and starts observing the view model's state. Each state picks the panel
 * that the data state layout shows, and a success replaces the adapter's whole list. Toggles made
 * in the adapter come back through onItemChanged, which passes the full current list on.
 */
package org.valdano.app.profile.notifications

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.notifications_fragment.*
import org.valdano.app.R
import org.valdano.app.base.BaseFragment
import org.valdano.app.model.Content
import org.valdano.app.views.DataStateLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationsFragment : BaseFragment() {

    val viewModel: NotificationsViewModel by viewModel()
    /**
     * The lookup is lazy and needs the activity to host the app's nav host; it is first used in
     * onViewCreated.
     */
    private val navController by lazy { Navigation.findNavController(requireActivity(), R.id.appNavHostFragment) }
    private val notificationsAdapter: NotificationsAdapter by lazy {
        NotificationsAdapter(itemChangeListener = this::onItemChanged)
    }
    /**
     * Built once per fragment and reused when the view is recreated. Its first access reads
     * recyclerView's context, so it must come after the view exists.
     */
    private val dividerDecoration: DividerItemDecoration by lazy {
        DividerItemDecoration(recyclerView.context, RecyclerView.VERTICAL)
    }

    override val layoutId = R.layout.notifications_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbarWithNavController(toolbar, navController)

        initRecyclerView()
        initListeners()
        initObservers()
    }

    private fun initListeners() {
        // Retry goes through the same load as the first fetch, so the layout returns to loading
        // before the result arrives.
        btnTryAgain.setOnClickListener { viewModel.getContent() }
    }

    private fun initObservers() {
        // Bound to the view's lifecycle, so a recreated view observes again and LiveData hands it
        // the latest state at once.
        viewModel.messageTypes.observe(viewLifecycleOwner) { onMessageTypes(it) }
    }

    private fun initRecyclerView() {
        recyclerView.apply {
            adapter = notificationsAdapter
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            // Drop the decoration first so a recreated view does not get it twice
            removeItemDecoration(dividerDecoration)
            addItemDecoration(dividerDecoration)
        }
    }

    /** This function will be invoked from NotificationsAdapter when user changes a subscription option. */
    fun onItemChanged(currentData: List<NotificationMessageType>) {
        // Passes the whole list, and the view model works out the unsubscribed ids from it.
        viewModel.updatePreferences(currentData)
    }

    fun onMessageTypes(content: Content<List<NotificationMessageType>>) =
        when (content) {
            Content.Loading -> dataStateLayout.changeState(DataStateLayout.State.LOADING)
            Content.Idle -> dataStateLayout.changeState(DataStateLayout.State.EMPTY)
            is Content.Success -> {
                dataStateLayout.changeState(DataStateLayout.State.DATA)
                notificationsAdapter.list = content.data
                // The list is swapped as a whole, so the adapter redraws every row rather than
                // only the changed ones.
                notificationsAdapter.notifyDataSetChanged()
            }
            is Content.Failure -> dataStateLayout.changeState(DataStateLayout.State.FAILURE)
        }

}
