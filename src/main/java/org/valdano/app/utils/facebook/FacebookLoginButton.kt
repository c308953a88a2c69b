package org.valdano.app.utils.facebook

import android.content.Context
import android.view.View

/**
 * The off-screen login button that the visible Facebook button forwards its taps to. It is never
 * added to a layout; FacebookHelper.setupWithLoginButton decides what a tap does.
 */
class FacebookLoginButton(context: Context) : View(context)
