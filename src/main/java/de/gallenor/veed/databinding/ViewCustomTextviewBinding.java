/*
 * Wraps the view_custom_textview layout, whose FrameLayout root holds an ImageView, a
 * MaterialCardView and a TextView. inflate builds a detached root, adds it to the parent only when
 * asked, and passes it to bind. bind looks up imageView9, textCardView and textView in that order
 * and throws with the first missing id's resource name.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;

public final class ViewCustomTextviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final MaterialCardView textCardView;

  @NonNull
  public final TextView textView;

  private ViewCustomTextviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView9,
      @NonNull MaterialCardView textCardView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView9 = imageView9;
    this.textCardView = textCardView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, giving a root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_textview, parent, false);
    // Attaching happens here rather than in the inflater call; with attachToParent true, a null
    // parent would make addView throw, so callers must pass one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomTextviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.textCardView;
      MaterialCardView textCardView = ViewBindings.findChildViewById(rootView, id);
      if (textCardView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout, though only after all three
      // children were found.
      return new ViewCustomTextviewBinding((FrameLayout) rootView, imageView9, textCardView,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
