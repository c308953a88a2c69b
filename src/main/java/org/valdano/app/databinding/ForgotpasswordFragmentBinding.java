/*
 * Declares the view references and the view-model slot for the forgot-password layout, together
 * with the static entry points that create or attach a binding for it. Every inflate overload ends
 * in inflateInternal with the forgotpassword_fragment layout, and bind wraps a view that already
 * exists. The overloads without a component use the default binding component. The concrete
 * subclass supplies setViewModel and the rebinding logic.
 */
package org.valdano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import org.valdano.app.R;
import org.valdano.app.authentication.forgotpassword.ForgotPasswordViewModel;
import org.valdano.app.views.GCTextInputLayout;
import org.valdano.app.views.ProgressButton;

public abstract class ForgotpasswordFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText emailEditText;
    @NonNull
    public final GCTextInputLayout emailInputLayout;
    @NonNull
    public final ProgressButton submitButton;
    /**
     * Null until setViewModel runs. The subclass reads it on each bind, each text change and each
     * after-text callback.
     */
    public ForgotPasswordViewModel mViewModel;

    /**
     * getter for viewModel
     */
    @Nullable
    public ForgotPasswordViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * setter for viewModel
     */
    public abstract void setViewModel(@Nullable ForgotPasswordViewModel viewModel);

    /**
     * _localFieldCount tells the base class how many observed values to reserve slots for. The
     * subclass passes 1, for the state LiveData.
     */
    public ForgotpasswordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextInputEditText emailEditText
        , GCTextInputLayout emailInputLayout
        , ProgressButton submitButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailEditText = emailEditText;
        this.emailInputLayout = emailInputLayout;
        this.submitButton = submitButton;
    }

    @NonNull
    public static ForgotpasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component. The result is not attached to any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ForgotpasswordFragmentBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ForgotpasswordFragmentBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable Object component
    ) {
        // With a null root and attachToRoot false, LayoutInflater returns the view detached and
        // does not create layout params for the XML root.
        return ViewDataBinding.<ForgotpasswordFragmentBinding>inflateInternal(inflater, R.layout.forgotpassword_fragment, null, false, component);
    }

    @NonNull
    @Deprecated
    public static ForgotpasswordFragmentBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot,
        @Nullable Object component
    ) {
        return ViewDataBinding.<ForgotpasswordFragmentBinding>inflateInternal(inflater, R.layout.forgotpassword_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static ForgotpasswordFragmentBinding bind(@NonNull View view) {
        // Wraps an already inflated view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ForgotpasswordFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base class which binding type to build for the view, and the
        // result is cast to this type.
        return (ForgotpasswordFragmentBinding)bind(component, view, R.layout.forgotpassword_fragment);
    }
}
