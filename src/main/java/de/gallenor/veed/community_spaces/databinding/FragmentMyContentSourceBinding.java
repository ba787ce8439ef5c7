/*
 * Gives typed access to the views of the my content source layout: an app bar, a mark-as-read text
 * view, a recycler view and a search bar under a NestedCoordinatorLayoutK root. inflate creates
 * the tree and hands it to bind. bind looks up the four views by id in a fixed order and throws on
 * the first one that is missing. The returned object holds only these references and the root.
 */
package de.gallenor.veed.community_spaces.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.ui.view.SearchBarViewK;
import de.gallenor.veed.ui.view.view_extensions.NestedCoordinatorLayoutK;

/**
 * Unlike the FrameLayout-rooted bindings, getRoot returns the custom coordinator layout type, so
 * callers get it without a cast.
 */
public final class FragmentMyContentSourceBinding implements ViewBinding {
  @NonNull
  private final NestedCoordinatorLayoutK rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView markAsReadButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchBarViewK searchBarView;

  private FragmentMyContentSourceBinding(@NonNull NestedCoordinatorLayoutK rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView markAsReadButton,
      @NonNull RecyclerView recyclerView, @NonNull SearchBarViewK searchBarView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.markAsReadButton = markAsReadButton;
    this.recyclerView = recyclerView;
    this.searchBarView = searchBarView;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayoutK getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyContentSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyContentSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so parent only provides layout parameters, then attaches
    // manually; a null parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.fragment_my_content_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyContentSourceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run app bar, button, recycler view, search bar, and the first miss breaks out with
    // id still set. For example, a missing recyclerView makes the message name recyclerView.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.markAsReadButton;
      TextView markAsReadButton = ViewBindings.findChildViewById(rootView, id);
      if (markAsReadButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchBarView;
      SearchBarViewK searchBarView = ViewBindings.findChildViewById(rootView, id);
      if (searchBarView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedCoordinatorLayoutK.
      return new FragmentMyContentSourceBinding((NestedCoordinatorLayoutK) rootView, appBarLayout,
          markAsReadButton, recyclerView, searchBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the chosen failure here, carrying the resource name of the missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
