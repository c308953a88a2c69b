/*
 * Holds typed, non-null references to the views of the placeholder_default_item layout: four
 * TextViews and a plain View named imageView. Static factories inflate that layout or wrap an
 * existing view of it. The layout declares no variables, so there is no view model field or
 * setter. Overloads without a component argument forward with DataBindingUtil's default component.
 */
package org.valdano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.valdano.app.R;

public abstract class PlaceholderDefaultItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  @NonNull
  public final View imageView;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView title;

  /**
   * Keeps the views the subclass located. imageView is typed as a plain View, so only View methods
   * are available on it without a cast.
   */
  public PlaceholderDefaultItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView date, View imageView, TextView location, TextView points,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.imageView = imageView;
    this.location = location;
    this.points = points;
    this.title = title;
  }

  @NonNull
  public static PlaceholderDefaultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null root and attachToRoot false, leaving the returned root detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlaceholderDefaultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaceholderDefaultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root only supplies layout parameters unless attachToRoot is true.
    return ViewDataBinding.<PlaceholderDefaultItemBinding>inflateInternal(inflater, R.layout.placeholder_default_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PlaceholderDefaultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlaceholderDefaultItemBinding>inflateInternal(inflater, R.layout.placeholder_default_item, null, false, component);
  }

  @NonNull
  public static PlaceholderDefaultItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlaceholderDefaultItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from placeholder_default_item.
    return (PlaceholderDefaultItemBinding)bind(component, view, R.layout.placeholder_default_item);
  }
}
