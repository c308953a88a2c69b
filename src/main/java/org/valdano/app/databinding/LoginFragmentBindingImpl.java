/*
 * Binds a LoginViewModel's LiveData<LoginState> to the login form in both directions.
 * executeBindings copies the email, the password and the submit button's enabled state from the
 * current LoginState into the views. Text watchers write each edit back into that same LoginState
 * object and then call validate on the view model. A long of dirty flags, guarded by synchronizing
 * on this, records what changed: 0x1 for the state LiveData, 0x2 for the view model reference and
 * 0x4 for a full invalidate. setViewModel, LiveData notifications arriving through onFieldChange,
 * and invalidateAll set bits and request a rebind. executeBindings takes and clears the flags in
 * one step and redraws only what they cover.
 */
package org.valdano.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lr.valdano.com.R;

public class LoginFragmentBindingImpl extends LoginFragmentBinding implements org.valdano.app.generated.callback.AfterTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 4 to 7 of the bindings array. Slots 0 to 3 hold the root, the
        // email field, the password field and the submit button, which are found by their layout
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.facebookLoginButton, 4);
        sViewsWithIds.put(R.id.emailInputLayout, 5);
        sViewsWithIds.put(R.id.passwordInputLayout, 6);
        sViewsWithIds.put(R.id.forgotPasswordButton, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Runs when the email text changes and writes that text into the current LoginState by calling
     * setEmail on the LiveData's value itself. If the view model, its state LiveData or the
     * LiveData's value is null, the typed text is not stored anywhere.
     */
    private androidx.databinding.InverseBindingListener emailEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.state.email
            String emailEditTextTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailEditText);
            // viewModel
            org.valdano.app.authentication.login.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.state != null
            boolean viewModelStateJavaLangObjectNull = false;
            // viewModel.state.value != null
            boolean viewModelStateValueJavaLangObjectNull = false;
            // viewModel.state
            androidx.lifecycle.LiveData<org.valdano.app.authentication.login.LoginState> viewModelState = null;
            // viewModel.state.value
            org.valdano.app.authentication.login.LoginState viewModelStateValue = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelState = viewModel.state();

                viewModelStateJavaLangObjectNull = (viewModelState) != (null);
                if (viewModelStateJavaLangObjectNull) {


                    viewModelStateValue = viewModelState.getValue();

                    viewModelStateValueJavaLangObjectNull = (viewModelStateValue) != (null);
                    if (viewModelStateValueJavaLangObjectNull) {


                        viewModelStateValue.setEmail(emailEditTextTextString);
                    }
                }
            }
        }
    };
    /**
     * Works like the email listener but for the password field, using setPassword and the same
     * three null checks.
     */
    private androidx.databinding.InverseBindingListener passwordEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.state.password
            String passwordEditTextTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEditText);
            // viewModel
            org.valdano.app.authentication.login.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.state != null
            boolean viewModelStateJavaLangObjectNull = false;
            // viewModel.state.value != null
            boolean viewModelStateValueJavaLangObjectNull = false;
            // viewModel.state
            androidx.lifecycle.LiveData<org.valdano.app.authentication.login.LoginState> viewModelState = null;
            // viewModel.state.value
            org.valdano.app.authentication.login.LoginState viewModelStateValue = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelState = viewModel.state();

                viewModelStateJavaLangObjectNull = (viewModelState) != (null);
                if (viewModelStateJavaLangObjectNull) {


                    viewModelStateValue = viewModelState.getValue();

                    viewModelStateValueJavaLangObjectNull = (viewModelStateValue) != (null);
                    if (viewModelStateValueJavaLangObjectNull) {


                        viewModelStateValue.setPassword(passwordEditTextTextString);
                    }
                }
            }
        }
    };

    // ViewModel callback lambdas
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback3;
    /**
     * mCallback3 carries source id 1 for the email field and this one carries source id 2 for the
     * password field. Both end in _internalCallbackAfterTextChanged.
     */
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback4;
    // End ViewModel callback lambdas

    private long mDirtyFlags = -1;

    /**
     * mapBindings walks the root and fills an 8-slot array. Tagged views go to their slot numbers,
     * and views with the ids in sViewsWithIds go to the slots given there.
     */
    public LoginFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LoginFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the state LiveData, observed under field id 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (org.valdano.app.views.GCTextInputLayout) bindings[5]
            , (org.valdano.app.views.ProgressButton) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (org.valdano.app.views.GCTextInputLayout) bindings[6]
            , (org.valdano.app.views.ProgressButton) bindings[3]
            );
        // Clears the layout tags that marked these views for binding, now that they have been
        // located.
        this.emailEditText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordEditText.setTag(null);
        this.submitButton.setTag(null);
        // Links this binding to the root view, so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback3 = new org.valdano.app.generated.callback.AfterTextChanged(this, 1);
        mCallback4 = new org.valdano.app.generated.callback.AfterTextChanged(this, 2);
        // The full invalidate makes the first executeBindings set the texts and the button and
        // also install the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing into them. Every bound update tests the
                // mask 0x7 and the watcher setup tests 0x4, so this single bit causes a complete
                // rebind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has been recorded that executeBindings has not yet
            // applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setViewModel((org.valdano.app.authentication.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable org.valdano.app.authentication.login.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 refreshes the texts and the button on the next pass but does not reinstall
            // the watchers. The watchers read mViewModel when they fire, so they already follow
            // the new model.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that property 2, the view model, changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the state LiveData registered in executeBindings. Any other id is not
        // tracked and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.lifecycle.LiveData<org.valdano.app.authentication.login.LoginState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.lifecycle.LiveData<org.valdano.app.authentication.login.LoginState> ViewModelState, int fieldId) {
        // Only a whole-object change is handled. Setting bit 0x1 makes the next pass re-read the
        // LoginState, and returning true lets the base class schedule that pass.
        if (fieldId == androidx.databinding.library.baseAdapters.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.valdano.app.authentication.login.LoginViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<org.valdano.app.authentication.login.LoginState> viewModelState = null;
        org.valdano.app.authentication.login.LoginState viewModelStateValue = null;
        java.lang.String viewModelStateEmail = null;
        java.lang.String viewModelStatePassword = null;
        boolean viewModelStateIsLoading = false;
        boolean viewModelStateIsLoadingNot = false;
        boolean viewModelStateEnableSubmit = false;
        boolean submitButtonEnabled = false;
        // Any of the three change kinds recomputes every bound value from scratch. A missing view
        // model, LiveData or value leaves both texts null and loading false.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                viewModelState = viewModel.state();
            }
            // Called even when viewModelState is null, so the observation moves to the current
            // LiveData, or is dropped when there is none.
            updateLiveDataRegistration(0, viewModelState);

            if (viewModelState != null) {
                viewModelStateValue = viewModelState.getValue();
            }

            if (viewModelStateValue != null) {
                viewModelStateEmail = viewModelStateValue.getEmail();
                viewModelStateIsLoading = viewModelStateValue.isLoading();
                viewModelStatePassword = viewModelStateValue.getPassword();
            }

            viewModelStateIsLoadingNot = !viewModelStateIsLoading;
            // flag 0x10 means enableSubmit has to be read, 0x8 that loading disables the button
            if ((dirtyFlags & 0x7L) != 0) {
                // For example, if isLoading is true, the code sets 0x8, never calls
                // getEnableSubmit and disables the button. If isLoading is false, it sets 0x10 and
                // the button follows getEnableSubmit.
                if (viewModelStateIsLoadingNot) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            if (viewModelStateValue != null) {
                viewModelStateEnableSubmit = viewModelStateValue.getEnableSubmit();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null view model or state, loading reads as false, but enableSubmit stays
            // false because there is no value to read it from, so the button ends up disabled.
            submitButtonEnabled = ((viewModelStateIsLoadingNot) ? (viewModelStateEnableSubmit) : (false));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text is unchanged. Binding
            // back the text the inverse listener just stored therefore does not reset the field or
            // fire the watchers again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditText, viewModelStateEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEditText, viewModelStatePassword);
            this.submitButton.setEnabled(submitButtonEnabled);
        }
        // Watchers are installed only on a full invalidate. The listeners they hold do not change
        // when a different view model is set.
        if ((dirtyFlags & 0x4L) != 0) {

            // The before-text and on-text callbacks are null. The inverse listener stores the text
            // from onTextChanged and mCallback3 runs on afterTextChanged, so validate sees the new
            // email already stored.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback3, emailEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, mCallback4, passwordEditTextandroidTextAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        org.valdano.app.authentication.login.LoginViewModel viewModel = mViewModel;



        // Both source ids lead to the same validate call. An unknown id or a null view model makes
        // the event do nothing.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.validate();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.validate();
                }
                break;
            }
        }
    }
}
