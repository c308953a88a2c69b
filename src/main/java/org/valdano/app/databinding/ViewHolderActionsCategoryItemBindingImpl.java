/*
 * Binds an Action to a list row: the title and description text views get the model's display
 * title and display description, while the image and points views are only held as references. The
 * constructor maps the inflated view tree into an array, hands the typed views to the parent, and
 * marks everything dirty. setModel and invalidateAll set bits in a shared dirty-flag word under
 * the instance lock, and executeBindings later takes those bits and writes the text.
 */
package org.valdano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import lr.valdano.com.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ViewHolderActionsCategoryItemBindingImpl extends ViewHolderActionsCategoryItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots in the bindings array; slot 0 is the root, and slots 1 and 2 (title,
     * description) are not listed here, so mapBindings finds them by their tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageView, 3);
        sViewsWithIds.put(R.id.points, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ViewHolderActionsCategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 5 is the size of the bindings array: the root plus four child views, slots 0
        // to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewHolderActionsCategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // After mapping, the tags that were used to find the bound views are cleared.
        this.description.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Setting the dirty bits here means the first executeBindings writes both texts even if no
        // model is ever set; in that case both texts get null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind and replaces any pending bits rather than
                // adding to them, which loses nothing because executeBindings treats 0x1 and 0x2
                // alike.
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
        // Variable id 1 is the model; any other id returns false, and a value of the wrong type
        // throws ClassCastException at the cast.
        if (1 == variableId) {
            setModel((org.valdano.data.model.action.Action) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(org.valdano.data.model.action.Action Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 marks the model as changed; ORing keeps a pending 0x2 from invalidateAll.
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
            // Copying and zeroing the flags inside the lock means a setModel that arrives while
            // the texts are being written sets a fresh bit and causes another pass.
            mDirtyFlags = 0;
        }
        org.valdano.data.model.action.Action model = mModel;
        java.lang.String modelDisplayTitle = null;
        java.lang.String modelDisplayDescription = null;

        // Mask 0x3 covers both the model bit and the full-rebind bit, so either one refreshes both
        // texts; for example, flags of 0x2 after construction give 0x2 & 0x3 = 2, so the texts are
        // written.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.displayTitle
                    modelDisplayTitle = model.getDisplayTitle();
                    // read model.displayDescription
                    modelDisplayDescription = model.getDisplayDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.description, modelDisplayDescription);
            TextViewBindingAdapter.setText(this.title, modelDisplayTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
