/*
 * Maps the viewholder_join_content layout onto fifteen typed fields for a LinearLayout root. The
 * views include several TextViews, three container and count pairs, a Fresco SimpleDraweeView and
 * a LoadingButtonViewK. The inflate overloads expand the layout and pass it to bind, which looks
 * up thirteen children one by one and builds the instance only when all are found. Any missing
 * child aborts binding with a NullPointerException naming it. A root that is not a LinearLayout
 * fails with ClassCastException.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

public final class ViewholderJoinContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout courseInfoContainer;

  @NonNull
  public final TextView courseNameTextView;

  @NonNull
  public final LinearLayout documentContainer;

  @NonNull
  public final TextView documentCount;

  @NonNull
  public final TextView groupNameTextView;

  /**
   * Is the root LinearLayout itself, the same object as rootView. bind assigns it by cast rather
   * than by lookup.
   */
  @NonNull
  public final LinearLayout materialCardView;

  @NonNull
  public final LinearLayout questionContainer;

  @NonNull
  public final TextView questionCount;

  /**
   * bind only requires this view to exist and sets no image on it.
   */
  @NonNull
  public final SimpleDraweeView simpleDraweeView;

  @NonNull
  public final LinearLayout studentContainer;

  @NonNull
  public final TextView studentCount;

  @NonNull
  public final TextView uniNameTextView;

  @NonNull
  public final LoadingButtonViewK loadingButtonJoinContent;

  @NonNull
  public final TextView nameTextView;

  /**
   * Private, so instances come only from bind, which passes a found or cast view for every
   * parameter.
   */
  private ViewholderJoinContentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout courseInfoContainer, @NonNull TextView courseNameTextView,
      @NonNull LinearLayout documentContainer, @NonNull TextView documentCount,
      @NonNull TextView groupNameTextView, @NonNull LinearLayout materialCardView,
      @NonNull LinearLayout questionContainer, @NonNull TextView questionCount,
      @NonNull SimpleDraweeView simpleDraweeView, @NonNull LinearLayout studentContainer,
      @NonNull TextView studentCount, @NonNull TextView uniNameTextView,
      @NonNull LoadingButtonViewK loadingButtonJoinContent, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.courseInfoContainer = courseInfoContainer;
    this.courseNameTextView = courseNameTextView;
    this.documentContainer = documentContainer;
    this.documentCount = documentCount;
    this.groupNameTextView = groupNameTextView;
    this.materialCardView = materialCardView;
    this.questionContainer = questionContainer;
    this.questionCount = questionCount;
    this.simpleDraweeView = simpleDraweeView;
    this.studentContainer = studentContainer;
    this.studentCount = studentCount;
    this.uniNameTextView = uniNameTextView;
    this.loadingButtonJoinContent = loadingButtonJoinContent;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderJoinContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderJoinContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. With attachToParent true the view is added to parent afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.viewholder_join_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderJoinContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written and stop at the first absent child. For example, if
    // documentCount is missing, the block breaks with id equal to R.id.documentCount and the nine
    // later lookups never run.
    missingId: {
      id = R.id.courseInfoContainer;
      ConstraintLayout courseInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseInfoContainer == null) {
        break missingId;
      }

      id = R.id.courseNameTextView;
      TextView courseNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (courseNameTextView == null) {
        break missingId;
      }

      id = R.id.documentContainer;
      LinearLayout documentContainer = ViewBindings.findChildViewById(rootView, id);
      if (documentContainer == null) {
        break missingId;
      }

      id = R.id.documentCount;
      TextView documentCount = ViewBindings.findChildViewById(rootView, id);
      if (documentCount == null) {
        break missingId;
      }

      id = R.id.groupNameTextView;
      TextView groupNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTextView == null) {
        break missingId;
      }

      // The root is excluded from findChildViewById's search, so it is taken by cast. This step
      // leaves id at R.id.groupNameTextView, which does not matter because a cast failure throws
      // ClassCastException rather than the missing-ID error.
      LinearLayout materialCardView = (LinearLayout) rootView;

      id = R.id.questionContainer;
      LinearLayout questionContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.id.questionCount;
      TextView questionCount = ViewBindings.findChildViewById(rootView, id);
      if (questionCount == null) {
        break missingId;
      }

      id = R.id.simpleDraweeView;
      SimpleDraweeView simpleDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (simpleDraweeView == null) {
        break missingId;
      }

      id = R.id.studentContainer;
      LinearLayout studentContainer = ViewBindings.findChildViewById(rootView, id);
      if (studentContainer == null) {
        break missingId;
      }

      id = R.id.studentCount;
      TextView studentCount = ViewBindings.findChildViewById(rootView, id);
      if (studentCount == null) {
        break missingId;
      }

      id = R.id.uniNameTextView;
      TextView uniNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (uniNameTextView == null) {
        break missingId;
      }

      id = R.id.loadingButtonJoinContent;
      // The cast to LoadingButtonViewK happens at this assignment through findChildViewById's
      // generic return. A view with this id of another type would fail here with
      // ClassCastException.
      LoadingButtonViewK loadingButtonJoinContent = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonJoinContent == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // The fourteen public fields plus rootView are passed in constructor order. The first
      // argument and materialCardView are the same object.
      return new ViewholderJoinContentBinding((LinearLayout) rootView, courseInfoContainer,
          courseNameTextView, documentContainer, documentCount, groupNameTextView, materialCardView,
          questionContainer, questionCount, simpleDraweeView, studentContainer, studentCount,
          uniNameTextView, loadingButtonJoinContent, nameTextView);
    }
    // Converts the last id tried into its resource name, such as package:id/nameTextView, and puts
    // it in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
