/*
 * Connects five fragment layouts to their generated data binding classes. A static SparseIntArray
 * turns an R.layout id into a local code from 1 to 5. getDataBinder switches on that code, checks
 * the root view's tag string and builds the matching BindingImpl. getLayoutId maps a tag string
 * back to the layout id, and convertBrIdToString names binding variable ids. Every table is filled
 * in a static initializer, and no shown code changes it after that.
 */
package de.gallenor.veed.user_mgmt;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.user_mgmt.databinding.FragmentBlockedUsersBindingImpl;
import de.gallenor.veed.user_mgmt.databinding.FragmentChangeNicknameBottomSheetBindingImpl;
import de.gallenor.veed.user_mgmt.databinding.FragmentForgotPasswordBottomSheetBindingImpl;
import de.gallenor.veed.user_mgmt.databinding.FragmentGiveFeedbackBottomSheetBindingImpl;
import de.gallenor.veed.user_mgmt.databinding.FragmentNotificationSettingsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not handled here.
   */
  private static final int LAYOUT_FRAGMENTBLOCKEDUSERS = 1;

  private static final int LAYOUT_FRAGMENTCHANGENICKNAMEBOTTOMSHEET = 2;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORDBOTTOMSHEET = 3;

  private static final int LAYOUT_FRAGMENTGIVEFEEDBACKBOTTOMSHEET = 4;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONSETTINGS = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.user_mgmt.R.layout.fragment_blocked_users, LAYOUT_FRAGMENTBLOCKEDUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.user_mgmt.R.layout.fragment_change_nickname_bottom_sheet, LAYOUT_FRAGMENTCHANGENICKNAMEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.user_mgmt.R.layout.fragment_forgot_password_bottom_sheet, LAYOUT_FRAGMENTFORGOTPASSWORDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.user_mgmt.R.layout.fragment_give_feedback_bottom_sheet, LAYOUT_FRAGMENTGIVEFEEDBACKBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.user_mgmt.R.layout.fragment_notification_settings, LAYOUT_FRAGMENTNOTIFICATIONSETTINGS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id outside the table yields 0 and falls through to the null return; for example,
    // R.layout.fragment_settings is absent and gives null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag throws, rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTBLOCKEDUSERS: {
          // The tag must equal the layout path plus the suffix _0. Any other non-null tag throws
          // IllegalArgumentException, so a known layout never gets null here.
          if ("layout/fragment_blocked_users_0".equals(tag)) {
            return new FragmentBlockedUsersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blocked_users is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGENICKNAMEBOTTOMSHEET: {
          if ("layout/fragment_change_nickname_bottom_sheet_0".equals(tag)) {
            return new FragmentChangeNicknameBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_nickname_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORGOTPASSWORDBOTTOMSHEET: {
          if ("layout/fragment_forgot_password_bottom_sheet_0".equals(tag)) {
            return new FragmentForgotPasswordBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot_password_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGIVEFEEDBACKBOTTOMSHEET: {
          if ("layout/fragment_give_feedback_bottom_sheet_0".equals(tag)) {
            return new FragmentGiveFeedbackBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_give_feedback_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONSETTINGS: {
          if ("layout/fragment_notification_settings_0".equals(tag)) {
            return new FragmentNotificationSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_settings is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup or tag access.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout the first view must have a tag, or a RuntimeException is thrown. The
    // method then returns null on every path.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is touched, and 0 is also the answer for
    // unknown tags.
    if (tag == null) {
      return 0;
    }
    // The null check is needed because unboxing a missing entry would throw. For example,
    // "layout/fragment_settings_0" is not a key and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id except 0, which maps to "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No other mappers are chained, so each call returns a new, empty list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  /**
   * Keeping the table in a nested class means it is built only when convertBrIdToString first
   * reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Its keys are the same tag strings getDataBinder compares against, and each maps to its
   * R.layout id. The table is built on first use by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/fragment_blocked_users_0", de.gallenor.veed.user_mgmt.R.layout.fragment_blocked_users);
      sKeys.put("layout/fragment_change_nickname_bottom_sheet_0", de.gallenor.veed.user_mgmt.R.layout.fragment_change_nickname_bottom_sheet);
      sKeys.put("layout/fragment_forgot_password_bottom_sheet_0", de.gallenor.veed.user_mgmt.R.layout.fragment_forgot_password_bottom_sheet);
      sKeys.put("layout/fragment_give_feedback_bottom_sheet_0", de.gallenor.veed.user_mgmt.R.layout.fragment_give_feedback_bottom_sheet);
      sKeys.put("layout/fragment_notification_settings_0", de.gallenor.veed.user_mgmt.R.layout.fragment_notification_settings);
    }
  }
}
