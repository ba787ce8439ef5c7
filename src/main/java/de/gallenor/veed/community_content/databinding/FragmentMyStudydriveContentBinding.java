/*
 * Wraps the layout of a content list screen: a root FrameLayout holding a RecyclerView for the
 * list and a TextView for a no-results message. Both inflate overloads end in bind, which looks
 * both children up in turn and builds the binding only when both exist; otherwise it throws with
 * the resource name of the first one not found.
 */
package de.gallenor.veed.community_content.databinding;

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

import de.gallenor.veed.community_content.R;

public final class FragmentMyStudydriveContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewMyContent;

  @NonNull
  public final TextView textViewNoResultsMessage;

  private FragmentMyStudydriveContentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerViewMyContent, @NonNull TextView textViewNoResultsMessage) {
    this.rootView = rootView;
    this.recyclerViewMyContent = recyclerViewMyContent;
    this.textViewNoResultsMessage = textViewNoResultsMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyStudydriveContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyStudydriveContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; addView does it below, so attachToParent true with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.fragment_my_studydrive_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyStudydriveContentBinding bind(@NonNull View rootView) {
    int id;
    // The list is checked first, so if both views are absent the error names
    // recyclerViewMyContent, not the message view.
    missingId: {
      id = R.id.recyclerViewMyContent;
      RecyclerView recyclerViewMyContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMyContent == null) {
        break missingId;
      }

      id = R.id.textViewNoResultsMessage;
      TextView textViewNoResultsMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoResultsMessage == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; another root type throws ClassCastException.
      return new FragmentMyStudydriveContentBinding((FrameLayout) rootView, recyclerViewMyContent,
          textViewNoResultsMessage);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
