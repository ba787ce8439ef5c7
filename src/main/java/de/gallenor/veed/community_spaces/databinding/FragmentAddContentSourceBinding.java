/*
 * Binds the fragment_add_content_source layout, a FrameLayout root holding one RecyclerView. Both
 * inflate overloads inflate the layout unattached, add the root to the parent when asked, and pass
 * it to bind. bind looks up the list by id and either builds the binding or throws, naming the
 * missing id.
 */
package de.gallenor.veed.community_spaces.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_spaces.R;

/**
 * Binds R.layout.fragment_add_content_source: a FrameLayout holding the list of content sources.
 */
public final class FragmentAddContentSourceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView concatRecyclerView;

  private FragmentAddContentSourceBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView concatRecyclerView) {
    this.rootView = rootView;
    this.concatRecyclerView = concatRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddContentSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddContentSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false applies the parent's layout params without attaching, so bind
    // always gets this layout's own root, not the parent.
    View root = inflater.inflate(R.layout.fragment_add_content_source, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddContentSourceBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: break skips the return and goes to the error path, with id still holding the
    // id that was not found.
    missingId: {
      id = R.id.concatRecyclerView;
      RecyclerView concatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (concatRecyclerView == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's FrameLayout root; passing any other view type
      // throws ClassCastException.
      return new FragmentAddContentSourceBinding((FrameLayout) rootView, concatRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry form, e.g. the message ends in
    // "id/concatRecyclerView" after the package.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
