/*
 * Concrete binding for toolbar_search that finds its views once and owns the nested search view
 * binding. It forwards invalidation, pending-work checks, the lifecycle owner and each binding
 * pass to that nested binding. The static tables tell mapBindings where each view goes in a
 * seven-slot array. Slot 0 is the root, slot 2 holds the included view_search binding that sits
 * inside the layout at slot 1, and slots 3 to 6 hold views found by id. State lives in
 * mDirtyFlags, guarded by the instance lock: setting bits goes with a rebind request, and
 * executeBindings clears them before running the nested binding.
 */
package org.valdano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.valdano.app.R;

public class ToolbarSearchBindingImpl extends ToolbarSearchBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots, matching the count passed to mapBindings; the include inside slot 1 fills
        // slot 2 with a binding for R.layout.view_search.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"view_search"},
            new int[] {2},
            new int[] {R.layout.view_search});
        // Views that carry ids but no expressions; each number is the slot the constructor casts,
        // so 4 becomes backButton and 6 becomes filterButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(lr.valdano.com.R.id.toolbar, 3);
        sViewsWithIds.put(lr.valdano.com.R.id.backButton, 4);
        sViewsWithIds.put(lr.valdano.com.R.id.searchButton, 5);
        sViewsWithIds.put(lr.valdano.com.R.id.filterButton, 6);
    }
    // views
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ToolbarSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ToolbarSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field leaves room to observe the nested search binding as field 0, which
        // onFieldChange routes to onChangeSearchView.
        super(bindingComponent, root, 1
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (org.valdano.app.databinding.ViewSearchBinding) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            );
        this.mboundView0 = (com.google.android.material.appbar.AppBarLayout) bindings[0];
        this.mboundView0.setTag(null);
        mboundView1 = (android.widget.RelativeLayout) bindings[1];
        mboundView1.setTag(null);
        // Registers the nested binding as part of this one, so its changes reach onFieldChange.
        setContainedBinding(this.searchView);
        setRootTag(root);
        // Replaces the all-bits starting value with flag 1, so the first pass has work pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; flag 1 stands for a full rebind with no variable behind
                // it.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated as well, so both layouts bind again together.
        searchView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the nested binding counts as pending here too, even when this binding's
        // own flags are clear.
        if (searchView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed down so the nested binding observes data under the same lifecycle.
        searchView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the nested search binding; any other id falls through and
                // returns false.
                return onChangeSearchView((org.valdano.app.databinding.ViewSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchView(org.valdano.app.databinding.ViewSearchBinding SearchView, int fieldId) {
        // 0 is the id for "all properties changed"
        if (fieldId == 0) {
            // Sets flag 0 and returns true so a rebind is scheduled; any specific property id
            // returns false and changes nothing.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the pass, so changes that arrive while the nested
            // binding runs are kept for the next pass.
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so its whole pass is running the nested
        // binding.
        executeBindingsOn(searchView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchView
        flag 1 (0x2L): null
    flag mapping end*/
}
