package de.gallenor.veed.b2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.b2c.R;

/**
 * Binds the country subscription row layout, whose ConstraintLayout root holds a country text view
 * and a SimpleDraweeView. Both inflate methods end in bind. bind treats the root itself as
 * rootConstraintLayout and looks up only the two children by id, either returning a complete
 * binding or throwing an error that names the first missing id. rootView and rootConstraintLayout
 * therefore always refer to the same object.
 */
public final class ViewholderCountrySubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final TextView textViewCountry;

  @NonNull
  public final SimpleDraweeView titleImageView;

  private ViewholderCountrySubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull TextView textViewCountry,
      @NonNull SimpleDraweeView titleImageView) {
    this.rootView = rootView;
    this.rootConstraintLayout = rootConstraintLayout;
    this.textViewCountry = textViewCountry;
    this.titleImageView = titleImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCountrySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCountrySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root to parent only on request, so a null
    // parent combined with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.viewholder_country_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCountrySubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as rootConstraintLayout, so no id lookup is done for it and it can
      // never be reported as missing.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      // id is updated before each lookup, so the error after the block names the view that was not
      // found: R.id.textViewCountry if both children are absent.
      id = R.id.textViewCountry;
      TextView textViewCountry = ViewBindings.findChildViewById(rootView, id);
      if (textViewCountry == null) {
        break missingId;
      }

      id = R.id.titleImageView;
      SimpleDraweeView titleImageView = ViewBindings.findChildViewById(rootView, id);
      if (titleImageView == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the binding root and once as the named
      // layout field.
      return new ViewholderCountrySubscriptionBinding((ConstraintLayout) rootView,
          rootConstraintLayout, textViewCountry, titleImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
