/*
 * Declares the typed view handle for the search bar: public final references to its cancel button,
 * icon and text field, with no model variable. The static inflate and bind methods run through the
 * deprecated overloads into the base class's inflateInternal or bind with the view_search layout
 * and cast the result, so callers reach the views without looking them up by ID.
 */
package org.valdano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.button.MaterialButton;

import org.valdano.app.R;

public abstract class ViewSearchBinding extends ViewDataBinding {
    public final MaterialButton cancelSearchButton;
    public final ImageView icon;
    public final EditText searchText;

    /**
     * The three views come from the subclass's bindings array in this parameter order;
     * _localFieldCount tells the base class how many observable fields are tracked.
     */
    public ViewSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton cancelSearchButton, ImageView icon, EditText searchText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelSearchButton = cancelSearchButton;
        this.icon = icon;
        this.searchText = searchText;
    }
    public static ViewSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // static read, value unused; triggers class initialisation
        DataBindingComponent ignored = DataBindingUtil.getDefaultComponent();
        // Hands off with a null component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, null);
    }
    public static ViewSearchBinding inflate(LayoutInflater inflater) {
        // static read, value unused; triggers class initialisation
        DataBindingComponent ignored = DataBindingUtil.getDefaultComponent();
        // No parent is given and nothing is attached, so the caller places the returned root.
        return inflate(inflater, null);
    }
    public static ViewSearchBinding bind(View view) {
        // static read, value unused; triggers class initialisation
        DataBindingComponent ignored = DataBindingUtil.getDefaultComponent();
        // Wraps a view already inflated from view_search instead of inflating a new one.
        return bind(view, null);
    }

    @Deprecated
    public static ViewSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The layout id picks the binding the base class builds; the cast holds only if that
        // binding extends this type.
        return (ViewSearchBinding)inflateInternal(inflater, R.layout.view_search, root, attachToRoot, component);
    }
    @Deprecated
    public static ViewSearchBinding inflate(LayoutInflater inflater, Object component) {
        return (ViewSearchBinding)inflateInternal(inflater, R.layout.view_search, null, false, component);
    }
    @Deprecated
    public static ViewSearchBinding bind(View view, Object component) {
        return (ViewSearchBinding)bind(component, view, org.valdano.app.R.layout.view_search);
    }
}
