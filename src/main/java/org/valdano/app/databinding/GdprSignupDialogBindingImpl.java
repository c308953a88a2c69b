/*
 * Binds the GDPR consent dialog to the state LiveData of GdprViewModel. Two checkboxes mirror, and
 * write back, the email-marketing and terms-and-privacy flags, and the next button follows the
 * state's isValid(). executeBindings reads the state once per pass, registers it in observation
 * slot 0 so changes set 0x1 through onFieldChange, and pushes all three values to the views. User
 * actions return through two paths: inverse listeners write checkbox states into the current state
 * object, and click callbacks route by source id to validate for the privacy checkbox or to
 * signUpEvent for the next button. Listeners are attached only on a full invalidation.
 */
package org.valdano.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GdprSignupDialogBindingImpl extends GdprSignupDialogBinding implements org.valdano.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // close and termsTextView carry no expressions and are found by id into slots 4 and 5.
        sViewsWithIds.put(lr.valdano.com.R.id.close, 4);
        sViewsWithIds.put(lr.valdano.com.R.id.termsTextView, 5);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    /**
     * mCallback15 (source 1) goes on the privacy checkbox and mCallback16 (source 2) on the next
     * button. The source id picks the branch in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener emailCheckboxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.state().emailMarketingGranted
            //         is viewModel.state().setEmailMarketingGranted((boolean) callbackArg_0)
            boolean callbackArg_0 = emailCheckbox.isChecked();
            // localize variables for thread safety
            // viewModel
            org.valdano.app.authentication.gdpr.GdprViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.state()
            androidx.lifecycle.LiveData<org.valdano.app.authentication.gdpr.GdprState> viewModelState = null;
            // viewModel.state() != null
            boolean viewModelStateJavaLangObjectNull = false;
            // viewModel
            viewModel = mViewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // If the view model, the LiveData or its value is missing, the toggle is not recorded
            // in the state.
            if (viewModelJavaLangObjectNull) {


                // viewModel.state()
                viewModelState = viewModel.state();
                // viewModel.state() != null
                viewModelStateJavaLangObjectNull = (viewModelState) != (null);
                if (viewModelStateJavaLangObjectNull) {


                    // viewModel.state().getValue()
                    org.valdano.app.authentication.gdpr.GdprState viewModelStateGetValue = viewModelState.getValue();
                    if (viewModelStateGetValue != null) {
                        // viewModel.state().emailMarketingGranted = callbackArg_0
                        viewModelStateGetValue.setEmailMarketingGranted(((boolean) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Works like the email listener, but stores the terms-and-privacy flag. A missing link in the
     * chain again drops the change.
     */
    private androidx.databinding.InverseBindingListener privacyCheckboxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.state().termsAndPrivacyGranted
            //         is viewModel.state().setTermsAndPrivacyGranted((boolean) callbackArg_0)
            boolean callbackArg_0 = privacyCheckbox.isChecked();
            // localize variables for thread safety
            // viewModel
            org.valdano.app.authentication.gdpr.GdprViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.state()
            androidx.lifecycle.LiveData<org.valdano.app.authentication.gdpr.GdprState> viewModelState = null;
            // viewModel.state() != null
            boolean viewModelStateJavaLangObjectNull = false;
            // viewModel
            viewModel = mViewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.state()
                viewModelState = viewModel.state();
                // viewModel.state() != null
                viewModelStateJavaLangObjectNull = (viewModelState) != (null);
                if (viewModelStateJavaLangObjectNull) {


                    // viewModel.state().getValue()
                    org.valdano.app.authentication.gdpr.GdprState viewModelStateGetValue = viewModelState.getValue();
                    if (viewModelStateGetValue != null) {
                        // viewModel.state().termsAndPrivacyGranted = callbackArg_0
                        viewModelStateGetValue.setTermsAndPrivacyGranted(((boolean) (callbackArg_0)));
                    }
                }
            }
        }
    };

    public GdprSignupDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GdprSignupDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves the single observation slot used for the state LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.CheckBox) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.emailCheckbox.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        this.privacyCheckbox.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new org.valdano.app.generated.callback.OnClickListener(this, 2);
        mCallback15 = new org.valdano.app.generated.callback.OnClickListener(this, 1);
        // Sets 0x4, which lies inside the 0x7 mask, so the first bind pushes the initial state and
        // attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask, so a full invalidation refreshes the values and
                // reattaches the listeners.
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
            setViewModel((org.valdano.app.authentication.gdpr.GdprViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable org.valdano.app.authentication.gdpr.GdprViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 triggers the 0x7 branch, which reads state() from the new model and moves the
            // LiveData registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the state LiveData, is tracked. Any other field returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.lifecycle.LiveData<org.valdano.app.authentication.gdpr.GdprState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.lifecycle.LiveData<org.valdano.app.authentication.gdpr.GdprState> ViewModelState, int fieldId) {
        // A change of the state LiveData arrives as field 0. Setting 0x1 and returning true makes
        // the base class schedule a rebind.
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
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        org.valdano.app.authentication.gdpr.GdprViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // Source 1 is a click on the privacy checkbox and calls validate. Source 2 is a click on
        // the next button and calls signUpEvent. Any other id does nothing.
        switch(sourceId) {
            case 1: {

                // With no view model, the click is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.validate();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.signUpEvent();
                }
                break;
            }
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
        // viewModel.state().isValid()
        boolean viewModelStateIsValid = false;
        // viewModel
        org.valdano.app.authentication.gdpr.GdprViewModel viewModel = mViewModel;
        // viewModel.state().termsAndPrivacyGranted
        boolean viewModelStateTermsAndPrivacyGranted = false;
        // viewModel.state()
        androidx.lifecycle.LiveData<org.valdano.app.authentication.gdpr.GdprState> viewModelState = null;
        // viewModel.state().getValue()
        org.valdano.app.authentication.gdpr.GdprState viewModelStateGetValue = null;
        // viewModel.state().emailMarketingGranted
        boolean viewModelStateEmailMarketingGranted = false;

        // All three values come from the same state snapshot, so the checkboxes and the button
        // agree. A missing model or state leaves all three false: both boxes unchecked and the
        // next button disabled.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // viewModel.state()
                viewModelState = viewModel.state();
            }
            // This is called even with null, which drops observation of an earlier LiveData once
            // the model is cleared.
            updateLiveDataRegistration(0, viewModelState);


            if (viewModelState != null) {
                // viewModel.state().getValue()
                viewModelStateGetValue = viewModelState.getValue();
            }
            if (viewModelStateGetValue != null) {
                // read viewModel.state().termsAndPrivacyGranted
                viewModelStateTermsAndPrivacyGranted = viewModelStateGetValue.isTermsAndPrivacyGranted();
                // read viewModel.state().emailMarketingGranted
                viewModelStateEmailMarketingGranted = viewModelStateGetValue.isEmailMarketingGranted();
                // read viewModel.state().isValid()
                viewModelStateIsValid = viewModelStateGetValue.isValid();
            }
        }

        if((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.emailCheckbox, viewModelStateEmailMarketingGranted);
            // nextButton is enabled only while the state's isValid() returns true.
            this.nextButton.setEnabled(viewModelStateIsValid);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.privacyCheckbox, viewModelStateTermsAndPrivacyGranted);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.emailCheckbox, (android.widget.CompoundButton.OnCheckedChangeListener)null, (androidx.databinding.InverseBindingListener)emailCheckboxandroidCheckedAttrChanged);
            // The privacy checkbox gets both a click listener and an inverse listener.
            // CompoundButton toggles before it dispatches the click, so when a state is present,
            // the new flag is already stored by the time validate runs.
            this.nextButton.setOnClickListener(mCallback16);
            this.privacyCheckbox.setOnClickListener(mCallback15);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.privacyCheckbox, (android.widget.CompoundButton.OnCheckedChangeListener)null, (androidx.databinding.InverseBindingListener)privacyCheckboxandroidCheckedAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.state()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
