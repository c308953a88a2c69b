/*
 * Concrete binding for the selection layout that wires the skip button to the view model.
 * mapBindings fills eight slots; slot 1, the skip button, has no entry in sViewsWithIds. The
 * constructor builds one click callback with source id 1 that leads back into
 * _internalCallbackOnClick. executeBindings attaches that callback when flag 1 is set, and
 * invalidateAll sets flag 1 for the first pass. On a click the handler reads the current
 * mViewModel and calls skip on it when it is not null, so replacing the model does not require
 * attaching the listener again.
 */
package org.valdano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.valdano.app.R;
import org.valdano.app.authentication.preferences.UserPreferencesBasicViewModel;

public class UserPreferencesBasicSelectionFragmentBindingImpl extends UserPreferencesBasicSelectionFragmentBinding implements org.valdano.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 7 are views found by id, and the constructor's casts read the same slots; for
        // example, slot 6 becomes bottomContainer and slot 7 becomes submitButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(org.valdano.app.R.id.title, 3);
        sViewsWithIds.put(lr.valdano.com.R.id.description, 4);
        sViewsWithIds.put(lr.valdano.com.R.id.recyclerview, 5);
        sViewsWithIds.put(lr.valdano.com.R.id.bottomContainer, 6);
        sViewsWithIds.put(lr.valdano.com.R.id.submitButton, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public UserPreferencesBasicSelectionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private UserPreferencesBasicSelectionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the view model is stored and reported through notifyPropertyChanged
        // but is not observed for field changes.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (org.valdano.app.views.ProgressButton) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The skip button's tag is cleared after mapping, the same as the root's.
        this.skipButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new org.valdano.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1, the bit that executeBindings checks before attaching the click
                // listener.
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
        if (2 == variableId) {
            setViewModel((org.valdano.app.authentication.preferences.UserPreferencesBasicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable org.valdano.app.authentication.preferences.UserPreferencesBasicViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0 records that the model changed.
            mDirtyFlags |= 0x1L;
        }
        // Id 2 matches the id that setVariable accepts for the view model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so the work below runs without
            // holding it and later changes wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only flag 1 attaches the listener; flag 0 on its own, as set by setViewModel, changes
        // nothing here because the handler reads the model at each click.
        if ((dirtyFlags & 0x2L) != 0) {
            this.skipButton.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The model is read once into a local, so the null check and the call use the same
        // reference.
        UserPreferencesBasicViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.skip();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
