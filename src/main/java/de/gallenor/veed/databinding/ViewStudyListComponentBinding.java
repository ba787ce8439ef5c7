/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, exposing two
 * ImageViews for a selected and an unselected navigation image. inflate attaches the layout's
 * views to parent and then binds parent itself, so getRoot returns that same parent. bind needs
 * both ids present beneath the root and throws, naming the first one missing.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class ViewStudyListComponentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView navImageViewSelected;

  @NonNull
  public final ImageView navImageViewUnselected;

  private ViewStudyListComponentBinding(@NonNull View rootView,
      @NonNull ImageView navImageViewSelected, @NonNull ImageView navImageViewUnselected) {
    this.rootView = rootView;
    this.navImageViewSelected = navImageViewSelected;
    this.navImageViewUnselected = navImageViewUnselected;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStudyListComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views are added to it and it becomes the binding's
    // root; a null parent fails here with the message parent rather than later in bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_study_list_component, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStudyListComponentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.navImageViewSelected;
      ImageView navImageViewSelected = ViewBindings.findChildViewById(rootView, id);
      if (navImageViewSelected == null) {
        break missingId;
      }

      id = R.id.navImageViewUnselected;
      ImageView navImageViewUnselected = ViewBindings.findChildViewById(rootView, id);
      if (navImageViewUnselected == null) {
        break missingId;
      }

      // rootView is kept uncast, so any View type works as the root here, unlike bindings that
      // cast it.
      return new ViewStudyListComponentBinding(rootView, navImageViewSelected,
          navImageViewUnselected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
