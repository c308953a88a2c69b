/*
 * Declares typed, non-null references to the petition action screen's views, a bindable
 * PetitionActionViewModel, and static factories for the petition_action_fragment layout. The views
 * include two floating buttons, a bottom sheet inside a RelativeLayout, a scrolling area holding
 * the petition text, and a ProgressButton. Overloads without a component forward with
 * DataBindingUtil's default component. The component-taking overloads either inflate through
 * ViewDataBinding.inflateInternal or wrap an existing view through ViewDataBinding.bind. The
 * concrete subclass supplies the located views and implements setViewModel.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.valdano.app.R;
import org.valdano.app.actions.take.petition.PetitionActionViewModel;
import org.valdano.app.views.ProgressButton;

public abstract class PetitionActionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton backButton;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ConstraintLayout bottomSheetConstraintLayout;

  @NonNull
  public final RelativeLayout bottomSheetContainer;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final FloatingActionButton hiddenButton;

  @NonNull
  public final TextView petitionText;

  @NonNull
  public final ProgressButton takeActionButton;

  /**
   * Readable through getViewModel. The subclass reads it again on each click, so it can be
   * replaced after the click listener has been installed.
   */
  @Bindable
  public PetitionActionViewModel mViewModel;

  /**
   * Stores the views the subclass found in the inflated hierarchy. None of them is checked for
   * null here.
   */
  public PetitionActionFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton backButton, LinearLayout bottomContainer,
      ConstraintLayout bottomSheetConstraintLayout, RelativeLayout bottomSheetContainer,
      NestedScrollView contentScrollView, LinearLayout headerContainer, TextView headerTitle,
      FloatingActionButton hiddenButton, TextView petitionText, ProgressButton takeActionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.bottomContainer = bottomContainer;
    this.bottomSheetConstraintLayout = bottomSheetConstraintLayout;
    this.bottomSheetContainer = bottomSheetContainer;
    this.contentScrollView = contentScrollView;
    this.headerContainer = headerContainer;
    this.headerTitle = headerTitle;
    this.hiddenButton = hiddenButton;
    this.petitionText = petitionText;
    this.takeActionButton = takeActionButton;
  }

  /**
   * Implementations store the model and request a rebind; a null model is accepted.
   */
  public abstract void setViewModel(@Nullable PetitionActionViewModel viewModel);

  @Nullable
  public PetitionActionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PetitionActionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends up with a null root and attachToRoot false, leaving the returned root detached until
    // the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PetitionActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PetitionActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root only supplies layout parameters unless attachToRoot is true.
    return ViewDataBinding.<PetitionActionFragmentBinding>inflateInternal(inflater, R.layout.petition_action_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PetitionActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PetitionActionFragmentBinding>inflateInternal(inflater, R.layout.petition_action_fragment, null, false, component);
  }

  @NonNull
  public static PetitionActionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PetitionActionFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from petition_action_fragment.
    return (PetitionActionFragmentBinding)bind(component, view, R.layout.petition_action_fragment);
  }
}
