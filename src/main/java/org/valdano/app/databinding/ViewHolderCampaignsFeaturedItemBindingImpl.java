/*
 * Binds a Campaign to a featured card: the title and description text views show the model's title
 * and description, while the progress and image views are only held as references. The constructor
 * maps the card's view tree into an array, passes the typed views up, and forces an initial
 * rebind. setModel and invalidateAll record changes as bits in a lock-guarded dirty word, and
 * executeBindings reads and clears that word before writing the text.
 */
package org.valdano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import lr.valdano.com.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ViewHolderCampaignsFeaturedItemBindingImpl extends ViewHolderCampaignsFeaturedItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by ID: imageView in slot 3 and campaignProgress in slot 4; title (slot 1) and
     * description (slot 2) are found by tag, and slot 0 is the CardView root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.campaignProgress, 4);
    }
    // views
    private final androidx.cardview.widget.CardView mboundView0;

    public ViewHolderCampaignsFeaturedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus four child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewHolderCampaignsFeaturedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of arguments follows the parent constructor, not the slot numbers: progress is
        // slot 4, description slot 2, image slot 3, and title slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.description.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings writes the texts, using null when no Campaign has been
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means refresh everything; it overwrites the word, and any earlier 0x1 is
                // covered by the same mask.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 1, the model, is accepted; other ids return false, and a non-Campaign value
        // throws at the cast.
        if (1 == variableId) {
            setModel((org.valdano.data.model.action.Campaign) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(org.valdano.data.model.action.Campaign Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 records a model change without clearing a pending 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // The flags are snapshotted and reset under the lock so that a concurrent setModel
            // leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        org.valdano.data.model.action.Campaign model = mModel;
        java.lang.String modelTitle = null;
        java.lang.String modelDescription = null;

        // Either bit in 0x3 triggers reading the model: setModel gives 0x1, and 0x1 & 0x3 = 1, so
        // both getters run unless the model is null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.description
                    modelDescription = model.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.description, modelDescription);
            TextViewBindingAdapter.setText(this.title, modelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
