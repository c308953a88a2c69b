/*
 * Exposes the views of the view_holder_actions_category_item layout, which are a title, a
 * description, a points label and an image, together with the Action model the row shows. The
 * inflate overloads create the row from the layout, and bind wraps a row view that already exists.
 * Overloads without a component argument pass DataBindingUtil's default one. setModel is abstract
 * so subclasses control how a new Action reaches the views, while getModel reads the shared mModel
 * field.
 */
package org.valdano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.valdano.app.R;
import org.valdano.data.model.action.Action;

public abstract class ViewHolderActionsCategoryItemBinding extends ViewDataBinding {
    /**
     * Views are stored in parameter order; a subclass passes the ones it has mapped, and the types
     * must match.
     */
    public ViewHolderActionsCategoryItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView description, ImageView imageView, TextView points,
            TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.imageView = imageView;
        this.points = points;
        this.title = title;
    }

    @Bindable
    public Action mModel;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView points;

    @NonNull
    public final TextView title;

    @NonNull
    public static ViewHolderActionsCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewHolderActionsCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewHolderActionsCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With a parent given, layout parameters come from it; attachToRoot decides whether the
        // view is also added.
        return ViewDataBinding.<ViewHolderActionsCategoryItemBinding>inflateInternal(inflater, R.layout.view_holder_actions_category_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ViewHolderActionsCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflated with no parent and not attached to anything.
        return ViewDataBinding.<ViewHolderActionsCategoryItemBinding>inflateInternal(inflater, R.layout.view_holder_actions_category_item, null, false, bindingComponent);
    }

    @NonNull
    public static ViewHolderActionsCategoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewHolderActionsCategoryItemBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The layout id picks the binding class; the cast relies on that id matching this class.
        return (ViewHolderActionsCategoryItemBinding)bind(bindingComponent, view, R.layout.view_holder_actions_category_item);
    }

    /**
     * Abstract, so each subclass decides how a new Action is applied to the title, description,
     * points and image.
     */
    public abstract void setModel(@Nullable Action model);

    @Nullable
    public Action getModel() {
        // Returns the model last set, or null if none has been set.
        return mModel;
    }
}
