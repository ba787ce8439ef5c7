/*
 * Connects the fragment_add_content_source layout, whose root is a FrameLayout, to six required
 * children: a LoadingRecyclerView, a LoadingButtonView, and a Group with a NestedScrollView, an
 * ImageView and a TextView. Both inflate overloads create the tree and pass it to bind. bind looks
 * the children up in a fixed order and throws a NullPointerException naming the first absent ID.
 * The private constructor sets every final field once.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.LoadingRecyclerView;

public final class FragmentAddContentSourceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingRecyclerView contentRecyclerView;

  @NonNull
  public final Group groupNotFound;

  @NonNull
  public final ImageView imageViewIconNotFound;

  @NonNull
  public final LoadingButtonView loadingButtonAddNewContent;

  @NonNull
  public final NestedScrollView nestedScrollViewNotFound;

  @NonNull
  public final TextView textViewNotFound;

  /**
   * Reachable only from bind, after every lookup has returned non-null.
   */
  private FragmentAddContentSourceBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingRecyclerView contentRecyclerView, @NonNull Group groupNotFound,
      @NonNull ImageView imageViewIconNotFound,
      @NonNull LoadingButtonView loadingButtonAddNewContent,
      @NonNull NestedScrollView nestedScrollViewNotFound, @NonNull TextView textViewNotFound) {
    this.rootView = rootView;
    this.contentRecyclerView = contentRecyclerView;
    this.groupNotFound = groupNotFound;
    this.imageViewIconNotFound = imageViewIconNotFound;
    this.loadingButtonAddNewContent = loadingButtonAddNewContent;
    this.nestedScrollViewNotFound = nestedScrollViewNotFound;
    this.textViewNotFound = textViewNotFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's own layout params in the layout cannot be resolved against a
   * container.
   */
  @NonNull
  public static FragmentAddContentSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddContentSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the layout root. The parent only
    // supplies layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_add_content_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddContentSourceBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // The lookup order decides which ID is reported. If both groupNotFound and textViewNotFound
    // are absent, the block breaks at groupNotFound, so the message names only that one.
    missingId: {
      id = R.id.contentRecyclerView;
      // A view of another type under this ID throws ClassCastException from the implicit cast, not
      // the missing-view exception.
      LoadingRecyclerView contentRecyclerView = rootView.findViewById(id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.groupNotFound;
      Group groupNotFound = rootView.findViewById(id);
      if (groupNotFound == null) {
        break missingId;
      }

      id = R.id.imageViewIconNotFound;
      ImageView imageViewIconNotFound = rootView.findViewById(id);
      if (imageViewIconNotFound == null) {
        break missingId;
      }

      id = R.id.loadingButtonAddNewContent;
      LoadingButtonView loadingButtonAddNewContent = rootView.findViewById(id);
      if (loadingButtonAddNewContent == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewNotFound;
      NestedScrollView nestedScrollViewNotFound = rootView.findViewById(id);
      if (nestedScrollViewNotFound == null) {
        break missingId;
      }

      id = R.id.textViewNotFound;
      TextView textViewNotFound = rootView.findViewById(id);
      if (textViewNotFound == null) {
        break missingId;
      }

      // Casting to FrameLayout requires the layout root to be a FrameLayout; other root types
      // throw ClassCastException after all six lookups succeed.
      return new FragmentAddContentSourceBinding((FrameLayout) rootView, contentRecyclerView,
          groupNotFound, imageViewIconNotFound, loadingButtonAddNewContent,
          nestedScrollViewNotFound, textViewNotFound);
    }
    // Reached only through a break, so id holds the ID of the lookup that returned null;
    // getResourceName gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
