/*
 * Binds the fragment_career_company_detail layout: two RecyclerViews, two TextViews, a
 * MaterialCardView and a WebView, each held as a non-null field below a NestedScrollView root.
 * inflate creates the views and passes the new root to bind, which finds the six children in a
 * fixed order and throws on the first one that is absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.career.R;

public final class FragmentCareerCompanyDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView cardRecyclerView;

  @NonNull
  public final MaterialCardView recyclerCardView;

  @NonNull
  public final TextView recyclerTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, after checking each view, so no field of a finished instance is null.
   */
  private FragmentCareerCompanyDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView cardRecyclerView, @NonNull MaterialCardView recyclerCardView,
      @NonNull TextView recyclerTitle, @NonNull RecyclerView recyclerView, @NonNull TextView title,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.cardRecyclerView = cardRecyclerView;
    this.recyclerCardView = recyclerCardView;
    this.recyclerTitle = recyclerTitle;
    this.recyclerView = recyclerView;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCareerCompanyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentCareerCompanyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value the layout's own root, which is what bind
    // expects. The parent is passed only so that the root gets fitting layout params.
    View root = inflater.inflate(R.layout.fragment_career_company_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCareerCompanyDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first failed lookup leaves id pointing at that view and jumps past the return. With
    // cardRecyclerView and recyclerCardView present but recyclerTitle missing, id is
    // R.id.recyclerTitle when the break runs, so that name goes into the exception.
    missingId: {
      id = R.id.cardRecyclerView;
      RecyclerView cardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerCardView;
      MaterialCardView recyclerCardView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCardView == null) {
        break missingId;
      }

      id = R.id.recyclerTitle;
      TextView recyclerTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast needs a NestedScrollView root; any other root type throws a ClassCastException
      // here instead of the missing-view exception.
      return new FragmentCareerCompanyDetailBinding((NestedScrollView) rootView, cardRecyclerView,
          recyclerCardView, recyclerTitle, recyclerView, title, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
