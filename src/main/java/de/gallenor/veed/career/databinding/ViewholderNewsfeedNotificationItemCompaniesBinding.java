/*
 * Binds the viewholder_newsfeed_notification_item_companies layout, rooted in a FrameLayout, to
 * fields for a header, a RecyclerView and two text views. inflate creates the tree and hands it to
 * bind, and bind can also wrap a tree inflated elsewhere. Four children are found by id, and the
 * first missing one aborts with its resource name, while cardViewWrapper is the root itself.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.career.R;

/**
 * View binding for the viewholder_newsfeed_notification_item_companies.xml layout
 * */
public final class ViewholderNewsfeedNotificationItemCompaniesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as the private root, so cardViewWrapper and getRoot always return one
   * view.
   */
  @NonNull
  public final FrameLayout cardViewWrapper;

  @NonNull
  public final ConstraintLayout headerConstraintLayout;

  @NonNull
  public final RecyclerView recyclerViewCompanies;

  @NonNull
  public final TextView textViewHeading;

  @NonNull
  public final TextView textViewSubtitle;

  private ViewholderNewsfeedNotificationItemCompaniesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cardViewWrapper, @NonNull ConstraintLayout headerConstraintLayout,
      @NonNull RecyclerView recyclerViewCompanies, @NonNull TextView textViewHeading,
      @NonNull TextView textViewSubtitle) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.headerConstraintLayout = headerConstraintLayout;
    this.recyclerViewCompanies = recyclerViewCompanies;
    this.textViewHeading = textViewHeading;
    this.textViewSubtitle = textViewSubtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemCompaniesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemCompaniesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false keeps the parent's layout params for the
    // root and leaves attachment to the addView step below. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.viewholder_newsfeed_notification_item_companies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemCompaniesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The root is cast first, so a root of the wrong type throws ClassCastException before any
    // child lookup and without the missing-view message.
    missingId: {
      FrameLayout cardViewWrapper = (FrameLayout) rootView;

      // Lookups run in this order, and id keeps the last one attempted, which is what the failure
      // path reports.
      id = R.id.headerConstraintLayout;
      ConstraintLayout headerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewCompanies;
      RecyclerView recyclerViewCompanies = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCompanies == null) {
        break missingId;
      }

      id = R.id.textViewHeading;
      TextView textViewHeading = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeading == null) {
        break missingId;
      }

      id = R.id.textViewSubtitle;
      TextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      // Passes the root twice, once as the private root and once as cardViewWrapper.
      return new ViewholderNewsfeedNotificationItemCompaniesBinding((FrameLayout) rootView, cardViewWrapper,
          headerConstraintLayout, recyclerViewCompanies, textViewHeading, textViewSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
