/*
 * Binds a feed section layout to typed references: a header text, an icon, a LinearLayout, a
 * loading button, a sort button card and its label, all inside a FrameLayout root. Instances come
 * only from bind, which both inflate overloads call after inflating. bind looks the six children
 * up in a fixed order and throws on the first one that is absent, so a returned binding always has
 * every field set.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView;

public final class ViewholderFeedSectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Both this and sortButton are custom view classes. bind only checks that they exist with these
   * types and does not configure them.
   */
  @NonNull
  public final LoadingButtonViewK loadingButtonView;

  @NonNull
  public final BezierCardView sortButton;

  @NonNull
  public final TextView sortButtonText;

  private ViewholderFeedSectionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView headerTextView, @NonNull ImageView icon,
      @NonNull LinearLayout linearLayout, @NonNull LoadingButtonViewK loadingButtonView,
      @NonNull BezierCardView sortButton, @NonNull TextView sortButtonText) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.icon = icon;
    this.linearLayout = linearLayout;
    this.loadingButtonView = loadingButtonView;
    this.sortButton = sortButton;
    this.sortButtonText = sortButtonText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderFeedSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderFeedSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params, and attaching is done by addView below. As a
    // result bind always receives the FrameLayout root, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_feed_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderFeedSectionBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. For example, when icon is absent the block is left with id
    // equal to R.id.icon, and linearLayout, loadingButtonView, sortButton and sortButtonText are
    // never looked up.
    int id;
    missingId: {
      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.loadingButtonView;
      LoadingButtonViewK loadingButtonView = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonView == null) {
        break missingId;
      }

      id = R.id.sortButton;
      BezierCardView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.sortButtonText;
      TextView sortButtonText = ViewBindings.findChildViewById(rootView, id);
      if (sortButtonText == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a non-FrameLayout root throws
      // ClassCastException rather than the missing-view error.
      return new ViewholderFeedSectionBinding((FrameLayout) rootView, headerTextView, icon,
          linearLayout, loadingButtonView, sortButton, sortButtonText);
    }
    // Converts the failing id into its resource name for the message. The thrown type is
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
