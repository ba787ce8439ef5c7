/*
 * Binds the view_question_header_extended layout to typed fields so callers can reach its 21 child
 * views without repeated ID lookups. Both inflate overloads inflate the layout without attaching
 * it, optionally add it to a parent, and pass the result to bind. bind resolves every child by ID
 * in a fixed order. It either returns a fully populated instance or throws, so every public field
 * of a returned binding refers to a found view. The fields are final and set once in the private
 * constructor; the binding keeps view references and no other state.
 */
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
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.uiElements.AvatarView;

/**
 * The view fields are public and final, so callers read and change the header's views directly,
 * while the binding never reassigns them after construction.
 */
public final class ViewQuestionHeaderExtendedBinding implements ViewBinding {
  /**
   * Root of the header tree; it is typed ConstraintLayout because bind casts the view it receives
   * to that type before constructing the binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addititionalContextIconView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final LinearLayout contextLinearLayout;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final ConstraintLayout documentContextLayout;

  @NonNull
  public final LinearLayout fileContextLinearLayout;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView imageViewPinned;

  @NonNull
  public final LinearLayout innerLinearLayout;

  @NonNull
  public final LinearLayout linearLayout12;

  @NonNull
  public final TextView loadingButtonYou;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView simpleTimeInfo;

  @NonNull
  public final TextView textViewAdminBadge;

  @NonNull
  public final TextView textViewKarmaPoints2;

  @NonNull
  public final TextView textViewPinned;

  @NonNull
  public final TextView textViewTimeInfo2;

  @NonNull
  public final TextView textViewUserName;

  /**
   * Private, so bind is the only way to create an instance. It stores the already-resolved views
   * without checking them again, because bind has already rejected every null lookup.
   */
  private ViewQuestionHeaderExtendedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addititionalContextIconView, @NonNull AvatarView avatarView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull LinearLayout contextLinearLayout,
      @NonNull TextView courseName, @NonNull ConstraintLayout documentContextLayout,
      @NonNull LinearLayout fileContextLinearLayout, @NonNull TextView fileName,
      @NonNull ImageView imageViewPinned, @NonNull LinearLayout innerLinearLayout,
      @NonNull LinearLayout linearLayout12, @NonNull TextView loadingButtonYou,
      @NonNull ImageView locationIcon, @NonNull LinearLayout locationLayout,
      @NonNull TextView locationName, @NonNull TextView simpleTimeInfo,
      @NonNull TextView textViewAdminBadge, @NonNull TextView textViewKarmaPoints2,
      @NonNull TextView textViewPinned, @NonNull TextView textViewTimeInfo2,
      @NonNull TextView textViewUserName) {
    this.rootView = rootView;
    this.addititionalContextIconView = addititionalContextIconView;
    this.avatarView = avatarView;
    this.constraintLayout2 = constraintLayout2;
    this.contextLinearLayout = contextLinearLayout;
    this.courseName = courseName;
    this.documentContextLayout = documentContextLayout;
    this.fileContextLinearLayout = fileContextLinearLayout;
    this.fileName = fileName;
    this.imageViewPinned = imageViewPinned;
    this.innerLinearLayout = innerLinearLayout;
    this.linearLayout12 = linearLayout12;
    this.loadingButtonYou = loadingButtonYou;
    this.locationIcon = locationIcon;
    this.locationLayout = locationLayout;
    this.locationName = locationName;
    this.simpleTimeInfo = simpleTimeInfo;
    this.textViewAdminBadge = textViewAdminBadge;
    this.textViewKarmaPoints2 = textViewKarmaPoints2;
    this.textViewPinned = textViewPinned;
    this.textViewTimeInfo2 = textViewTimeInfo2;
    this.textViewUserName = textViewUserName;
  }

  /**
   * Returns the same view that bind received, with the ConstraintLayout type it was cast to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_ parameters from the XML are therefore not resolved
   * against any container, and the caller must add getRoot() to a view hierarchy for it to be
   * shown.
   */
  @NonNull
  public static ViewQuestionHeaderExtendedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the parent only supplies layout params and the
   * returned view is the header itself rather than the parent, which is what bind expects. The
   * view is then added by hand when attachToParent is true; in that case parent is dereferenced
   * and must be non-null.
   */
  @NonNull
  public static ViewQuestionHeaderExtendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_question_header_extended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants for each ID, so it works on any tree containing this layout's
   * IDs, including one inflated elsewhere. It either returns a binding with every field set or
   * throws.
   */
  @NonNull
  public static ViewQuestionHeaderExtendedBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. Because id is
    // overwritten before every lookup, after a break it holds exactly the ID that failed. For
    // example, if only avatarView and fileName are absent, the break happens at avatarView and the
    // message names avatarView alone.
    missingId: {
      id = R.id.addititionalContextIconView;
      // The generic result is cast to TextView at this assignment. A view of another class at this
      // ID therefore throws ClassCastException instead of being reported as missing, and the same
      // holds for every typed lookup below.
      TextView addititionalContextIconView = ViewBindings.findChildViewById(rootView, id);
      if (addititionalContextIconView == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.contextLinearLayout;
      LinearLayout contextLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (contextLinearLayout == null) {
        break missingId;
      }

      id = R.id.courseName;
      TextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.documentContextLayout;
      ConstraintLayout documentContextLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentContextLayout == null) {
        break missingId;
      }

      id = R.id.fileContextLinearLayout;
      LinearLayout fileContextLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileContextLinearLayout == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.imageViewPinned;
      ImageView imageViewPinned = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPinned == null) {
        break missingId;
      }

      id = R.id.innerLinearLayout;
      LinearLayout innerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLinearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout12;
      LinearLayout linearLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout12 == null) {
        break missingId;
      }

      id = R.id.loadingButtonYou;
      TextView loadingButtonYou = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonYou == null) {
        break missingId;
      }

      id = R.id.locationIcon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.simpleTimeInfo;
      TextView simpleTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (simpleTimeInfo == null) {
        break missingId;
      }

      id = R.id.textViewAdminBadge;
      TextView textViewAdminBadge = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdminBadge == null) {
        break missingId;
      }

      id = R.id.textViewKarmaPoints2;
      TextView textViewKarmaPoints2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewKarmaPoints2 == null) {
        break missingId;
      }

      id = R.id.textViewPinned;
      TextView textViewPinned = ViewBindings.findChildViewById(rootView, id);
      if (textViewPinned == null) {
        break missingId;
      }

      id = R.id.textViewTimeInfo2;
      TextView textViewTimeInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeInfo2 == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      TextView textViewUserName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserName == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeeded. The cast requires rootView itself to be a
      // ConstraintLayout; any other root passes every lookup and then fails here with
      // ClassCastException.
      return new ViewQuestionHeaderExtendedBinding((ConstraintLayout) rootView,
          addititionalContextIconView, avatarView, constraintLayout2, contextLinearLayout,
          courseName, documentContextLayout, fileContextLinearLayout, fileName, imageViewPinned,
          innerLinearLayout, linearLayout12, loadingButtonYou, locationIcon, locationLayout,
          locationName, simpleTimeInfo, textViewAdminBadge, textViewKarmaPoints2, textViewPinned,
          textViewTimeInfo2, textViewUserName);
    }
    // getResourceName turns the numeric ID into a readable resource name for the message. It
    // throws Resources.NotFoundException instead if rootView's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partially bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
