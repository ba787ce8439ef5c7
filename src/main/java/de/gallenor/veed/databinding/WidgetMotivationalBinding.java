/*
 * Binds the motivational widget layout to typed fields: a logo image, a list view and the
 * FrameLayout root. bind looks up logo and widgetList by ID. It exposes the root twice, as
 * rootView and as root, and both refer to the same object.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class WidgetMotivationalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ListView widgetList;

  private WidgetMotivationalBinding(@NonNull FrameLayout rootView, @NonNull ImageView logo,
      @NonNull FrameLayout root, @NonNull ListView widgetList) {
    this.rootView = rootView;
    this.logo = logo;
    this.root = root;
    this.widgetList = widgetList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMotivationalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMotivationalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's LayoutParams. addView
    // then does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_motivational, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMotivationalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Not looked up: root is the view passed in. A root that is not a FrameLayout throws
      // ClassCastException here, after logo was found but before widgetList is searched.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.widgetList;
      ListView widgetList = ViewBindings.findChildViewById(rootView, id);
      if (widgetList == null) {
        break missingId;
      }

      return new WidgetMotivationalBinding((FrameLayout) rootView, logo, root, widgetList);
    }
    // id holds R.id.logo or R.id.widgetList, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
