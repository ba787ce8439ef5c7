/*
 * Gives typed access to the views of the simple consent item layout, whose root is a LinearLayout.
 * The inflate methods build the layout and pass its root to bind. bind resolves the switch, the
 * no-switch frame and the two text views by ID, and fails with a NullPointerException naming the
 * first one missing. The field constraintLayout is not looked up: it is the root itself.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.consent_mgmt.ConsentSwitchK;

public final class ViewholderSimpleConsentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConsentSwitchK consentSwitch;

  /**
   * Same object as rootView; bind sets it from a cast of the root, not from an ID lookup.
   */
  @NonNull
  public final LinearLayout constraintLayout;

  @NonNull
  public final FrameLayout noSwitchFrameLayout;

  @NonNull
  public final TextView noSwitchTextView;

  @NonNull
  public final TextView titleTextView;

  private ViewholderSimpleConsentItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConsentSwitchK consentSwitch, @NonNull LinearLayout constraintLayout,
      @NonNull FrameLayout noSwitchFrameLayout, @NonNull TextView noSwitchTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.consentSwitch = consentSwitch;
    this.constraintLayout = constraintLayout;
    this.noSwitchFrameLayout = noSwitchFrameLayout;
    this.noSwitchTextView = noSwitchTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSimpleConsentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSimpleConsentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams of the parent's
    // type. addView then attaches the view explicitly, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_simple_consent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSimpleConsentItemBinding bind(@NonNull View rootView) {
    int id;
    // If noSwitchFrameLayout is absent, id holds R.id.noSwitchFrameLayout when the break happens,
    // and noSwitchTextView and titleTextView are never searched.
    missingId: {
      id = R.id.consentSwitch;
      ConsentSwitchK consentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (consentSwitch == null) {
        break missingId;
      }

      // This cast runs after only the switch lookup. A root that is not a LinearLayout therefore
      // throws ClassCastException before the remaining views are checked, while a missing
      // consentSwitch is still reported first.
      LinearLayout constraintLayout = (LinearLayout) rootView;

      id = R.id.noSwitchFrameLayout;
      FrameLayout noSwitchFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (noSwitchFrameLayout == null) {
        break missingId;
      }

      id = R.id.noSwitchTextView;
      TextView noSwitchTextView = ViewBindings.findChildViewById(rootView, id);
      if (noSwitchTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ViewholderSimpleConsentItemBinding((LinearLayout) rootView, consentSwitch,
          constraintLayout, noSwitchFrameLayout, noSwitchTextView, titleTextView);
    }
    // Reached only through a break; id holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
