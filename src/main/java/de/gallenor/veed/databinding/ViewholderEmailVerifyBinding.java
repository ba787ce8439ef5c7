/*
 * Binds the email verification card layout, whose root is a NonOverlapRenderingMaterialCardView,
 * together with one required text view. The inflate overloads create the layout and pass it to
 * bind. bind casts the root, looks up the text view, and throws with its resource name if it is
 * missing.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;

public final class ViewholderEmailVerifyBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is the same object as cardViewWrapper.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  @NonNull
  public final TextView textView10;

  private ViewholderEmailVerifyBinding(@NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper, @NonNull TextView textView10) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.textView10 = textView10;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderEmailVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEmailVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when a parent is given; attaching, if requested,
    // happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_email_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderEmailVerifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card wrapper is the root cast to its type, so it needs no lookup. A root of any other
      // type throws ClassCastException.
      NonOverlapRenderingMaterialCardView cardViewWrapper =
          (NonOverlapRenderingMaterialCardView) rootView;

      id = R.id.textView10;
      TextView textView10 = (TextView) rootView.findViewById(id);
      // This is the only lookup that can fail, so a missing textView10 is the only cause of the
      // exception below.
      if (textView10 == null) {
        break missingId;
      }

      return new ViewholderEmailVerifyBinding((NonOverlapRenderingMaterialCardView) rootView,
          cardViewWrapper, textView10);
    }
    // Since textView10 is the only view looked up, id always holds its ID when the message is
    // built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
