/*
 * Binds the study lists row layout, whose root is a DividerMaterialCardView containing two icons
 * and two text views. inflate builds and optionally attaches the tree, then bind fetches the four
 * children by id in declaration order and stores them in public final fields alongside the root.
 * Binding fails with an exception naming the first child that is absent.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.uiElements.DividerMaterialCardView;

public final class ViewholderStudyListsBinding implements ViewBinding {
  @NonNull
  private final DividerMaterialCardView rootView;

  @NonNull
  public final ImageView chevronIcon;

  @NonNull
  public final ImageView courseIcon;

  @NonNull
  public final TextView courseNameTextView;

  @NonNull
  public final TextView itemCountTextView;

  private ViewholderStudyListsBinding(@NonNull DividerMaterialCardView rootView,
      @NonNull ImageView chevronIcon, @NonNull ImageView courseIcon,
      @NonNull TextView courseNameTextView, @NonNull TextView itemCountTextView) {
    this.rootView = rootView;
    this.chevronIcon = chevronIcon;
    this.courseIcon = courseIcon;
    this.courseNameTextView = courseNameTextView;
    this.itemCountTextView = itemCountTextView;
  }

  @Override
  @NonNull
  public DividerMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderStudyListsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderStudyListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching waits for addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_study_lists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderStudyListsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ordering decides the report: if chevronIcon and itemCountTextView are both absent, the first
    // check breaks and chevronIcon is named.
    missingId: {
      id = R.id.chevronIcon;
      ImageView chevronIcon = ViewBindings.findChildViewById(rootView, id);
      if (chevronIcon == null) {
        break missingId;
      }

      id = R.id.courseIcon;
      ImageView courseIcon = ViewBindings.findChildViewById(rootView, id);
      if (courseIcon == null) {
        break missingId;
      }

      id = R.id.courseNameTextView;
      TextView courseNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (courseNameTextView == null) {
        break missingId;
      }

      id = R.id.itemCountTextView;
      TextView itemCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemCountTextView == null) {
        break missingId;
      }

      // The root must be a DividerMaterialCardView or this cast throws ClassCastException after
      // all lookups have passed.
      return new ViewholderStudyListsBinding((DividerMaterialCardView) rootView, chevronIcon,
          courseIcon, courseNameTextView, itemCountTextView);
    }
    // id still holds the failed lookup's id, which getResourceName resolves for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
