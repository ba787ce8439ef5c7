/*
 * Binds the event details bottom sheet layout, R.layout.fragment_event_details_bottom_sheet, to
 * typed fields for its close button, image views, two LoadingButtonView instances and text views.
 * The inflate methods create the view tree and hand it to bind; bind can also be called on a tree
 * built elsewhere. bind takes the card wrapper from the root itself, then looks up the other 14
 * IDs in a fixed order. It throws, naming the first one it does not find.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;

/**
 * Instances come only from bind through the private constructor; every public field is final and
 * non-null.
 */
public final class FragmentEventDetailsBottomSheetBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the tree; cardViewWrapper refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by ID: bind casts the root view into this field, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout cardViewWrapper;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageView imageViewCourse;

  @NonNull
  public final ImageView imageViewExportToCalendar;

  @NonNull
  public final ImageView imageViewLocationIcon;

  @NonNull
  public final LoadingButtonView loadingButtonFindMaterial;

  @NonNull
  public final LoadingButtonView loadingButtonShareMaterial;

  @NonNull
  public final TextView textViewCourseName;

  @NonNull
  public final TextView textViewEventLocation;

  @NonNull
  public final TextView textViewEventName;

  @NonNull
  public final TextView textViewEventTime;

  @NonNull
  public final TextView textViewExportToCalendar;

  @NonNull
  public final TextView textViewExtraLocationInfo;

  @NonNull
  public final TextView textViewFullDate;

  @NonNull
  public final TextView textViewInfoEvent;

  /**
   * Private so that every argument has been null-checked by bind before it arrives.
   */
  private FragmentEventDetailsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardViewWrapper, @NonNull ImageButton imageButtonClose,
      @NonNull ImageView imageViewCourse, @NonNull ImageView imageViewExportToCalendar,
      @NonNull ImageView imageViewLocationIcon,
      @NonNull LoadingButtonView loadingButtonFindMaterial,
      @NonNull LoadingButtonView loadingButtonShareMaterial, @NonNull TextView textViewCourseName,
      @NonNull TextView textViewEventLocation, @NonNull TextView textViewEventName,
      @NonNull TextView textViewEventTime, @NonNull TextView textViewExportToCalendar,
      @NonNull TextView textViewExtraLocationInfo, @NonNull TextView textViewFullDate,
      @NonNull TextView textViewInfoEvent) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.imageButtonClose = imageButtonClose;
    this.imageViewCourse = imageViewCourse;
    this.imageViewExportToCalendar = imageViewExportToCalendar;
    this.imageViewLocationIcon = imageViewLocationIcon;
    this.loadingButtonFindMaterial = loadingButtonFindMaterial;
    this.loadingButtonShareMaterial = loadingButtonShareMaterial;
    this.textViewCourseName = textViewCourseName;
    this.textViewEventLocation = textViewEventLocation;
    this.textViewEventName = textViewEventName;
    this.textViewEventTime = textViewEventTime;
    this.textViewExportToCalendar = textViewExportToCalendar;
    this.textViewExtraLocationInfo = textViewExtraLocationInfo;
    this.textViewFullDate = textViewFullDate;
    this.textViewInfoEvent = textViewInfoEvent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the returned root has no parent.
   */
  @NonNull
  public static FragmentEventDetailsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentEventDetailsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, because inflating with true would return parent rather than the
    // new root that bind needs. Attaching is instead done by the addView call below.
    View root = inflater.inflate(R.layout.fragment_event_details_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the first cast throws ClassCastException before any
   * lookup runs.
   */
  @NonNull
  public static FragmentEventDetailsBottomSheetBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried so the code after the labelled block can name it in the error.
    int id;
    // Any null lookup breaks out of this block and skips the return, leaving id at the ID that
    // failed.
    missingId: {
      ConstraintLayout cardViewWrapper = (ConstraintLayout) rootView;

      id = R.id.imageButtonClose;
      // Searches rootView and its descendants; a view of a different class under this ID causes a
      // ClassCastException at this assignment, not the missing-view error.
      ImageButton imageButtonClose = rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.imageViewCourse;
      ImageView imageViewCourse = rootView.findViewById(id);
      if (imageViewCourse == null) {
        break missingId;
      }

      id = R.id.imageViewExportToCalendar;
      ImageView imageViewExportToCalendar = rootView.findViewById(id);
      if (imageViewExportToCalendar == null) {
        break missingId;
      }

      id = R.id.imageViewLocationIcon;
      ImageView imageViewLocationIcon = rootView.findViewById(id);
      if (imageViewLocationIcon == null) {
        break missingId;
      }

      id = R.id.loadingButtonFindMaterial;
      LoadingButtonView loadingButtonFindMaterial = rootView.findViewById(id);
      if (loadingButtonFindMaterial == null) {
        break missingId;
      }

      id = R.id.loadingButtonShareMaterial;
      LoadingButtonView loadingButtonShareMaterial = rootView.findViewById(id);
      if (loadingButtonShareMaterial == null) {
        break missingId;
      }

      id = R.id.textViewCourseName;
      TextView textViewCourseName = rootView.findViewById(id);
      if (textViewCourseName == null) {
        break missingId;
      }

      id = R.id.textViewEventLocation;
      TextView textViewEventLocation = rootView.findViewById(id);
      if (textViewEventLocation == null) {
        break missingId;
      }

      id = R.id.textViewEventName;
      TextView textViewEventName = rootView.findViewById(id);
      if (textViewEventName == null) {
        break missingId;
      }

      id = R.id.textViewEventTime;
      TextView textViewEventTime = rootView.findViewById(id);
      if (textViewEventTime == null) {
        break missingId;
      }

      id = R.id.textViewExportToCalendar;
      TextView textViewExportToCalendar = rootView.findViewById(id);
      if (textViewExportToCalendar == null) {
        break missingId;
      }

      id = R.id.textViewExtraLocationInfo;
      TextView textViewExtraLocationInfo = rootView.findViewById(id);
      if (textViewExtraLocationInfo == null) {
        break missingId;
      }

      id = R.id.textViewFullDate;
      TextView textViewFullDate = rootView.findViewById(id);
      if (textViewFullDate == null) {
        break missingId;
      }

      id = R.id.textViewInfoEvent;
      TextView textViewInfoEvent = rootView.findViewById(id);
      if (textViewInfoEvent == null) {
        break missingId;
      }

      // Reached only when all 14 lookups succeed; the root is cast again for rootView, so rootView
      // and cardViewWrapper hold the same object.
      return new FragmentEventDetailsBottomSheetBinding((ConstraintLayout) rootView,
          cardViewWrapper, imageButtonClose, imageViewCourse, imageViewExportToCalendar,
          imageViewLocationIcon, loadingButtonFindMaterial, loadingButtonShareMaterial,
          textViewCourseName, textViewEventLocation, textViewEventName, textViewEventTime,
          textViewExportToCalendar, textViewExtraLocationInfo, textViewFullDate, textViewInfoEvent);
    }
    // Example: if textViewFullDate is missing, every earlier lookup passed and id equals
    // R.id.textViewFullDate, so the message ends in id/textViewFullDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
