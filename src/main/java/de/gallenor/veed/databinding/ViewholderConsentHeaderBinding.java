/*
 * Binds the consent header layout, a LinearLayout root holding a headline text, to typed fields.
 * Both inflate overloads inflate the layout and hand the root to bind, which makes the one child
 * lookup and builds the instance through the private constructor.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class ViewholderConsentHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headlineTextView;

  /**
   * Holds the same object as rootView: bind assigns the root to both fields, so this field and
   * getRoot return one view.
   */
  @NonNull
  public final LinearLayout selectionWrapperConstraintLayout;

  private ViewholderConsentHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headlineTextView,
      @NonNull LinearLayout selectionWrapperConstraintLayout) {
    this.rootView = rootView;
    this.headlineTextView = headlineTextView;
    this.selectionWrapperConstraintLayout = selectionWrapperConstraintLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderConsentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderConsentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in this call and is done by addView below, so bind gets the inflated
    // LinearLayout and not the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_consent_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderConsentHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headlineTextView;
      TextView headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      // No lookup is made for this field because it is set to the root itself. Only the cast can
      // fail here, and it throws ClassCastException if the root is not a LinearLayout.
      LinearLayout selectionWrapperConstraintLayout = (LinearLayout) rootView;

      return new ViewholderConsentHeaderBinding((LinearLayout) rootView, headlineTextView,
          selectionWrapperConstraintLayout);
    }
    // headlineTextView is the only lookup that can break out, so this message always names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
