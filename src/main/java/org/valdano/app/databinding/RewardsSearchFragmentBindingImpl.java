/*
 * Binds the rewards search screen. The root holds two included layouts, a search toolbar and a
 * rewards filter bar, along with a list, a placeholder image and a loading-more frame. The binding
 * has a single variable, the rewards view model, and it is forwarded only to the filter include.
 * setViewModel and invalidateAll set dirty bits. executeBindings consumes those bits, then runs
 * both included bindings so their pending work is flushed in the same pass.
 */
package org.valdano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.valdano.app.R;

public class RewardsSearchFragmentBindingImpl extends RewardsSearchFragmentBinding {

    /**
     * Six binding slots. Slot 0 is the root, whose includes fill slot 2 (toolbar_search) and slot
     * 3 (filters_rewards), each paired with its layout resource. Slots 4 and 5 are views located
     * by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
                new String[]{"toolbar_search", "filters_rewards"},
                new int[]{2, 3},
                new int[]{R.layout.toolbar_search, R.layout.filters_rewards});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(lr.valdano.com.R.id.recyclerview, 4);
        sViewsWithIds.put(lr.valdano.com.R.id.emptyListPlaceholder, 5);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView01;
    @NonNull
    private final org.valdano.app.databinding.FiltersRewardsBinding mboundView02;
    @NonNull
    private final org.valdano.app.databinding.ToolbarSearchBinding mboundView0;

    /**
     * mapBindings walks root and returns a 6-element array indexed as sIncludes and sViewsWithIds
     * describe; the private constructor then unpacks it.
     */
    public RewardsSearchFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RewardsSearchFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are declared, which is why onFieldChange has nothing to
        // handle. The superclass fields come from slot 5 (placeholder image), slot 1 (loading
        // indicator frame) and slot 4 (list).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Clears the layout-time tag on each bound view once it has been captured.
        this.loadingMoreItemsIndicator.setTag(null);
        this.mboundView0 = (org.valdano.app.databinding.ToolbarSearchBinding) bindings[2];
        // Marking the include as contained routes its rebind requests through this parent binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView02 = (org.valdano.app.databinding.FiltersRewardsBinding) bindings[3];
        setContainedBinding(this.mboundView02);
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings pushes the view model, even a null
        // one, into the filter include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        mboundView0.invalidateAll();
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((org.valdano.app.rewards.RewardsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable org.valdano.app.rewards.RewardsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * No observable fields are registered, so no field change triggers a rebind.
     */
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
        org.valdano.app.rewards.RewardsViewModel viewModel = mViewModel;

        // Mask 0x3 covers both the viewModel bit and the full-rebind bit. For example,
        // setViewModel alone gives 0x1, which still forwards the model.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView02.setViewModel(viewModel);
        }
        // Both includes are flushed on every pass, even when this binding had nothing dirty, so
        // their own pending changes apply now too.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView02);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
