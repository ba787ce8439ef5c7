/*
 * Wraps the company feed section layout: its root linear layout, a recycler view and a title text
 * view. Either inflate overload creates the views and hands the new root to bind. bind casts the
 * root into linearLayoutTopCompanies and then looks up the two children by id. It stops at the
 * first one that is absent and throws with its resource name. The constructor is private, so every
 * instance holds three non-null views, and linearLayoutTopCompanies is the same object that
 * getRoot returns.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.career.R;

public final class ViewholderTopCompanyFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutTopCompanies;

  @NonNull
  public final RecyclerView recyclerViewTopCompanies;

  @NonNull
  public final TextView textViewTopCompaniesTitle;

  private ViewholderTopCompanyFeedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutTopCompanies,
      @NonNull RecyclerView recyclerViewTopCompanies,
      @NonNull TextView textViewTopCompaniesTitle) {
    this.rootView = rootView;
    this.linearLayoutTopCompanies = linearLayoutTopCompanies;
    this.recyclerViewTopCompanies = recyclerViewTopCompanies;
    this.textViewTopCompaniesTitle = textViewTopCompaniesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderTopCompanyFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes produce no LayoutParams until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderTopCompanyFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns this root rather than the parent. When
    // attachToParent is true, addView attaches it and parent must be non-null.
    View root = inflater.inflate(R.layout.viewholder_top_company_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTopCompanyFeedBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // This field is the root, so it is cast rather than searched for, and it cannot trigger the
      // missing-view error. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout linearLayoutTopCompanies = (LinearLayout) rootView;

      // The recycler view is checked before the title, so if both are absent, the error names
      // recyclerViewTopCompanies.
      id = R.id.recyclerViewTopCompanies;
      RecyclerView recyclerViewTopCompanies = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTopCompanies == null) {
        break missingId;
      }

      // id is overwritten only after the recycler view was found, so a break here reports the
      // title.
      id = R.id.textViewTopCompaniesTitle;
      TextView textViewTopCompaniesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTopCompaniesTitle == null) {
        break missingId;
      }

      return new ViewholderTopCompanyFeedBinding((LinearLayout) rootView,
          linearLayoutTopCompanies, recyclerViewTopCompanies, textViewTopCompaniesTitle);
    }
    // id is assigned before every break in the block, and getResourceName turns it into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
