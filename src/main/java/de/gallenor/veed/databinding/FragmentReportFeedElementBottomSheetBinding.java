/*
 * Maps the report bottom sheet layout onto typed view fields, for a caller that inflates the sheet
 * or already holds its view tree. Either inflate overload inflates the sheet layout and passes the
 * root to bind. bind looks up nine child views by ID in a fixed order and returns the binding only
 * when all of them are found; otherwise it throws a NullPointerException naming the first missing
 * ID. fragmentRootLayout is not looked up but is the root itself, so it and getRoot return the
 * same FrameLayout.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

public final class FragmentReportFeedElementBottomSheetBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout buttonAddCourseAndProceed;

  public final TextView buttonSendReport;

  public final EditText editTextCompose;

  /**
   * The same object as rootView; bind assigns it from the root instead of finding it by ID.
   */
  public final FrameLayout fragmentRootLayout;

  public final ImageButton imageButtonClose;

  public final ImageView imageViewReportOption;

  public final NestedScrollView nestedScrollViewContent;

  public final LinearLayout reportSelectionLayout;

  public final TextView textViewReportOption;

  public final TextView textViewReportTitle;

  private FragmentReportFeedElementBottomSheetBinding(FrameLayout rootView,
      FrameLayout buttonAddCourseAndProceed, TextView buttonSendReport,
      EditText editTextCompose, FrameLayout fragmentRootLayout,
      ImageButton imageButtonClose, ImageView imageViewReportOption,
      NestedScrollView nestedScrollViewContent,
      LinearLayout reportSelectionLayout, TextView textViewReportOption,
      TextView textViewReportTitle) {
    this.rootView = rootView;
    this.buttonAddCourseAndProceed = buttonAddCourseAndProceed;
    this.buttonSendReport = buttonSendReport;
    this.editTextCompose = editTextCompose;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageButtonClose = imageButtonClose;
    this.imageViewReportOption = imageViewReportOption;
    this.nestedScrollViewContent = nestedScrollViewContent;
    this.reportSelectionLayout = reportSelectionLayout;
    this.textViewReportOption = textViewReportOption;
    this.textViewReportTitle = textViewReportTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentReportFeedElementBottomSheetBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself and uses parent only for layout params. When
   * attachToParent is true the root is added explicitly, so parent must not be null in that case.
   */
  public static FragmentReportFeedElementBottomSheetBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_report_feed_element_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs nine lookups by ID and stops at the first one that returns null. The root must be a
   * FrameLayout, since it is cast to that type both for fragmentRootLayout and for the
   * constructor.
   */
  public static FragmentReportFeedElementBottomSheetBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.buttonAddCourseAndProceed;
      FrameLayout buttonAddCourseAndProceed = (FrameLayout) rootView.findViewById(id);
      if (buttonAddCourseAndProceed == null) {
        break missingId;
      }

      id = R.id.buttonSendReport;
      TextView buttonSendReport = (TextView) rootView.findViewById(id);
      if (buttonSendReport == null) {
        break missingId;
      }

      id = R.id.editTextCompose;
      EditText editTextCompose = (EditText) rootView.findViewById(id);
      if (editTextCompose == null) {
        break missingId;
      }

      // Taken straight from the root with no lookup or null check, so this entry can never trigger
      // the missing-ID path. id still holds the editTextCompose ID here, but the next lookup
      // overwrites it before any further check.
      FrameLayout fragmentRootLayout = (FrameLayout) rootView;

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = (ImageButton) rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.imageViewReportOption;
      ImageView imageViewReportOption = (ImageView) rootView.findViewById(id);
      if (imageViewReportOption == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewContent;
      NestedScrollView nestedScrollViewContent = (NestedScrollView) rootView.findViewById(id);
      if (nestedScrollViewContent == null) {
        break missingId;
      }

      id = R.id.reportSelectionLayout;
      LinearLayout reportSelectionLayout = (LinearLayout) rootView.findViewById(id);
      if (reportSelectionLayout == null) {
        break missingId;
      }

      id = R.id.textViewReportOption;
      TextView textViewReportOption = (TextView) rootView.findViewById(id);
      if (textViewReportOption == null) {
        break missingId;
      }

      id = R.id.textViewReportTitle;
      TextView textViewReportTitle = (TextView) rootView.findViewById(id);
      if (textViewReportTitle == null) {
        break missingId;
      }

      return new FragmentReportFeedElementBottomSheetBinding((FrameLayout) rootView,
          buttonAddCourseAndProceed, buttonSendReport, editTextCompose, fragmentRootLayout,
          imageButtonClose, imageViewReportOption, nestedScrollViewContent, reportSelectionLayout,
          textViewReportOption, textViewReportTitle);
    }
    // Reached only through a break, with id set to the first view that findViewById could not
    // find. For example, if imageButtonClose and textViewReportTitle are both absent, the message
    // names imageButtonClose, because the lookup stops at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
