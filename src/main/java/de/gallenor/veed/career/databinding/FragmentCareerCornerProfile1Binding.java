/*
 * Holds typed references to the views of the fragment_career_corner_profile_1 layout, whose root
 * must be a ConstraintLayout. Both inflate overloads inflate that layout and pass the root to
 * bind; bind also accepts a view tree inflated elsewhere. bind resolves nine child views by id in
 * field order and hands them to the private constructor. Any absent id ends binding with a
 * NullPointerException naming the resource, so a returned object always has every reference set.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.career.R;

public final class FragmentCareerCornerProfile1Binding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ConstraintLayout cardViewWrapper;

/**
 * cardViewWrapper and cardViewWrapper2 have the same type and are each found through their own id,
 * so swapping their ids in the layout would swap the references without any error.
 */
@NonNull
public final ConstraintLayout cardViewWrapper2;

@NonNull
public final NestedScrollView nestedScrollView;

@NonNull
public final RecyclerView recyclerView2;

@NonNull
public final RecyclerView recyclerView3;

@NonNull
public final TextView textView3;

@NonNull
public final TextView textView4;

@NonNull
public final TextView textView5;

@NonNull
public final TextView textViewEmploymentType;

private FragmentCareerCornerProfile1Binding(@NonNull ConstraintLayout rootView,
    @NonNull ConstraintLayout cardViewWrapper, @NonNull ConstraintLayout cardViewWrapper2,
    @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView2,
    @NonNull RecyclerView recyclerView3, @NonNull TextView textView3, @NonNull TextView textView4,
    @NonNull TextView textView5, @NonNull TextView textViewEmploymentType) {
  this.rootView = rootView;
  this.cardViewWrapper = cardViewWrapper;
  this.cardViewWrapper2 = cardViewWrapper2;
  this.nestedScrollView = nestedScrollView;
  this.recyclerView2 = recyclerView2;
  this.recyclerView3 = recyclerView3;
  this.textView3 = textView3;
  this.textView4 = textView4;
  this.textView5 = textView5;
  this.textViewEmploymentType = textViewEmploymentType;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentCareerCornerProfile1Binding inflate(@NonNull LayoutInflater inflater) {
  // Passes no parent and no attachment; the caller must add getRoot() to a hierarchy itself.
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentCareerCornerProfile1Binding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is passed as false and attaching is done by hand below. A true attachToParent
  // with a null parent throws from addView.
  View root = inflater.inflate(R.layout.fragment_career_corner_profile_1, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  // bind runs after addView, so a failed lookup leaves the inflated view attached to the parent.
  return bind(root);
}

@NonNull
public static FragmentCareerCornerProfile1Binding bind(@NonNull View rootView) {
  // Looks up every required child view; the first missing one is reported by its resource name.
  int id;
  // On a null lookup, control jumps past the return with id still set to that view. For example, a
  // layout lacking only textView4 fails on the seventh lookup and reports textView4.
  missingId: {
    id = R.id.cardViewWrapper;
    // rootView must be a ViewGroup, since the lookup searches only its children. For any other
    // view the first lookup already returns null and cardViewWrapper is reported.
    ConstraintLayout cardViewWrapper = ViewBindings.findChildViewById(rootView, id);
    if (cardViewWrapper == null) {
      break missingId;
    }

    id = R.id.cardViewWrapper2;
    ConstraintLayout cardViewWrapper2 = ViewBindings.findChildViewById(rootView, id);
    if (cardViewWrapper2 == null) {
      break missingId;
    }

    id = R.id.nestedScrollView;
    NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
    if (nestedScrollView == null) {
      break missingId;
    }

    id = R.id.recyclerView2;
    RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView2 == null) {
      break missingId;
    }

    id = R.id.recyclerView3;
    RecyclerView recyclerView3 = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView3 == null) {
      break missingId;
    }

    id = R.id.textView3;
    TextView textView3 = ViewBindings.findChildViewById(rootView, id);
    if (textView3 == null) {
      break missingId;
    }

    id = R.id.textView4;
    TextView textView4 = ViewBindings.findChildViewById(rootView, id);
    if (textView4 == null) {
      break missingId;
    }

    id = R.id.textView5;
    TextView textView5 = ViewBindings.findChildViewById(rootView, id);
    if (textView5 == null) {
      break missingId;
    }

    id = R.id.textViewEmploymentType;
    TextView textViewEmploymentType = ViewBindings.findChildViewById(rootView, id);
    if (textViewEmploymentType == null) {
      break missingId;
    }

    // The cast needs the root to be a ConstraintLayout; otherwise a ClassCastException follows
    // even though all nine children were found.
    return new FragmentCareerCornerProfile1Binding((ConstraintLayout) rootView, cardViewWrapper,
        cardViewWrapper2, nestedScrollView, recyclerView2, recyclerView3, textView3, textView4,
        textView5, textViewEmploymentType);
  }
  // id here is always the id of the failing lookup, resolved to its resource name for the
  // exception message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
