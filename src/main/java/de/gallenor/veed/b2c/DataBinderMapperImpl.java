/*
 * Answers the app mapper's lookups for three layouts of this module. A layout resource id is
 * turned into a small local number, the root view's tag is checked against the tag that layout
 * expects, and the matching binding is built. The reverse table turns a tag string back into its
 * resource id, and the binding-variable table knows only id 0. An id or tag it does not know gets
 * null or 0, which lets the merged mapper go on to the next module.
 */
package de.gallenor.veed.b2c;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.b2c.databinding.FragmentSubscriptionCountriesBottomSheetBindingImpl;
import de.gallenor.veed.b2c.databinding.FragmentSubscriptionShopBottomSheetBindingImpl;
import de.gallenor.veed.b2c.databinding.FragmentSubscriptionShopTeaserBottomSheetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layouts to their bindings. The app-level mapper hands lookups on
 * to it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean the layout belongs to another module.
   */
  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONCOUNTRIESBOTTOMSHEET = 1;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONSHOPBOTTOMSHEET = 2;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONSHOPTEASERBOTTOMSHEET = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.b2c.R.layout.fragment_subscription_countries_bottom_sheet, LAYOUT_FRAGMENTSUBSCRIPTIONCOUNTRIESBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.b2c.R.layout.fragment_subscription_shop_bottom_sheet, LAYOUT_FRAGMENTSUBSCRIPTIONSHOPBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.b2c.R.layout.fragment_subscription_shop_teaser_bottom_sheet, LAYOUT_FRAGMENTSUBSCRIPTIONSHOPTEASERBOTTOMSHEET);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: the shop sheet's resource id gives 2, so the second case runs and the root must
    // carry the tag layout/fragment_subscription_shop_bottom_sheet_0. An id from another module
    // gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Once the layout is known to be this module's, a root with no tag is an error here, not a
      // cue to try the next mapper.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTSUBSCRIPTIONCOUNTRIESBOTTOMSHEET: {
          if ("layout/fragment_subscription_countries_bottom_sheet_0".equals(tag)) {
            return new FragmentSubscriptionCountriesBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription_countries_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSCRIPTIONSHOPBOTTOMSHEET: {
          if ("layout/fragment_subscription_shop_bottom_sheet_0".equals(tag)) {
            return new FragmentSubscriptionShopBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription_shop_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSCRIPTIONSHOPTEASERBOTTOMSHEET: {
          if ("layout/fragment_subscription_shop_teaser_bottom_sheet_0".equals(tag)) {
            return new FragmentSubscriptionShopTeaserBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription_shop_teaser_bottom_sheet is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup. For a known layout the first view must
    // still carry a tag, yet no binding is built and null comes back either way.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    if (tag == null) {
      return 0;
    }
    // An unknown tag gets null from the map, which is reported as 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is mapped; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Empty, so this mapper pulls in no further mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  /**
   * Held in a nested class so its table is built on the first use of convertBrIdToString, not when
   * the mapper class is loaded.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The inverse of INTERNAL_LAYOUT_ID_LOOKUP: each expected root tag maps back to its layout
   * resource id for getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/fragment_subscription_countries_bottom_sheet_0", de.gallenor.veed.b2c.R.layout.fragment_subscription_countries_bottom_sheet);
      sKeys.put("layout/fragment_subscription_shop_bottom_sheet_0", de.gallenor.veed.b2c.R.layout.fragment_subscription_shop_bottom_sheet);
      sKeys.put("layout/fragment_subscription_shop_teaser_bottom_sheet_0", de.gallenor.veed.b2c.R.layout.fragment_subscription_shop_teaser_bottom_sheet);
    }
  }
}
