package org.valdano.app.base

import android.os.Parcelable
import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {

    // Reading the saved state hands it out once and clears it.
    var listState: Parcelable? = null
        get() {
            val state = field
            field = null
            return state
        }

    /**
     * This is a one-shot read like listState: a second read returns null until the value is set
     * again.
     */
    var nestedListsState: HashMap<Int, Parcelable>? = null
        get() {
            val state = field
            field = null
            return state
        }

}
