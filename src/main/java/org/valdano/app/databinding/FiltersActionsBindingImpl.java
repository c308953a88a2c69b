/*
 * Binds the filters_actions view tree and wires one button to the view model. mapBindings fills a
 * 10-slot array from sIncludes and sViewsWithIds. The constructor casts the slots into fields and
 * creates the click callback, then invalidateAll sets flag 0x2 and requests a rebind.
 * executeBindings attaches the callback to mboundView2 only when 0x2 is set, and always runs the
 * two nested bindings. The callback reads mViewModel at click time, so replacing the view model
 * needs no rewiring.
 */
package org.valdano.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.valdano.app.R;

public class FiltersActionsBindingImpl extends FiltersActionsBinding implements org.valdano.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 (filtersHeader) hosts the swipe indicator binding in slot 4, and slot 3
        // (bottomContainer) hosts a divider binding in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"bottomsheet_swipe_indicator"},
            new int[] {4},
            new int[] {R.layout.bottomsheet_swipe_indicator});
        sIncludes.setIncludes(3, 
            new String[] {"view_divider"},
            new int[] {5},
            new int[] {R.layout.view_divider});
        // Ids map to slots 6 through 9; slots 0 to 3 are found without ids, and slot 0 is the root
        // RelativeLayout passed on as filtersContainer.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lr.valdano.com.R.id.dismissFilters, 6);
        sViewsWithIds.put(R.id.contentScrollView, 7);
        sViewsWithIds.put(lr.valdano.com.R.id.filterActionTypeSectionContainer, 8);
        sViewsWithIds.put(lr.valdano.com.R.id.applyFilters, 9);
    }
    // views
    @NonNull
    private final org.valdano.app.databinding.BottomsheetSwipeIndicatorBinding mboundView1;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView2;
    @NonNull
    private final org.valdano.app.databinding.ViewDividerBinding mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public FiltersActionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FiltersActionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (org.valdano.app.views.ProgressButton) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            );
        // These views were located without an id, and their tags are cleared now that mapping is
        // done.
        this.bottomContainer.setTag(null);
        this.filtersContainer.setTag(null);
        this.filtersHeader.setTag(null);
        this.mboundView1 = (org.valdano.app.databinding.BottomsheetSwipeIndicatorBinding) bindings[4];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (com.google.android.material.button.MaterialButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (org.valdano.app.databinding.ViewDividerBinding) bindings[5];
        setContainedBinding(this.mboundView3);
        setRootTag(root);
        // listeners
        mCallback5 = new org.valdano.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        mboundView1.invalidateAll();
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((org.valdano.app.actions.ActionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable org.valdano.app.actions.ActionsViewModel ViewModel) {
        // Sets 0x1, notifies observers of property 2 (the same id that setVariable accepts), then
        // requests a rebind. Because executeBindings acts only on 0x2, that pass just re-executes
        // the nested bindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView2.setOnClickListener(mCallback5);
        }
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView3);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        org.valdano.app.actions.ActionsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is not examined because mCallback5 is the only callback. mViewModel was copied
        // into a local first, so a concurrent setViewModel cannot change it between the null check
        // and the call.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // With no view model set, the click does nothing.
            viewModel.resetTempFilters();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
