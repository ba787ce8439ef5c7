/*
 * Inflates a card-shaped section layout and resolves its root card, two containers, two text views
 * and a list view into final fields. Callers use one of the inflate overloads or call bind on an
 * existing view; either path checks five child ids in order and throws with the resource name of
 * the first missing one. No state is kept beyond these references.
 */
package de.gallenor.veed.user_mgmt.databinding;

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

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.user_mgmt.R;

public final class ViewholderNotificationSectionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout collapseButtonContainer;

  @NonNull
  public final MaterialCardView rootCardView;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView sectionTypes;

  @NonNull
  public final RecyclerView settingsItemRecyclerView;

  @NonNull
  public final FrameLayout toggleContainer;

  private ViewholderNotificationSectionBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout collapseButtonContainer, @NonNull MaterialCardView rootCardView,
      @NonNull TextView sectionTitle, @NonNull TextView sectionTypes,
      @NonNull RecyclerView settingsItemRecyclerView, @NonNull FrameLayout toggleContainer) {
    this.rootView = rootView;
    this.collapseButtonContainer = collapseButtonContainer;
    this.rootCardView = rootCardView;
    this.sectionTitle = sectionTitle;
    this.sectionTypes = sectionTypes;
    this.settingsItemRecyclerView = settingsItemRecyclerView;
    this.toggleContainer = toggleContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNotificationSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNotificationSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching, then adds the view only on
    // request; attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.viewholder_notification_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNotificationSectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Ids are checked in the order collapseButtonContainer, sectionTitle, sectionTypes,
    // settingsItemRecyclerView, toggleContainer, and only the first absent one is reported.
    missingId: {
      id = R.id.collapseButtonContainer;
      FrameLayout collapseButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (collapseButtonContainer == null) {
        break missingId;
      }

      // This cast comes after the first lookup, so a missing collapseButtonContainer is reported
      // as NullPointerException before a root of the wrong type could raise ClassCastException.
      MaterialCardView rootCardView = (MaterialCardView) rootView;

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.sectionTypes;
      TextView sectionTypes = ViewBindings.findChildViewById(rootView, id);
      if (sectionTypes == null) {
        break missingId;
      }

      id = R.id.settingsItemRecyclerView;
      // Only the list view is resolved here; no adapter or layout manager is set on it in this
      // class.
      RecyclerView settingsItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.toggleContainer;
      FrameLayout toggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (toggleContainer == null) {
        break missingId;
      }

      // Every lookup succeeded, so every field passed here is non-null, matching the @NonNull
      // annotations.
      return new ViewholderNotificationSectionBinding((MaterialCardView) rootView,
          collapseButtonContainer, rootCardView, sectionTitle, sectionTypes,
          settingsItemRecyclerView, toggleContainer);
    }
    // Turns the numeric id left by the break into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
