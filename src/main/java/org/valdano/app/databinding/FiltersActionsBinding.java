/*
 * Exposes the views of the filters_actions layout and the ActionsViewModel bound to them, and
 * builds instances through static factories. Each inflate and bind overload funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.filters_actions. The
 * constructor sets the view fields once. The subclass's setViewModel writes mViewModel, and
 * getViewModel returns it.
 */
package org.valdano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.valdano.app.R;
import org.valdano.app.actions.ActionsViewModel;
import org.valdano.app.views.ProgressButton;

public abstract class FiltersActionsBinding extends ViewDataBinding {
  @NonNull
  public final ProgressButton applyFilters;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final FloatingActionButton dismissFilters;

  @NonNull
  public final LinearLayout filterActionTypeSectionContainer;

  @NonNull
  public final RelativeLayout filtersContainer;

  @NonNull
  public final LinearLayout filtersHeader;

  /**
   * Nothing here assigns it. The subclass's setViewModel writes it, and the subclass's click
   * handler reads it when the button that calls resetTempFilters is pressed.
   */
  @Bindable
  public ActionsViewModel mViewModel;

  /**
   * Only stores views the subclass has found; in that subclass filtersContainer is the layout
   * root. The three LinearLayout parameters could be swapped without a compile error, so argument
   * order matters.
   */
  public FiltersActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressButton applyFilters, LinearLayout bottomContainer, NestedScrollView contentScrollView,
      FloatingActionButton dismissFilters, LinearLayout filterActionTypeSectionContainer,
      RelativeLayout filtersContainer, LinearLayout filtersHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyFilters = applyFilters;
    this.bottomContainer = bottomContainer;
    this.contentScrollView = contentScrollView;
    this.dismissFilters = dismissFilters;
    this.filterActionTypeSectionContainer = filterActionTypeSectionContainer;
    this.filtersContainer = filtersContainer;
    this.filtersHeader = filtersHeader;
  }

  @NonNull
  public static FiltersActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, via the component overload and the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FiltersActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FiltersActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FiltersActionsBinding>inflateInternal(inflater, R.layout.filters_actions, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FiltersActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FiltersActionsBinding>inflateInternal(inflater, R.layout.filters_actions, null, false, component);
  }

  /**
   * Binds a view tree already inflated from filters_actions, using the default component.
   */
  public static FiltersActionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FiltersActionsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FiltersActionsBinding)bind(component, view, R.layout.filters_actions);
  }

  /**
   * The concrete version also marks the binding dirty, notifies observers and requests a rebind,
   * rather than only writing the field.
   */
  public abstract void setViewModel(@Nullable ActionsViewModel viewModel);

  @Nullable
  public ActionsViewModel getViewModel() {
    return mViewModel;
  }
}
