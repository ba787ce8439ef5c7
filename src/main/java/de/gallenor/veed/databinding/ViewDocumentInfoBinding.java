/*
 * Gives typed access to the 14 views of the document info layout, whose root is a FrameLayout. The
 * two inflate overloads create the layout, optionally add it to a parent, and pass the new root to
 * bind. bind looks up each child in a fixed order, throws naming the first one missing, and
 * otherwise wraps the root and the found views in an immutable binding.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.gallenor.veed.R;
import de.gallenor.veed.community_content.ui.view.itemHeader.DocumentContextHeader;

public final class ViewDocumentInfoBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout, so it must be called with the layout's FrameLayout
   * root; any other view fails with a ClassCastException, but only after every lookup has
   * succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView aiGeneratedIcon;

  @NonNull
  public final ConstraintLayout aiGeneratedLayout;

  @NonNull
  public final ChipGroup chipGroupContainer;

  @NonNull
  public final Chip courseChip;

  @NonNull
  public final DocumentContextHeader documentHeader;

  @NonNull
  public final LinearLayout linearLayoutBottomContainer;

  @NonNull
  public final LinearLayout linearLayoutMiddleContainer;

  @NonNull
  public final LinearLayout linearLayoutTopContainer;

  @NonNull
  public final Chip professorChip;

  @NonNull
  public final Chip semesterChip;

  @NonNull
  public final TextView textViewAiExtended;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewDocumentName;

  @NonNull
  public final Chip universityChip;

  /**
   * Only stores references; bind has already checked each one for null.
   */
  private ViewDocumentInfoBinding(@NonNull FrameLayout rootView, @NonNull ImageView aiGeneratedIcon,
      @NonNull ConstraintLayout aiGeneratedLayout, @NonNull ChipGroup chipGroupContainer,
      @NonNull Chip courseChip, @NonNull DocumentContextHeader documentHeader,
      @NonNull LinearLayout linearLayoutBottomContainer,
      @NonNull LinearLayout linearLayoutMiddleContainer,
      @NonNull LinearLayout linearLayoutTopContainer, @NonNull Chip professorChip,
      @NonNull Chip semesterChip, @NonNull TextView textViewAiExtended,
      @NonNull TextView textViewDescription, @NonNull TextView textViewDocumentName,
      @NonNull Chip universityChip) {
    this.rootView = rootView;
    this.aiGeneratedIcon = aiGeneratedIcon;
    this.aiGeneratedLayout = aiGeneratedLayout;
    this.chipGroupContainer = chipGroupContainer;
    this.courseChip = courseChip;
    this.documentHeader = documentHeader;
    this.linearLayoutBottomContainer = linearLayoutBottomContainer;
    this.linearLayoutMiddleContainer = linearLayoutMiddleContainer;
    this.linearLayoutTopContainer = linearLayoutTopContainer;
    this.professorChip = professorChip;
    this.semesterChip = semesterChip;
    this.textViewAiExtended = textViewAiExtended;
    this.textViewDescription = textViewDescription;
    this.textViewDocumentName = textViewDocumentName;
    this.universityChip = universityChip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root's layout_ attributes are not turned into LayoutParams, so whoever adds
   * the view later supplies them.
   */
  @NonNull
  public static ViewDocumentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDocumentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false and added by hand. That way the inflater
    // returns the layout's own root, not the parent, and bind searches that root; a non-null
    // parent still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.view_document_info, parent, false);
    // attachToParent may be true only with a non-null parent, since addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDocumentInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Same early-exit pattern as the lookups below: the first missing id in this order is the one
    // reported. For example, if both textViewAiExtended and universityChip are absent, the message
    // names textViewAiExtended.
    missingId: {
      id = R.id.aiGeneratedIcon;
      ImageView aiGeneratedIcon = ViewBindings.findChildViewById(rootView, id);
      if (aiGeneratedIcon == null) {
        break missingId;
      }

      id = R.id.aiGeneratedLayout;
      ConstraintLayout aiGeneratedLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiGeneratedLayout == null) {
        break missingId;
      }

      id = R.id.chipGroupContainer;
      ChipGroup chipGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupContainer == null) {
        break missingId;
      }

      id = R.id.courseChip;
      Chip courseChip = ViewBindings.findChildViewById(rootView, id);
      if (courseChip == null) {
        break missingId;
      }

      id = R.id.documentHeader;
      DocumentContextHeader documentHeader = ViewBindings.findChildViewById(rootView, id);
      if (documentHeader == null) {
        break missingId;
      }

      id = R.id.linearLayoutBottomContainer;
      LinearLayout linearLayoutBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBottomContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutMiddleContainer;
      LinearLayout linearLayoutMiddleContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMiddleContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutTopContainer;
      LinearLayout linearLayoutTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTopContainer == null) {
        break missingId;
      }

      id = R.id.professorChip;
      Chip professorChip = ViewBindings.findChildViewById(rootView, id);
      if (professorChip == null) {
        break missingId;
      }

      id = R.id.semesterChip;
      Chip semesterChip = ViewBindings.findChildViewById(rootView, id);
      if (semesterChip == null) {
        break missingId;
      }

      id = R.id.textViewAiExtended;
      TextView textViewAiExtended = ViewBindings.findChildViewById(rootView, id);
      if (textViewAiExtended == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewDocumentName;
      TextView textViewDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentName == null) {
        break missingId;
      }

      id = R.id.universityChip;
      Chip universityChip = ViewBindings.findChildViewById(rootView, id);
      if (universityChip == null) {
        break missingId;
      }

      // Reached only after all 14 lookups returned non-null views; the root cast is the last step
      // that can fail.
      return new ViewDocumentInfoBinding((FrameLayout) rootView, aiGeneratedIcon, aiGeneratedLayout,
          chipGroupContainer, courseChip, documentHeader, linearLayoutBottomContainer,
          linearLayoutMiddleContainer, linearLayoutTopContainer, professorChip, semesterChip,
          textViewAiExtended, textViewDescription, textViewDocumentName, universityChip);
    }
    // getResourceName gives the package:type/entry form of the id for the message, or throws
    // Resources.NotFoundException if the id names no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
