/*
 * Maps the views of the fragment_career_links layout to typed fields, so callers need no lookups
 * of their own. Both inflate methods end in bind, which finds the three TextViews by id under the
 * root and builds the binding only when all three are found. After the constructor sets the
 * references once, the binding holds no other state.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.career.R;

/**
 * Holds the views of fragment_career_links: the title and the two link texts.
 */
public final class FragmentCareerLinksBinding implements ViewBinding {
  /**
   * This is the same view that bind received, and getRoot returns it. bind casts it to
   * LinearLayout, so a layout with another root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewCTA;

  @NonNull
  public final TextView textViewCTA2;

  @NonNull
  public final TextView usefulLinksTitle;

  private FragmentCareerLinksBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewCTA,
      @NonNull TextView textViewCTA2,
      @NonNull TextView usefulLinksTitle) {
    this.rootView = rootView;
    this.textViewCTA = textViewCTA;
    this.textViewCTA2 = textViewCTA2;
    this.usefulLinksTitle = usefulLinksTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCareerLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCareerLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent. Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_career_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCareerLinksBinding bind(@NonNull View rootView) {
    // Views are checked in field order, and only the first missing one is reported.
    int id;
    missingId: {
      id = R.id.textViewCTA;
      TextView textViewCTA = ViewBindings.findChildViewById(rootView, id);
      if (textViewCTA == null) {
        break missingId;
      }

      id = R.id.textViewCTA2;
      TextView textViewCTA2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewCTA2 == null) {
        break missingId;
      }

      id = R.id.usefulLinksTitle;
      TextView usefulLinksTitle = ViewBindings.findChildViewById(rootView, id);
      if (usefulLinksTitle == null) {
        break missingId;
      }

      // This cast runs only after all three lookups succeed, so a wrong root type never hides a
      // missing view.
      return new FragmentCareerLinksBinding((LinearLayout) rootView, textViewCTA, textViewCTA2,
          usefulLinksTitle);
    }
    // id still holds the id of the lookup that failed. For example, it is R.id.textViewCTA2 when
    // textViewCTA was found but the second view was not. Its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
