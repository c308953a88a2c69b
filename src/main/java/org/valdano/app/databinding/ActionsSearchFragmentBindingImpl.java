/*
 * This binding for actions_search_fragment embeds two included bindings, a search toolbar and a
 * filters bar, inside its own views. A change to the view model sets bit 0x1 and requests a
 * rebind. executeBindings then hands the model to the filters binding and runs both children's
 * pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner forward to both
 * children, so parent and children stay in step.
 */
package org.valdano.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.valdano.app.R;

public class ActionsSearchFragmentBindingImpl extends ActionsSearchFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are six binding slots. Slot 0, the root, holds two includes: toolbar_search in
        // slot 2 and filters_actions in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_search", "filters_actions"},
            new int[] {2, 3},
            new int[] {R.layout.toolbar_search, R.layout.filters_actions});
        // Slots 4 and 5 are found by view id. Slot 1, the loading indicator, has no entry and is
        // found by its binding tag instead, which is why its tag is cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lr.valdano.com.R.id.recyclerview, 4);
        sViewsWithIds.put(lr.valdano.com.R.id.emptyListPlaceholder, 5);
    }
    // views
    @NonNull
    private final org.valdano.app.databinding.ToolbarSearchBinding toolbar;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootContainer;
    /**
     * This included filters binding is the one consumer of the view model; executeBindings pushes
     * the model into it.
     */
    @NonNull
    private final org.valdano.app.databinding.FiltersActionsBinding topLayout;

    public ActionsSearchFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots: the root, the tagged indicator, the two includes and the two
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActionsSearchFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Clears the indicator's binding tag now that the view has been resolved into a field.
        this.loadingMoreItemsIndicator.setTag(null);
        this.toolbar = (org.valdano.app.databinding.ToolbarSearchBinding) bindings[2];
        // Registers the child binding with this one, so the child's rebind requests route through
        // this binding.
        setContainedBinding(this.toolbar);;
        this.rootContainer = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.topLayout = (org.valdano.app.databinding.FiltersActionsBinding) bindings[3];
        setContainedBinding(this.topLayout);;
        setRootTag(root);
        // Runs last, after every field is assigned, because invalidateAll touches both child
        // bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. It alone is enough for executeBindings' 0x3 test
                // to resend the model.
                mDirtyFlags = 0x2L;
        }
        // The children are invalidated too, so a full refresh redraws the toolbar and the filters
        // as well.
        toolbar.invalidateAll();
        topLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding counts as pending if any child has unapplied work, even when its own flags
        // are zero.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (topLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is viewModel. Any other id leaves everything unchanged and returns false.
        if (2 == variableId) {
            setViewModel((org.valdano.app.actions.ActionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable org.valdano.app.actions.ActionsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Bit 0x1 marks the model as changed, so the next executeBindings passes it to topLayout.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for property id 2 that the bound model has changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both children so the LiveData they observe follows this
        // fragment's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        topLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Reads and zeroes the flags together under the lock. If setViewModel runs during this
        // pass, it sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.valdano.app.actions.ActionsViewModel viewModel = mViewModel;
        // 0x3 covers both the model bit and the invalidate-all bit. If setViewModel set 0x1 or
        // invalidateAll set 0x2, the model goes to topLayout; if neither did, topLayout is left
        // alone.
        if ((dirtyFlags & 0x3L) != 0) {
            this.topLayout.setViewModel(viewModel);
        }
        // The children run after the model is handed over, so topLayout binds with the new value
        // in this same pass.
        executeBindingsOn(toolbar);
        executeBindingsOn(topLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
