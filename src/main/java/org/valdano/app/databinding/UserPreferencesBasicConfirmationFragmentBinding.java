/*
 * Holds the views of the user_preferences_basic_confirmation_fragment layout, which are a progress
 * bar, a recycler view and a title, together with the UserPreferencesBasicViewModel the screen
 * works with. Instances come from the inflate overloads, which build the view tree from the
 * layout, or from bind, which wraps a tree that already exists. The short overloads fill in
 * DataBindingUtil's default component. The view model goes in through an abstract setter that
 * subclasses implement and comes out through a getter that reads the shared mViewModel field.
 */
package org.valdano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.valdano.app.R;
import org.valdano.app.authentication.preferences.UserPreferencesBasicViewModel;

public abstract class UserPreferencesBasicConfirmationFragmentBinding extends ViewDataBinding {
    /**
     * Views arrive already found and are only stored; _localFieldCount sizes the base class's
     * table of observed fields.
     */
    public UserPreferencesBasicConfirmationFragmentBinding(Object _bindingComponent,
            View _root, int _localFieldCount, ProgressBar progressBar, RecyclerView recyclerview,
            TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.recyclerview = recyclerview;
        this.title = title;
    }

    @Bindable
    public UserPreferencesBasicViewModel mViewModel;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final TextView title;

    @NonNull
    public static UserPreferencesBasicConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserPreferencesBasicConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserPreferencesBasicConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With a parent given, layout parameters come from it, and attachToRoot decides whether
        // the view is also added to it.
        return ViewDataBinding.<UserPreferencesBasicConfirmationFragmentBinding>inflateInternal(inflater, R.layout.user_preferences_basic_confirmation_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static UserPreferencesBasicConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflated without a parent, so nothing is attached and no container layout parameters
        // apply.
        return ViewDataBinding.<UserPreferencesBasicConfirmationFragmentBinding>inflateInternal(inflater, R.layout.user_preferences_basic_confirmation_fragment, null, false, bindingComponent);
    }

    @NonNull
    public static UserPreferencesBasicConfirmationFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserPreferencesBasicConfirmationFragmentBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The layout id tells bind which binding class to create; the cast relies on that id
        // matching this class.
        return (UserPreferencesBasicConfirmationFragmentBinding)bind(bindingComponent, view, R.layout.user_preferences_basic_confirmation_fragment);
    }

    /**
     * Left to subclasses, which decide whether storing a new model also marks the binding dirty.
     */
    public abstract void setViewModel(@Nullable UserPreferencesBasicViewModel viewModel);

    @Nullable
    public UserPreferencesBasicViewModel getViewModel() {
        // Returns the last model set, or null if none has been set.
        return mViewModel;
    }
}
