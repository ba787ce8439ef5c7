/*
 * Binds the job market info bottom sheet layout to typed fields, with a FrameLayout as its root.
 * Both inflate overloads inflate the layout and call bind. bind treats the root itself as
 * fragmentRootLayout, looks up seven children by ID in a fixed order, and passes them to the
 * private constructor. The first child not found ends the lookup with a NullPointerException
 * naming its ID.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;

/**
 * Only bind creates instances, so every public field is non-null after construction.
 */
public final class FragmentJobMarketInfoBottomSheetBinding implements ViewBinding {
  /**
   * The same FrameLayout that fragmentRootLayout refers to.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the root view itself, not a descendant, so it equals getRoot().
   */
  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final ImageView imageViewMascott;

  @NonNull
  public final LoadingButtonView loadingButton;

  @NonNull
  public final NestedScrollView nestedScrollViewQuestionContent;

  @NonNull
  public final ConstraintLayout rankingConstraintlayout;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewNew;

  @NonNull
  public final TextView textViewTitle;

  private FragmentJobMarketInfoBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentRootLayout, @NonNull ImageView imageViewMascott,
      @NonNull LoadingButtonView loadingButton,
      @NonNull NestedScrollView nestedScrollViewQuestionContent,
      @NonNull ConstraintLayout rankingConstraintlayout, @NonNull TextView textViewMessage,
      @NonNull TextView textViewNew, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageViewMascott = imageViewMascott;
    this.loadingButton = loadingButton;
    this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
    this.rankingConstraintlayout = rankingConstraintlayout;
    this.textViewMessage = textViewMessage;
    this.textViewNew = textViewNew;
    this.textViewTitle = textViewTitle;
  }

  /**
   * Returns the view passed to bind, already required there to be a FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters on the layout's root element are not resolved
   * against a container.
   */
  @NonNull
  public static FragmentJobMarketInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobMarketInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be built for it; the view is attached
    // separately below.
    View root = inflater.inflate(R.layout.fragment_job_market_info_bottom_sheet, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobMarketInfoBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being searched when a lookup fails, so the exception after the block names
    // the first missing view. Later lookups are skipped.
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException at once, and id is never read.
      FrameLayout fragmentRootLayout = (FrameLayout) rootView;

      id = R.id.imageViewMascott;
      ImageView imageViewMascott = (ImageView) rootView.findViewById(id);
      if (imageViewMascott == null) {
        break missingId;
      }

      id = R.id.loadingButton;
      LoadingButtonView loadingButton = (LoadingButtonView) rootView.findViewById(id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewQuestionContent;
      NestedScrollView nestedScrollViewQuestionContent = (NestedScrollView) rootView.findViewById(id);
      if (nestedScrollViewQuestionContent == null) {
        break missingId;
      }

      id = R.id.rankingConstraintlayout;
      ConstraintLayout rankingConstraintlayout = (ConstraintLayout) rootView.findViewById(id);
      if (rankingConstraintlayout == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = (TextView) rootView.findViewById(id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewNew;
      TextView textViewNew = (TextView) rootView.findViewById(id);
      if (textViewNew == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = (TextView) rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their views.
      return new FragmentJobMarketInfoBottomSheetBinding((FrameLayout) rootView, fragmentRootLayout,
          imageViewMascott, loadingButton, nestedScrollViewQuestionContent, rankingConstraintlayout,
          textViewMessage, textViewNew, textViewTitle);
    }
    // Converts the failing ID into a name such as "<package>:id/textViewTitle" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
