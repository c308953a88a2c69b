/*
 * Gives typed access to the filters_rewards layout: four pointCost CheckBoxes, a sortByRadioGroup
 * with three sortBy RadioButtons, and the header, scroll and button views around them, plus the
 * bound RewardsViewModel. Static inflate and bind overloads all route to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.filters_rewards. The
 * constructor stores every view once. setViewModel is left to a concrete subclass, which fills the
 * mViewModel that getViewModel returns.
 */
package org.valdano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.valdano.app.R;
import org.valdano.app.rewards.RewardsViewModel;
import org.valdano.app.views.ProgressButton;

public abstract class FiltersRewardsBinding extends ViewDataBinding {
  @NonNull
  public final ProgressButton applyFilters;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final FloatingActionButton dismissFilters;

  @NonNull
  public final LinearLayout filterEventTypeSectionContainer;

  @NonNull
  public final RelativeLayout filtersContainer;

  @NonNull
  public final LinearLayout filtersHeader;

  /**
   * The pointCost fields are plain CheckBoxes, each with its own checked state, so any combination
   * of them, including none, can be checked.
   */
  @NonNull
  public final CheckBox pointCost0To5;

  @NonNull
  public final CheckBox pointCost10To20;

  @NonNull
  public final CheckBox pointCost20ToAbove;

  @NonNull
  public final CheckBox pointCost5To10;

  @NonNull
  public final RadioButton sortByNewest;

  @NonNull
  public final RadioButton sortByPointCost;

  @NonNull
  public final RadioGroup sortByRadioGroup;

  @NonNull
  public final RadioButton sortByRelevancy;

  @Bindable
  public RewardsViewModel mViewModel;

  /**
   * Parameters follow alphabetical name order, so pointCost5To10 comes after pointCost20ToAbove.
   * The four CheckBoxes and three RadioButtons share types, so a swapped argument would compile
   * and assign the wrong view.
   */
  public FiltersRewardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressButton applyFilters, LinearLayout bottomContainer, NestedScrollView contentScrollView,
      FloatingActionButton dismissFilters, LinearLayout filterEventTypeSectionContainer,
      RelativeLayout filtersContainer, LinearLayout filtersHeader, CheckBox pointCost0To5,
      CheckBox pointCost10To20, CheckBox pointCost20ToAbove, CheckBox pointCost5To10,
      RadioButton sortByNewest, RadioButton sortByPointCost, RadioGroup sortByRadioGroup,
      RadioButton sortByRelevancy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyFilters = applyFilters;
    this.bottomContainer = bottomContainer;
    this.contentScrollView = contentScrollView;
    this.dismissFilters = dismissFilters;
    this.filterEventTypeSectionContainer = filterEventTypeSectionContainer;
    this.filtersContainer = filtersContainer;
    this.filtersHeader = filtersHeader;
    this.pointCost0To5 = pointCost0To5;
    this.pointCost10To20 = pointCost10To20;
    this.pointCost20ToAbove = pointCost20ToAbove;
    this.pointCost5To10 = pointCost5To10;
    this.sortByNewest = sortByNewest;
    this.sortByPointCost = sortByPointCost;
    this.sortByRadioGroup = sortByRadioGroup;
    this.sortByRelevancy = sortByRelevancy;
  }

  @NonNull
  public static FiltersRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload and the
    // default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FiltersRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FiltersRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Central inflate path: inflateInternal with R.layout.filters_rewards, with component passed
    // through unchanged.
    return ViewDataBinding.<FiltersRewardsBinding>inflateInternal(inflater, R.layout.filters_rewards, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FiltersRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<FiltersRewardsBinding>inflateInternal(inflater, R.layout.filters_rewards, null, false, component);
  }

  /**
   * Binds a view tree already inflated from filters_rewards, using the default component.
   */
  public static FiltersRewardsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FiltersRewardsBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the binding found for view under filters_rewards to this type.
    return (FiltersRewardsBinding)bind(component, view, R.layout.filters_rewards);
  }

  /**
   * Abstract, so the concrete binding decides whether storing the view model also triggers a
   * rebind.
   */
  public abstract void setViewModel(@Nullable RewardsViewModel viewModel);

  @Nullable
  public RewardsViewModel getViewModel() {
    return mViewModel;
  }
}
