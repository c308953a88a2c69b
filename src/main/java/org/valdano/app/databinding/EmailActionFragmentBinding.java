/*
 * Holds typed references to the views of the email_action_fragment layout and the view model bound
 * to them, and provides static factories that build the concrete binding. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that one layout
 * id, and the library chooses the concrete subclass from it. The constructor fills the view fields
 * once and never reassigns them. The subclass's setViewModel writes mViewModel, and getViewModel
 * reads it back. Inflate or bind first, then read fields or set the view model.
 */
package org.valdano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.valdano.app.R;
import org.valdano.app.actions.take.email.EmailActionViewModel;
import org.valdano.app.views.NaturalLanguageForm;
import org.valdano.app.views.ProgressButton;

/**
 * Abstract because the layout-specific subclass decides how the view model reaches the views; this
 * type only fixes the shape that callers see.
 */
public abstract class EmailActionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton backButton;

  @NonNull
  public final EditText bodyText;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ConstraintLayout bottomSheetConstraintLayout;

  @NonNull
  public final RelativeLayout bottomSheetContainer;

  @NonNull
  public final TextView characterCount;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final TextView emailSubject;

  @NonNull
  public final LinearLayout emailSubjectContainer;

  @NonNull
  public final TextView emailTo;

  @NonNull
  public final LinearLayout emailToContainer;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RelativeLayout keyboardActionsContainer;

  @NonNull
  public final NaturalLanguageForm naturalLanguageForm;

  @NonNull
  public final ProgressButton sendButton;

  @NonNull
  public final MaterialCheckBox useTemplateCheckBox;

  @Bindable
  public EmailActionViewModel mViewModel;

  /**
   * Only stores views that the subclass has already found. _localFieldCount tells the base class
   * how many observable fields the subclass tracks. Several parameters share a type, such as the
   * four LinearLayouts and three TextViews, so a swapped argument in the subclass's super call
   * would still compile and assign the wrong view.
   */
  public EmailActionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton backButton, EditText bodyText, LinearLayout bottomContainer,
      ConstraintLayout bottomSheetConstraintLayout, RelativeLayout bottomSheetContainer,
      TextView characterCount, NestedScrollView contentScrollView, MaterialButton doneButton,
      TextView emailSubject, LinearLayout emailSubjectContainer, TextView emailTo,
      LinearLayout emailToContainer, LinearLayout headerContainer, TextView headerTitle,
      RelativeLayout keyboardActionsContainer, NaturalLanguageForm naturalLanguageForm,
      ProgressButton sendButton, MaterialCheckBox useTemplateCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.bodyText = bodyText;
    this.bottomContainer = bottomContainer;
    this.bottomSheetConstraintLayout = bottomSheetConstraintLayout;
    this.bottomSheetContainer = bottomSheetContainer;
    this.characterCount = characterCount;
    this.contentScrollView = contentScrollView;
    this.doneButton = doneButton;
    this.emailSubject = emailSubject;
    this.emailSubjectContainer = emailSubjectContainer;
    this.emailTo = emailTo;
    this.emailToContainer = emailToContainer;
    this.headerContainer = headerContainer;
    this.headerTitle = headerTitle;
    this.keyboardActionsContainer = keyboardActionsContainer;
    this.naturalLanguageForm = naturalLanguageForm;
    this.sendButton = sendButton;
    this.useTemplateCheckBox = useTemplateCheckBox;
  }

  /**
   * Delegates to the component overload with the default component, which inflates with no parent
   * and without attaching.
   */
  @NonNull
  public static EmailActionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout params, and the returned binding's root
   * view is not added to it.
   */
  @NonNull
  public static EmailActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Central inflate path: inflateInternal inflates R.layout.email_action_fragment and returns the
   * binding tied to it; component is passed through unchanged and may be null.
   */
  @NonNull
  @Deprecated
  public static EmailActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EmailActionFragmentBinding>inflateInternal(inflater, R.layout.email_action_fragment, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with root null and attachToRoot false, so the inflated views
   * get no layout params from a parent.
   */
  @NonNull
  @Deprecated
  public static EmailActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EmailActionFragmentBinding>inflateInternal(inflater, R.layout.email_action_fragment, null, false, component);
  }

  /**
   * Binds a view tree that was already inflated from email_action_fragment, using the default
   * component.
   */
  public static EmailActionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmailActionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under R.layout.email_action_fragment and narrows the result to
    // this type.
    return (EmailActionFragmentBinding)bind(component, view, R.layout.email_action_fragment);
  }

  /**
   * Abstract, so each concrete binding decides whether storing the view model also schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable EmailActionViewModel viewModel);

  @Nullable
  public EmailActionViewModel getViewModel() {
    return mViewModel;
  }
}
