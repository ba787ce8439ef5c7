/*
 * Maps layout resource ids and view tags to binding objects for seven layouts. A resource id is
 * first turned by INTERNAL_LAYOUT_ID_LOOKUP into a private index from 1 to 7, which picks a switch
 * case. The root view's tag must then equal that layout's "layout/..._0" string before the
 * matching binding implementation is built. getLayoutId goes the other way, from tag string to
 * resource id, through InnerLayoutIdLookup, and convertBrIdToString turns binding id 0 into
 * "_all". All tables are static and filled once in static initializers; the nested holder classes
 * are only initialized when their method first reads them.
 */
package de.gallenor.veed.community_spaces;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_spaces.databinding.ActivityEditStudiesBindingImpl;
import de.gallenor.veed.community_spaces.databinding.FragmentAddContentSourceBottomSheetBindingImpl;
import de.gallenor.veed.community_spaces.databinding.FragmentChooseUniversityBottomSheetBindingImpl;
import de.gallenor.veed.community_spaces.databinding.FragmentCourseInfoBottomSheetBindingImpl;
import de.gallenor.veed.community_spaces.databinding.FragmentCreateUniDegreeCourseGroupBottomSheetBindingImpl;
import de.gallenor.veed.community_spaces.databinding.FragmentGroupInfoBottomSheetBindingImpl;
import de.gallenor.veed.community_spaces.databinding.FragmentLocationSelectorBottomSheetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private indices start at 1 so that 0, which SparseIntArray.get returns for an absent key, can
   * mean the layout does not belong to this mapper.
   */
  private static final int LAYOUT_ACTIVITYEDITSTUDIES = 1;

  private static final int LAYOUT_FRAGMENTADDCONTENTSOURCEBOTTOMSHEET = 2;

  private static final int LAYOUT_FRAGMENTCHOOSEUNIVERSITYBOTTOMSHEET = 3;

  private static final int LAYOUT_FRAGMENTCOURSEINFOBOTTOMSHEET = 4;

  private static final int LAYOUT_FRAGMENTCREATEUNIDEGREECOURSEGROUPBOTTOMSHEET = 5;

  private static final int LAYOUT_FRAGMENTGROUPINFOBOTTOMSHEET = 6;

  private static final int LAYOUT_FRAGMENTLOCATIONSELECTORBOTTOMSHEET = 7;

  /**
   * Maps a resource id to a private index. It is sized for the seven entries put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_studies, LAYOUT_ACTIVITYEDITSTUDIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_content_source_bottom_sheet, LAYOUT_FRAGMENTADDCONTENTSOURCEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_university_bottom_sheet, LAYOUT_FRAGMENTCHOOSEUNIVERSITYBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_info_bottom_sheet, LAYOUT_FRAGMENTCOURSEINFOBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_uni_degree_course_group_bottom_sheet, LAYOUT_FRAGMENTCREATEUNIDEGREECOURSEGROUPBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_info_bottom_sheet, LAYOUT_FRAGMENTGROUPINFOBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_selector_bottom_sheet, LAYOUT_FRAGMENTLOCATIONSELECTORBOTTOMSHEET);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an unknown layoutId, get yields 0 and control falls through to return null. For example,
    // R.layout.fragment_location (0x7c020007) is not in the table, so it gives null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Once the layout is known to belong here, a missing tag is an error rather than a null
      // result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's tag ending in _0. Any other tag, such as one
      // naming a different layout, raises IllegalArgumentException quoting the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEDITSTUDIES: {
          // equals is called on the literal, so a tag that is not a String just fails the match
          // instead of throwing a ClassCastException.
          if ("layout/activity_edit_studies_0".equals(tag)) {
            return new ActivityEditStudiesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_studies is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDCONTENTSOURCEBOTTOMSHEET: {
          if ("layout/fragment_add_content_source_bottom_sheet_0".equals(tag)) {
            return new FragmentAddContentSourceBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_content_source_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSEUNIVERSITYBOTTOMSHEET: {
          if ("layout/fragment_choose_university_bottom_sheet_0".equals(tag)) {
            return new FragmentChooseUniversityBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_university_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEINFOBOTTOMSHEET: {
          if ("layout/fragment_course_info_bottom_sheet_0".equals(tag)) {
            return new FragmentCourseInfoBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_info_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEUNIDEGREECOURSEGROUPBOTTOMSHEET: {
          if ("layout/fragment_create_uni_degree_course_group_bottom_sheet_0".equals(tag)) {
            return new FragmentCreateUniDegreeCourseGroupBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_uni_degree_course_group_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPINFOBOTTOMSHEET: {
          if ("layout/fragment_group_info_bottom_sheet_0".equals(tag)) {
            return new FragmentGroupInfoBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_info_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCATIONSELECTORBOTTOMSHEET: {
          if ("layout/fragment_location_selector_bottom_sheet_0".equals(tag)) {
            return new FragmentLocationSelectorBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_selector_bottom_sheet is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts absent from the table. Every known index has a case that either
    // returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a known layout with no tag this throws; in every
      // other case this overload returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unmatched tag, so callers see one "not found"
    // result.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing. For example, "layout/fragment_group_info_bottom_sheet_0"
    // yields R.layout.fragment_group_info_bottom_sheet, while an unknown tag yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Empty with capacity 0, because this mapper hands lookups to no other mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  /**
   * Holds the binding-id names. Its table is built on the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps a tag to a resource id. Its keys must match the tag strings checked in getDataBinder, so
   * both places have to be edited together to stay consistent.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_edit_studies_0", R.layout.activity_edit_studies);
      sKeys.put("layout/fragment_add_content_source_bottom_sheet_0", R.layout.fragment_add_content_source_bottom_sheet);
      sKeys.put("layout/fragment_choose_university_bottom_sheet_0", R.layout.fragment_choose_university_bottom_sheet);
      sKeys.put("layout/fragment_course_info_bottom_sheet_0", R.layout.fragment_course_info_bottom_sheet);
      sKeys.put("layout/fragment_create_uni_degree_course_group_bottom_sheet_0", R.layout.fragment_create_uni_degree_course_group_bottom_sheet);
      sKeys.put("layout/fragment_group_info_bottom_sheet_0", R.layout.fragment_group_info_bottom_sheet);
      sKeys.put("layout/fragment_location_selector_bottom_sheet_0", R.layout.fragment_location_selector_bottom_sheet);
    }
  }
}
