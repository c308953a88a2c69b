/*
 * Exposes the views of the user_preferences_basic_selection_fragment layout together with the
 * UserPreferencesBasicViewModel the layout binds. The views are a title, a description, a recycler
 * view, a content container, a bottom container, a skip button and a ProgressButton used for
 * submit. The inflate overloads build the view tree from the layout, and bind wraps a tree that
 * already exists. Overloads without a component argument delegate with DataBindingUtil's default
 * one. Subclasses supply setViewModel, which decides how a new model reaches the views, while
 * getViewModel reads the shared mViewModel field.
 */
package org.valdano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import org.valdano.app.R;
import org.valdano.app.authentication.preferences.UserPreferencesBasicViewModel;
import org.valdano.app.views.ProgressButton;

public abstract class UserPreferencesBasicSelectionFragmentBinding extends ViewDataBinding {
    /**
     * Arguments are stored in the same order as the parameters; a subclass picks each one from its
     * mapped array, and the types must match.
     */
    public UserPreferencesBasicSelectionFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RelativeLayout bottomContainer, LinearLayout content,
            TextView description, RecyclerView recyclerview, MaterialButton skipButton,
            ProgressButton submitButton, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomContainer = bottomContainer;
        this.content = content;
        this.description = description;
        this.recyclerview = recyclerview;
        this.skipButton = skipButton;
        this.submitButton = submitButton;
        this.title = title;
    }

    /**
     * Written by setViewModel; the subclass reads it when the skip button is clicked, so it may
     * still be null at that moment.
     */
    @Bindable
    public UserPreferencesBasicViewModel mViewModel;

    @NonNull
    public final RelativeLayout bottomContainer;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView description;

    @NonNull
    public final RecyclerView recyclerview;

    /**
     * Its click listener is attached by the subclass during binding.
     */
    @NonNull
    public final MaterialButton skipButton;

    @NonNull
    public final ProgressButton submitButton;

    @NonNull
    public final TextView title;

    @NonNull
    public static UserPreferencesBasicSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserPreferencesBasicSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserPreferencesBasicSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With a parent given, layout parameters come from it; attachToRoot decides whether the
        // view is also added.
        return ViewDataBinding.<UserPreferencesBasicSelectionFragmentBinding>inflateInternal(inflater, R.layout.user_preferences_basic_selection_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static UserPreferencesBasicSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflated with no parent and not attached to anything.
        return ViewDataBinding.<UserPreferencesBasicSelectionFragmentBinding>inflateInternal(inflater, R.layout.user_preferences_basic_selection_fragment, null, false, bindingComponent);
    }

    @NonNull
    public static UserPreferencesBasicSelectionFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserPreferencesBasicSelectionFragmentBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The layout id picks the binding class; the cast relies on that id matching this class.
        return (UserPreferencesBasicSelectionFragmentBinding)bind(bindingComponent, view, R.layout.user_preferences_basic_selection_fragment);
    }

    /**
     * Abstract, so each subclass chooses whether a new model marks flags and requests a rebind.
     */
    public abstract void setViewModel(@Nullable UserPreferencesBasicViewModel viewModel);

    @Nullable
    public UserPreferencesBasicViewModel getViewModel() {
        // Returns the model last set, or null if none has been set.
        return mViewModel;
    }
}
