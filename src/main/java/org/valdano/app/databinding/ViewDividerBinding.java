/*
 * Binding for the view_divider layout, which exposes no views or variables of its own. It only
 * offers ways to inflate the layout or to bind a view that already exists, and the shorter
 * overloads pass DataBindingUtil's default component.
 */
package org.valdano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.valdano.app.R;

public abstract class ViewDividerBinding extends ViewDataBinding {
    /**
     * There are no views to store; the local field count goes straight to the base class.
     */
    public ViewDividerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ViewDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With a parent given, layout parameters come from it; attachToRoot decides whether the
        // view is also added.
        return ViewDataBinding.<ViewDividerBinding>inflateInternal(inflater, R.layout.view_divider, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ViewDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflated with no parent and not attached to anything.
        return ViewDataBinding.<ViewDividerBinding>inflateInternal(inflater, R.layout.view_divider, null, false, bindingComponent);
    }

    public static ViewDividerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewDividerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id picks the binding class; the cast relies on that id matching this class.
        return (ViewDividerBinding)bind(bindingComponent, view, R.layout.view_divider);
    }
}
