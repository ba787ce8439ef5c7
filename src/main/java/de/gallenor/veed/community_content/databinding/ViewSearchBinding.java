/*
 * Binds the view_search layout's search bar, scroll view, filter container, clear-all text and
 * twelve chips to typed fields. Unlike the detached inflates elsewhere, inflate adds the layout's
 * content straight into a caller-supplied parent and then binds against that parent, so the
 * binding's root is the parent rather than a newly created view. bind looks up the 17 children in
 * a fixed order and either returns a fully populated instance or throws an exception naming the
 * first missing ID.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.SearchBarViewK;

public final class ViewSearchBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whichever container the content ended up in. bind never
   * casts it, so any view type works as the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Chip aiEnhancedChip;

  @NonNull
  public final Chip assignmentsChip;

  @NonNull
  public final TextView clearAllTextView;

  @NonNull
  public final Chip courseChip;

  @NonNull
  public final Chip examsChip;

  @NonNull
  public final Chip filterChip;

  @NonNull
  public final ConstraintLayout filterContainer;

  @NonNull
  public final Chip flashcardsChip;

  @NonNull
  public final FrameLayout focusGetterFrameLayout;

  @NonNull
  public final SearchBarViewK genericSearchBarView3;

  @NonNull
  public final Chip lecturesChip;

  @NonNull
  public final Chip otherChip;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final Chip semesterChip;

  @NonNull
  public final Chip statusTypeChip;

  @NonNull
  public final Chip summariesChip;

  @NonNull
  public final Chip uniChip;

  /**
   * Private; only bind creates instances, and only after every view has been found.
   */
  private ViewSearchBinding(@NonNull View rootView, @NonNull Chip aiEnhancedChip,
      @NonNull Chip assignmentsChip, @NonNull TextView clearAllTextView, @NonNull Chip courseChip,
      @NonNull Chip examsChip, @NonNull Chip filterChip, @NonNull ConstraintLayout filterContainer,
      @NonNull Chip flashcardsChip, @NonNull FrameLayout focusGetterFrameLayout,
      @NonNull SearchBarViewK genericSearchBarView3, @NonNull Chip lecturesChip,
      @NonNull Chip otherChip, @NonNull HorizontalScrollView scrollView,
      @NonNull Chip semesterChip, @NonNull Chip statusTypeChip, @NonNull Chip summariesChip,
      @NonNull Chip uniChip) {
    this.rootView = rootView;
    this.aiEnhancedChip = aiEnhancedChip;
    this.assignmentsChip = assignmentsChip;
    this.clearAllTextView = clearAllTextView;
    this.courseChip = courseChip;
    this.examsChip = examsChip;
    this.filterChip = filterChip;
    this.filterContainer = filterContainer;
    this.flashcardsChip = flashcardsChip;
    this.focusGetterFrameLayout = focusGetterFrameLayout;
    this.genericSearchBarView3 = genericSearchBarView3;
    this.lecturesChip = lecturesChip;
    this.otherChip = otherChip;
    this.scrollView = scrollView;
    this.semesterChip = semesterChip;
    this.statusTypeChip = statusTypeChip;
    this.summariesChip = summariesChip;
    this.uniChip = uniChip;
  }

  /**
   * Returns the container passed to bind. After inflate this is the caller's parent, so the
   * parent's other children can sit alongside the search content under this root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument LayoutInflater.inflate attaches the inflated content
    // to parent and returns parent. That return value is ignored here, and bind searches from
    // parent directly.
    inflater.inflate(R.layout.view_search, parent);
    return bind(parent);
  }

  /**
   * Searches under rootView for each ID. rootView can be the parent used by inflate or any other
   * view that already contains this content.
   */
  @NonNull
  public static ViewSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // This uses the same fail-fast pattern: id is set before each lookup, so after a break it
    // names the view that failed. The order of the lookups decides which ID is reported when
    // several views are absent.
    missingId: {
      id = R.id.aiEnhancedChip;
      Chip aiEnhancedChip = ViewBindings.findChildViewById(rootView, id);
      if (aiEnhancedChip == null) {
        break missingId;
      }

      id = R.id.assignmentsChip;
      Chip assignmentsChip = ViewBindings.findChildViewById(rootView, id);
      if (assignmentsChip == null) {
        break missingId;
      }

      id = R.id.clearAllTextView;
      TextView clearAllTextView = ViewBindings.findChildViewById(rootView, id);
      if (clearAllTextView == null) {
        break missingId;
      }

      id = R.id.courseChip;
      Chip courseChip = ViewBindings.findChildViewById(rootView, id);
      if (courseChip == null) {
        break missingId;
      }

      id = R.id.examsChip;
      Chip examsChip = ViewBindings.findChildViewById(rootView, id);
      if (examsChip == null) {
        break missingId;
      }

      id = R.id.filterChip;
      Chip filterChip = ViewBindings.findChildViewById(rootView, id);
      if (filterChip == null) {
        break missingId;
      }

      id = R.id.filterContainer;
      ConstraintLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.flashcardsChip;
      Chip flashcardsChip = ViewBindings.findChildViewById(rootView, id);
      if (flashcardsChip == null) {
        break missingId;
      }

      id = R.id.focusGetterFrameLayout;
      FrameLayout focusGetterFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusGetterFrameLayout == null) {
        break missingId;
      }

      id = R.id.genericSearchBarView3;
      // Assigning to SearchBarViewK casts the found view, so a view of another class at this ID
      // throws ClassCastException rather than counting as missing.
      SearchBarViewK genericSearchBarView3 = ViewBindings.findChildViewById(rootView, id);
      if (genericSearchBarView3 == null) {
        break missingId;
      }

      id = R.id.lecturesChip;
      Chip lecturesChip = ViewBindings.findChildViewById(rootView, id);
      if (lecturesChip == null) {
        break missingId;
      }

      id = R.id.otherChip;
      Chip otherChip = ViewBindings.findChildViewById(rootView, id);
      if (otherChip == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.semesterChip;
      Chip semesterChip = ViewBindings.findChildViewById(rootView, id);
      if (semesterChip == null) {
        break missingId;
      }

      id = R.id.statusTypeChip;
      Chip statusTypeChip = ViewBindings.findChildViewById(rootView, id);
      if (statusTypeChip == null) {
        break missingId;
      }

      id = R.id.summariesChip;
      Chip summariesChip = ViewBindings.findChildViewById(rootView, id);
      if (summariesChip == null) {
        break missingId;
      }

      id = R.id.uniChip;
      Chip uniChip = ViewBindings.findChildViewById(rootView, id);
      if (uniChip == null) {
        break missingId;
      }

      // Reached only after all 17 views were found. No cast on rootView is needed, because the
      // root field is typed View.
      return new ViewSearchBinding(rootView, aiEnhancedChip, assignmentsChip, clearAllTextView,
          courseChip, examsChip, filterChip, filterContainer, flashcardsChip, focusGetterFrameLayout,
          genericSearchBarView3, lecturesChip, otherChip, scrollView, semesterChip, statusTypeChip,
          summariesChip, uniChip);
    }
    // Turns the failing numeric ID into its resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
