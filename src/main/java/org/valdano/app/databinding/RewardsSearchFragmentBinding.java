/*
 * Gives typed access to the rewards_search_fragment layout: a placeholder image, a loading-more
 * indicator and the results list, plus the rewards view model bound to them. The inflate and bind
 * factories pass that layout id and, by default, the default binding component to ViewDataBinding.
 * They return the generated subclass, which implements setViewModel. The three view fields are set
 * once in the constructor and never change.
 */
package org.valdano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.valdano.app.R;
import org.valdano.app.rewards.RewardsViewModel;

/**
 * Abstract so that the generated subclass supplies setViewModel and the rebinding behaviour.
 */
public abstract class RewardsSearchFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyListPlaceholder;

  @NonNull
  public final FrameLayout loadingMoreItemsIndicator;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Null until setViewModel is called; getViewModel returns it as stored.
   */
  @Bindable
  public RewardsViewModel mViewModel;

  /**
   * View parameters follow the field order, and the subclass must pass them in this order.
   */
  public RewardsSearchFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView emptyListPlaceholder, FrameLayout loadingMoreItemsIndicator,
      RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyListPlaceholder = emptyListPlaceholder;
    this.loadingMoreItemsIndicator = loadingMoreItemsIndicator;
    this.recyclerview = recyclerview;
  }

  /**
   * The subclass decides whether storing the model marks the binding dirty.
   */
  public abstract void setViewModel(@Nullable RewardsViewModel viewModel);

  @Nullable
  public RewardsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RewardsSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RewardsSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RewardsSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view.
    return ViewDataBinding.<RewardsSearchFragmentBinding>inflateInternal(inflater, R.layout.rewards_search_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RewardsSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so top-level layout attributes cannot be resolved against one.
    return ViewDataBinding.<RewardsSearchFragmentBinding>inflateInternal(inflater, R.layout.rewards_search_fragment, null, false, component);
  }

  @NonNull
  public static RewardsSearchFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RewardsSearchFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the static ViewDataBinding.bind maps rewards_search_fragment to this
    // binding type.
    return (RewardsSearchFragmentBinding)bind(component, view, R.layout.rewards_search_fragment);
  }
}
