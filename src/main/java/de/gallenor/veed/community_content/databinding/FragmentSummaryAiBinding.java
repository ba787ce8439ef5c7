/*
 * Holds view-binding references for R.layout.fragment_summary_ai, whose root FrameLayout appears
 * both as rootView and as adMotionlayout. inflate builds the hierarchy without attaching it, adds
 * it to the parent if asked, and hands it to bind. bind looks up the required RecyclerView and
 * throws as soon as it is missing.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;

public final class FragmentSummaryAiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adMotionlayout;

  @NonNull
  public final RecyclerView recyclerViewSummary;

  private FragmentSummaryAiBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adMotionlayout, @NonNull RecyclerView recyclerViewSummary) {
    this.rootView = rootView;
    this.adMotionlayout = adMotionlayout;
    this.recyclerViewSummary = recyclerViewSummary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSummaryAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSummaryAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root and not the
    // parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_summary_ai, parent, false);
    if (attachToParent) {
      // Attaches the view by hand afterwards, so parent must be non-null whenever attachToParent
      // is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSummaryAiBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out of it with id still holding the missing view's id,
    // which the error message then uses.
    missingId: {
      // The root itself is adMotionlayout; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout adMotionlayout = (FrameLayout) rootView;

      id = R.id.recyclerViewSummary;
      // findChildViewById searches only below rootView, so the RecyclerView must sit inside this
      // hierarchy.
      RecyclerView recyclerViewSummary = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSummary == null) {
        break missingId;
      }

      return new FragmentSummaryAiBinding((FrameLayout) rootView, adMotionlayout,
          recyclerViewSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, in the form package:id/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
