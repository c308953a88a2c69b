/*
 * Exposes typed references to every view of the reward_detail_fragment layout, together with the
 * reward detail view model bound to it. Callers get an instance in one of two ways: through
 * inflate, either standalone or into a parent, or through bind on a view already inflated from
 * that layout. Each path resolves to ViewDataBinding with R.layout.reward_detail_fragment and,
 * when no component is passed, the default binding component. The concrete subclass fills the
 * final view fields once through the constructor and implements setViewModel, which is where
 * rebinding is triggered.
 */
package org.valdano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.valdano.app.R;
import org.valdano.app.rewards.detail.RewardDetailViewModel;
import org.valdano.app.views.ProgressButton;

/**
 * Abstract so that the generated subclass owns the dirty-flag bookkeeping, the included divider
 * binding and the click wiring, while fragment code only depends on these fields.
 */
public abstract class RewardDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final TextView daysLeft;

  /**
   * No binding expression touches this button in the implementation, so its clicks must be wired
   * by the fragment itself.
   */
  @NonNull
  public final ProgressButton declineRewardButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView earnMorePoints;

  /**
   * The implementation attaches a click listener to this button that forwards to the view model's
   * enterReward.
   */
  @NonNull
  public final ProgressButton enterRewardButton;

  @NonNull
  public final TextView location;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final LinearLayout loyaltyTierContainer;

  @NonNull
  public final TextView loyaltyTierRequirementsText;

  @NonNull
  public final TextView multipleEntries;

  @NonNull
  public final LinearLayout partnerContainer;

  @NonNull
  public final ImageView partnerLogo;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView redemptionCongratulationsText;

  @NonNull
  public final LinearLayout redemptionContainer;

  @NonNull
  public final TextView redemptionInstructions;

  @NonNull
  public final LinearLayout redemptionInstructionsContainer;

  @NonNull
  public final TextView redemptionOfferCode;

  @NonNull
  public final LinearLayout redemptionOfferCodeContainer;

  /**
   * Plain ImageButton; any copy behaviour is attached outside this binding.
   */
  @NonNull
  public final ImageButton redemptionOfferCodeCopyButton;

  @NonNull
  public final TextView redemptionStepsTitleText;

  /**
   * The CoordinatorLayout at the top of the layout; the implementation takes it from slot 0 of the
   * mapped bindings.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Holds the scrolling content; refresh handling is attached outside this binding.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView termsAndConditionsLink;

  @NonNull
  public final LinearLayout termsContainer;

  @NonNull
  public final LinearLayout ticketsInfoContainer;

  @NonNull
  public final TextView ticketsPerWinnerTextView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewMap;

  @NonNull
  public final TextView winnersPerDrawTextView;

  /**
   * Read by the implementation at click time rather than at bind time, so replacing it takes
   * effect on the next click even before a rebind runs.
   */
  @Bindable
  public RewardDetailViewModel mViewModel;

  /**
   * Parameters follow the fields in name order, and the implementation passes array slots in that
   * same order; for example, bindings[33] becomes declineRewardButton and bindings[0] becomes
   * rootView. Adding a view means updating this list, the assignments below and the
   * implementation's casts together.
   */
  public RewardDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomContainer, TextView date, LinearLayout dateContainer, TextView daysLeft,
      ProgressButton declineRewardButton, TextView descriptionTextView, TextView earnMorePoints,
      ProgressButton enterRewardButton, TextView location, LinearLayout locationContainer,
      LinearLayout loyaltyTierContainer, TextView loyaltyTierRequirementsText,
      TextView multipleEntries, LinearLayout partnerContainer, ImageView partnerLogo,
      TextView points, TextView redemptionCongratulationsText, LinearLayout redemptionContainer,
      TextView redemptionInstructions, LinearLayout redemptionInstructionsContainer,
      TextView redemptionOfferCode, LinearLayout redemptionOfferCodeContainer,
      ImageButton redemptionOfferCodeCopyButton, TextView redemptionStepsTitleText,
      CoordinatorLayout rootView, SwipeRefreshLayout swipeRefreshLayout,
      TextView termsAndConditionsLink, LinearLayout termsContainer,
      LinearLayout ticketsInfoContainer, TextView ticketsPerWinnerTextView, TextView title,
      TextView viewMap, TextView winnersPerDrawTextView) {
    // The implementation passes 0 here because it registers no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.date = date;
    this.dateContainer = dateContainer;
    this.daysLeft = daysLeft;
    this.declineRewardButton = declineRewardButton;
    this.descriptionTextView = descriptionTextView;
    this.earnMorePoints = earnMorePoints;
    this.enterRewardButton = enterRewardButton;
    this.location = location;
    this.locationContainer = locationContainer;
    this.loyaltyTierContainer = loyaltyTierContainer;
    this.loyaltyTierRequirementsText = loyaltyTierRequirementsText;
    this.multipleEntries = multipleEntries;
    this.partnerContainer = partnerContainer;
    this.partnerLogo = partnerLogo;
    this.points = points;
    this.redemptionCongratulationsText = redemptionCongratulationsText;
    this.redemptionContainer = redemptionContainer;
    this.redemptionInstructions = redemptionInstructions;
    this.redemptionInstructionsContainer = redemptionInstructionsContainer;
    this.redemptionOfferCode = redemptionOfferCode;
    this.redemptionOfferCodeContainer = redemptionOfferCodeContainer;
    this.redemptionOfferCodeCopyButton = redemptionOfferCodeCopyButton;
    this.redemptionStepsTitleText = redemptionStepsTitleText;
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.termsAndConditionsLink = termsAndConditionsLink;
    this.termsContainer = termsContainer;
    this.ticketsInfoContainer = ticketsInfoContainer;
    this.ticketsPerWinnerTextView = ticketsPerWinnerTextView;
    this.title = title;
    this.viewMap = viewMap;
    this.winnersPerDrawTextView = winnersPerDrawTextView;
  }

  /**
   * The implementation stores the model, sets its own dirty bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable RewardDetailViewModel viewModel);

  @Nullable
  public RewardDetailViewModel getViewModel() {
    // Returns the stored model without copying it; null until setViewModel has been called.
    return mViewModel;
  }

  @NonNull
  public static RewardDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload below, which inflates with no parent and does not
    // attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RewardDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RewardDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; otherwise root, if not null,
    // only provides layout parameters.
    return ViewDataBinding.<RewardDetailFragmentBinding>inflateInternal(inflater, R.layout.reward_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RewardDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent, so top-level layout attributes of the layout have no parent to
    // resolve against.
    return ViewDataBinding.<RewardDetailFragmentBinding>inflateInternal(inflater, R.layout.reward_detail_fragment, null, false, component);
  }

  @NonNull
  public static RewardDetailFragmentBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RewardDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind returns a binding for this layout id, which is why the cast
    // to this type holds.
    return (RewardDetailFragmentBinding)bind(component, view, R.layout.reward_detail_fragment);
  }
}
