/*
 * Holds the view references for the gdpr_signup_dialog layout (close button, two checkboxes, next
 * button and terms text) plus a GdprViewModel slot. Every inflate overload ends in inflateInternal
 * with that layout, and bind wraps a view that already exists. Overloads without a component use
 * the default binding component. setViewModel and the rebind logic are left to the concrete
 * subclass.
 */
package org.valdano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import org.valdano.app.R;
import org.valdano.app.authentication.gdpr.GdprViewModel;

public abstract class GdprSignupDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton close;
    @NonNull
    public final CheckBox emailCheckbox;
    @NonNull
    public final MaterialButton nextButton;
    @NonNull
    public final CheckBox privacyCheckbox;
    @NonNull
    public final TextView termsTextView;
    /**
     * Null until setViewModel runs. The subclass reads it on each bind, each click and each
     * checkbox change.
     */
    public GdprViewModel mViewModel;

    /**
     * getter for viewModel
     */
    @Nullable
    public GdprViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * setter for viewModel
     */
    public abstract void setViewModel(@Nullable GdprViewModel viewModel);

    /**
     * _localFieldCount reserves observation slots in the base class. The subclass passes 1, for
     * the state LiveData.
     */
    public GdprSignupDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton close
        , CheckBox emailCheckbox
        , MaterialButton nextButton
        , CheckBox privacyCheckbox
        , TextView termsTextView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.emailCheckbox = emailCheckbox;
        this.nextButton = nextButton;
        this.privacyCheckbox = privacyCheckbox;
        this.termsTextView = termsTextView;
    }

    @NonNull
    public static GdprSignupDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and returns a view that is not attached to any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static GdprSignupDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GdprSignupDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null root and attachToRoot false, LayoutInflater returns the view detached and
        // does not create layout params for the XML root.
        return ViewDataBinding.<GdprSignupDialogBinding>inflateInternal(inflater, R.layout.gdpr_signup_dialog, null, false, component);
    }

    @NonNull
    @Deprecated
    public static GdprSignupDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GdprSignupDialogBinding>inflateInternal(inflater, R.layout.gdpr_signup_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static GdprSignupDialogBinding bind(@NonNull View view) {
        // Wraps an already inflated view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GdprSignupDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base class which binding type to build for the view, and the
        // result is cast to this type.
        return (GdprSignupDialogBinding)bind(component, view, R.layout.gdpr_signup_dialog);
    }
}
