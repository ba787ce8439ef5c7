/*
 * Wraps the view_navigation layout so callers get typed references to its fragment containers and
 * pager without looking up each id themselves. inflate adds the layout's views into the given
 * parent and then binds that same parent, so the parent becomes the root. bind checks each
 * required id in a fixed order and throws on the first one it does not find. Otherwise it passes
 * all ten references to the private constructor, and they stay fixed for the life of the holder.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import de.gallenor.veed.R;

public final class ViewNavigationBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was given to bind, not a view created from
   * the layout itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentContainerView careerCornerContainer;

  @NonNull
  public final FragmentContainerView careerProfileContainer;

  @NonNull
  public final FragmentContainerView careerSearchFragmentContainer;

  @NonNull
  public final FragmentContainerView chatFragmentContainer;

  @NonNull
  public final FragmentContainerView contentSearchFragmentContainer;

  @NonNull
  public final FragmentContainerView feedFragmentContainer;

  /**
   * The only field typed ViewPager2; any view found under this id that is not a ViewPager2 causes
   * a ClassCastException in bind when it is assigned.
   */
  @NonNull
  public final ViewPager2 fragmentActivityPager;

  @NonNull
  public final FragmentContainerView newsfeedFragmentContainer;

  @NonNull
  public final FragmentContainerView pnpFragmentContainer;

  /**
   * Private, so instances come only from bind, after every argument has been checked to be
   * non-null.
   */
  private ViewNavigationBinding(@NonNull View rootView,
      @NonNull FragmentContainerView careerCornerContainer,
      @NonNull FragmentContainerView careerProfileContainer,
      @NonNull FragmentContainerView careerSearchFragmentContainer,
      @NonNull FragmentContainerView chatFragmentContainer,
      @NonNull FragmentContainerView contentSearchFragmentContainer,
      @NonNull FragmentContainerView feedFragmentContainer,
      @NonNull ViewPager2 fragmentActivityPager,
      @NonNull FragmentContainerView newsfeedFragmentContainer,
      @NonNull FragmentContainerView pnpFragmentContainer) {
    this.rootView = rootView;
    this.careerCornerContainer = careerCornerContainer;
    this.careerProfileContainer = careerProfileContainer;
    this.careerSearchFragmentContainer = careerSearchFragmentContainer;
    this.chatFragmentContainer = chatFragmentContainer;
    this.contentSearchFragmentContainer = contentSearchFragmentContainer;
    this.feedFragmentContainer = feedFragmentContainer;
    this.fragmentActivityPager = fragmentActivityPager;
    this.newsfeedFragmentContainer = newsfeedFragmentContainer;
    this.pnpFragmentContainer = pnpFragmentContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull does not stop a null at run time. This check fails early with the name "parent"
    // instead of failing later inside the inflater, which would have nowhere to attach the
    // layout's views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent when parent is non-null. Its
    // return value is dropped because bind is handed parent directly.
    inflater.inflate(R.layout.view_navigation, parent);
    // All lookups then search under parent, which may also contain children it had before this
    // call.
    return bind(parent);
  }

  /**
   * Checks the ids in the order the fields are declared, and the first null ends the search. For
   * example, if both chatFragmentContainer and pnpFragmentContainer are absent, id still holds
   * chatFragmentContainer's id when the block is left, so only that one is reported.
   */
  @NonNull
  public static ViewNavigationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.careerCornerContainer;
      FragmentContainerView careerCornerContainer = ViewBindings.findChildViewById(rootView, id);
      if (careerCornerContainer == null) {
        break missingId;
      }

      id = R.id.careerProfileContainer;
      FragmentContainerView careerProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (careerProfileContainer == null) {
        break missingId;
      }

      id = R.id.careerSearchFragmentContainer;
      FragmentContainerView careerSearchFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (careerSearchFragmentContainer == null) {
        break missingId;
      }

      id = R.id.chatFragmentContainer;
      FragmentContainerView chatFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatFragmentContainer == null) {
        break missingId;
      }

      id = R.id.contentSearchFragmentContainer;
      FragmentContainerView contentSearchFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentSearchFragmentContainer == null) {
        break missingId;
      }

      id = R.id.feedFragmentContainer;
      FragmentContainerView feedFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedFragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragmentActivityPager;
      ViewPager2 fragmentActivityPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentActivityPager == null) {
        break missingId;
      }

      id = R.id.newsfeedFragmentContainer;
      FragmentContainerView newsfeedFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsfeedFragmentContainer == null) {
        break missingId;
      }

      id = R.id.pnpFragmentContainer;
      FragmentContainerView pnpFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (pnpFragmentContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new ViewNavigationBinding(rootView, careerCornerContainer, careerProfileContainer,
          careerSearchFragmentContainer, chatFragmentContainer, contentSearchFragmentContainer,
          feedFragmentContainer, fragmentActivityPager, newsfeedFragmentContainer,
          pnpFragmentContainer);
    }
    // getResourceName gives a "package:id/name" string for the id that failed. It throws
    // Resources.NotFoundException instead if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that want to handle it must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
