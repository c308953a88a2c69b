/*
 * Adds the app's standard placeholder drawable to a Glide request and keeps the caller's options
 * type, so chaining can continue.
 */
package org.valdano.app.utils.extensions

import android.content.Context
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.BaseRequestOptions
import org.valdano.app.R

fun <T: BaseRequestOptions<T>> BaseRequestOptions<T>.defaultPlaceholder(context: Context): BaseRequestOptions<T> =
    placeholder(ContextCompat.getDrawable(context, R.drawable.placeholder_image))
