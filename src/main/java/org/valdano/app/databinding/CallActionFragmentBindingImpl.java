/*
 * This concrete binding for call_action_fragment resolves the layout's views into a twelve-slot
 * array using a view-id-to-slot table. It then casts each slot to its field type for the parent
 * constructor. No expression in executeBindings reads the model, so setViewModel only stores it.
 * The dirty flags just track the first pending pass, which clears them.
 */
package org.valdano.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import lr.valdano.com.R;

public class CallActionFragmentBindingImpl extends CallActionFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view except the root is found by id, and the value stored is its slot. For
        // example, callNotes maps to slot 11, which the constructor casts to TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.backgroundImage, 3);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.enterPhoneNumberContainer, 5);
        sViewsWithIds.put(org.valdano.app.R.id.phoneNumberContainer, 6);
        sViewsWithIds.put(R.id.countryCodePicker, 7);
        sViewsWithIds.put(R.id.phoneNumber, 8);
        sViewsWithIds.put(R.id.startCallButton, 9);
        sViewsWithIds.put(R.id.callNotesContainer, 10);
        sViewsWithIds.put(R.id.callNotes, 11);
    }

    public CallActionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 12 slots: the root plus the eleven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CallActionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type its parent field declares. If a view in the layout has
        // another type, this constructor fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (com.hbb20.CountryCodePicker) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (org.valdano.app.views.ProgressButton) bindings[9]
            , (android.view.View) bindings[1]
            );
        // Clears the root's marker tag; setRootTag then records this binding on the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit ever set, so nonzero simply means a pass is pending.
                mDirtyFlags = 0x2L;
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
        // Id 2 is viewModel; any other id returns false and changes nothing.
        if (2 == variableId) {
            setViewModel((org.valdano.app.actions.take.call.CallActionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable org.valdano.app.actions.take.call.CallActionViewModel ViewModel) {
        // Stores the model without setting a dirty bit, because executeBindings does not read it.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply. Zeroing the flags ends the pending state that
            // invalidateAll began.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
