/*
 * Gives typed access to the views of the location layout, with no data binding logic. inflate
 * creates the tree and hands it to bind. bind looks up the recycler view and then the not-found
 * text view by id and fails on the first one that is missing. The returned object only holds these
 * references and the root.
 */
package de.gallenor.veed.community_spaces.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_spaces.R;

public final class FragmentLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final TextView textViewNotFound;

  private FragmentLocationBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView contentRecyclerView, @NonNull TextView textViewNotFound) {
    this.rootView = rootView;
    this.contentRecyclerView = contentRecyclerView;
    this.textViewNotFound = textViewNotFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so parent only supplies layout parameters, then adds the
    // view itself; a null parent with attachToParent true would throw in addView.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labeled block while id still holds the id just tried. For
    // example, if contentRecyclerView is found but textViewNotFound is not, the exception names
    // textViewNotFound.
    missingId: {
      id = R.id.contentRecyclerView;
      RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.textViewNotFound;
      TextView textViewNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotFound == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the inflated root is not a FrameLayout.
      return new FragmentLocationBinding((FrameLayout) rootView, contentRecyclerView,
          textViewNotFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
