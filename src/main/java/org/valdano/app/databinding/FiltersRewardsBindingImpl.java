/*
 * Connects the inflated rewards-filters layout to a RewardsViewModel. The constructor maps 18
 * views, including two included sub-layouts, into one array, passes most of them to the parent
 * class, keeps the rest in private fields, and schedules a first bind. Dirty flags record what
 * must be refreshed. executeBindings consumes those flags, attaches a click callback to the button
 * at index 2 on a full-invalidate pass, and then runs the two included bindings. A click comes
 * back through _internalCallbackOnClick, which calls resetTempFilters on the view model if one is
 * set. No LiveData is observed, so setting a view model only marks a flag and requests a rebind.
 */
package org.valdano.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FiltersRewardsBindingImpl extends FiltersRewardsBinding implements org.valdano.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table is sized 18 to match the view count given to mapBindings. The view at index 1
        // hosts the swipe-indicator include, which lands in slot 4, and index 3 hosts the divider
        // include, which lands in slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, 
            new String[] {"bottomsheet_swipe_indicator"},
            new int[] {4},
            new int[] {org.valdano.app.R.layout.bottomsheet_swipe_indicator});
        sIncludes.setIncludes(3, 
            new String[] {"view_divider"},
            new int[] {5},
            new int[] {org.valdano.app.R.layout.view_divider});
        // These views have an id but no binding expression. mapBindings puts each one in the array
        // slot given here, slots 6 through 17.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lr.valdano.com.R.id.dismissFilters, 6);
        sViewsWithIds.put(org.valdano.app.R.id.contentScrollView, 7);
        sViewsWithIds.put(lr.valdano.com.R.id.sortByRadioGroup, 8);
        sViewsWithIds.put(org.valdano.app.R.id.sortByRelevancy, 9);
        sViewsWithIds.put(org.valdano.app.R.id.sortByNewest, 10);
        sViewsWithIds.put(org.valdano.app.R.id.sortByPointCost, 11);
        sViewsWithIds.put(lr.valdano.com.R.id.filterEventTypeSectionContainer, 12);
        sViewsWithIds.put(lr.valdano.com.R.id.pointCost0To5, 13);
        sViewsWithIds.put(lr.valdano.com.R.id.pointCost5To10, 14);
        sViewsWithIds.put(lr.valdano.com.R.id.pointCost10To20, 15);
        sViewsWithIds.put(lr.valdano.com.R.id.pointCost20ToAbove, 16);
        sViewsWithIds.put(lr.valdano.com.R.id.applyFilters, 17);
    }
    // views
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView2;
    @NonNull
    private final org.valdano.app.databinding.BottomsheetSwipeIndicatorBinding mboundView1;
    @NonNull
    private final org.valdano.app.databinding.ViewDividerBinding mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    public FiltersRewardsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of 18. The private constructor
        // then reads that array purely by index, so the slot numbers in the static tables and in
        // the casts below must agree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FiltersRewardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields, so this binding never registers any LiveData or
        // observable.
        super(bindingComponent, root, 0
            , (org.valdano.app.views.ProgressButton) bindings[17]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            );
        // mapBindings locates these views by the tags the layout puts on them. The tags are
        // cleared once the references are held.
        this.bottomContainer.setTag(null);
        this.filtersContainer.setTag(null);
        this.filtersHeader.setTag(null);
        // Each included layout arrives as its own binding object. setContainedBinding makes this
        // binding their parent, so a rebind here can cover them as well.
        this.mboundView1 = (org.valdano.app.databinding.BottomsheetSwipeIndicatorBinding) bindings[4];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (com.google.android.material.button.MaterialButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (org.valdano.app.databinding.ViewDividerBinding) bindings[5];
        setContainedBinding(this.mboundView3);
        setRootTag(root);
        // listeners
        mCallback14 = new org.valdano.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit that executeBindings tests, so a full invalidation is what
                // reattaches the click listener. Both included bindings are invalidated too, so
                // one rebind refreshes all three.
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
        // Pending work in either included binding also counts, so callers waiting for bindings to
        // settle see the whole tree.
        if (mboundView1.hasPendingBindings()) {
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
        // Only variable id 2 is accepted. Any other id returns false and leaves state unchanged.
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
        // The click callback reads mViewModel when the click happens, so a new model takes effect
        // for clicks at once. The 0x1 flag set below is not tested in executeBindings, so this
        // rebind changes no views here.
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
        // The same owner is forwarded so the included layouts observe under the same lifecycle as
        // this one.
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so every change report is declined.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        org.valdano.app.rewards.RewardsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model set, the click does nothing.
        if (viewModelJavaLangObjectNull) {



            viewModel.resetTempFilters();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes that arrive while views
            // are being updated stay set for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {

            // The listener is attached only on a full invalidation (construction or
            // invalidateAll), because it does not depend on the view model.
            this.mboundView2.setOnClickListener(mCallback14);
        }
        // The included bindings run on every pass, after this one, so their own pending updates
        // land in the same frame.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
