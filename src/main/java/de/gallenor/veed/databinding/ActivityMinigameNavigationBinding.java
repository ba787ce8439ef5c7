/*
 * Holds a single FragmentContainerView from the activity_minigame_navigation layout, together with
 * its ConstraintLayout root. inflate builds the tree and passes it to bind. bind throws if the
 * container is absent, so a returned holder never has a null field.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

public final class ActivityMinigameNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragment2;

  private ActivityMinigameNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragment2) {
    this.rootView = rootView;
    this.fragment2 = fragment2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMinigameNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMinigameNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes the addView call below throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_minigame_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMinigameNavigationBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, id on the failure path is always R.id.fragment2.
    missingId: {
      id = R.id.fragment2;
      FragmentContainerView fragment2 = rootView.findViewById(id);
      if (fragment2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException.
      return new ActivityMinigameNavigationBinding((ConstraintLayout) rootView, fragment2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
