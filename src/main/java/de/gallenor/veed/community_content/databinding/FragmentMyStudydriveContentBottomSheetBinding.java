/*
 * Gives typed, final references to the views of the fragment_my_studydrive_content_bottom_sheet
 * layout, so callers reach each view through a field instead of a lookup by ID. The inflate and
 * bind overloads that take no component argument fill in DataBindingUtil.getDefaultComponent().
 * They then forward to the deprecated overloads, which pass the fixed layout resource to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The class is abstract:
 * FragmentMyStudydriveContentBottomSheetBindingImpl resolves the views and hands them to the
 * protected constructor, which assigns each field exactly once.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.SearchBarViewK;

public abstract class FragmentMyStudydriveContentBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView badgeNumber;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final MaterialCardView cardViewCards;

  @NonNull
  public final MaterialCardView cardViewDocs;

  @NonNull
  public final MaterialCardView cardViewPosts;

  @NonNull
  public final FrameLayout circleFrameLayout;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final ConstraintLayout constraintLayoutCategories;

  /**
   * Root view of the layout; the subclass takes it from slot 0 of its bindings array.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final ImageView imageViewClose;

  /**
   * Each of the three cards has both a plain and a Landscape-suffixed image view and title view.
   * Both views of each pair are separate non-null fields, so code that updates one of them does
   * not touch the other.
   */
  @NonNull
  public final ImageView imageViewDocument;

  @NonNull
  public final ImageView imageViewDocumentLandscape;

  @NonNull
  public final ImageView imageViewFlashcard;

  @NonNull
  public final ImageView imageViewFlashcardLandscape;

  @NonNull
  public final ImageView imageViewPosts;

  @NonNull
  public final ImageView imageViewPostsLandscape;

  @NonNull
  public final FrameLayout linkSelectionFab;

  @NonNull
  public final ImageButton linkSelectionIcon;

  @NonNull
  public final FrameLayout multiSelectionFrameLayout;

  @NonNull
  public final SearchBarViewK searchBarViewMyContent;

  @NonNull
  public final TextView textViewDocumentCount;

  @NonNull
  public final TextView textViewDocumentTitle;

  @NonNull
  public final TextView textViewDocumentTitleLandscape;

  @NonNull
  public final TextView textViewFlashcardCount;

  @NonNull
  public final TextView textViewFlashcardTitle;

  @NonNull
  public final TextView textViewFlashcardTitleLandscape;

  @NonNull
  public final TextView textViewPostsCounter;

  @NonNull
  public final TextView textViewPostsTitle;

  @NonNull
  public final TextView textViewPostsTitleLandscape;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final ViewPager2 viewPagerFeedMyContentBottomSheet;

  /**
   * Arguments must arrive in the same order as the fields they are assigned to. With eleven
   * TextView and seven ImageView parameters, swapping two of the same type compiles but binds the
   * wrong view. _localFieldCount sizes ViewDataBinding's table of observed fields; the subclass
   * passes 0.
   */
  protected FragmentMyStudydriveContentBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView badgeNumber, BottomAppBar bottomAppBar,
      MaterialCardView cardViewCards, MaterialCardView cardViewDocs, MaterialCardView cardViewPosts,
      FrameLayout circleFrameLayout, ConstraintLayout constraintLayout4,
      ConstraintLayout constraintLayout5, ConstraintLayout constraintLayout7,
      ConstraintLayout constraintLayoutCategories, CustomBottomSheet customBottomSheet,
      ImageView imageViewClose, ImageView imageViewDocument, ImageView imageViewDocumentLandscape,
      ImageView imageViewFlashcard, ImageView imageViewFlashcardLandscape, ImageView imageViewPosts,
      ImageView imageViewPostsLandscape, FrameLayout linkSelectionFab,
      ImageButton linkSelectionIcon, FrameLayout multiSelectionFrameLayout,
      SearchBarViewK searchBarViewMyContent, TextView textViewDocumentCount,
      TextView textViewDocumentTitle, TextView textViewDocumentTitleLandscape,
      TextView textViewFlashcardCount, TextView textViewFlashcardTitle,
      TextView textViewFlashcardTitleLandscape, TextView textViewPostsCounter,
      TextView textViewPostsTitle, TextView textViewPostsTitleLandscape, TextView textViewTitle,
      ViewPager2 viewPagerFeedMyContentBottomSheet) {
    // Java requires the super call first; ViewDataBinding keeps the root view and binding
    // component it receives here.
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeNumber = badgeNumber;
    this.bottomAppBar = bottomAppBar;
    this.cardViewCards = cardViewCards;
    this.cardViewDocs = cardViewDocs;
    this.cardViewPosts = cardViewPosts;
    this.circleFrameLayout = circleFrameLayout;
    this.constraintLayout4 = constraintLayout4;
    this.constraintLayout5 = constraintLayout5;
    this.constraintLayout7 = constraintLayout7;
    this.constraintLayoutCategories = constraintLayoutCategories;
    this.customBottomSheet = customBottomSheet;
    this.imageViewClose = imageViewClose;
    this.imageViewDocument = imageViewDocument;
    this.imageViewDocumentLandscape = imageViewDocumentLandscape;
    this.imageViewFlashcard = imageViewFlashcard;
    this.imageViewFlashcardLandscape = imageViewFlashcardLandscape;
    this.imageViewPosts = imageViewPosts;
    this.imageViewPostsLandscape = imageViewPostsLandscape;
    this.linkSelectionFab = linkSelectionFab;
    this.linkSelectionIcon = linkSelectionIcon;
    this.multiSelectionFrameLayout = multiSelectionFrameLayout;
    this.searchBarViewMyContent = searchBarViewMyContent;
    this.textViewDocumentCount = textViewDocumentCount;
    this.textViewDocumentTitle = textViewDocumentTitle;
    this.textViewDocumentTitleLandscape = textViewDocumentTitleLandscape;
    this.textViewFlashcardCount = textViewFlashcardCount;
    this.textViewFlashcardTitle = textViewFlashcardTitle;
    this.textViewFlashcardTitleLandscape = textViewFlashcardTitleLandscape;
    this.textViewPostsCounter = textViewPostsCounter;
    this.textViewPostsTitle = textViewPostsTitle;
    this.textViewPostsTitleLandscape = textViewPostsTitleLandscape;
    this.textViewTitle = textViewTitle;
    this.viewPagerFeedMyContentBottomSheet = viewPagerFeedMyContentBottomSheet;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentMyStudydriveContentBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters for the inflated tree. When attachToRoot is true and root is
   * non-null, the tree is also added to root.
   */
  @NonNull
  public static FragmentMyStudydriveContentBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or at the two-argument component overload. Both pass the same
   * layout resource, so the result always belongs to this layout.
   */
  @NonNull
  @Deprecated
  public static FragmentMyStudydriveContentBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyStudydriveContentBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_my_studydrive_content_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * Same as the overload above, with no parent and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static FragmentMyStudydriveContentBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyStudydriveContentBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_my_studydrive_content_bottom_sheet, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from fragment_my_studydrive_content_bottom_sheet.
   */
  public static FragmentMyStudydriveContentBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyStudydriveContentBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind builds the binding for this layout ID and view, and the cast narrows
    // its result to this type.
    return (FragmentMyStudydriveContentBottomSheetBinding)bind(component, view, R.layout.fragment_my_studydrive_content_bottom_sheet);
  }
}
