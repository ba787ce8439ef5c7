/*
 * Binds one consent history row, a LinearLayout holding three texts, to typed fields so a list row
 * can be filled without its own lookups. The inflate overloads build the view and delegate to
 * bind, which looks up the three children in order and throws on the first one that is absent.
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

public final class ViewholderConsentHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView consentTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView typeTextView;

  private ViewholderConsentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView consentTextView, @NonNull TextView dateTextView,
      @NonNull TextView typeTextView) {
    this.rootView = rootView;
    this.consentTextView = consentTextView;
    this.dateTextView = dateTextView;
    this.typeTextView = typeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderConsentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderConsentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand keeps root as the inflated row, so
    // bind sees the LinearLayout and not the parent. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.viewholder_consent_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderConsentHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order consentTextView, dateTextView, typeTextView. If the first two
      // exist and the third does not, id holds R.id.typeTextView when the block is left, and the
      // exception names that view.
      id = R.id.consentTextView;
      TextView consentTextView = ViewBindings.findChildViewById(rootView, id);
      if (consentTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.typeTextView;
      TextView typeTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTextView == null) {
        break missingId;
      }

      // The root cast runs only after all three texts are found, so a non-LinearLayout root throws
      // ClassCastException rather than the missing-view error.
      return new ViewholderConsentHistoryBinding((LinearLayout) rootView, consentTextView,
          dateTextView, typeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
