package org.valdano.app.utils.facebook

import android.content.Context
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

/**
 * Runs the Facebook SDK login for a screen and hands its outcome to the three callbacks. The SDK
 * is initialised on the first tap of the login button, so none of it runs before the user asks for
 * a Facebook login. The SDK's result comes back through the fragment's onActivityResult, which
 * passes it to the CallbackManager returned by setupWithLoginButton.
 */
class FacebookHelper(
    private val onSuccess: (LoginResult?) -> Unit,
    private val onCancel: () -> Unit,
    private val onError: (FacebookException?) -> Unit
) {

    private val callbackManager = CallbackManager.Factory.create()

    fun provideLoginButton(context: Context) = FacebookLoginButton(context)

    fun setupWithLoginButton(button: FacebookLoginButton, fragment: Fragment): CallbackManager {
        button.setOnClickListener { logIn(fragment) }
        return callbackManager
    }

    @Suppress("DEPRECATION")
    private fun logIn(fragment: Fragment) {
        try {
            if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(fragment.requireContext().applicationContext)
            val loginManager = LoginManager.getInstance()
            loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult?) = this@FacebookHelper.onSuccess(result)
                override fun onCancel() = this@FacebookHelper.onCancel()
                override fun onError(error: FacebookException?) = this@FacebookHelper.onError(error)
            })
            loginManager.logIn(fragment, PERMISSIONS)
        } catch (e: FacebookException) {
            // A missing app id or FacebookActivity ends the attempt like any other SDK error.
            onError(e)
        }
    }

    private companion object {
        val PERMISSIONS = listOf("public_profile", "email")
    }
}
