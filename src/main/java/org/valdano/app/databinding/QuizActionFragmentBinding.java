/*
 * Gives typed access to the views of the quiz_action_fragment layout and to the quiz view model
 * bound to it. The static inflate and bind factories pass that layout id to ViewDataBinding's
 * inflateInternal or bind, using the default binding component when none is given. They return the
 * generated subclass, whose setViewModel fills mViewModel. Each view field is set once in the
 * constructor and never reassigned, so callers can hold these references for the binding's whole
 * life.
 */
package org.valdano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.valdano.app.R;
import org.valdano.app.actions.take.quiz.QuizActionViewModel;
import org.valdano.app.views.ProgressButton;

/**
 * Abstract so that the generated subclass supplies setViewModel and the rebinding logic, while
 * this class keeps the final, non-null view references that fragment code reads directly.
 */
public abstract class QuizActionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout answersContainer;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final TextView header;

  @NonNull
  public final ProgressButton nextButton;

  @NonNull
  public final TextView questionTitle;

  /**
   * Holds whatever setViewModel last stored; it stays null until a model is set, and getViewModel
   * passes that null straight back.
   */
  @Bindable
  public QuizActionViewModel mViewModel;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View toolbar;

  /**
   * Parameters arrive in the same order as the fields. The implementation casts each slot of its
   * mapped bindings array into one of them, so reordering parameters here means reordering those
   * casts too.
   */
  public QuizActionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout answersContainer, ImageView backgroundImage, TextView explanation,
      TextView header, ProgressButton nextButton, TextView questionTitle, RelativeLayout rootView,
      View toolbar) {
    // _localFieldCount is the number of observable fields the subclass tracks; the implementation
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.answersContainer = answersContainer;
    this.backgroundImage = backgroundImage;
    this.explanation = explanation;
    this.header = header;
    this.nextButton = nextButton;
    this.questionTitle = questionTitle;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the generated subclass, which decides whether storing the model also marks the
   * binding dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable QuizActionViewModel viewModel);

  @Nullable
  public QuizActionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static QuizActionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload below, so the layout is inflated with no parent and
    // is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QuizActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuizActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<QuizActionFragmentBinding>inflateInternal(inflater, R.layout.quiz_action_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static QuizActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QuizActionFragmentBinding>inflateInternal(inflater, R.layout.quiz_action_fragment, null, false, component);
  }

  @NonNull
  public static QuizActionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuizActionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses ViewDataBinding's static bind on a view already inflated from quiz_action_fragment; the
    // cast holds because that layout id yields this binding type.
    return (QuizActionFragmentBinding)bind(component, view, R.layout.quiz_action_fragment);
  }
}
