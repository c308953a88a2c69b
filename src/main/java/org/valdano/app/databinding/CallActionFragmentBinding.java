/*
 * Gives typed access to the twelve views of the call_action_fragment layout: a phone-number entry
 * area, a start-call button, a notes pane and surrounding chrome. It also holds the
 * CallActionViewModel variable the layout declares. The static inflate and bind methods all pass
 * R.layout.call_action_fragment to ViewDataBinding, filling in DataBindingUtil's default component
 * where none is given. The concrete subclass locates each view and calls this constructor.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

import org.valdano.app.R;
import org.valdano.app.actions.take.call.CallActionViewModel;
import org.valdano.app.views.ProgressButton;

public abstract class CallActionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView callNotes;

  @NonNull
  public final NestedScrollView callNotesContainer;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final RelativeLayout enterPhoneNumberContainer;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextInputEditText phoneNumber;

  @NonNull
  public final LinearLayout phoneNumberContainer;

  /**
   * Typed as plain View, so a caller must cast it before using any method beyond View's own.
   */
  @NonNull
  public final View progressBar;

  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * This is the app's own ProgressButton class rather than a framework button.
   */
  @NonNull
  public final ProgressButton startCallButton;

  /**
   * Also a plain View, so toolbar-specific methods need a cast.
   */
  @NonNull
  public final View toolbar;

  /**
   * This is null until setViewModel is called, and nothing in the concrete binding reads it during
   * a pass.
   */
  @Bindable
  public CallActionViewModel mViewModel;

  /**
   * The view arguments come in alphabetical order of field name, not layout order. The subclass
   * therefore casts each one from its own slot; for example, backgroundImage comes from slot 3.
   */
  public CallActionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, TextView callNotes, NestedScrollView callNotesContainer,
      CountryCodePicker countryCodePicker, RelativeLayout enterPhoneNumberContainer,
      TextView header, TextInputEditText phoneNumber, LinearLayout phoneNumberContainer,
      View progressBar, CoordinatorLayout rootView, ProgressButton startCallButton, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.callNotes = callNotes;
    this.callNotesContainer = callNotesContainer;
    this.countryCodePicker = countryCodePicker;
    this.enterPhoneNumberContainer = enterPhoneNumberContainer;
    this.header = header;
    this.phoneNumber = phoneNumber;
    this.phoneNumberContainer = phoneNumberContainer;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.startCallButton = startCallButton;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the concrete subclass, which only stores the model. Null is accepted.
   */
  public abstract void setViewModel(@Nullable CallActionViewModel viewModel);

  @Nullable
  public CallActionViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null if it was never called.
    return mViewModel;
  }

  @NonNull
  public static CallActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false keeps the inflated view out of root, which then only provides layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallActionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallActionFragmentBinding bind(@NonNull View view) {
    // The view must come from call_action_fragment for the layout id to select this binding class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CallActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CallActionFragmentBinding>inflateInternal(inflater, R.layout.call_action_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CallActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CallActionFragmentBinding>inflateInternal(inflater, R.layout.call_action_fragment, null, false, component);
  }

  @NonNull
  @Deprecated
  public static CallActionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id resolves to this binding class.
    return (CallActionFragmentBinding)bind(component, view, R.layout.call_action_fragment);
  }
}
