/*
 * Binds a Reward to a featured card by writing the model's name into the title view; the date,
 * location, points and image views are only referenced. The constructor maps the card's tree into
 * six slots, passes the typed views up, and marks everything dirty. setModel and invalidateAll set
 * bits in a lock-guarded word, which executeBindings consumes before setting the title.
 */
package org.valdano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import lr.valdano.com.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ViewHolderRewardsFeaturedItemBindingImpl extends ViewHolderRewardsFeaturedItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * imageView, points, location and date are found by ID in slots 2 to 5; the title in slot 1 is
     * found by tag, and slot 0 holds the CardView root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageView, 2);
        sViewsWithIds.put(R.id.points, 3);
        sViewsWithIds.put(R.id.location, 4);
        sViewsWithIds.put(R.id.date, 5);
    }
    // views
    private final androidx.cardview.widget.CardView mboundView0;

    public ViewHolderRewardsFeaturedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the card root plus five children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewHolderRewardsFeaturedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: date is slot 5, image 2, location 4,
        // points 3, and title 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and title were found by tag, so only their tags are cleared.
        this.title.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings set the title, to null when no Reward has been given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit 0x2 overwrites the word; a pending 0x1 needs no keeping
                // because the mask covers both bits.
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
        // Accepts only id 1; any other id gives false, and a value that is not a Reward throws at
        // the cast.
        if (1 == variableId) {
            setModel((org.valdano.data.model.reward.Reward) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(org.valdano.data.model.reward.Reward Model) {
        this.mModel = Model;
        synchronized(this) {
            // ORing in 0x1 records the model change without erasing a pending 0x2.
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
            // Snapshot and reset happen under one lock, so a concurrent setModel's bit survives
            // into the next pass.
            mDirtyFlags = 0;
        }
        org.valdano.data.model.reward.Reward model = mModel;
        java.lang.String modelName = null;

        // After construction the flags are 0x2, and 0x2 & 0x3 = 2, so the name is read, or left
        // null if no model is set.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.name
                    modelName = model.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.title, modelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
