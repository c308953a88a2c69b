/*
 * Declares the typed view holder for the signup form: public final references to each input, input
 * layout, checkbox, button and text view, plus the bindable SignUpViewModel. The static inflate
 * and bind helpers create or attach an instance for the signup_fragment layout through
 * ViewDataBinding, which returns the concrete subclass. setViewModel is abstract, so the subclass
 * can store the model, mark itself dirty and rebind in one step.
 */
package org.valdano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import org.valdano.app.R;
import org.valdano.app.authentication.signup.SignUpViewModel;
import org.valdano.app.views.GCTextInputLayout;
import org.valdano.app.views.ProgressButton;

public abstract class SignupFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView countryEditText;

  @NonNull
  public final GCTextInputLayout countryInputLayout;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final GCTextInputLayout emailInputLayout;

  /**
   * The marketing opt-in box. The terms checkbox has no public field here; only the implementing
   * subclass holds it.
   */
  @NonNull
  public final CheckBox emailOptInCheckbox;

  @NonNull
  public final ProgressButton facebookLoginButton;

  @NonNull
  public final TextInputEditText firstNameEditText;

  @NonNull
  public final GCTextInputLayout firstNameInputLayout;

  @NonNull
  public final TextInputEditText lastNameEditText;

  @NonNull
  public final GCTextInputLayout lastNameInputLayout;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final GCTextInputLayout passwordInputLayout;

  @NonNull
  public final TextInputEditText postalCodeEditText;

  @NonNull
  public final GCTextInputLayout postalCodeInputLayout;

  @NonNull
  public final ProgressButton submitButton;

  @NonNull
  public final TextView termsTextView;

  /**
   * Marked Bindable so the binding can report changes to this property through
   * notifyPropertyChanged. Subclasses assign it in setViewModel.
   */
  @Bindable
  public SignUpViewModel mViewModel;

  /**
   * Receives views the subclass has already resolved from its mapped bindings array.
   * _localFieldCount is the number of observable slots the subclass tracks;
   * SignupFragmentBindingImpl passes 1, for the state LiveData.
   */
  public SignupFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView countryEditText, GCTextInputLayout countryInputLayout,
      TextInputEditText emailEditText, GCTextInputLayout emailInputLayout,
      CheckBox emailOptInCheckbox, ProgressButton facebookLoginButton,
      TextInputEditText firstNameEditText, GCTextInputLayout firstNameInputLayout,
      TextInputEditText lastNameEditText, GCTextInputLayout lastNameInputLayout,
      TextInputEditText passwordEditText, GCTextInputLayout passwordInputLayout,
      TextInputEditText postalCodeEditText, GCTextInputLayout postalCodeInputLayout,
      ProgressButton submitButton, TextView termsTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryEditText = countryEditText;
    this.countryInputLayout = countryInputLayout;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.emailOptInCheckbox = emailOptInCheckbox;
    this.facebookLoginButton = facebookLoginButton;
    this.firstNameEditText = firstNameEditText;
    this.firstNameInputLayout = firstNameInputLayout;
    this.lastNameEditText = lastNameEditText;
    this.lastNameInputLayout = lastNameInputLayout;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.postalCodeEditText = postalCodeEditText;
    this.postalCodeInputLayout = postalCodeInputLayout;
    this.submitButton = submitButton;
    this.termsTextView = termsTextView;
  }

  /**
   * Returns null until setViewModel has been called with a model.
   */
  @Nullable
  public SignUpViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable SignUpViewModel viewModel);

  @NonNull
  public static SignupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static SignupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates signup_fragment into root, attaching it only if attachToRoot is
    // true, and builds the binding for the inflated view.
    return ViewDataBinding.<SignupFragmentBinding>inflateInternal(inflater, R.layout.signup_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SignupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The null argument selects the (LayoutInflater, Object) overload, so the layout is inflated
    // with no parent and is not attached.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static SignupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SignupFragmentBinding>inflateInternal(inflater, R.layout.signup_fragment, null, false, component);
  }

  /**
   * For a view already inflated from signup_fragment; the cast below assumes the view's layout
   * matches.
   */
  public static SignupFragmentBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static SignupFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // This unqualified call resolves to ViewDataBinding's static bind(component, view, layoutId),
    // not to either overload in this class.
    return (SignupFragmentBinding)bind(component, view, R.layout.signup_fragment);
  }
}
