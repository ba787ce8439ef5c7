/*
 * Holds an inflated view_xandr_native_header layout and exposes four children: a SimpleDraweeView,
 * an ImageView and two TextViews. inflate builds the tree, bind looks up the four children by id,
 * and the private constructor stores them with the root. Any failed lookup ends bind with a
 * NullPointerException naming the first absent id.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.community_content.R;

/**
 * Binding for {@code view_xandr_native_header.xml}.
 */
public final class ViewXandrNativeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView companyLogoPictureDraweeView;

  @NonNull
  public final ImageView imageViewSponsored;

  @NonNull
  public final TextView textViewCompanyName;

  @NonNull
  public final TextView textViewSponsoredSubLine;

  /**
   * Only bind calls this, after checking each view for null.
   */
  private ViewXandrNativeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView companyLogoPictureDraweeView, @NonNull ImageView imageViewSponsored,
      @NonNull TextView textViewCompanyName, @NonNull TextView textViewSponsoredSubLine) {
    this.rootView = rootView;
    this.companyLogoPictureDraweeView = companyLogoPictureDraweeView;
    this.imageViewSponsored = imageViewSponsored;
    this.textViewCompanyName = textViewCompanyName;
    this.textViewSponsoredSubLine = textViewSponsoredSubLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is neither attached nor given container layout params.
   */
  @NonNull
  public static ViewXandrNativeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds to parent only on request, so the binding wraps the inflated root,
   * not parent. parent must be non-null if attachToParent is true.
   */
  @NonNull
  public static ViewXandrNativeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_xandr_native_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewXandrNativeHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each first writes its id, so on a break id names the first
    // absent child. For example, if only textViewSponsoredSubLine is absent, the three earlier
    // lookups succeed and the message names that id.
    missingId: {
      id = R.id.companyLogoPictureDraweeView;
      SimpleDraweeView companyLogoPictureDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (companyLogoPictureDraweeView == null) {
        break missingId;
      }

      id = R.id.imageViewSponsored;
      ImageView imageViewSponsored = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSponsored == null) {
        break missingId;
      }

      id = R.id.textViewCompanyName;
      TextView textViewCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCompanyName == null) {
        break missingId;
      }

      id = R.id.textViewSponsoredSubLine;
      TextView textViewSponsoredSubLine = ViewBindings.findChildViewById(rootView, id);
      if (textViewSponsoredSubLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewXandrNativeHeaderBinding((ConstraintLayout) rootView,
          companyLogoPictureDraweeView, imageViewSponsored, textViewCompanyName,
          textViewSponsoredSubLine);
    }
    // Only reached by a break out of the labeled block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
