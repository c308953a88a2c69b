/*
 * Two-way binds the signup form to SignUpViewModel.state(), a LiveData of SignUpState.
 * executeBindings reads the current state and pushes the names, email, password, country, postal
 * code, both checkboxes and the submit button's enabled flag into the views. Edits flow back
 * through inverse listeners, which write each field into the current state object.
 * After-text-changed and click callbacks call viewModel.validate(). The LiveData is observed as
 * local field 0, so a new state value re-runs the bindings. Listeners are wired only on a full
 * rebind.
 */
package org.valdano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import lr.valdano.com.R;

/**
 * Implements both callback adapter interfaces, so each adapter forwards its events here with its
 * fixed source id, and the _internalCallback methods dispatch on that id.
 */
public class SignupFragmentBindingImpl extends SignupFragmentBinding implements org.valdano.app.generated.callback.AfterTextChanged.Listener, org.valdano.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Eight views are found by id at slots 10 through 17; slots
        // 0 through 9 are the bound views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.facebookLoginButton, 10);
        sViewsWithIds.put(R.id.firstNameInputLayout, 11);
        sViewsWithIds.put(R.id.lastNameInputLayout, 12);
        sViewsWithIds.put(R.id.emailInputLayout, 13);
        sViewsWithIds.put(R.id.passwordInputLayout, 14);
        sViewsWithIds.put(R.id.countryInputLayout, 15);
        sViewsWithIds.put(R.id.postalCodeInputLayout, 16);
        sViewsWithIds.put(R.id.termsTextView, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The terms checkbox at slot 8, separate from emailOptInCheckbox at slot 7. The base class
     * exposes no field for it.
     */
    @NonNull
    private final android.widget.CheckBox mboundView8;
    // listeners
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback11;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback12;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback8;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback10;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback7;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView8androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the terms checkbox's checked state changes, and copies the box's current state
        // into SignUpState.termsAccepted.
        @Override
        public void onChange() {
            // Inverse of viewModel.state.termsAccepted
            //         is viewModel.state.setTermsAccepted((boolean) callbackArg_0)
            boolean callbackArg_0 = mboundView8.isChecked();
            // localize variables for thread safety
            // viewModel
            org.valdano.app.authentication.signup.SignUpViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.state()
            androidx.lifecycle.LiveData<org.valdano.app.authentication.signup.SignUpState> viewModelState = null;
            // viewModel.state().getValue()
            org.valdano.app.authentication.signup.SignUpState viewModelStateGetValue = null;
            // viewModel.state() != null
            boolean viewModelStateJavaLangObjectNull = false;

            // Each link in the chain viewModel, state(), getValue() is null-checked. If any link
            // is missing, the user's change is dropped, and the view shows a value the model does
            // not hold until the next rebind overwrites it.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelState = viewModel.state();

                viewModelStateJavaLangObjectNull = (viewModelState) != (null);
                if (viewModelStateJavaLangObjectNull) {




                    viewModelStateGetValue = viewModelState.getValue();

                    if (viewModelStateGetValue != null) {
                        // Changes the SignUpState object held by the LiveData in place. This
                        // listener sets no new value on the LiveData itself.
                        viewModelStateGetValue.setTermsAccepted(((boolean) (callbackArg_0)));
                    }
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener countryEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Country field. getTextString reads the view's text as a String, which is stored with
        // setCountry through the same null-checked chain.
        @Override
        public void onChange() {
            // Inverse of viewModel.state.country
            //         is viewModel.state.setCountry((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(countryEditText);
            // localize variables for thread safety
            // viewModel
            org.valdano.app.authentication.signup.SignUpViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.state()
            androidx.lifecycle.LiveData<org.valdano.app.authentication.signup.SignUpState> viewModelState = null;
            // viewModel.state().getValue()
            org.valdano.app.authentication.signup.SignUpState viewModelStateGetValue = null;
            // viewModel.state() != null
            boolean viewModelStateJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelState = viewModel.state();

                viewModelStateJavaLangObjectNull = (viewModelState) != (null);
                if (viewModelStateJavaLangObjectNull) {




                    viewModelStateGetValue = viewModelState.getValue();

                    if (viewModelStateGetValue != null) {
                        // This in-place write is what the next executeBindings reads back through
                        // getCountry, so the country field and the state stay in step.
                        viewModelStateGetValue.setCountry(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener emailEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Email field. Same shape as the country listener; a null model, LiveData or state value
        // drops the edit.
        @Override
        public void onChange() {
            // Inverse of viewModel.state.email
            //         is viewModel.state.setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailEditText);
            // localize variables for thread safety
            // viewModel
            org.valdano.app.authentication.signup.SignUpViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.state()
            androidx.lifecycle.LiveData<org.valdano.app.authentication.signup.SignUpState> viewModelState = null;
            // viewModel.state().getValue()
            org.valdano.app.authentication.signup.SignUpState viewModelStateGetValue = null;
            // viewModel.state() != null
            boolean viewModelStateJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelState = viewModel.state();

                viewModelStateJavaLangObjectNull = (viewModelState) != (null);
                if (viewModelStateJavaLangObjectNull) {




                    viewModelStateGetValue = viewModelState.getValue();

                    if (viewModelStateGetValue != null) {
                        viewModelStateGetValue.setEmail(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener passwordEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Password field. The text goes into the state the same way, as a String, through
        // setPassword.
        @Override
        public void onChange() {
            // Inverse of viewModel.state.password
            //         is viewModel.state.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEditText);
            // localize variables for thread safety
            // viewModel
            org.valdano.app.authentication.signup.SignUpViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.state()
            androidx.lifecycle.LiveData<org.valdano.app.authentication.signup.SignUpState> viewModelState = null;
            // viewModel.state().getValue()
            org.valdano.app.authentication.signup.SignUpState viewModelStateGetValue = null;
            // viewModel.state() != null
            boolean viewModelStateJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelState = viewModel.state();

                viewModelStateJavaLangObjectNull = (viewModelState) != (null);
                if (viewModelStateJavaLangObjectNull) {




                    viewModelStateGetValue = viewModelState.getValue();

                    if (viewModelStateGetValue != null) {
                        viewModelStateGetValue.setPassword(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener emailOptInCheckboxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires on checked changes of emailOptInCheckbox (slot 7), not the terms box, and stores
        // the result with setEmailOptInAccepted.
        @Override
        public void onChange() {
            // Inverse of viewModel.state.emailOptInAccepted
            //         is viewModel.state.setEmailOptInAccepted((boolean) callbackArg_0)
            boolean callbackArg_0 = emailOptInCheckbox.isChecked();
            // localize variables for thread safety
            // viewModel
            org.valdano.app.authentication.signup.SignUpViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.state()
            androidx.lifecycle.LiveData<org.valdano.app.authentication.signup.SignUpState> viewModelState = null;
            // viewModel.state().getValue()
            org.valdano.app.authentication.signup.SignUpState viewModelStateGetValue = null;
            // viewModel.state() != null
            boolean viewModelStateJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelState = viewModel.state();

                viewModelStateJavaLangObjectNull = (viewModelState) != (null);
                if (viewModelStateJavaLangObjectNull) {




                    viewModelStateGetValue = viewModelState.getValue();

                    if (viewModelStateGetValue != null) {
                        viewModelStateGetValue.setEmailOptInAccepted(((boolean) (callbackArg_0)));
                    }
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener postalCodeEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Postal code field. The text is copied into the state with setPostalCode after the same
        // three null checks.
        @Override
        public void onChange() {
            // Inverse of viewModel.state.postalCode
            //         is viewModel.state.setPostalCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(postalCodeEditText);
            // localize variables for thread safety
            // viewModel
            org.valdano.app.authentication.signup.SignUpViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.state()
            androidx.lifecycle.LiveData<org.valdano.app.authentication.signup.SignUpState> viewModelState = null;
            // viewModel.state().getValue()
            org.valdano.app.authentication.signup.SignUpState viewModelStateGetValue = null;
            // viewModel.state() != null
            boolean viewModelStateJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelState = viewModel.state();

                viewModelStateJavaLangObjectNull = (viewModelState) != (null);
                if (viewModelStateJavaLangObjectNull) {




                    viewModelStateGetValue = viewModelState.getValue();

                    if (viewModelStateGetValue != null) {
                        viewModelStateGetValue.setPostalCode(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener firstNameEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // First name field. It is wired in executeBindings together with mCallback7, which carries
        // source id 1.
        @Override
        public void onChange() {
            // Inverse of viewModel.state.firstName
            //         is viewModel.state.setFirstName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstNameEditText);
            // localize variables for thread safety
            // viewModel
            org.valdano.app.authentication.signup.SignUpViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.state()
            androidx.lifecycle.LiveData<org.valdano.app.authentication.signup.SignUpState> viewModelState = null;
            // viewModel.state().getValue()
            org.valdano.app.authentication.signup.SignUpState viewModelStateGetValue = null;
            // viewModel.state() != null
            boolean viewModelStateJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelState = viewModel.state();

                viewModelStateJavaLangObjectNull = (viewModelState) != (null);
                if (viewModelStateJavaLangObjectNull) {




                    viewModelStateGetValue = viewModelState.getValue();

                    if (viewModelStateGetValue != null) {
                        viewModelStateGetValue.setFirstName(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener lastNameEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Last name field. It is wired together with mCallback8, which carries source id 2.
        @Override
        public void onChange() {
            // Inverse of viewModel.state.lastName
            //         is viewModel.state.setLastName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(lastNameEditText);
            // localize variables for thread safety
            // viewModel
            org.valdano.app.authentication.signup.SignUpViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.state()
            androidx.lifecycle.LiveData<org.valdano.app.authentication.signup.SignUpState> viewModelState = null;
            // viewModel.state().getValue()
            org.valdano.app.authentication.signup.SignUpState viewModelStateGetValue = null;
            // viewModel.state() != null
            boolean viewModelStateJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelState = viewModel.state();

                viewModelStateJavaLangObjectNull = (viewModelState) != (null);
                if (viewModelStateJavaLangObjectNull) {




                    viewModelStateGetValue = viewModelState.getValue();

                    if (viewModelStateGetValue != null) {
                        viewModelStateGetValue.setLastName(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };

    /**
     * mapBindings fills 18 slots, 0 through 17, from the root before the private constructor
     * unpacks them.
     */
    public SignupFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SignupFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1, giving one observable slot, used for the state LiveData. The
        // arguments map slots to fields: for example, slot 5 is the country AutoCompleteTextView
        // and slot 9 the submit button. Slots 0 and 8 are kept only in this class.
        super(bindingComponent, root, 1
            , (android.widget.AutoCompleteTextView) bindings[5]
            , (org.valdano.app.views.GCTextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (org.valdano.app.views.GCTextInputLayout) bindings[13]
            , (android.widget.CheckBox) bindings[7]
            , (org.valdano.app.views.ProgressButton) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (org.valdano.app.views.GCTextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (org.valdano.app.views.GCTextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (org.valdano.app.views.GCTextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (org.valdano.app.views.GCTextInputLayout) bindings[16]
            , (org.valdano.app.views.ProgressButton) bindings[9]
            , (android.widget.TextView) bindings[17]
            );
        // Clears the layout-time tag on each bound view once it has been captured.
        this.countryEditText.setTag(null);
        this.emailEditText.setTag(null);
        this.emailOptInCheckbox.setTag(null);
        this.firstNameEditText.setTag(null);
        this.lastNameEditText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.CheckBox) bindings[8];
        this.mboundView8.setTag(null);
        this.passwordEditText.setTag(null);
        this.postalCodeEditText.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new org.valdano.app.generated.callback.AfterTextChanged(this, 5);
        // The source ids tie each adapter to its view: 1 first name (mCallback7), 2 last name, 3
        // email, 4 password, 5 country (mCallback11, just above), 6 postal code, and 7 the terms
        // checkbox click.
        mCallback12 = new org.valdano.app.generated.callback.AfterTextChanged(this, 6);
        mCallback9 = new org.valdano.app.generated.callback.AfterTextChanged(this, 3);
        mCallback13 = new org.valdano.app.generated.callback.OnClickListener(this, 7);
        mCallback8 = new org.valdano.app.generated.callback.AfterTextChanged(this, 2);
        mCallback10 = new org.valdano.app.generated.callback.AfterTextChanged(this, 4);
        mCallback7 = new org.valdano.app.generated.callback.AfterTextChanged(this, 1);
        // The full-rebind bit set here makes the first executeBindings install every text watcher
        // and checkbox listener. A partial rebind never installs them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setViewModel((org.valdano.app.authentication.signup.SignUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable org.valdano.app.authentication.signup.SignUpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.lifecycle.LiveData<org.valdano.app.authentication.signup.SignUpState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.lifecycle.LiveData<org.valdano.app.authentication.signup.SignUpState> ViewModelState
, int fieldId) {
        // fieldId 0 means the LiveData delivered a new value. The code sets bit 0x1 and returns
        // true, so the binding framework schedules a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are read and cleared under the lock, so changes arriving during this pass set
        // fresh bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model, its LiveData or the state value is null: null text,
        // unchecked boxes and a disabled submit button.
        org.valdano.app.authentication.signup.SignUpViewModel viewModel = mViewModel;
        java.lang.String viewModelStateEmail = null;
        java.lang.String viewModelStatePassword = null;
        java.lang.String viewModelStateFirstName = null;
        boolean viewModelStateTermsAccepted = false;
        java.lang.String viewModelStateLastName = null;
        boolean viewModelStateIsLoading = false;
        androidx.lifecycle.LiveData<org.valdano.app.authentication.signup.SignUpState> viewModelState = null;
        boolean viewModelStateEmailOptInAccepted = false;
        boolean viewModelStateEnableSubmit = false;
        boolean viewModelStateIsLoadingViewModelStateEnableSubmitBooleanFalse = false;
        java.lang.String viewModelStateCountry = null;
        org.valdano.app.authentication.signup.SignUpState viewModelStateGetValue = null;
        java.lang.String viewModelStatePostalCode = null;

        // Any of the three primary bits triggers a full reread. Nothing tracks changes per field,
        // so one new state value refreshes every input.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.state();
                }
                // Called even when viewModelState is null, so an observer left over from a
                // previous model is removed.
                updateLiveDataRegistration(0, viewModelState);


                if (viewModelState != null) {
                    // read viewModel.state.getValue()
                    viewModelStateGetValue = viewModelState.getValue();
                }


                // All nine fields are read from the same state object, so the views reflect a
                // single snapshot.
                if (viewModelStateGetValue != null) {
                    // read viewModel.state.email
                    viewModelStateEmail = viewModelStateGetValue.getEmail();
                    // read viewModel.state.password
                    viewModelStatePassword = viewModelStateGetValue.getPassword();
                    // read viewModel.state.firstName
                    viewModelStateFirstName = viewModelStateGetValue.getFirstName();
                    // read viewModel.state.country
                    viewModelStateCountry = viewModelStateGetValue.getCountry();
                    // read viewModel.state.postalCode
                    viewModelStatePostalCode = viewModelStateGetValue.getPostalCode();
                    // read viewModel.state.termsAccepted
                    viewModelStateTermsAccepted = viewModelStateGetValue.getTermsAccepted();
                    // read viewModel.state.lastName
                    viewModelStateLastName = viewModelStateGetValue.getLastName();
                    // read viewModel.state.isLoading
                    viewModelStateIsLoading = viewModelStateGetValue.isLoading();
                    // read viewModel.state.emailOptInAccepted
                    viewModelStateEmailOptInAccepted = viewModelStateGetValue.getEmailOptInAccepted();






                }
                // read !(viewModel.state.isLoading)
                viewModelStateIsLoading = !(viewModelStateIsLoading);
        // From this point viewModelStateIsLoading holds the negation, true when the form is not
        // loading. The branch records bit 0x10 (not loading) or 0x8 (loading) in the local copy
        // only, never in mDirtyFlags.
        if((dirtyFlags & 0x7L) != 0) {
            if(viewModelStateIsLoading) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        }

        // enableSubmit is read only when not loading. With isLoading false and enableSubmit true,
        // bit 0x10 is set, true is read and the button is enabled. With isLoading true, bit 0x8 is
        // set, enableSubmit stays false and the button is disabled. A null state value also leaves
        // it false.
        if (((dirtyFlags & 0x10L) != 0) && (viewModelStateGetValue != null)) {
                // read viewModel.state.enableSubmit
                viewModelStateEnableSubmit = viewModelStateGetValue.getEnableSubmit();
        }

        if ((dirtyFlags & 0x7L) != 0) {
                // submit is only enabled while not loading
                viewModelStateIsLoadingViewModelStateEnableSubmitBooleanFalse = ((viewModelStateIsLoading) ? (viewModelStateEnableSubmit) : (false));
        }

        // The library setText and setChecked adapters skip the write when the view already shows
        // the same value, so refreshing here does not re-fire the inverse listeners for unchanged
        // fields.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryEditText, viewModelStateCountry);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditText, viewModelStateEmail);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.emailOptInCheckbox, viewModelStateEmailOptInAccepted);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameEditText, viewModelStateFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameEditText, viewModelStateLastName);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView8, viewModelStateTermsAccepted);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEditText, viewModelStatePassword);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.postalCodeEditText, viewModelStatePostalCode);
            // Uses the combined value from the ternary above, so submit follows enableSubmit only
            // while the form is not loading.
            this.submitButton.setEnabled(viewModelStateIsLoadingViewModelStateEnableSubmitBooleanFalse);
        }
        // Runs only with the full-rebind bit, at construction or after invalidateAll. Each text
        // field gets one watcher carrying both its after-text callback and its inverse listener.
        // The library fires the inverse listener from onTextChanged, which comes before
        // afterTextChanged, so validate() sees the field already written into the state.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.countryEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback11
            , (androidx.databinding.InverseBindingListener)countryEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback9
            , (androidx.databinding.InverseBindingListener)emailEditTextandroidTextAttrChanged);
            // Checkboxes get only an inverse listener; no checked-change callback is passed.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.emailOptInCheckbox, (android.widget.CompoundButton.OnCheckedChangeListener)null, (androidx.databinding.InverseBindingListener)emailOptInCheckboxandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback7
            , (androidx.databinding.InverseBindingListener)firstNameEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastNameEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback8
            , (androidx.databinding.InverseBindingListener)lastNameEditTextandroidTextAttrChanged);
            // The terms box also calls validate on click. CompoundButton toggles before it calls
            // the click listener, so termsAccepted has already been written when validate runs.
            this.mboundView8.setOnClickListener(mCallback13);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView8, (android.widget.CompoundButton.OnCheckedChangeListener)null, (androidx.databinding.InverseBindingListener)mboundView8androidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback10
            , (androidx.databinding.InverseBindingListener)passwordEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.postalCodeEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)mCallback12
            , (androidx.databinding.InverseBindingListener)postalCodeEditTextandroidTextAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackAfterTextChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        org.valdano.app.authentication.signup.SignUpViewModel viewModel = mViewModel;



        // Source ids 1 through 6 all take the same action. The id only identifies which field
        // fired, and the Editable argument is not used.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.validate()
                    viewModel.validate();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.validate()
                    viewModel.validate();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.validate()
                    viewModel.validate();
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.validate()
                    viewModel.validate();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.validate()
                    viewModel.validate();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.validate()
                    viewModel.validate();
                }
                break;
            }
        }
    }
    /**
     * sourceId is not checked, because mCallback13, with id 7, is the only click adapter this
     * class creates. The clicked view is ignored as well.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        org.valdano.app.authentication.signup.SignUpViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // viewModel.validate()
            viewModel.validate();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.state
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.state.isLoading is true
        flag 4 (0x10L): viewModel.state.isLoading is false
    flag mapping end*/
}
