/*
 * Provides the binding type for the view_vertical_divider layout. Each inflate overload ends in
 * inflateInternal with that layout's id, and each bind overload checks an existing view against
 * it. The overloads without a component argument pass DataBindingUtil's default component, and the
 * deprecated ones accept one explicitly.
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

public abstract class ViewVerticalDividerBinding extends ViewDataBinding {
  public ViewVerticalDividerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewVerticalDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and keeps root and attachToRoot, so the divider can be
    // added to the parent right away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVerticalDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewVerticalDividerBinding>inflateInternal(inflater, R.layout.view_vertical_divider, root, attachToRoot, component);
  }

  @NonNull
  public static ViewVerticalDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVerticalDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, so the divider is inflated detached and without
    // parent layout params.
    return ViewDataBinding.<ViewVerticalDividerBinding>inflateInternal(inflater, R.layout.view_vertical_divider, null, false, component);
  }

  public static ViewVerticalDividerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVerticalDividerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves the binding for this view and layout id, and the cast narrows it to
    // the divider type.
    return (ViewVerticalDividerBinding)bind(component, view, R.layout.view_vertical_divider);
  }
}
