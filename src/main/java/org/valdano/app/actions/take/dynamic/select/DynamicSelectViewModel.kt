/*
 * Keeps the selection state for the contact list taken from an ActionContactsResponse. init turns
 * the results into unselected items. toggleSelect rebuilds the list in single or multi mode and
 * posts whether anything is selected. makeAction emits the selected contacts once, and
 * onTakeActionResult turns a successful result into a TakeActionCompleted alert.
 */
package org.valdano.app.actions.take.dynamic.select

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.valdano.app.actions.take.TakeActionAlert
import org.valdano.app.actions.take.TakeActionCompleted
import org.valdano.app.actions.take.TakeActionResult
import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.ActionContact
import org.valdano.data.model.action.ActionContactsResponse
import org.valdano.data.model.action.ActionType
import org.valdano.data.utils.logging.Logger

class DynamicSelectViewModel(action: Action, private val contacts: ActionContactsResponse) :
    BaseViewModel() {
    private val _searchButtonVisible = MutableLiveData<Boolean>()
    val searchButtonVisible: LiveData<Boolean> = _searchButtonVisible

    private val _confirmContacts = SingleLiveEvent<List<ActionContact>>()
    val confirmContacts: LiveData<List<ActionContact>> = _confirmContacts

    /**
     * Call actions use the single-selection branch of toggleSelect; every other type toggles items
     * independently.
     */
    private val singleSelect = action.actionType == ActionType.Call
    private val _viewItems = MutableLiveData<List<DynamicSelectAdapter.ViewItem>>()
    val viewItems: LiveData<List<DynamicSelectAdapter.ViewItem>> = _viewItems
    /**
     * Created on first access, which here is the fragment's observe call.
     */
    val alerts by lazy { SingleLiveEvent<TakeActionAlert>() }

    fun init() {
        // A null results list becomes an empty list; postValue sets the value later on the main
        // thread, so makeAction and toggleSelect, which read value, see nothing until then.
        _viewItems.postValue((contacts.results ?: listOf()).map {
            DynamicSelectAdapter.ViewItem(
                contact = it,
                selected = false
            )
        })
    }

    /**
     * Returns null and emits nothing before items exist; with no selection it emits an empty list.
     * Example: [A selected, B] emits [A].
     */
    fun makeAction() =
        _viewItems.value?.let {
            _confirmContacts.postValue(it.filter { it.selected }.map { it.contact })
        }

    fun onTakeActionResult(result: TakeActionResult) {
        Logger.i("Got NavigationResult $result")
        when {
            // Failures are only logged; no alert is posted, so the fragment stays open.
            result.success -> {
                alerts.postValue(TakeActionCompleted(result))
            }
            else -> {
                Logger.i("Error taking dynamic action onNavigationResult $result")
            }
        }
    }

    fun toggleSelect(viewItem: DynamicSelectAdapter.ViewItem) {
        _viewItems.value?.let {
            // Single select: the tapped item becomes the only selected one (or is deselected if it already was)
            val newItems =
                if (singleSelect)
                    // Example: [A selected, B, C], tap C gives [A, B, C selected]; tap C again
                    // gives nothing selected.
                    it.map {
                        when {
                            viewItem.contact.id == it.contact.id && !it.selected -> it.copy(
                                selected = true
                            )
                            it.selected -> it.copy(selected = false)
                            else -> it
                        }
                    }
                else it.map {
                    when {
                        // Items are matched by contact id, so only the tapped contact flips and
                        // the others are kept as they are.
                        viewItem.contact.id == it.contact.id -> it.copy(selected = !it.selected)
                        else -> it
                    }
                }

            // False for an empty list, true only if at least one item is selected; this drives the
            // action button's visibility in the fragment.
            var enabled = false
            if (newItems.isNotEmpty()) {
                enabled = newItems.find { it.selected } != null
            }
            _searchButtonVisible.postValue(enabled)
            _viewItems.postValue(newItems)
        }
    }

}
