/*
 * Maps the email_action_fragment view tree into the slots the base binding exposes and drives
 * three nested layout bindings. Two static tables describe the layout: sIncludes names the
 * included layouts and the slots their bindings fill, and sViewsWithIds maps view ids to slots.
 * With these, mapBindings returns one 23-entry array. The constructor casts each slot into a
 * field, registers the nested bindings, then calls invalidateAll so the first pass is scheduled.
 * No expression here reads the view model, so executeBindings only clears the dirty flags and
 * forwards to the nested bindings.
 */
package org.valdano.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.valdano.app.R;

public class EmailActionFragmentBindingImpl extends EmailActionFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 3 hold views that have no entry in sViewsWithIds. Each setIncludes call says
        // that the view in slot 1, 2 or 3 hosts one included layout, whose binding lands in slot
        // 4, 5 or 6 respectively.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(1, 
            new String[] {"bottomsheet_swipe_indicator"},
            new int[] {4},
            new int[] {R.layout.bottomsheet_swipe_indicator});
        sIncludes.setIncludes(2, 
            new String[] {"view_divider"},
            new int[] {5},
            new int[] {R.layout.view_divider});
        sIncludes.setIncludes(3, 
            new String[] {"view_divider"},
            new int[] {6},
            new int[] {R.layout.view_divider});
        // Ids map to slots 7 through 22, which the private constructor casts into the named view
        // fields; an id missing here leaves its slot null.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(lr.valdano.com.R.id.bottomSheetContainer, 7);
        sViewsWithIds.put(R.id.bottomSheetConstraintLayout, 8);
        sViewsWithIds.put(lr.valdano.com.R.id.backButton, 9);
        sViewsWithIds.put(lr.valdano.com.R.id.headerTitle, 10);
        sViewsWithIds.put(lr.valdano.com.R.id.sendButton, 11);
        sViewsWithIds.put(R.id.contentScrollView, 12);
        sViewsWithIds.put(lr.valdano.com.R.id.emailToContainer, 13);
        sViewsWithIds.put(lr.valdano.com.R.id.emailTo, 14);
        sViewsWithIds.put(R.id.emailSubjectContainer, 15);
        sViewsWithIds.put(lr.valdano.com.R.id.emailSubject, 16);
        sViewsWithIds.put(lr.valdano.com.R.id.useTemplateCheckBox, 17);
        sViewsWithIds.put(lr.valdano.com.R.id.bodyText, 18);
        sViewsWithIds.put(lr.valdano.com.R.id.naturalLanguageForm, 19);
        sViewsWithIds.put(R.id.keyboardActionsContainer, 20);
        sViewsWithIds.put(lr.valdano.com.R.id.characterCount, 21);
        sViewsWithIds.put(lr.valdano.com.R.id.doneButton, 22);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final org.valdano.app.databinding.BottomsheetSwipeIndicatorBinding mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final org.valdano.app.databinding.ViewDividerBinding mboundView21;
    @NonNull
    private final org.valdano.app.databinding.ViewDividerBinding mboundView3;

    /**
     * mapBindings walks root and returns the 23-slot array that the private constructor consumes;
     * 23 is the same count used to size sIncludes.
     */
    public EmailActionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private EmailActionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives 0 as the local field count because this binding observes no
        // fields. For example, headerContainer is slot 1 and bottomContainer is slot 3, the same
        // slots that sIncludes lists as hosts of the swipe indicator and the second divider.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (android.widget.EditText) bindings[18]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[20]
            , (org.valdano.app.views.NaturalLanguageForm) bindings[19]
            , (org.valdano.app.views.ProgressButton) bindings[11]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[17]
            );
        // Views located during mapBindings without an id have their tag cleared once mapped; the
        // root CoordinatorLayout in slot 0 and mboundView2 in slot 2 get the same treatment below.
        this.bottomContainer.setTag(null);
        this.headerContainer.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (org.valdano.app.databinding.BottomsheetSwipeIndicatorBinding) bindings[4];
        // Registers each nested binding with this one so it is executed along with the parent;
        // slot 4 is the swipe indicator, and slots 5 and 6 are the two dividers.
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (org.valdano.app.databinding.ViewDividerBinding) bindings[5];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (org.valdano.app.databinding.ViewDividerBinding) bindings[6];
        setContainedBinding(this.mboundView3);
        // Stores this binding on the root view so DataBindingUtil can later retrieve it from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((org.valdano.app.actions.take.email.EmailActionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference and raises no flag, which matches executeBindings never reading
     * mViewModel.
     */
    public void setViewModel(@Nullable org.valdano.app.actions.take.email.EmailActionViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
