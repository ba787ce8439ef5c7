/*
 * Binds the two views of the empty filter result layout: the root, which is a ConstraintLayout,
 * and one headline text view. bind looks up the headline and throws with its resource name if it
 * is absent. The inflate overloads create the layout first and then pass it to bind.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

public final class ViewholderDocumentfeedNoFilterResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardViewWrapper;

  @NonNull
  public final TextView textViewHeadline;

  private ViewholderDocumentfeedNoFilterResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardViewWrapper, @NonNull TextView textViewHeadline) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.textViewHeadline = textViewHeadline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderDocumentfeedNoFilterResultsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderDocumentfeedNoFilterResultsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_documentfeed_no_filter_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderDocumentfeedNoFilterResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The wrapper is the root itself, so it needs no lookup and cannot be missing; a root of
      // another type throws ClassCastException.
      ConstraintLayout cardViewWrapper = (ConstraintLayout) rootView;

      id = R.id.textViewHeadline;
      TextView textViewHeadline = (TextView) rootView.findViewById(id);
      // This is the only lookup that can fail, so a missing headline is the only cause of the
      // exception below.
      if (textViewHeadline == null) {
        break missingId;
      }

      return new ViewholderDocumentfeedNoFilterResultsBinding((ConstraintLayout) rootView,
          cardViewWrapper, textViewHeadline);
    }
    // At this point id still holds the headline's ID, so the message gives its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
