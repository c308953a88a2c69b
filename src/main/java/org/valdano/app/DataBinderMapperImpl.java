/*
 * Resolves Android layout resource IDs and root-view tags to data-binding classes for 26 layouts.
 * getDataBinder turns an R.layout ID into a small local code through INTERNAL_LAYOUT_ID_LOOKUP. It
 * then checks that the view's tag is the matching "layout/<name>_0" string and constructs that
 * layout's BindingImpl. getLayoutId goes the other way, from a tag string to an R.layout ID,
 * through InnerLayoutIdLookup, and convertBrIdToString names binding variable IDs through
 * InnerBrLookup. All tables are static, filled once in static initializers when their class loads
 * and only read afterwards.
 */
package org.valdano.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.valdano.app.databinding.ActionDetailFragmentBindingImpl;
import org.valdano.app.databinding.ActionsSearchFragmentBindingImpl;
import org.valdano.app.databinding.BottomsheetSwipeIndicatorBindingImpl;
import org.valdano.app.databinding.CallActionFragmentBindingImpl;
import org.valdano.app.databinding.EmailActionFragmentBindingImpl;
import org.valdano.app.databinding.FiltersActionsBindingImpl;
import org.valdano.app.databinding.FiltersRewardsBindingImpl;
import org.valdano.app.databinding.ForgotpasswordFragmentBindingImpl;
import org.valdano.app.databinding.GdprSignupDialogBindingImpl;
import org.valdano.app.databinding.LoginFragmentBindingImpl;
import org.valdano.app.databinding.PetitionActionFragmentBindingImpl;
import org.valdano.app.databinding.PlaceholderDefaultItemBindingImpl;
import org.valdano.app.databinding.QuizActionFragmentBindingImpl;
import org.valdano.app.databinding.RewardDetailFragmentBindingImpl;
import org.valdano.app.databinding.RewardsSearchFragmentBindingImpl;
import org.valdano.app.databinding.SignupFragmentBindingImpl;
import org.valdano.app.databinding.ToolbarSearchBindingImpl;
import org.valdano.app.databinding.UserPreferencesBasicConfirmationFragmentBindingImpl;
import org.valdano.app.databinding.UserPreferencesBasicSelectionFragmentBindingImpl;
import org.valdano.app.databinding.ViewDividerBindingImpl;
import org.valdano.app.databinding.ViewHolderActionsCategoryItemBindingImpl;
import org.valdano.app.databinding.ViewHolderCampaignsFeaturedItemBindingImpl;
import org.valdano.app.databinding.ViewHolderRewardsCategoryItemBindingImpl;
import org.valdano.app.databinding.ViewHolderRewardsFeaturedItemBindingImpl;
import org.valdano.app.databinding.ViewSearchBindingImpl;
import org.valdano.app.databinding.ViewVerticalDividerBindingImpl;

import util.MessageBuilder;

/**
 * Each layout appears in four places that must agree: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case in the single-view getDataBinder, and a tag entry in
 * InnerLayoutIdLookup. Adding or renaming a layout means changing all four.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps an R.layout resource ID to a local code from 1 to 26, with capacity sized for those 26
   * entries. SparseIntArray.get returns 0 for a missing key, so 0 means "not a layout of this
   * mapper" and no local code may be 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  /**
   * Local codes run consecutively from 1 and serve only as switch labels. Their values matter only
   * in being distinct and positive, because getDataBinder treats any code of 0 or less as unknown.
   */
  private static final int LAYOUT_ACTIONDETAILFRAGMENT = 1;

  private static final int LAYOUT_ACTIONSSEARCHFRAGMENT = 2;

  private static final int LAYOUT_BOTTOMSHEETSWIPEINDICATOR = 3;

  private static final int LAYOUT_CALLACTIONFRAGMENT = 4;

  private static final int LAYOUT_EMAILACTIONFRAGMENT = 5;

  private static final int LAYOUT_FILTERSACTIONS = 6;

  private static final int LAYOUT_FILTERSREWARDS = 7;

  private static final int LAYOUT_FORGOTPASSWORDFRAGMENT = 8;

  private static final int LAYOUT_GDPRSIGNUPDIALOG = 9;

  private static final int LAYOUT_LOGINFRAGMENT = 10;

  private static final int LAYOUT_PETITIONACTIONFRAGMENT = 11;

  private static final int LAYOUT_PLACEHOLDERDEFAULTITEM = 12;

  private static final int LAYOUT_QUIZACTIONFRAGMENT = 13;

  private static final int LAYOUT_REWARDDETAILFRAGMENT = 14;

  private static final int LAYOUT_REWARDSSEARCHFRAGMENT = 15;

  private static final int LAYOUT_SIGNUPFRAGMENT = 16;

  private static final int LAYOUT_TOOLBARSEARCH = 17;

  private static final int LAYOUT_USERPREFERENCESBASICCONFIRMATIONFRAGMENT = 18;

  private static final int LAYOUT_USERPREFERENCESBASICSELECTIONFRAGMENT = 19;

  private static final int LAYOUT_VIEWDIVIDER = 20;

  private static final int LAYOUT_VIEWHOLDERACTIONSCATEGORYITEM = 21;

  private static final int LAYOUT_VIEWHOLDERCAMPAIGNSFEATUREDITEM = 22;

  private static final int LAYOUT_VIEWHOLDERREWARDSCATEGORYITEM = 23;

  private static final int LAYOUT_VIEWHOLDERREWARDSFEATUREDITEM = 24;

  private static final int LAYOUT_VIEWSEARCH = 25;

  private static final int LAYOUT_VIEWVERTICALDIVIDER = 26;

  static {
    // Runs once when the class loads, before any method can read the table. Resource IDs must be
    // distinct, because a second put with the same key would replace the earlier code without any
    // error.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_detail_fragment, LAYOUT_ACTIONDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.actions_search_fragment, LAYOUT_ACTIONSSEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_swipe_indicator, LAYOUT_BOTTOMSHEETSWIPEINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.call_action_fragment, LAYOUT_CALLACTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.email_action_fragment, LAYOUT_EMAILACTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filters_actions, LAYOUT_FILTERSACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filters_rewards, LAYOUT_FILTERSREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forgotpassword_fragment, LAYOUT_FORGOTPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gdpr_signup_dialog, LAYOUT_GDPRSIGNUPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fragment, LAYOUT_LOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.petition_action_fragment, LAYOUT_PETITIONACTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.placeholder_default_item, LAYOUT_PLACEHOLDERDEFAULTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quiz_action_fragment, LAYOUT_QUIZACTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reward_detail_fragment, LAYOUT_REWARDDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rewards_search_fragment, LAYOUT_REWARDSSEARCHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signup_fragment, LAYOUT_SIGNUPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_search, LAYOUT_TOOLBARSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_preferences_basic_confirmation_fragment, LAYOUT_USERPREFERENCESBASICCONFIRMATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_preferences_basic_selection_fragment, LAYOUT_USERPREFERENCESBASICSELECTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_divider, LAYOUT_VIEWDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_holder_actions_category_item, LAYOUT_VIEWHOLDERACTIONSCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_holder_campaigns_featured_item, LAYOUT_VIEWHOLDERCAMPAIGNSFEATUREDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_holder_rewards_category_item, LAYOUT_VIEWHOLDERREWARDSCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_holder_rewards_featured_item, LAYOUT_VIEWHOLDERREWARDSFEATUREDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search, LAYOUT_VIEWSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_vertical_divider, LAYOUT_VIEWVERTICALDIVIDER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an ID that was never put, so only 0, 1 and 2 have names. For
    // example, 1 returns "model" and 3 returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource ID comes back as 0, fails the > 0 test and falls through to return null
    // without touching the view. For example, R.layout.login_fragment gives 10 and enters the
    // LAYOUT_LOGINFRAGMENT case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. If such a layout's view has no tag, the call fails
      // here with RuntimeException before any tag text is compared.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string and either returns or throws, so no case falls
      // through to the next. Any local code put into the table has a case here.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIONDETAILFRAGMENT: {
          // Calling equals on the literal means a non-String tag, or the tag of another layout
          // such as "layout/view_search_0", is simply unequal and reaches the throw below rather
          // than causing a ClassCastException.
          if ("layout/action_detail_fragment_0".equals(tag)) {
            return new ActionDetailFragmentBindingImpl(component, view);
          }
          // The exception text names the expected layout and is combined with the tag actually
          // received.
          throw new IllegalArgumentException(MessageBuilder.append("The tag for action_detail_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIONSSEARCHFRAGMENT: {
          if ("layout/actions_search_fragment_0".equals(tag)) {
            return new ActionsSearchFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for actions_search_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_BOTTOMSHEETSWIPEINDICATOR: {
          if ("layout/bottomsheet_swipe_indicator_0".equals(tag)) {
            return new BottomsheetSwipeIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for bottomsheet_swipe_indicator is invalid. Received: ", tag));
        }
        case  LAYOUT_CALLACTIONFRAGMENT: {
          if ("layout/call_action_fragment_0".equals(tag)) {
            return new CallActionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for call_action_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_EMAILACTIONFRAGMENT: {
          if ("layout/email_action_fragment_0".equals(tag)) {
            return new EmailActionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for email_action_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_FILTERSACTIONS: {
          if ("layout/filters_actions_0".equals(tag)) {
            return new FiltersActionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for filters_actions is invalid. Received: ", tag));
        }
        case  LAYOUT_FILTERSREWARDS: {
          if ("layout/filters_rewards_0".equals(tag)) {
            return new FiltersRewardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for filters_rewards is invalid. Received: ", tag));
        }
        case  LAYOUT_FORGOTPASSWORDFRAGMENT: {
          if ("layout/forgotpassword_fragment_0".equals(tag)) {
            return new ForgotpasswordFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for forgotpassword_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_GDPRSIGNUPDIALOG: {
          if ("layout/gdpr_signup_dialog_0".equals(tag)) {
            return new GdprSignupDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for gdpr_signup_dialog is invalid. Received: ", tag));
        }
        case  LAYOUT_LOGINFRAGMENT: {
          if ("layout/login_fragment_0".equals(tag)) {
            return new LoginFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for login_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_PETITIONACTIONFRAGMENT: {
          if ("layout/petition_action_fragment_0".equals(tag)) {
            return new PetitionActionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for petition_action_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_PLACEHOLDERDEFAULTITEM: {
          if ("layout/placeholder_default_item_0".equals(tag)) {
            return new PlaceholderDefaultItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for placeholder_default_item is invalid. Received: ", tag));
        }
        case  LAYOUT_QUIZACTIONFRAGMENT: {
          if ("layout/quiz_action_fragment_0".equals(tag)) {
            return new QuizActionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for quiz_action_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_REWARDDETAILFRAGMENT: {
          if ("layout/reward_detail_fragment_0".equals(tag)) {
            return new RewardDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for reward_detail_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_REWARDSSEARCHFRAGMENT: {
          if ("layout/rewards_search_fragment_0".equals(tag)) {
            return new RewardsSearchFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for rewards_search_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_SIGNUPFRAGMENT: {
          if ("layout/signup_fragment_0".equals(tag)) {
            return new SignupFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for signup_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_TOOLBARSEARCH: {
          if ("layout/toolbar_search_0".equals(tag)) {
            return new ToolbarSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for toolbar_search is invalid. Received: ", tag));
        }
        case  LAYOUT_USERPREFERENCESBASICCONFIRMATIONFRAGMENT: {
          if ("layout/user_preferences_basic_confirmation_fragment_0".equals(tag)) {
            return new UserPreferencesBasicConfirmationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for user_preferences_basic_confirmation_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_USERPREFERENCESBASICSELECTIONFRAGMENT: {
          if ("layout/user_preferences_basic_selection_fragment_0".equals(tag)) {
            return new UserPreferencesBasicSelectionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for user_preferences_basic_selection_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWDIVIDER: {
          if ("layout/view_divider_0".equals(tag)) {
            return new ViewDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for view_divider is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWHOLDERACTIONSCATEGORYITEM: {
          if ("layout/view_holder_actions_category_item_0".equals(tag)) {
            return new ViewHolderActionsCategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for view_holder_actions_category_item is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWHOLDERCAMPAIGNSFEATUREDITEM: {
          if ("layout/view_holder_campaigns_featured_item_0".equals(tag)) {
            return new ViewHolderCampaignsFeaturedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for view_holder_campaigns_featured_item is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWHOLDERREWARDSCATEGORYITEM: {
          if ("layout/view_holder_rewards_category_item_0".equals(tag)) {
            return new ViewHolderRewardsCategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for view_holder_rewards_category_item is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWHOLDERREWARDSFEATUREDITEM: {
          if ("layout/view_holder_rewards_featured_item_0".equals(tag)) {
            return new ViewHolderRewardsFeaturedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for view_holder_rewards_featured_item is invalid. Received: ", tag));
        }
        case  LAYOUT_VIEWSEARCH: {
          if ("layout/view_search_0".equals(tag)) {
            return new ViewSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for view_search is invalid. Received: ", tag));
        }
        // This is the last of the 26 cases; every code stored in INTERNAL_LAYOUT_ID_LOOKUP lies in
        // 1..26 and therefore matches one of them.
        case  LAYOUT_VIEWVERTICALDIVIDER: {
          if ("layout/view_vertical_divider_0".equals(tag)) {
            return new ViewVerticalDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageBuilder.append("The tag for view_vertical_divider is invalid. Received: ", tag));
        }
      }
    }
    // Reached only for resource IDs absent from INTERNAL_LAYOUT_ID_LOOKUP, because every known
    // code returns or throws inside the switch.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag short-circuits to 0, the same value returned for any tag that is not in the
    // table.
    if (tag == null) {
      return 0;
    }
    // Looks up the exact tag string. For example, "layout/view_search_0" yields
    // R.layout.view_search, while "layout/view_search_1" yields null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing the Integer, which would otherwise throw
    // NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Returns null for a null or empty array. No switch follows the tag check below, so every
    // other input also ends in null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected, and only for known layouts. An untagged first view
      // throws RuntimeException as in the single-view method, while a tagged one still leads to
      // null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holds names for binding variable IDs, read by convertBrIdToString, with capacity 3 for its
   * three entries. The private constructor stops instantiation, so only the static table is used.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
      sKeys.put(2, "viewModel");
    }

    private InnerBrLookup() {
    }
  }

  /**
   * Reverse table from root-view tag string to R.layout ID, read by getLayoutId, with one entry
   * for each of the 26 layouts. Each key must match, character for character, the literal that the
   * corresponding case in getDataBinder compares against; otherwise a tag resolved here would be
   * rejected there.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      // The fully qualified R here is the same class as the plain R used above, since both are in
      // org.valdano.app.
      sKeys.put("layout/action_detail_fragment_0", org.valdano.app.R.layout.action_detail_fragment);
      sKeys.put("layout/actions_search_fragment_0", org.valdano.app.R.layout.actions_search_fragment);
      sKeys.put("layout/bottomsheet_swipe_indicator_0", org.valdano.app.R.layout.bottomsheet_swipe_indicator);
      sKeys.put("layout/call_action_fragment_0", org.valdano.app.R.layout.call_action_fragment);
      sKeys.put("layout/email_action_fragment_0", org.valdano.app.R.layout.email_action_fragment);
      sKeys.put("layout/filters_actions_0", org.valdano.app.R.layout.filters_actions);
      sKeys.put("layout/filters_rewards_0", org.valdano.app.R.layout.filters_rewards);
      sKeys.put("layout/forgotpassword_fragment_0", org.valdano.app.R.layout.forgotpassword_fragment);
      sKeys.put("layout/gdpr_signup_dialog_0", org.valdano.app.R.layout.gdpr_signup_dialog);
      sKeys.put("layout/login_fragment_0", org.valdano.app.R.layout.login_fragment);
      sKeys.put("layout/petition_action_fragment_0", org.valdano.app.R.layout.petition_action_fragment);
      sKeys.put("layout/placeholder_default_item_0", org.valdano.app.R.layout.placeholder_default_item);
      sKeys.put("layout/quiz_action_fragment_0", org.valdano.app.R.layout.quiz_action_fragment);
      sKeys.put("layout/reward_detail_fragment_0", org.valdano.app.R.layout.reward_detail_fragment);
      sKeys.put("layout/rewards_search_fragment_0", org.valdano.app.R.layout.rewards_search_fragment);
      sKeys.put("layout/signup_fragment_0", org.valdano.app.R.layout.signup_fragment);
      sKeys.put("layout/toolbar_search_0", org.valdano.app.R.layout.toolbar_search);
      sKeys.put("layout/user_preferences_basic_confirmation_fragment_0", org.valdano.app.R.layout.user_preferences_basic_confirmation_fragment);
      sKeys.put("layout/user_preferences_basic_selection_fragment_0", org.valdano.app.R.layout.user_preferences_basic_selection_fragment);
      sKeys.put("layout/view_divider_0", org.valdano.app.R.layout.view_divider);
      sKeys.put("layout/view_holder_actions_category_item_0", org.valdano.app.R.layout.view_holder_actions_category_item);
      sKeys.put("layout/view_holder_campaigns_featured_item_0", org.valdano.app.R.layout.view_holder_campaigns_featured_item);
      sKeys.put("layout/view_holder_rewards_category_item_0", org.valdano.app.R.layout.view_holder_rewards_category_item);
      sKeys.put("layout/view_holder_rewards_featured_item_0", org.valdano.app.R.layout.view_holder_rewards_featured_item);
      sKeys.put("layout/view_search_0", org.valdano.app.R.layout.view_search);
      sKeys.put("layout/view_vertical_divider_0", org.valdano.app.R.layout.view_vertical_divider);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
