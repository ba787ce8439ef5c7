/*
 * Binds the 8 required views of the document purchase layout to final fields. inflate attaches the
 * layout to the caller's parent and binds that parent as root. bind looks up each id in order and
 * returns a binding only if all are found; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

public final class ViewDocumentPurchaseBinding implements ViewBinding {
  /**
   * The parent given to inflate, or the view passed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView contentCardView;

  @NonNull
  public final ConstraintLayout downloadContainer;

  @NonNull
  public final TextView downloadTextView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final LoadingButtonViewK purchaseLoadingButton;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final LinearLayout topContainer;

  /**
   * Only bind calls this, after every lookup returned non-null. The three TextView parameters
   * share a type, so their order must match the call in bind.
   */
  private ViewDocumentPurchaseBinding(@NonNull View rootView,
      @NonNull MaterialCardView contentCardView, @NonNull ConstraintLayout downloadContainer,
      @NonNull TextView downloadTextView, @NonNull CircularProgressIndicator progressBar,
      @NonNull LoadingButtonViewK purchaseLoadingButton, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView, @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.contentCardView = contentCardView;
    this.downloadContainer = downloadContainer;
    this.downloadTextView = downloadTextView;
    this.progressBar = progressBar;
    this.purchaseLoadingButton = purchaseLoadingButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDocumentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent, and bind searches parent's children for the ids.
    inflater.inflate(R.layout.view_document_purchase, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDocumentPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the id that could not be
    // found.
    missingId: {
      id = R.id.contentCardView;
      MaterialCardView contentCardView = ViewBindings.findChildViewById(rootView, id);
      if (contentCardView == null) {
        // Example: if contentCardView is absent, this first check breaks with id equal to
        // R.id.contentCardView, and none of the other seven ids are looked up.
        break missingId;
      }

      id = R.id.downloadContainer;
      ConstraintLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.downloadTextView;
      TextView downloadTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.purchaseLoadingButton;
      // Cast to LoadingButtonViewK on assignment; a view of another class under this id throws
      // ClassCastException rather than the missing-view exception.
      LoadingButtonViewK purchaseLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLoadingButton == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ViewDocumentPurchaseBinding(rootView, contentCardView, downloadContainer,
          downloadTextView, progressBar, purchaseLoadingButton, subtitleTextView, titleTextView,
          topContainer);
    }
    // The resource name in "package:type/entry" form makes the message name the missing view
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
