/*
 * Binds the views of the fragment_create_flash_card_new layout to typed final fields, so callers
 * reach them without repeated lookups. Both inflate methods end in bind, and bind can also be
 * called on a view tree the caller already holds. bind looks up each required view by id in a
 * fixed order. The first missing view aborts with a NullPointerException naming its id; if none is
 * missing, the private constructor stores every view. The views come in parallel term and
 * definition sets, each with an ARE_ToolbarDefault, an AREditText, a SimpleDraweeView, an
 * ImageButton and a LoadingProgress, next to a shared BottomAppBar and FloatingActionButton.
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
import androidx.viewbinding.ViewBinding;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingProgress;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;

/**
 * Every reference is final, so an instance stays tied to the one view tree it was bound from. A
 * new tree needs a new instance from bind or inflate.
 */
public final class FragmentCreateFlashCardNewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as FrameLayout rather than plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field below is non-null once construction succeeds, because bind reaches the
   * constructor only after each lookup has returned a view.
   */
  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapperDefinition;

  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapperTerm;

  @NonNull
  public final ImageButton definitionAddImageButton;

  @NonNull
  public final ARE_ToolbarDefault definitionAreToolbar;

  @NonNull
  public final FrameLayout definitionCardWrapperFrameLayout;

  @NonNull
  public final ImageView definitionDeleteImageIcon;

  @NonNull
  public final AREditText definitionHtmlTextView;

  @NonNull
  public final SimpleDraweeView definitionImageView;

  @NonNull
  public final ImageView definitionInfectedImageView;

  @NonNull
  public final LinearLayout definitionLinearLayout;

  @NonNull
  public final LoadingProgress definitionLoadingProgress;

  @NonNull
  public final LinearLayout definitionNestedLinearLayout;

  @NonNull
  public final TextView definitionPlaceholderTextView;

  /**
   * This is the same object as rootView. bind takes it from a cast of the root instead of an id
   * lookup, so it can never be the view named in a missing-view message.
   */
  @NonNull
  public final FrameLayout flashCardRootLayout;

  @NonNull
  public final FloatingActionButton flipCardFab;

  @NonNull
  public final FrameLayout frameLayoutInfectedDefinition;

  @NonNull
  public final FrameLayout frameLayoutInfectedTerm;

  @NonNull
  public final ImageButton termAddImageButton;

  @NonNull
  public final ARE_ToolbarDefault termAreToolbar;

  @NonNull
  public final FrameLayout termCardWrapperFrameLayout;

  @NonNull
  public final ImageView termDeleteImageIcon;

  @NonNull
  public final AREditText termHtmlTextView;

  @NonNull
  public final SimpleDraweeView termImageView;

  @NonNull
  public final ImageView termInfectedImageView;

  @NonNull
  public final LinearLayout termLinearLayout;

  @NonNull
  public final LoadingProgress termLoadingProgress;

  @NonNull
  public final LinearLayout termNestedLinearLayout;

  @NonNull
  public final TextView termPlaceholderTextView;

  @NonNull
  public final LinearLayout wrapperDefinition;

  @NonNull
  public final LinearLayout wrapperTerm;

  /**
   * Private, so bind is its only caller and every argument has already passed a null check there.
   * The argument order must match bind's call exactly. Adding a view means changing the field,
   * this parameter list and bind together.
   */
  private FragmentCreateFlashCardNewBinding(@NonNull FrameLayout rootView,
      @NonNull BottomAppBar bottomAppBar,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapperDefinition,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapperTerm,
      @NonNull ImageButton definitionAddImageButton,
      @NonNull ARE_ToolbarDefault definitionAreToolbar,
      @NonNull FrameLayout definitionCardWrapperFrameLayout,
      @NonNull ImageView definitionDeleteImageIcon, @NonNull AREditText definitionHtmlTextView,
      @NonNull SimpleDraweeView definitionImageView,
      @NonNull ImageView definitionInfectedImageView,
      @NonNull LinearLayout definitionLinearLayout,
      @NonNull LoadingProgress definitionLoadingProgress,
      @NonNull LinearLayout definitionNestedLinearLayout,
      @NonNull TextView definitionPlaceholderTextView, @NonNull FrameLayout flashCardRootLayout,
      @NonNull FloatingActionButton flipCardFab,
      @NonNull FrameLayout frameLayoutInfectedDefinition,
      @NonNull FrameLayout frameLayoutInfectedTerm, @NonNull ImageButton termAddImageButton,
      @NonNull ARE_ToolbarDefault termAreToolbar, @NonNull FrameLayout termCardWrapperFrameLayout,
      @NonNull ImageView termDeleteImageIcon, @NonNull AREditText termHtmlTextView,
      @NonNull SimpleDraweeView termImageView, @NonNull ImageView termInfectedImageView,
      @NonNull LinearLayout termLinearLayout, @NonNull LoadingProgress termLoadingProgress,
      @NonNull LinearLayout termNestedLinearLayout, @NonNull TextView termPlaceholderTextView,
      @NonNull LinearLayout wrapperDefinition, @NonNull LinearLayout wrapperTerm) {
    // rootView and flashCardRootLayout receive the same object here.
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.cardViewWrapperDefinition = cardViewWrapperDefinition;
    this.cardViewWrapperTerm = cardViewWrapperTerm;
    this.definitionAddImageButton = definitionAddImageButton;
    this.definitionAreToolbar = definitionAreToolbar;
    this.definitionCardWrapperFrameLayout = definitionCardWrapperFrameLayout;
    this.definitionDeleteImageIcon = definitionDeleteImageIcon;
    this.definitionHtmlTextView = definitionHtmlTextView;
    this.definitionImageView = definitionImageView;
    this.definitionInfectedImageView = definitionInfectedImageView;
    this.definitionLinearLayout = definitionLinearLayout;
    this.definitionLoadingProgress = definitionLoadingProgress;
    this.definitionNestedLinearLayout = definitionNestedLinearLayout;
    this.definitionPlaceholderTextView = definitionPlaceholderTextView;
    this.flashCardRootLayout = flashCardRootLayout;
    this.flipCardFab = flipCardFab;
    this.frameLayoutInfectedDefinition = frameLayoutInfectedDefinition;
    this.frameLayoutInfectedTerm = frameLayoutInfectedTerm;
    this.termAddImageButton = termAddImageButton;
    this.termAreToolbar = termAreToolbar;
    this.termCardWrapperFrameLayout = termCardWrapperFrameLayout;
    this.termDeleteImageIcon = termDeleteImageIcon;
    this.termHtmlTextView = termHtmlTextView;
    this.termImageView = termImageView;
    this.termInfectedImageView = termInfectedImageView;
    this.termLinearLayout = termLinearLayout;
    this.termLoadingProgress = termLoadingProgress;
    this.termNestedLinearLayout = termNestedLinearLayout;
    this.termPlaceholderTextView = termPlaceholderTextView;
    this.wrapperDefinition = wrapperDefinition;
    this.wrapperTerm = wrapperTerm;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, the type bind required when it cast the
   * root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no parent to resolve the root's layout parameters
   * against, and the returned tree stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentCreateFlashCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation; attaching is done separately
   * below.
   */
  @NonNull
  public static FragmentCreateFlashCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout's own root. With true it would return
    // the parent, and bind would then search the parent's tree and cast the parent to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_create_flash_card_new, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a missing view throws while the root is
    // already a child of the parent.
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants. A view that exists under the right id
   * but has another class fails the assignment with a ClassCastException, not the missing-view
   * exception.
   */
  @NonNull
  public static FragmentCreateFlashCardNewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each failed lookup breaks out of this block, which skips the constructor call and falls
    // through to the throw. Example: if the layout lacked termAreToolbar, the lookups through
    // termAddImageButton succeed, id becomes R.id.termAreToolbar, that lookup returns null, and
    // the message names that entry.
    missingId: {
      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.cardViewWrapperDefinition;
      NonOverlapRenderingMaterialCardView cardViewWrapperDefinition = rootView.findViewById(id);
      if (cardViewWrapperDefinition == null) {
        break missingId;
      }

      id = R.id.cardViewWrapperTerm;
      NonOverlapRenderingMaterialCardView cardViewWrapperTerm = rootView.findViewById(id);
      if (cardViewWrapperTerm == null) {
        break missingId;
      }

      id = R.id.definitionAddImageButton;
      ImageButton definitionAddImageButton = rootView.findViewById(id);
      if (definitionAddImageButton == null) {
        break missingId;
      }

      id = R.id.definitionAreToolbar;
      ARE_ToolbarDefault definitionAreToolbar = rootView.findViewById(id);
      if (definitionAreToolbar == null) {
        break missingId;
      }

      id = R.id.definitionCardWrapperFrameLayout;
      FrameLayout definitionCardWrapperFrameLayout = rootView.findViewById(id);
      if (definitionCardWrapperFrameLayout == null) {
        break missingId;
      }

      id = R.id.definitionDeleteImageIcon;
      ImageView definitionDeleteImageIcon = rootView.findViewById(id);
      if (definitionDeleteImageIcon == null) {
        break missingId;
      }

      id = R.id.definitionHtmlTextView;
      AREditText definitionHtmlTextView = rootView.findViewById(id);
      if (definitionHtmlTextView == null) {
        break missingId;
      }

      id = R.id.definitionImageView;
      SimpleDraweeView definitionImageView = rootView.findViewById(id);
      if (definitionImageView == null) {
        break missingId;
      }

      id = R.id.definitionInfectedImageView;
      ImageView definitionInfectedImageView = rootView.findViewById(id);
      if (definitionInfectedImageView == null) {
        break missingId;
      }

      id = R.id.definitionLinearLayout;
      LinearLayout definitionLinearLayout = rootView.findViewById(id);
      if (definitionLinearLayout == null) {
        break missingId;
      }

      id = R.id.definitionLoadingProgress;
      LoadingProgress definitionLoadingProgress = rootView.findViewById(id);
      if (definitionLoadingProgress == null) {
        break missingId;
      }

      id = R.id.definitionNestedLinearLayout;
      LinearLayout definitionNestedLinearLayout = rootView.findViewById(id);
      if (definitionNestedLinearLayout == null) {
        break missingId;
      }

      id = R.id.definitionPlaceholderTextView;
      TextView definitionPlaceholderTextView = rootView.findViewById(id);
      if (definitionPlaceholderTextView == null) {
        break missingId;
      }

      // No lookup and no id update here: the root itself must be a FrameLayout, or this cast
      // throws a ClassCastException.
      FrameLayout flashCardRootLayout = (FrameLayout) rootView;

      id = R.id.flipCardFab;
      FloatingActionButton flipCardFab = rootView.findViewById(id);
      if (flipCardFab == null) {
        break missingId;
      }

      id = R.id.frameLayoutInfectedDefinition;
      FrameLayout frameLayoutInfectedDefinition = rootView.findViewById(id);
      if (frameLayoutInfectedDefinition == null) {
        break missingId;
      }

      id = R.id.frameLayoutInfectedTerm;
      FrameLayout frameLayoutInfectedTerm = rootView.findViewById(id);
      if (frameLayoutInfectedTerm == null) {
        break missingId;
      }

      id = R.id.termAddImageButton;
      ImageButton termAddImageButton = rootView.findViewById(id);
      if (termAddImageButton == null) {
        break missingId;
      }

      id = R.id.termAreToolbar;
      ARE_ToolbarDefault termAreToolbar = rootView.findViewById(id);
      if (termAreToolbar == null) {
        break missingId;
      }

      id = R.id.termCardWrapperFrameLayout;
      FrameLayout termCardWrapperFrameLayout = rootView.findViewById(id);
      if (termCardWrapperFrameLayout == null) {
        break missingId;
      }

      id = R.id.termDeleteImageIcon;
      ImageView termDeleteImageIcon = rootView.findViewById(id);
      if (termDeleteImageIcon == null) {
        break missingId;
      }

      id = R.id.termHtmlTextView;
      AREditText termHtmlTextView = rootView.findViewById(id);
      if (termHtmlTextView == null) {
        break missingId;
      }

      id = R.id.termImageView;
      SimpleDraweeView termImageView = rootView.findViewById(id);
      if (termImageView == null) {
        break missingId;
      }

      id = R.id.termInfectedImageView;
      ImageView termInfectedImageView = rootView.findViewById(id);
      if (termInfectedImageView == null) {
        break missingId;
      }

      id = R.id.termLinearLayout;
      LinearLayout termLinearLayout = rootView.findViewById(id);
      if (termLinearLayout == null) {
        break missingId;
      }

      id = R.id.termLoadingProgress;
      LoadingProgress termLoadingProgress = rootView.findViewById(id);
      if (termLoadingProgress == null) {
        break missingId;
      }

      id = R.id.termNestedLinearLayout;
      LinearLayout termNestedLinearLayout = rootView.findViewById(id);
      if (termNestedLinearLayout == null) {
        break missingId;
      }

      id = R.id.termPlaceholderTextView;
      TextView termPlaceholderTextView = rootView.findViewById(id);
      if (termPlaceholderTextView == null) {
        break missingId;
      }

      id = R.id.wrapperDefinition;
      LinearLayout wrapperDefinition = rootView.findViewById(id);
      if (wrapperDefinition == null) {
        break missingId;
      }

      id = R.id.wrapperTerm;
      LinearLayout wrapperTerm = rootView.findViewById(id);
      if (wrapperTerm == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; rootView is cast again for the
      // constructor's root parameter.
      return new FragmentCreateFlashCardNewBinding((FrameLayout) rootView, bottomAppBar,
          cardViewWrapperDefinition, cardViewWrapperTerm, definitionAddImageButton,
          definitionAreToolbar, definitionCardWrapperFrameLayout, definitionDeleteImageIcon,
          definitionHtmlTextView, definitionImageView, definitionInfectedImageView,
          definitionLinearLayout, definitionLoadingProgress, definitionNestedLinearLayout,
          definitionPlaceholderTextView, flashCardRootLayout, flipCardFab,
          frameLayoutInfectedDefinition, frameLayoutInfectedTerm, termAddImageButton,
          termAreToolbar, termCardWrapperFrameLayout, termDeleteImageIcon, termHtmlTextView,
          termImageView, termInfectedImageView, termLinearLayout, termLoadingProgress,
          termNestedLinearLayout, termPlaceholderTextView, wrapperDefinition, wrapperTerm);
    }
    // getResourceName yields "package:type/entry", so a missing flip button reads as
    // "de.gallenor.veed:id/flipCardFab" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first gap, so a layout missing several views is reported one view per
    // failed bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
