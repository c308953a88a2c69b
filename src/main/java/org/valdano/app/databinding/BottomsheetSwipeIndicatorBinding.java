/*
 * Wraps the bottomsheet_swipe_indicator layout, whose single bound view is its root,
 * swipeIndicator. The layout declares no variable, so there is no model accessor. The static
 * inflate and bind methods all resolve through ViewDataBinding with this layout id, using
 * DataBindingUtil's default component unless a component is passed in.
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

public abstract class BottomsheetSwipeIndicatorBinding extends ViewDataBinding {
  @NonNull
  public final View swipeIndicator;

  /**
   * swipeIndicator is the layout's root view, passed in by the concrete subclass.
   */
  public BottomsheetSwipeIndicatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View swipeIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeIndicator = swipeIndicator;
  }

  @NonNull
  public static BottomsheetSwipeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false inflates the view without adding it to root; root then only provides
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomsheetSwipeIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller is responsible for attaching the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomsheetSwipeIndicatorBinding bind(@NonNull View view) {
    // The view must have been inflated from bottomsheet_swipe_indicator for the layout lookup to
    // yield this binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomsheetSwipeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomsheetSwipeIndicatorBinding>inflateInternal(inflater, R.layout.bottomsheet_swipe_indicator, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BottomsheetSwipeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomsheetSwipeIndicatorBinding>inflateInternal(inflater, R.layout.bottomsheet_swipe_indicator, null, false, component);
  }

  @NonNull
  @Deprecated
  public static BottomsheetSwipeIndicatorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id maps to this binding class.
    return (BottomsheetSwipeIndicatorBinding)bind(component, view, R.layout.bottomsheet_swipe_indicator);
  }
}
