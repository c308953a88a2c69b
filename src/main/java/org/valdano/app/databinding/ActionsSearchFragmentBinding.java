/*
 * Exposes the list, empty-state image and loading indicator of the actions_search_fragment layout,
 * and the ActionsViewModel variable it binds. Each static inflate or bind method passes
 * R.layout.actions_search_fragment to ViewDataBinding, using DataBindingUtil's default component
 * when none is given. The concrete subclass supplies the view references and decides what setting
 * the model triggers.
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
import org.valdano.app.actions.ActionsViewModel;

public abstract class ActionsSearchFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyListPlaceholder;

  @NonNull
  public final FrameLayout loadingMoreItemsIndicator;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * This is null until setViewModel runs. In the concrete subclass, setting it also marks the
   * binding dirty, so the model reaches the included filter layout.
   */
  @Bindable
  public ActionsViewModel mViewModel;

  /**
   * The views arrive in the order the subclass's constructor casts them from the bindings array.
   */
  public ActionsSearchFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView emptyListPlaceholder, FrameLayout loadingMoreItemsIndicator,
      RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyListPlaceholder = emptyListPlaceholder;
    this.loadingMoreItemsIndicator = loadingMoreItemsIndicator;
    this.recyclerview = recyclerview;
  }

  /**
   * Implemented by the concrete subclass, which also requests a rebind. Null is allowed and is
   * passed on to the included layout as is.
   */
  public abstract void setViewModel(@Nullable ActionsViewModel viewModel);

  @Nullable
  public ActionsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActionsSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false keeps the inflated view out of root; root then only provides layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionsSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionsSearchFragmentBinding bind(@NonNull View view) {
    // The view must come from actions_search_fragment, so that the layout id below selects this
    // binding class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionsSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActionsSearchFragmentBinding>inflateInternal(inflater, R.layout.actions_search_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActionsSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActionsSearchFragmentBinding>inflateInternal(inflater, R.layout.actions_search_fragment, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActionsSearchFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the layout id resolves to this layout's binding class.
    return (ActionsSearchFragmentBinding)bind(component, view, R.layout.actions_search_fragment);
  }
}
