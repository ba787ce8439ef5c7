/*
 * Gives typed access to a switch and its label that a popup layout adds to a required parent.
 * inflate attaches the layout's views to that parent and binds against it, keeping the parent as
 * root. bind needs both ids beneath the given view and throws NullPointerException naming the
 * first one that is absent.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

/**
 * Binding for R.layout.view_generic_popup_switch, whose child views are added straight into the
 * parent. The parent becomes the binding root.
 */
public final class ViewGenericPopupSwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * This uses the platform android.widget.Switch, and the view under this id must be that class or
   * a subclass.
   */
  @NonNull
  public final Switch popupSwitch;

  @NonNull
  public final TextView switchTextView;

  private ViewGenericPopupSwitchBinding(@NonNull View rootView,
      @NonNull Switch popupSwitch,
      @NonNull TextView switchTextView) {
    this.rootView = rootView;
    this.popupSwitch = popupSwitch;
    this.switchTextView = switchTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGenericPopupSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This runtime guard makes a null parent fail with the message "parent" before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_generic_popup_switch, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGenericPopupSwitchBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      // If popupSwitch is absent, the lookup for switchTextView never runs and the error names
      // popupSwitch.
      id = R.id.popupSwitch;
      Switch popupSwitch = ViewBindings.findChildViewById(rootView, id);
      if (popupSwitch == null) {
        break missingId;
      }

      id = R.id.switchTextView;
      TextView switchTextView = ViewBindings.findChildViewById(rootView, id);
      if (switchTextView == null) {
        break missingId;
      }

      return new ViewGenericPopupSwitchBinding(rootView, popupSwitch, switchTextView);
    }
    // id still holds the first id that was not found, so the message names that view's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
