package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.community_content.R;

/**
 * Binds a document marking row. The root ConstraintLayout is also exposed as clickableItemWrapper,
 * so both refer to one view, and listeners set on either apply to the whole row.
 */
public final class ViewholderDocumentMarkingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clickableItemWrapper;

  @NonNull
  public final ImageView imageViewChecked;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView questionTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final SimpleDraweeView userProfilePictureDraweeView;

  private ViewholderDocumentMarkingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clickableItemWrapper, @NonNull ImageView imageViewChecked,
      @NonNull LinearLayout linearLayout3, @NonNull TextView questionTextView,
      @NonNull TextView timeTextView, @NonNull TextView userNameTextView,
      @NonNull SimpleDraweeView userProfilePictureDraweeView) {
    this.rootView = rootView;
    this.clickableItemWrapper = clickableItemWrapper;
    this.imageViewChecked = imageViewChecked;
    this.linearLayout3 = linearLayout3;
    this.questionTextView = questionTextView;
    this.timeTextView = timeTextView;
    this.userNameTextView = userNameTextView;
    this.userProfilePictureDraweeView = userProfilePictureDraweeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderDocumentMarkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it when
   * true. Inflation never attaches by itself, so the returned root is always the inflated row.
   */
  @NonNull
  public static ViewholderDocumentMarkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_document_marking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderDocumentMarkingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than a missing-view error.
      ConstraintLayout clickableItemWrapper = (ConstraintLayout) rootView;

      id = R.id.imageViewChecked;
      ImageView imageViewChecked = rootView.findViewById(id);
      if (imageViewChecked == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      TextView questionTextView = rootView.findViewById(id);
      if (questionTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = rootView.findViewById(id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.userProfilePictureDraweeView;
      SimpleDraweeView userProfilePictureDraweeView = rootView.findViewById(id);
      if (userProfilePictureDraweeView == null) {
        break missingId;
      }

      return new ViewholderDocumentMarkingBinding((ConstraintLayout) rootView, clickableItemWrapper,
          imageViewChecked, linearLayout3, questionTextView, timeTextView, userNameTextView,
          userProfilePictureDraweeView);
    }
    // id holds the first view missing in lookup order, and its resource name is put in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
