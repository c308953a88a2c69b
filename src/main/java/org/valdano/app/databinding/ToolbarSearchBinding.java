/*
 * Gives typed access to the views of the toolbar_search layout: three floating action buttons, a
 * material toolbar and the binding of the nested search view. Callers get an instance in one of
 * two ways: an inflate overload builds the view tree from the layout, or bind wraps a tree that
 * already exists. The overloads without a component argument pass DataBindingUtil's default
 * component to the ones that take it. The fields are set once, in the constructor, which
 * subclasses call with the views they have already looked up.
 */
package org.valdano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.valdano.app.R;

public abstract class ToolbarSearchBinding extends ViewDataBinding {
    /**
     * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
     * from it; a subclass passes the number of observables it listens to.
     */
    public ToolbarSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FloatingActionButton backButton, FloatingActionButton filterButton,
            FloatingActionButton searchButton, ViewSearchBinding searchView,
            MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.filterButton = filterButton;
        this.searchButton = searchButton;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }

    @NonNull
    public final FloatingActionButton backButton;

    @NonNull
    public final FloatingActionButton filterButton;

    @NonNull
    public final FloatingActionButton searchButton;

    /**
     * This is a binding rather than a plain view, so the search layout's own views are reached
     * through it.
     */
    @NonNull
    public final ViewSearchBinding searchView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A root argument of null is allowed, so the view can be inflated without a container.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates toolbar_search with the given parent; when attachToRoot is false the parent
        // only supplies layout parameters and the view is not added to it.
        return ViewDataBinding.<ToolbarSearchBinding>inflateInternal(inflater, R.layout.toolbar_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static ToolbarSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the returned view is not attached and gets no layout parameters
        // from a container.
        return ViewDataBinding.<ToolbarSearchBinding>inflateInternal(inflater, R.layout.toolbar_search, null, false, bindingComponent);
    }

    @NonNull
    public static ToolbarSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarSearchBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells bind which binding class to build for the view; the cast relies on
        // that id matching this class.
        return (ToolbarSearchBinding)bind(bindingComponent, view, R.layout.toolbar_search);
    }
}
