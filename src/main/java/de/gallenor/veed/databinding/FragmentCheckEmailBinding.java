/*
 * Binds the three views of the fragment_check_email layout, rooted in a LinearLayout, to typed
 * fields. inflate creates the layout and passes its root to bind. bind finds emailCustomEditText,
 * loadingButtonView and subtitleTextView by id in that order and returns a new binding only if all
 * three exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextView;

public final class FragmentCheckEmailBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind was given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEditTextView emailCustomEditText;

  @NonNull
  public final LoadingButtonView loadingButtonView;

  @NonNull
  public final TextView subtitleTextView;

  private FragmentCheckEmailBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEditTextView emailCustomEditText, @NonNull LoadingButtonView loadingButtonView,
      @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.emailCustomEditText = emailCustomEditText;
    this.loadingButtonView = loadingButtonView;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; the view is added to it in the next step
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_check_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each lookup assigns id before its null check, so every break leaves id definitely assigned
    // for the read after the block.
    missingId: {
      id = R.id.emailCustomEditText;
      CustomEditTextView emailCustomEditText = (CustomEditTextView) rootView.findViewById(id);
      if (emailCustomEditText == null) {
        break missingId;
      }

      id = R.id.loadingButtonView;
      LoadingButtonView loadingButtonView = (LoadingButtonView) rootView.findViewById(id);
      if (loadingButtonView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = (TextView) rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      return new FragmentCheckEmailBinding((LinearLayout) rootView, emailCustomEditText,
          loadingButtonView, subtitleTextView);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
