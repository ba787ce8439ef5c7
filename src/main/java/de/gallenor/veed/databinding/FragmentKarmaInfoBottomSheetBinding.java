/*
 * Binds the karma info bottom sheet layout, whose root is a FrameLayout, to typed view fields.
 * Either inflate overload inflates the layout and hands its root to bind. bind takes the root
 * itself as fragmentRootLayout, then finds ten children by ID one after another, and builds the
 * instance through the private constructor. The first child that is absent stops the search with a
 * NullPointerException carrying that view's resource name.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;

/**
 * The constructor is private, so each instance comes from bind and has every public field set to a
 * found view.
 */
public final class FragmentKarmaInfoBottomSheetBinding implements ViewBinding {
  /**
   * The same object that fragmentRootLayout holds.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set to the root view passed to bind, not to a descendant found by ID.
   */
  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LoadingButtonView loadingButtonGiveKarma;

  @NonNull
  public final NestedScrollView nestedScrollViewQuestionContent;

  @NonNull
  public final ConstraintLayout rankingConstraintlayout;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final LinearLayout titleLinearLayout;

  /**
   * Receives the root twice, as rootView and fragmentRootLayout, so the two fields always match.
   */
  private FragmentKarmaInfoBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentRootLayout, @NonNull ImageButton imageButtonClose,
      @NonNull ImageView imageView2, @NonNull LoadingButtonView loadingButtonGiveKarma,
      @NonNull NestedScrollView nestedScrollViewQuestionContent,
      @NonNull ConstraintLayout rankingConstraintlayout, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull LinearLayout titleLinearLayout) {
    this.rootView = rootView;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageButtonClose = imageButtonClose;
    this.imageView2 = imageView2;
    this.loadingButtonGiveKarma = loadingButtonGiveKarma;
    this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
    this.rankingConstraintlayout = rankingConstraintlayout;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.titleLinearLayout = titleLinearLayout;
  }

  /**
   * Returns the root passed to bind, which bind has already cast to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters on the layout's root element are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentKarmaInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKarmaInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent without attaching still lets the inflater pick layout parameters that fit
    // that parent.
    View root = inflater.inflate(R.layout.fragment_karma_info_bottom_sheet, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each found view is cast to its field's type, so a view with a matching ID but another class
   * throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentKarmaInfoBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it on the first absent view. For
    // example, if only textView6 is missing, the seven lookups before it succeed,
    // titleLinearLayout is never searched, and the error names textView6.
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException right away.
      FrameLayout fragmentRootLayout = (FrameLayout) rootView;

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = (ImageButton) rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = (ImageView) rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.loadingButtonGiveKarma;
      LoadingButtonView loadingButtonGiveKarma = (LoadingButtonView) rootView.findViewById(id);
      if (loadingButtonGiveKarma == null) {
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

      id = R.id.textView2;
      TextView textView2 = (TextView) rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = (TextView) rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = (TextView) rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.titleLinearLayout;
      LinearLayout titleLinearLayout = (LinearLayout) rootView.findViewById(id);
      if (titleLinearLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views.
      return new FragmentKarmaInfoBottomSheetBinding((FrameLayout) rootView, fragmentRootLayout,
          imageButtonClose, imageView2, loadingButtonGiveKarma, nestedScrollViewQuestionContent,
          rankingConstraintlayout, textView2, textView3, textView5, textView6, titleLinearLayout);
    }
    // Maps the failing numeric ID to its resource name, such as "<package>:id/textView6", so the
    // message identifies the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
