/*
 * Looks up data bindings for four layouts of this module on behalf of the app mapper. A resource
 * id is first turned into a local number from 1 to 4, and the root's tag is then checked against
 * the tag that layout expects. Only on a match is the binding built with the given component and
 * root. getLayoutId runs the other way, from tag to resource id. Ids or tags from other modules
 * come back as null or 0, so the next mapper is asked.
 */
package de.gallenor.veed.career;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.career.databinding.CareerActivityCompanyDetailBindingImpl;
import de.gallenor.veed.career.databinding.CareerActivityPodcastsBindingImpl;
import de.gallenor.veed.career.databinding.FragmentCareerJobVibeBindingImpl;
import de.gallenor.veed.career.databinding.FragmentEditCareerProfileBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layouts to their bindings. The app-level mapper hands lookups on
 * to it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbers start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
   * treats 0 as a foreign layout.
   */
  private static final int LAYOUT_CAREERACTIVITYCOMPANYDETAIL = 1;

  private static final int LAYOUT_CAREERACTIVITYPODCASTS = 2;

  private static final int LAYOUT_FRAGMENTCAREERJOBVIBE = 3;

  private static final int LAYOUT_FRAGMENTEDITCAREERPROFILE = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.career.R.layout.career_activity_company_detail, LAYOUT_CAREERACTIVITYCOMPANYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.career.R.layout.career_activity_podcasts, LAYOUT_CAREERACTIVITYPODCASTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.career.R.layout.fragment_career_job_vibe, LAYOUT_FRAGMENTCAREERJOBVIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.gallenor.veed.career.R.layout.fragment_edit_career_profile, LAYOUT_FRAGMENTEDITCAREERPROFILE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: the job-vibe layout's id gives 3, so the case for FragmentCareerJobVibeBindingImpl
    // runs, and a root tagged layout/fragment_career_job_vibe_0 gets that binding. Any other
    // non-null tag throws IllegalArgumentException.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Once the layout is known to be this module's, a root with no tag throws rather than
      // deferring to another mapper.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CAREERACTIVITYCOMPANYDETAIL: {
          if ("layout/career_activity_company_detail_0".equals(tag)) {
            return new CareerActivityCompanyDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for career_activity_company_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_CAREERACTIVITYPODCASTS: {
          if ("layout/career_activity_podcasts_0".equals(tag)) {
            return new CareerActivityPodcastsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for career_activity_podcasts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAREERJOBVIBE: {
          if ("layout/fragment_career_job_vibe_0".equals(tag)) {
            return new FragmentCareerJobVibeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_career_job_vibe is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITCAREERPROFILE: {
          if ("layout/fragment_edit_career_profile_0".equals(tag)) {
            return new FragmentEditCareerProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_career_profile is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for null or empty input. For a known layout it first checks the first view's
    // tag and then still returns null; no binding is built from a view array.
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
    // Tags are matched exactly, so a tag that is not among the four keys yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only local id 0 has a name; any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No dependent mappers are returned.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  /**
   * Nested so the table is filled on first access rather than when this mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Must agree with INTERNAL_LAYOUT_ID_LOOKUP and with the tags checked in getDataBinder: each tag
   * here is the one that case expects for the same resource id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/career_activity_company_detail_0", de.gallenor.veed.career.R.layout.career_activity_company_detail);
      sKeys.put("layout/career_activity_podcasts_0", de.gallenor.veed.career.R.layout.career_activity_podcasts);
      sKeys.put("layout/fragment_career_job_vibe_0", de.gallenor.veed.career.R.layout.fragment_career_job_vibe);
      sKeys.put("layout/fragment_edit_career_profile_0", de.gallenor.veed.career.R.layout.fragment_edit_career_profile);
    }
  }
}
