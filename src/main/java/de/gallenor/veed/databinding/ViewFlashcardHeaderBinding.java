/*
 * Gives typed access to the thirteen views of the view_flashcard_header layout: two LinearLayouts,
 * nine TextViews, one ImageView and one SimpleDraweeView from the Fresco library. inflate attaches
 * the layout's views into the given parent and then binds that parent, so getRoot returns the
 * parent. bind finds each view by id in declaration order. It returns a binding only when all
 * thirteen are present; otherwise it throws a NullPointerException carrying the resource name of
 * the first missing id. The fields are final and set once through the private constructor, so a
 * binding keeps the same views for its whole life.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;

import java.util.Objects;

public final class ViewFlashcardHeaderBinding implements ViewBinding {
  /**
   * Whatever view bind was given; after inflate this is the caller's parent, which may hold other
   * children as well.
   */
  private final View rootView;

  public final LinearLayout courseLayout;

  public final TextView courseNameTextView;

  public final TextView dotSpacer1;

  public final TextView dotSpacer2;

  public final TextView dotSpacer3;

  public final TextView draweeViewPrefix;

  public final TextView karmaTextView;

  public final ImageView searchResultReasonImageView;

  public final TextView timeTextView;

  public final TextView typeTextView;

  /**
   * bind assigns the view found under this id to a SimpleDraweeView variable, so a view of another
   * class with the same id fails with ClassCastException instead of the missing-view exception.
   */
  public final SimpleDraweeView uploaderDraweeView;

  public final LinearLayout uploaderLinearLayout;

  public final TextView uploaderNameTextView;

  private ViewFlashcardHeaderBinding(View rootView, LinearLayout courseLayout,
      TextView courseNameTextView, TextView dotSpacer1, TextView dotSpacer2, TextView dotSpacer3,
      TextView draweeViewPrefix, TextView karmaTextView, ImageView searchResultReasonImageView,
      TextView timeTextView, TextView typeTextView, SimpleDraweeView uploaderDraweeView,
      LinearLayout uploaderLinearLayout, TextView uploaderNameTextView) {
    this.rootView = rootView;
    this.courseLayout = courseLayout;
    this.courseNameTextView = courseNameTextView;
    this.dotSpacer1 = dotSpacer1;
    this.dotSpacer2 = dotSpacer2;
    this.dotSpacer3 = dotSpacer3;
    this.draweeViewPrefix = draweeViewPrefix;
    this.karmaTextView = karmaTextView;
    this.searchResultReasonImageView = searchResultReasonImageView;
    this.timeTextView = timeTextView;
    this.typeTextView = typeTextView;
    this.uploaderDraweeView = uploaderDraweeView;
    this.uploaderLinearLayout = uploaderLinearLayout;
    this.uploaderNameTextView = uploaderNameTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashcardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with the message "parent" before any inflation takes place.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent; its return value is ignored
    // because bind works from parent.
    inflater.inflate(R.layout.view_flashcard_header, parent);
    // Because the search starts at parent, views that parent already held before this call are
    // searched too.
    return bind(parent);
  }

  @NonNull
  public static ViewFlashcardHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in declaration order, so when several ids are missing, courseLayout is
      // blamed before any view checked after it.
      id = R.id.courseLayout;
      LinearLayout courseLayout = rootView.findViewById(id);
      if (courseLayout == null) {
        break missingId;
      }

      id = R.id.courseNameTextView;
      TextView courseNameTextView = rootView.findViewById(id);
      if (courseNameTextView == null) {
        break missingId;
      }

      // The layout ids carry an underscore (dotSpacer_1 to dotSpacer_3) while the fields do not,
      // so a search for the field name will not find these ids in the layout.
      id = R.id.dotSpacer_1;
      TextView dotSpacer1 = rootView.findViewById(id);
      if (dotSpacer1 == null) {
        break missingId;
      }

      id = R.id.dotSpacer_2;
      TextView dotSpacer2 = rootView.findViewById(id);
      if (dotSpacer2 == null) {
        break missingId;
      }

      id = R.id.dotSpacer_3;
      TextView dotSpacer3 = rootView.findViewById(id);
      if (dotSpacer3 == null) {
        break missingId;
      }

      id = R.id.draweeViewPrefix;
      TextView draweeViewPrefix = rootView.findViewById(id);
      if (draweeViewPrefix == null) {
        break missingId;
      }

      id = R.id.karmaTextView;
      TextView karmaTextView = rootView.findViewById(id);
      if (karmaTextView == null) {
        break missingId;
      }

      id = R.id.searchResultReasonImageView;
      ImageView searchResultReasonImageView = rootView.findViewById(id);
      if (searchResultReasonImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.typeTextView;
      TextView typeTextView = rootView.findViewById(id);
      if (typeTextView == null) {
        break missingId;
      }

      id = R.id.uploaderDraweeView;
      SimpleDraweeView uploaderDraweeView = rootView.findViewById(id);
      if (uploaderDraweeView == null) {
        break missingId;
      }

      id = R.id.uploaderLinearLayout;
      LinearLayout uploaderLinearLayout = rootView.findViewById(id);
      if (uploaderLinearLayout == null) {
        break missingId;
      }

      id = R.id.uploaderNameTextView;
      TextView uploaderNameTextView = rootView.findViewById(id);
      if (uploaderNameTextView == null) {
        break missingId;
      }

      // Reached only once every lookup above has returned a non-null view.
      return new ViewFlashcardHeaderBinding(rootView, courseLayout, courseNameTextView, dotSpacer1,
          dotSpacer2, dotSpacer3, draweeViewPrefix, karmaTextView, searchResultReasonImageView,
          timeTextView, typeTextView, uploaderDraweeView, uploaderLinearLayout, uploaderNameTextView
          );
    }
    // Converts the last id tried into its full resource name; this throws
    // Resources.NotFoundException if rootView's resources do not contain that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
