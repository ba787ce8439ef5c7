/*
 * Maps layout resource ids and layout tag strings to binding classes for five bottom-sheet and
 * reward-store layouts. A static SparseIntArray turns each R.layout id into a local constant from
 * 1 to 5. getDataBinder switches on that constant, then checks the root view's tag against the
 * expected "layout/<name>_0" string before building the matching binding. getLayoutId goes the
 * other way, from tag to R.layout id, through a nested holder class. convertBrIdToString reads a
 * one-entry table, and there are no dependency mappers.
 */
package de.gallenor.veed.community_retention;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_retention.databinding.FragmentCreditsInfoBottomSheetBindingImpl;
import de.gallenor.veed.community_retention.databinding.FragmentKarmaInfoBottomSheetBindingImpl;
import de.gallenor.veed.community_retention.databinding.FragmentRewardDetailBottomSheetBindingImpl;
import de.gallenor.veed.community_retention.databinding.FragmentRewardOrderSuccessBottomSheetBindingImpl;
import de.gallenor.veed.community_retention.databinding.FragmentRewardStoreBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for absent keys, so 0 means
   * the layout is not handled here.
   */
  private static final int LAYOUT_FRAGMENTCREDITSINFOBOTTOMSHEET = 1;

  private static final int LAYOUT_FRAGMENTKARMAINFOBOTTOMSHEET = 2;

  private static final int LAYOUT_FRAGMENTREWARDDETAILBOTTOMSHEET = 3;

  private static final int LAYOUT_FRAGMENTREWARDORDERSUCCESSBOTTOMSHEET = 4;

  private static final int LAYOUT_FRAGMENTREWARDSTORE = 5;

  /**
   * Keys are R.layout ids and values are the local constants; capacity 5 matches the five puts
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_retention.R.layout.fragment_credits_info_bottom_sheet, LAYOUT_FRAGMENTCREDITSINFOBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_retention.R.layout.fragment_karma_info_bottom_sheet, LAYOUT_FRAGMENTKARMAINFOBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_retention.R.layout.fragment_reward_detail_bottom_sheet, LAYOUT_FRAGMENTREWARDDETAILBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_retention.R.layout.fragment_reward_order_success_bottom_sheet, LAYOUT_FRAGMENTREWARDORDERSUCCESSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.community_retention.R.layout.fragment_reward_store, LAYOUT_FRAGMENTREWARDSTORE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id yields 0 and falls through to return null; for example
    // R.layout.view_credits_info is not in the table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag throws instead of returning null, so any known layout must be inflated with
      // its tag set.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCREDITSINFOBOTTOMSHEET: {
          // Calling equals on the constant means a tag that is not a String simply mismatches and
          // reaches the throw below.
          if ("layout/fragment_credits_info_bottom_sheet_0".equals(tag)) {
            return new FragmentCreditsInfoBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_credits_info_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKARMAINFOBOTTOMSHEET: {
          if ("layout/fragment_karma_info_bottom_sheet_0".equals(tag)) {
            return new FragmentKarmaInfoBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_karma_info_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREWARDDETAILBOTTOMSHEET: {
          if ("layout/fragment_reward_detail_bottom_sheet_0".equals(tag)) {
            return new FragmentRewardDetailBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reward_detail_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREWARDORDERSUCCESSBOTTOMSHEET: {
          if ("layout/fragment_reward_order_success_bottom_sheet_0".equals(tag)) {
            return new FragmentRewardOrderSuccessBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reward_order_success_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREWARDSTORE: {
          if ("layout/fragment_reward_store_0".equals(tag)) {
            return new FragmentRewardStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reward_store is invalid. Received: " + tag);
        }
      }
    }
    // Only reached for layout ids absent from the table, since every local constant 1 to 5 has a
    // case that returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The early return guarantees that views[0] exists below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives the same 0 as an unknown tag, so callers cannot tell the two apart.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static block; the null check avoids
    // unboxing a missing key.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any id other than 0 gives null, because SparseArray.get returns null for absent keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  /**
   * Maps binding variable ids back to names: 0 becomes "_all", matching BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys must equal the tag strings that getDataBinder accepts, or getLayoutId returns 0 for a
     * tag the binder would take.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/fragment_credits_info_bottom_sheet_0", de.gallenor.veed.community_retention.R.layout.fragment_credits_info_bottom_sheet);
      sKeys.put("layout/fragment_karma_info_bottom_sheet_0", de.gallenor.veed.community_retention.R.layout.fragment_karma_info_bottom_sheet);
      sKeys.put("layout/fragment_reward_detail_bottom_sheet_0", de.gallenor.veed.community_retention.R.layout.fragment_reward_detail_bottom_sheet);
      sKeys.put("layout/fragment_reward_order_success_bottom_sheet_0", de.gallenor.veed.community_retention.R.layout.fragment_reward_order_success_bottom_sheet);
      sKeys.put("layout/fragment_reward_store_0", de.gallenor.veed.community_retention.R.layout.fragment_reward_store);
    }
  }
}
