/*
 * Declares typed, non-null references to the login form's views and a bindable LoginViewModel. It
 * also offers static factories that inflate the login_fragment layout or wrap a view already
 * inflated from it. Each inflate and bind overload without a component argument forwards to its
 * component-taking twin, passing DataBindingUtil's default component. That twin then asks
 * ViewDataBinding to build the concrete binding for the layout. The view model is meant to be
 * written through the abstract setViewModel, so the subclass can mark its bindings dirty and
 * request a rebind when the model changes.
 */
package org.valdano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import org.valdano.app.R;
import org.valdano.app.authentication.login.LoginViewModel;
import org.valdano.app.views.GCTextInputLayout;
import org.valdano.app.views.ProgressButton;

public abstract class LoginFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final GCTextInputLayout emailInputLayout;

  @NonNull
  public final ProgressButton facebookLoginButton;

  @NonNull
  public final TextView forgotPasswordButton;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final GCTextInputLayout passwordInputLayout;

  @NonNull
  public final ProgressButton submitButton;

  /**
   * Read by getViewModel and by the subclass while binding. Assigning it directly skips the dirty
   * marking and rebind request that the subclass's setViewModel performs.
   */
  @Bindable
  public LoginViewModel mViewModel;

  /**
   * Receives views the subclass has already located in the inflated hierarchy and keeps them for
   * direct access. _localFieldCount is the number of observable fields the subclass tracks, and it
   * is passed straight to ViewDataBinding.
   */
  public LoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText emailEditText, GCTextInputLayout emailInputLayout,
      ProgressButton facebookLoginButton, TextView forgotPasswordButton,
      TextInputEditText passwordEditText, GCTextInputLayout passwordInputLayout,
      ProgressButton submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.facebookLoginButton = facebookLoginButton;
    this.forgotPasswordButton = forgotPasswordButton;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.submitButton = submitButton;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends up with a null root and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root is used for layout parameters, and the new view is added to it only when
    // attachToRoot is true, as LayoutInflater does.
    return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.login_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.login_fragment, null, false, component);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from login_fragment.
    return (LoginFragmentBinding)bind(component, view, R.layout.login_fragment);
  }
}
