/*
 * Holds typed references to the views of the action_detail_fragment layout, plus the
 * ActionDetailViewModel variable that layout declares. Every static inflate and bind method ends
 * in ViewDataBinding.inflateInternal or the base bind, always with
 * R.layout.action_detail_fragment. The short forms only fill in DataBindingUtil's default
 * component. The object returned is a concrete subclass, which fills the view fields through this
 * constructor and implements setViewModel.
 */
package org.valdano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import org.valdano.app.R;
import org.valdano.app.actions.detail.ActionDetailViewModel;

public abstract class ActionDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Holds the bound model. It is written only by the subclass's setViewModel and read by
   * getViewModel, and it stays null until a model is set.
   */
  @Bindable
  public ActionDetailViewModel mViewModel;

  /**
   * The subclass finds the views and passes them in here. _localFieldCount goes straight to
   * ViewDataBinding and tells it how many observable fields it tracks.
   */
  public ActionDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, FrameLayout fragmentContainer, CoordinatorLayout rootView,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.fragmentContainer = fragmentContainer;
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  /**
   * Implemented by the concrete subclass. Null is accepted, and the subclass decides whether
   * setting the model triggers a rebind.
   */
  public abstract void setViewModel(@Nullable ActionDetailViewModel viewModel);

  @Nullable
  public ActionDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params, and the inflated view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add binding.getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionDetailFragmentBinding bind(@NonNull View view) {
    // The view must have been inflated from action_detail_fragment; the layout id below tells the
    // base bind which binding class to build.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActionDetailFragmentBinding>inflateInternal(inflater, R.layout.action_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActionDetailFragmentBinding>inflateInternal(inflater, R.layout.action_detail_fragment, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActionDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id picks this layout's binding class.
    return (ActionDetailFragmentBinding)bind(component, view, R.layout.action_detail_fragment);
  }
}
