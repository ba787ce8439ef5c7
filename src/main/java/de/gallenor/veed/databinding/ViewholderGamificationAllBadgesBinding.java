/*
 * Binds the two views of the badge-group layout, a list and a title, under a ConstraintLayout
 * root. inflate builds the tree and hands it to bind, which looks up both ids and then calls the
 * private constructor. If a view is missing, bind throws a NullPointerException naming the id.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

public final class ViewholderGamificationAllBadgesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewBadgesGroup;

  @NonNull
  public final TextView textViewGroupTitle;

  private ViewholderGamificationAllBadgesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewBadgesGroup, @NonNull TextView textViewGroupTitle) {
    this.rootView = rootView;
    this.recyclerViewBadgesGroup = recyclerViewBadgesGroup;
    this.textViewGroupTitle = textViewGroupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderGamificationAllBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are built for the root, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderGamificationAllBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_gamification_all_badges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderGamificationAllBadgesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.recyclerViewBadgesGroup;
      RecyclerView recyclerViewBadgesGroup = rootView.findViewById(id);
      if (recyclerViewBadgesGroup == null) {
        break missingId;
      }

      id = R.id.textViewGroupTitle;
      TextView textViewGroupTitle = rootView.findViewById(id);
      if (textViewGroupTitle == null) {
        break missingId;
      }

      return new ViewholderGamificationAllBadgesBinding((ConstraintLayout) rootView,
          recyclerViewBadgesGroup, textViewGroupTitle);
    }
    // Worked example: if recyclerViewBadgesGroup is found but textViewGroupTitle is not, id holds
    // R.id.textViewGroupTitle, and the message ends with id/textViewGroupTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
