/*
 * Creates data-binding objects for this module's layouts. A static SparseIntArray turns each
 * layout id into a private code from 1 to 21. getDataBinder switches on that code, checks the root
 * view's tag against the expected "layout/<name>_0" string and constructs the matching binding
 * class. getLayoutId goes the other way, from such a tag back to the layout id, through a lazily
 * built HashMap, and convertBrIdToString answers from a one-entry table. Every layout appears in
 * both lookups and in the switch, so adding or renaming one means editing all three together.
 */
package de.gallenor.veed;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.databinding.ActivityBaseFeedBindingImpl;
import de.gallenor.veed.databinding.ActivityCalendarBindingImpl;
import de.gallenor.veed.databinding.ActivityGalleryBindingImpl;
import de.gallenor.veed.databinding.ActivityLauncherNewBindingImpl;
import de.gallenor.veed.databinding.ActivityVideoPlayerBindingImpl;
import de.gallenor.veed.databinding.ActivityWebviewBindingImpl;
import de.gallenor.veed.databinding.FragmentAdvertiserInfoBottomSheetBindingImpl;
import de.gallenor.veed.databinding.FragmentCalendarPickerBottomSheetBindingImpl;
import de.gallenor.veed.databinding.FragmentConsentBottomSheetBindingImpl;
import de.gallenor.veed.databinding.FragmentConsentHistoryBottomSheetBindingImpl;
import de.gallenor.veed.databinding.FragmentGenericPopupBottomSheetBindingImpl;
import de.gallenor.veed.databinding.FragmentMoreOptionsBottomSheetBindingImpl;
import de.gallenor.veed.databinding.FragmentSelectSignupBottomSheetBindingImpl;
import de.gallenor.veed.databinding.FragmentServerErrorBottomSheetBindingImpl;
import de.gallenor.veed.databinding.FragmentSpinnerStringBottomSheetBindingImpl;
import de.gallenor.veed.databinding.FragmentUkWordingInfoBottomSheetBindingImpl;
import de.gallenor.veed.databinding.FragmentUserAgbsBottomSheetBindingImpl;
import de.gallenor.veed.databinding.FragmentWebviewBindingImpl;
import de.gallenor.veed.databinding.LayoutLeftSidebarBindingImpl;
import de.gallenor.veed.databinding.ViewDocumentBottomBarBindingImpl;
import de.gallenor.veed.databinding.ViewRadialMenuBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * reads 0 as "layout not handled here". Each code must stay distinct and positive, and each
   * needs a case in the switch below.
   */
  private static final int LAYOUT_ACTIVITYBASEFEED = 1;

  private static final int LAYOUT_ACTIVITYCALENDAR = 2;

  private static final int LAYOUT_ACTIVITYGALLERY = 3;

  private static final int LAYOUT_ACTIVITYLAUNCHERNEW = 4;

  private static final int LAYOUT_ACTIVITYVIDEOPLAYER = 5;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 6;

  private static final int LAYOUT_FRAGMENTADVERTISERINFOBOTTOMSHEET = 7;

  private static final int LAYOUT_FRAGMENTCALENDARPICKERBOTTOMSHEET = 8;

  private static final int LAYOUT_FRAGMENTCONSENTBOTTOMSHEET = 9;

  private static final int LAYOUT_FRAGMENTCONSENTHISTORYBOTTOMSHEET = 10;

  private static final int LAYOUT_FRAGMENTGENERICPOPUPBOTTOMSHEET = 11;

  private static final int LAYOUT_FRAGMENTMOREOPTIONSBOTTOMSHEET = 12;

  private static final int LAYOUT_FRAGMENTSELECTSIGNUPBOTTOMSHEET = 13;

  private static final int LAYOUT_FRAGMENTSERVERERRORBOTTOMSHEET = 14;

  private static final int LAYOUT_FRAGMENTSPINNERSTRINGBOTTOMSHEET = 15;

  private static final int LAYOUT_FRAGMENTUKWORDINGINFOBOTTOMSHEET = 16;

  private static final int LAYOUT_FRAGMENTUSERAGBSBOTTOMSHEET = 17;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 18;

  private static final int LAYOUT_LAYOUTLEFTSIDEBAR = 19;

  private static final int LAYOUT_VIEWDOCUMENTBOTTOMBAR = 20;

  private static final int LAYOUT_VIEWRADIALMENU = 21;

  /**
   * Sized for the 21 entries put in the static block below. The number is only an initial
   * capacity, because SparseIntArray grows when more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // The static block runs once, when the class is initialised, so the lookup is complete before
    // any getDataBinder call reads it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.activity_base_feed, LAYOUT_ACTIVITYBASEFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.activity_calendar, LAYOUT_ACTIVITYCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.activity_gallery, LAYOUT_ACTIVITYGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.activity_launcher_new, LAYOUT_ACTIVITYLAUNCHERNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.activity_video_player, LAYOUT_ACTIVITYVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.fragment_advertiser_info_bottom_sheet, LAYOUT_FRAGMENTADVERTISERINFOBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.fragment_calendar_picker_bottom_sheet, LAYOUT_FRAGMENTCALENDARPICKERBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.fragment_consent_bottom_sheet, LAYOUT_FRAGMENTCONSENTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.fragment_consent_history_bottom_sheet, LAYOUT_FRAGMENTCONSENTHISTORYBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.fragment_generic_popup_bottom_sheet, LAYOUT_FRAGMENTGENERICPOPUPBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.fragment_more_options_bottom_sheet, LAYOUT_FRAGMENTMOREOPTIONSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.fragment_select_signup_bottom_sheet, LAYOUT_FRAGMENTSELECTSIGNUPBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.fragment_server_error_bottom_sheet, LAYOUT_FRAGMENTSERVERERRORBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.fragment_spinner_string_bottom_sheet, LAYOUT_FRAGMENTSPINNERSTRINGBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.fragment_uk_wording_info_bottom_sheet, LAYOUT_FRAGMENTUKWORDINGINFOBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.fragment_user_agbs_bottom_sheet, LAYOUT_FRAGMENTUSERAGBSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.layout_left_sidebar, LAYOUT_LAYOUTLEFTSIDEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.view_document_bottom_bar, LAYOUT_VIEWDOCUMENTBOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.R.layout.view_radial_menu, LAYOUT_VIEWRADIALMENU);
  }

  /**
   * Builds the binding for a single root view. The layout id is first reduced to an internal code.
   * For a known code, the view's tag must equal that layout's "layout/<name>_0" string, or an
   * exception is thrown. For an unknown id the method returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, the id of activity_calendar yields 2 and selects the LAYOUT_ACTIVITYCALENDAR
    // case. Any id not put in the static block yields 0 and goes straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch. A known layout whose root view has no tag therefore
      // fails with a RuntimeException, not with the IllegalArgumentException thrown for a wrong
      // tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No default branch is needed: the lookup only yields codes 1 to 21, and every one has a
      // case. Each case either returns a binding or throws, so none falls through into the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBASEFEED: {
          // Matching is by exact string equality. A non-String tag, or one naming another layout
          // such as "layout/activity_gallery_0", never matches and ends in the
          // IllegalArgumentException below, whose message includes the tag received.
          if ("layout/activity_base_feed_0".equals(tag)) {
            return new ActivityBaseFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCALENDAR: {
          if ("layout/activity_calendar_0".equals(tag)) {
            return new ActivityCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGALLERY: {
          if ("layout/activity_gallery_0".equals(tag)) {
            return new ActivityGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAUNCHERNEW: {
          if ("layout/activity_launcher_new_0".equals(tag)) {
            return new ActivityLauncherNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_launcher_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOPLAYER: {
          if ("layout/activity_video_player_0".equals(tag)) {
            return new ActivityVideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADVERTISERINFOBOTTOMSHEET: {
          if ("layout/fragment_advertiser_info_bottom_sheet_0".equals(tag)) {
            return new FragmentAdvertiserInfoBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_advertiser_info_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALENDARPICKERBOTTOMSHEET: {
          if ("layout/fragment_calendar_picker_bottom_sheet_0".equals(tag)) {
            return new FragmentCalendarPickerBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar_picker_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONSENTBOTTOMSHEET: {
          if ("layout/fragment_consent_bottom_sheet_0".equals(tag)) {
            return new FragmentConsentBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_consent_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONSENTHISTORYBOTTOMSHEET: {
          if ("layout/fragment_consent_history_bottom_sheet_0".equals(tag)) {
            return new FragmentConsentHistoryBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_consent_history_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGENERICPOPUPBOTTOMSHEET: {
          if ("layout/fragment_generic_popup_bottom_sheet_0".equals(tag)) {
            return new FragmentGenericPopupBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_generic_popup_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOREOPTIONSBOTTOMSHEET: {
          if ("layout/fragment_more_options_bottom_sheet_0".equals(tag)) {
            return new FragmentMoreOptionsBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more_options_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTSIGNUPBOTTOMSHEET: {
          if ("layout/fragment_select_signup_bottom_sheet_0".equals(tag)) {
            return new FragmentSelectSignupBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_signup_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVERERRORBOTTOMSHEET: {
          if ("layout/fragment_server_error_bottom_sheet_0".equals(tag)) {
            return new FragmentServerErrorBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_server_error_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPINNERSTRINGBOTTOMSHEET: {
          if ("layout/fragment_spinner_string_bottom_sheet_0".equals(tag)) {
            return new FragmentSpinnerStringBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_spinner_string_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUKWORDINGINFOBOTTOMSHEET: {
          if ("layout/fragment_uk_wording_info_bottom_sheet_0".equals(tag)) {
            return new FragmentUkWordingInfoBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_uk_wording_info_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERAGBSBOTTOMSHEET: {
          if ("layout/fragment_user_agbs_bottom_sheet_0".equals(tag)) {
            return new FragmentUserAgbsBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_agbs_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new FragmentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLEFTSIDEBAR: {
          if ("layout/layout_left_sidebar_0".equals(tag)) {
            return new LayoutLeftSidebarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_left_sidebar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDOCUMENTBOTTOMBAR: {
          if ("layout/view_document_bottom_bar_0".equals(tag)) {
            return new ViewDocumentBottomBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_document_bottom_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWRADIALMENU: {
          if ("layout/view_radial_menu_0".equals(tag)) {
            return new ViewRadialMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_radial_menu is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP, because every
    // switch case returns or throws.
    return null;
  }

  /**
   * Variant for several root views. A null or empty array gives null at once. For a known layout
   * id, only the first view's tag is checked for null, and the method then returns null in every
   * case: no binding is built from an array here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined; the tags of the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a tag string back to its layout id, with 0 standing for both a null tag and an unknown
   * one. For example, "layout/fragment_webview_0" yields the fragment_webview layout id, while
   * "layout/fragment_webview_1" yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // The early return keeps a null tag from triggering initialisation of InnerLayoutIdLookup; the
    // map lookup would also miss and give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, so a missing key gives 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a BR id. Only id 0 is known, giving "_all" to match BR._all.
   * SparseArray.get returns null for any other id, and that null is passed straight back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on each call, holding two new mapper instances: the library's
   * base-adapters mapper first, then the one from this app's binding_adapters package. The initial
   * capacity of 2 matches those two entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.gallenor.veed.binding_adapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class. Java initialises it, and so fills sKeys, only on its first use, which
   * happens in convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Also built lazily, on the first getLayoutId call with a non-null tag. Each key must stay
   * identical to the tag string tested in the matching getDataBinder case. Otherwise a tag
   * accepted there would map to 0 here, and a tag resolved here would be rejected there. The
   * capacity of 21 is an initial size for the 21 puts below.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // The values are the same layout ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP. Passing the
      // id that getLayoutId returns for a tag to getDataBinder therefore selects the case that
      // accepts that same tag.
      sKeys.put("layout/activity_base_feed_0", de.gallenor.veed.R.layout.activity_base_feed);
      sKeys.put("layout/activity_calendar_0", de.gallenor.veed.R.layout.activity_calendar);
      sKeys.put("layout/activity_gallery_0", de.gallenor.veed.R.layout.activity_gallery);
      sKeys.put("layout/activity_launcher_new_0", de.gallenor.veed.R.layout.activity_launcher_new);
      sKeys.put("layout/activity_video_player_0", de.gallenor.veed.R.layout.activity_video_player);
      sKeys.put("layout/activity_webview_0", de.gallenor.veed.R.layout.activity_webview);
      sKeys.put("layout/fragment_advertiser_info_bottom_sheet_0", de.gallenor.veed.R.layout.fragment_advertiser_info_bottom_sheet);
      sKeys.put("layout/fragment_calendar_picker_bottom_sheet_0", de.gallenor.veed.R.layout.fragment_calendar_picker_bottom_sheet);
      sKeys.put("layout/fragment_consent_bottom_sheet_0", de.gallenor.veed.R.layout.fragment_consent_bottom_sheet);
      sKeys.put("layout/fragment_consent_history_bottom_sheet_0", de.gallenor.veed.R.layout.fragment_consent_history_bottom_sheet);
      sKeys.put("layout/fragment_generic_popup_bottom_sheet_0", de.gallenor.veed.R.layout.fragment_generic_popup_bottom_sheet);
      sKeys.put("layout/fragment_more_options_bottom_sheet_0", de.gallenor.veed.R.layout.fragment_more_options_bottom_sheet);
      sKeys.put("layout/fragment_select_signup_bottom_sheet_0", de.gallenor.veed.R.layout.fragment_select_signup_bottom_sheet);
      sKeys.put("layout/fragment_server_error_bottom_sheet_0", de.gallenor.veed.R.layout.fragment_server_error_bottom_sheet);
      sKeys.put("layout/fragment_spinner_string_bottom_sheet_0", de.gallenor.veed.R.layout.fragment_spinner_string_bottom_sheet);
      sKeys.put("layout/fragment_uk_wording_info_bottom_sheet_0", de.gallenor.veed.R.layout.fragment_uk_wording_info_bottom_sheet);
      sKeys.put("layout/fragment_user_agbs_bottom_sheet_0", de.gallenor.veed.R.layout.fragment_user_agbs_bottom_sheet);
      sKeys.put("layout/fragment_webview_0", de.gallenor.veed.R.layout.fragment_webview);
      sKeys.put("layout/layout_left_sidebar_0", de.gallenor.veed.R.layout.layout_left_sidebar);
      sKeys.put("layout/view_document_bottom_bar_0", de.gallenor.veed.R.layout.view_document_bottom_bar);
      sKeys.put("layout/view_radial_menu_0", de.gallenor.veed.R.layout.view_radial_menu);
    }
  }
}
