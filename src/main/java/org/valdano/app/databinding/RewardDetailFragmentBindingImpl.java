/*
 * Generated implementation for the reward detail layout. mapBindings fills 34 slots, which hold
 * the root, the views with ids and an included divider layout whose own binding is nested inside
 * this one. Invalidation, pending checks, lifecycle owner and executeBindings are all forwarded to
 * that nested binding, so both rebind together. The only expression wires the enter button's click
 * to the current view model's enterReward. That wiring runs only when the full-invalidate bit 0x2
 * is set, while setViewModel sets 0x1 and leaves the listener in place because the listener looks
 * up the model at click time.
 */
package org.valdano.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import org.valdano.app.R;

public class RewardDetailFragmentBindingImpl extends RewardDetailFragmentBinding implements org.valdano.app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 34 is the size of the bindings array: slots 0 to 33.
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        // The view in slot 1 (bottomContainer) includes view_divider, and that inclusion's binding
        // is placed in slot 3.
        sIncludes.setIncludes(1
            , new String[] {"view_divider"}
            , new int[] {3}
            , new int[] {R.layout.view_divider});
        // Slots 0 to 3 are taken by the root, bottomContainer, the enter button and the include,
        // so ids here start at 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 4);
        sViewsWithIds.put(R.id.daysLeft, 5);
        sViewsWithIds.put(R.id.points, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.redemptionContainer, 8);
        sViewsWithIds.put(R.id.redemptionCongratulationsText, 9);
        sViewsWithIds.put(R.id.redemptionStepsTitleText, 10);
        sViewsWithIds.put(R.id.redemptionOfferCodeContainer, 11);
        sViewsWithIds.put(R.id.redemptionOfferCode, 12);
        sViewsWithIds.put(R.id.redemptionOfferCodeCopyButton, 13);
        sViewsWithIds.put(R.id.redemptionInstructionsContainer, 14);
        sViewsWithIds.put(R.id.redemptionInstructions, 15);
        sViewsWithIds.put(R.id.locationContainer, 16);
        sViewsWithIds.put(R.id.location, 17);
        sViewsWithIds.put(R.id.viewMap, 18);
        sViewsWithIds.put(R.id.dateContainer, 19);
        sViewsWithIds.put(R.id.date, 20);
        sViewsWithIds.put(R.id.ticketsInfoContainer, 21);
        sViewsWithIds.put(R.id.winnersPerDrawTextView, 22);
        sViewsWithIds.put(R.id.ticketsPerWinnerTextView, 23);
        sViewsWithIds.put(R.id.partnerContainer, 24);
        sViewsWithIds.put(R.id.partnerLogo, 25);
        sViewsWithIds.put(R.id.loyaltyTierContainer, 26);
        sViewsWithIds.put(R.id.loyaltyTierRequirementsText, 27);
        sViewsWithIds.put(R.id.descriptionTextView, 28);
        sViewsWithIds.put(R.id.termsContainer, 29);
        sViewsWithIds.put(R.id.termsAndConditionsLink, 30);
        sViewsWithIds.put(R.id.multipleEntries, 31);
        sViewsWithIds.put(R.id.earnMorePoints, 32);
        sViewsWithIds.put(R.id.declineRewardButton, 33);
    }
    // included divider layout
    private final org.valdano.app.databinding.ViewDividerBinding mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback17;

    public RewardDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills each slot from the tables above, creating the
        // nested divider binding for slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private RewardDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (org.valdano.app.views.ProgressButton) bindings[33]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[32]
            , (org.valdano.app.views.ProgressButton) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            );
        // Views that carry binding tags for mapping get those tags cleared once they are found.
        this.bottomContainer.setTag(null);
        this.enterRewardButton.setTag(null);
        // Must be assigned before invalidateAll below, because invalidateAll calls into
        // mboundView1 and would fail on null.
        this.mboundView1 = (org.valdano.app.databinding.ViewDividerBinding) bindings[3];
        // Registers the nested binding as a child of this one.
        setContainedBinding(this.mboundView1);
        this.rootView.setTag(null);
        // Stores this binding on the root so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback17 = new org.valdano.app.generated.callback.OnClickListener(this, 1);
        // Sets the full-invalidate bit, so the first executeBindings attaches mCallback17, which
        // is already created at this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means everything must be rebound; 0x1 is used only for a view model change.
                mDirtyFlags = 0x2L;
        }
        // Keeps the included divider in step with this binding.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A binding is still pending if its nested divider is, even when this binding's own flags
        // are 0.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setViewModel((org.valdano.app.rewards.detail.RewardDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable org.valdano.app.rewards.detail.RewardDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets only the view model bit; for example, flags 0 become 0x1, and executeBindings
            // then skips the listener branch.
            mDirtyFlags |= 0x1L;
        }
        // 2 is the viewModel variable id, the same one checked in setVariable.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included layout observes the same lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to act on.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the field once so that the null check and the call use the same reference even if
        // setViewModel runs in between.
        org.valdano.app.rewards.detail.RewardDetailViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked because this binding creates only one callback, with id 1.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // With no view model set, a click does nothing.
            viewModel.enterReward();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a setViewModel racing with this method
            // leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 0x2 and the listener is set; after only
        // setViewModel they are 0x1 and this is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.enterRewardButton.setOnClickListener(mCallback17);
        }
        // Runs the divider's pending bindings every pass, whatever this binding's flags are.
        executeBindingsOn(mboundView1);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
