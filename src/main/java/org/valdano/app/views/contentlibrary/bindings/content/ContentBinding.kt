/*
 * Defines the contract each content type's row binder follows: a layout resource and a bind method
 * that fills a view of that layout. It also provides a helper that turns a click into a navigation
 * callback. Every binder shown calls that helper first in bind.
 */
package org.valdano.app.views.contentlibrary.bindings.content

import android.view.View

import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import org.valdano.data.model.content.GCContent

abstract class ContentBinding<T : GCContent> {

    /**
     * This is the layout resource id that the bound view is inflated from.
     */
    abstract val layout: Int

    abstract fun bind(
        content: T,
        view: View,
        transformations: List<BitmapTransformation>,
        clickListener: (T, FragmentNavigator.Extras) -> Unit,
    )

    fun attachClickListener(
        content: T, view: View, clickListener: (T, FragmentNavigator.Extras) -> Unit,
    ) {
        // The clicked item view is shared with the detail screen's container for the transition
        view.setOnClickListener {
            // The content passes to the listener as it was at bind time.
            clickListener(content, FragmentNavigatorExtras(view to "detailContainer"))
        }
    }
}
