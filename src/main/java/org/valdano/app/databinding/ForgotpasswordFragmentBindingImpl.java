/*
 * Two-way binds the email field of the forgot-password screen to the email in the state LiveData
 * of ForgotPasswordViewModel, and enables the submit button only when that state is not loading
 * and allows submission. executeBindings reads the state, registers it in observation slot 0 so
 * later changes set flag 0x1 through onFieldChange, and then pushes the email text and the
 * button's enabled state to the views. Edits flow the other way as well: an inverse listener
 * writes the typed text into the current state object, and an after-text callback asks the view
 * model to validate. Both listeners are attached once, on a full-invalidate pass.
 */
package org.valdano.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ForgotpasswordFragmentBindingImpl extends ForgotpasswordFragmentBinding implements org.valdano.app.generated.callback.AfterTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // emailInputLayout has no expression and is located by id into slot 3. The other views are
        // found through their layout tags.
        sViewsWithIds.put(lr.valdano.com.R.id.emailInputLayout, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback6;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener emailEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.state().email
            //         is viewModel.state().setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailEditText);
            // localize variables for thread safety
            // viewModel
            org.valdano.app.authentication.forgotpassword.ForgotPasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.state()
            androidx.lifecycle.LiveData<org.valdano.app.authentication.forgotpassword.ForgotPasswordState> viewModelState = null;
            // viewModel.state() != null
            boolean viewModelStateJavaLangObjectNull = false;
            // viewModel
            viewModel = mViewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Each link of the chain is checked. A missing view model, LiveData or state value
            // means the typed text is not stored.
            if (viewModelJavaLangObjectNull) {


                // viewModel.state()
                viewModelState = viewModel.state();
                // viewModel.state() != null
                viewModelStateJavaLangObjectNull = (viewModelState) != (null);
                if (viewModelStateJavaLangObjectNull) {


                    // viewModel.state().getValue()
                    org.valdano.app.authentication.forgotpassword.ForgotPasswordState viewModelStateGetValue = viewModelState.getValue();
                    if (viewModelStateGetValue != null) {
                        // viewModel.state().email = callbackArg_0
                        viewModelStateGetValue.setEmail(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };

    public ForgotpasswordFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ForgotpasswordFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves the single observation slot that the state LiveData uses.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (org.valdano.app.views.GCTextInputLayout) bindings[3]
            , (org.valdano.app.views.ProgressButton) bindings[2]
            );
        this.emailEditText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new org.valdano.app.generated.callback.AfterTextChanged(this, 1);
        // Sets 0x4, which lies inside the 0x7 mask, so the first bind both reads the initial state
        // and attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask, so a full invalidation refreshes the values and
                // reattaches the watcher.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((org.valdano.app.authentication.forgotpassword.ForgotPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable org.valdano.app.authentication.forgotpassword.ForgotPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 triggers the 0x7 branch of executeBindings, which reads state() from the new
            // model and moves the LiveData registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the state LiveData registered in executeBindings, is tracked. Any
        // other field returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.lifecycle.LiveData<org.valdano.app.authentication.forgotpassword.ForgotPasswordState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.lifecycle.LiveData<org.valdano.app.authentication.forgotpassword.ForgotPasswordState> ViewModelState, int fieldId) {
        // A change of the state LiveData arrives as field 0. Setting 0x1 and returning true tells
        // the base class to schedule a rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        org.valdano.app.authentication.forgotpassword.ForgotPasswordViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // validate runs after each edit of the field. With no view model set, the callback does
        // nothing.
        if (viewModelJavaLangObjectNull) {



            viewModel.validate();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        org.valdano.app.authentication.forgotpassword.ForgotPasswordViewModel viewModel = mViewModel;
        // viewModel.state().email
        java.lang.String viewModelStateEmail = null;
        // viewModel.state().enableSubmit
        boolean viewModelStateEnableSubmit = false;
        // viewModel.state()
        androidx.lifecycle.LiveData<org.valdano.app.authentication.forgotpassword.ForgotPasswordState> viewModelState = null;
        // viewModel.state().getValue()
        org.valdano.app.authentication.forgotpassword.ForgotPasswordState viewModelStateGetValue = null;
        // !viewModel.state().isLoading
        boolean viewModelStateIsLoadingNot = false;
        // viewModel.state().isLoading
        boolean viewModelStateIsLoading = false;
        // !viewModel.state().isLoading ? viewModel.state().enableSubmit : false
        boolean submitButtonEnabled = false;

        // Any of the three value flags (state changed, model changed, full invalidation) reruns
        // the whole read chain. A missing link leaves the defaults in place, null email and false
        // flags.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // viewModel.state()
                viewModelState = viewModel.state();
            }
            // This is called even when viewModelState is null, which drops observation of an
            // earlier LiveData once the model is cleared.
            updateLiveDataRegistration(0, viewModelState);


            if (viewModelState != null) {
                // viewModel.state().getValue()
                viewModelStateGetValue = viewModelState.getValue();
            }
            if (viewModelStateGetValue != null) {
                // read viewModel.state().email
                viewModelStateEmail = viewModelStateGetValue.getEmail();
                // read viewModel.state().isLoading
                viewModelStateIsLoading = viewModelStateGetValue.isLoading();
            }
            // Bits 0x8 and 0x10 are set only on this local copy. They decide whether enableSubmit
            // needs reading and never reach mDirtyFlags.
            viewModelStateIsLoadingNot = !viewModelStateIsLoading;
            if (viewModelStateIsLoadingNot) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
        }

        // enableSubmit is read only when the state is not loading, because the ternary below
        // discards it otherwise.
        if ((dirtyFlags & 0x10L) != 0) {
            if (viewModelStateGetValue != null) {
                // read viewModel.state().enableSubmit
                viewModelStateEnableSubmit = viewModelStateGetValue.getEnableSubmit();
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // For example, isLoading true gives a disabled button whatever enableSubmit says.
            // isLoading false with enableSubmit true gives an enabled button. A missing state
            // gives false and false, so the button is disabled.
            submitButtonEnabled = viewModelStateIsLoadingNot ? viewModelStateEnableSubmit : false;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The text and the button state are pushed together from the same snapshot of the
            // state.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditText, viewModelStateEmail);
            this.submitButton.setEnabled(submitButtonEnabled);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full invalidation. mCallback6 triggers validation after each
            // edit, and the inverse listener copies the text back into the state.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback6, (androidx.databinding.InverseBindingListener)emailEditTextandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.state()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.state().isLoading
        flag 4 (0x10L): !viewModel.state().isLoading
    flag mapping end*/
}
