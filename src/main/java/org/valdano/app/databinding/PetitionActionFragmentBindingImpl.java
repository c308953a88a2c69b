/*
 * Connects the petition action layout to a PetitionActionViewModel. The take-action button gets
 * one click listener, installed on a full invalidate, that calls takeAction on whatever view model
 * is set at click time. Three included layouts, a swipe indicator and two dividers, are held as
 * child bindings. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * pass through to all three children so they refresh along with this binding. No observable fields
 * are tracked. setViewModel marks bit 0x1 and requests a rebind, while bit 0x2 from invalidateAll
 * is the one executeBindings acts on.
 */
package org.valdano.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.valdano.app.R;

public class PetitionActionFragmentBindingImpl extends PetitionActionFragmentBinding implements org.valdano.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 15 slots in all: slots 0 to 4 for views tagged in the layout, 5 to 7 for the included
        // layouts, and 8 to 14 for the id-mapped views below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // The swipe indicator is included inside slot 1, the header container, and its binding
        // goes to slot 5. The two dividers follow the same pattern, from slots 2 and 3 into slots
        // 6 and 7.
        sIncludes.setIncludes(1, 
            new String[] {"bottomsheet_swipe_indicator"},
            new int[] {5},
            new int[] {R.layout.bottomsheet_swipe_indicator});
        sIncludes.setIncludes(2, 
            new String[] {"view_divider"},
            new int[] {6},
            new int[] {R.layout.view_divider});
        sIncludes.setIncludes(3, 
            new String[] {"view_divider"},
            new int[] {7},
            new int[] {R.layout.view_divider});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lr.valdano.com.R.id.backButton, 10);
        sViewsWithIds.put(lr.valdano.com.R.id.bottomSheetContainer, 8);
        sViewsWithIds.put(R.id.bottomSheetConstraintLayout, 9);
        sViewsWithIds.put(lr.valdano.com.R.id.headerTitle, 11);
        sViewsWithIds.put(R.id.hiddenButton, 12);
        sViewsWithIds.put(R.id.contentScrollView, 13);
        sViewsWithIds.put(lr.valdano.com.R.id.petitionText, 14);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final BottomsheetSwipeIndicatorBinding mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @Nullable
    private final ViewDividerBinding mboundView21;
    @Nullable
    private final ViewDividerBinding mboundView3;

    // ViewModel callback lambdas
    private final android.view.View.OnClickListener mCallback1;
    // End ViewModel callback lambdas

    private long mDirtyFlags = -1;

    public PetitionActionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 15-slot array from the layout tags, the includes and the id map in
        // one walk of the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PetitionActionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing in this binding is observed for changes.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (org.valdano.app.views.ProgressButton) bindings[4]
            );
        this.bottomContainer.setTag(null);
        this.headerContainer.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (BottomsheetSwipeIndicatorBinding) bindings[5];
        // Makes the included binding a child of this one.
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (ViewDividerBinding) bindings[6];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (ViewDividerBinding) bindings[7];
        setContainedBinding(this.mboundView3);
        this.takeActionButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new org.valdano.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child bindings are invalidated too, so their first pass runs along with this one.
        mboundView1.invalidateAll();
        mboundView21.invalidateAll();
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
        // Pending work in any included layout counts as pending for this binding.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setViewModel((org.valdano.app.actions.take.petition.PetitionActionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable org.valdano.app.actions.take.petition.PetitionActionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // executeBindings does not test bit 0x1. The click listener installed under bit 0x2
            // reads mViewModel when clicked, so a new model takes effect without reinstalling the
            // listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings get the same lifecycle owner as this binding.
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no change notification is handled.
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

            // The same listener object is reused on every full invalidate, so repeated passes do
            // not create new listeners.
            this.takeActionButton.setOnClickListener(mCallback1);
        }
        // Runs each included binding's pending work on every pass, after this binding's own work.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView3);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        org.valdano.app.actions.take.petition.PetitionActionViewModel viewModel = mViewModel;



        // A click while no view model is set is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.takeAction();
        }
    }
}
