/*
 * Wraps the views of the fragment_career_company_about layout in final, non-null fields: two
 * WebViews, five TextViews and a MaterialCardView, below a NestedScrollView root. Both inflate
 * overloads end in bind, which looks up each view under the root and either builds the binding or
 * throws, so a caller never holds an instance with a missing view.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.career.R;

public final class FragmentCareerCompanyAboutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final WebView aboutWebView;

  @NonNull
  public final TextView employeeCount;

  @NonNull
  public final TextView industries;

  @NonNull
  public final MaterialCardView introCardView;

  @NonNull
  public final WebView introWebView;

  @NonNull
  public final TextView locations;

  @NonNull
  public final TextView quoteTextView;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to create an instance, and only after all of its null checks
   * have passed.
   */
  private FragmentCareerCompanyAboutBinding(@NonNull NestedScrollView rootView,
      @NonNull WebView aboutWebView, @NonNull TextView employeeCount,
      @NonNull TextView industries, @NonNull MaterialCardView introCardView,
      @NonNull WebView introWebView, @NonNull TextView locations,
      @NonNull TextView quoteTextView, @NonNull TextView title) {
    this.rootView = rootView;
    this.aboutWebView = aboutWebView;
    this.employeeCount = employeeCount;
    this.industries = industries;
    this.introCardView = introCardView;
    this.introWebView = introWebView;
    this.locations = locations;
    this.quoteTextView = quoteTextView;
    this.title = title;
  }

  /**
   * Narrows ViewBinding's View return type to NestedScrollView, so callers can use scroll-view
   * methods without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not turned into layout params.
   */
  @NonNull
  public static FragmentCareerCompanyAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCareerCompanyAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because LayoutInflater would otherwise return the
    // parent instead of the layout root, and bind needs the layout root; the parent still supplies
    // the layout params.
    View root = inflater.inflate(R.layout.fragment_career_company_about, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCareerCompanyAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break skips the return and lands on the error path with id still set to the view that was
    // not found. For example, if aboutWebView is found but employeeCount is not, id is
    // R.id.employeeCount at the break, and the six later lookups never run.
    missingId: {
      id = R.id.aboutWebView;
      WebView aboutWebView = ViewBindings.findChildViewById(rootView, id);
      if (aboutWebView == null) {
        break missingId;
      }

      id = R.id.employeeCount;
      TextView employeeCount = ViewBindings.findChildViewById(rootView, id);
      if (employeeCount == null) {
        break missingId;
      }

      id = R.id.industries;
      TextView industries = ViewBindings.findChildViewById(rootView, id);
      if (industries == null) {
        break missingId;
      }

      id = R.id.introCardView;
      MaterialCardView introCardView = ViewBindings.findChildViewById(rootView, id);
      if (introCardView == null) {
        break missingId;
      }

      id = R.id.introWebView;
      WebView introWebView = ViewBindings.findChildViewById(rootView, id);
      if (introWebView == null) {
        break missingId;
      }

      id = R.id.locations;
      TextView locations = ViewBindings.findChildViewById(rootView, id);
      if (locations == null) {
        break missingId;
      }

      id = R.id.quoteTextView;
      TextView quoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (quoteTextView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; any other root type throws a
      // ClassCastException here, after all eight lookups have passed.
      return new FragmentCareerCompanyAboutBinding((NestedScrollView) rootView, aboutWebView,
          employeeCount, industries, introCardView, introWebView, locations, quoteTextView, title);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
