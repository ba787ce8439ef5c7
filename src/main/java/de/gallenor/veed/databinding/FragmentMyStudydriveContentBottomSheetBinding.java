/*
 * Holds typed references to the views of the fragment_my_studydrive_content_bottom_sheet layout so
 * callers can reach them without doing their own lookups. A caller either inflates the layout
 * through one of the two inflate overloads, which end in bind, or hands an already inflated root
 * straight to bind. bind checks every required id in a fixed order and builds the object through
 * the private constructor only once all lookups succeed, so every public field of an instance is
 * non-null. The first missing view stops the process with a NullPointerException naming that id's
 * resource, and a root that is not a CoordinatorLayout stops it with a ClassCastException.
 */
package de.gallenor.veed.databinding;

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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.SearchBarView;

/**
 * Each public field refers to one view inside the root passed to bind; the fields are final, so a
 * binding keeps pointing at the same views for its whole life, and a fresh inflation of the layout
 * needs a fresh binding.
 */
public final class FragmentMyStudydriveContentBottomSheetBinding implements ViewBinding {
  /**
   * The view bind received, cast to CoordinatorLayout; getRoot hands it back to callers.
   */
  @NonNull
  private final CoordinatorLayout rootView;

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

  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final ImageView imageViewClose;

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
  public final MaterialCardView linkSelectionFab;

  @NonNull
  public final ImageButton linkSelectionIcon;

  @NonNull
  public final FrameLayout multiSelectionFrameLayout;

  /**
   * Holds the same object as rootView, because bind takes it from the root by casting rather than
   * by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinatorLayout;

  @NonNull
  public final SearchBarView searchBarViewMyContent;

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
   * Private, so the only way to get an instance is through bind, which passes in views it has
   * already checked for null; the constructor itself only stores them.
   */
  private FragmentMyStudydriveContentBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView badgeNumber, @NonNull BottomAppBar bottomAppBar,
      @NonNull MaterialCardView cardViewCards, @NonNull MaterialCardView cardViewDocs,
      @NonNull MaterialCardView cardViewPosts, @NonNull FrameLayout circleFrameLayout,
      @NonNull ConstraintLayout constraintLayout4, @NonNull ConstraintLayout constraintLayout5,
      @NonNull ConstraintLayout constraintLayout7,
      @NonNull ConstraintLayout constraintLayoutCategories,
      @NonNull FrameLayout fragmentRootLayout, @NonNull ImageView imageViewClose,
      @NonNull ImageView imageViewDocument, @NonNull ImageView imageViewDocumentLandscape,
      @NonNull ImageView imageViewFlashcard, @NonNull ImageView imageViewFlashcardLandscape,
      @NonNull ImageView imageViewPosts, @NonNull ImageView imageViewPostsLandscape,
      @NonNull MaterialCardView linkSelectionFab, @NonNull ImageButton linkSelectionIcon,
      @NonNull FrameLayout multiSelectionFrameLayout,
      @NonNull CoordinatorLayout rootCoordinatorLayout,
      @NonNull SearchBarView searchBarViewMyContent, @NonNull TextView textViewDocumentCount,
      @NonNull TextView textViewDocumentTitle, @NonNull TextView textViewDocumentTitleLandscape,
      @NonNull TextView textViewFlashcardCount, @NonNull TextView textViewFlashcardTitle,
      @NonNull TextView textViewFlashcardTitleLandscape, @NonNull TextView textViewPostsCounter,
      @NonNull TextView textViewPostsTitle, @NonNull TextView textViewPostsTitleLandscape,
      @NonNull TextView textViewTitle, @NonNull ViewPager2 viewPagerFeedMyContentBottomSheet) {
    this.rootView = rootView;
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
    this.fragmentRootLayout = fragmentRootLayout;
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
    this.rootCoordinatorLayout = rootCoordinatorLayout;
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
   * Narrows the View return type of ViewBinding to CoordinatorLayout, which the cast in bind
   * guarantees, so callers can use coordinator methods without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * parent and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentMyStudydriveContentBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout parameters for the root from that parent, while
   * attachment is decided separately by attachToParent; with attachToParent true, parent must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static FragmentMyStudydriveContentBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent; bind needs that root, since it casts it to CoordinatorLayout and searches from it.
    View root = inflater.inflate(R.layout.fragment_my_studydrive_content_bottom_sheet, parent, false);
    // Adding the view after inflation attaches it just as inflating with a parent would, while
    // keeping root as the view handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does every lookup, so an inflated layout missing a required id fails here with the same
    // exception as a direct bind call.
    return bind(root);
  }

  /**
   * Works on any already inflated view whose tree holds all the ids below; findViewById searches
   * rootView and its descendants. Lookups run in field order and stop at the first null.
   */
  @NonNull
  public static FragmentMyStudydriveContentBottomSheetBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // The labeled block lets any check jump straight to the error path with one break, skipping
    // the constructor call; when every lookup passes, the return inside the block means the code
    // after it is never reached.
    missingId: {
      id = R.id.badgeNumber;
      // findViewById returns its result as the declared type, so a view that has this id but
      // another class throws ClassCastException at this assignment instead of reaching the null
      // check.
      TextView badgeNumber = rootView.findViewById(id);
      if (badgeNumber == null) {
        break missingId;
      }

      // Example: if badgeNumber is found but no view carries R.id.bottomAppBar, this check breaks
      // with id equal to R.id.bottomAppBar, none of the later ids are searched, and the message
      // names bottomAppBar rather than any view after it.
      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.cardViewCards;
      MaterialCardView cardViewCards = rootView.findViewById(id);
      if (cardViewCards == null) {
        break missingId;
      }

      id = R.id.cardViewDocs;
      MaterialCardView cardViewDocs = rootView.findViewById(id);
      if (cardViewDocs == null) {
        break missingId;
      }

      id = R.id.cardViewPosts;
      MaterialCardView cardViewPosts = rootView.findViewById(id);
      if (cardViewPosts == null) {
        break missingId;
      }

      id = R.id.circleFrameLayout;
      FrameLayout circleFrameLayout = rootView.findViewById(id);
      if (circleFrameLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = rootView.findViewById(id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = rootView.findViewById(id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.constraintLayout7;
      ConstraintLayout constraintLayout7 = rootView.findViewById(id);
      if (constraintLayout7 == null) {
        break missingId;
      }

      id = R.id.constraintLayoutCategories;
      ConstraintLayout constraintLayoutCategories = rootView.findViewById(id);
      if (constraintLayoutCategories == null) {
        break missingId;
      }

      id = R.id.fragmentRootLayout;
      FrameLayout fragmentRootLayout = rootView.findViewById(id);
      if (fragmentRootLayout == null) {
        break missingId;
      }

      id = R.id.imageViewClose;
      ImageView imageViewClose = rootView.findViewById(id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.imageViewDocument;
      ImageView imageViewDocument = rootView.findViewById(id);
      if (imageViewDocument == null) {
        break missingId;
      }

      id = R.id.imageViewDocumentLandscape;
      ImageView imageViewDocumentLandscape = rootView.findViewById(id);
      if (imageViewDocumentLandscape == null) {
        break missingId;
      }

      id = R.id.imageViewFlashcard;
      ImageView imageViewFlashcard = rootView.findViewById(id);
      if (imageViewFlashcard == null) {
        break missingId;
      }

      id = R.id.imageViewFlashcardLandscape;
      ImageView imageViewFlashcardLandscape = rootView.findViewById(id);
      if (imageViewFlashcardLandscape == null) {
        break missingId;
      }

      id = R.id.imageViewPosts;
      ImageView imageViewPosts = rootView.findViewById(id);
      if (imageViewPosts == null) {
        break missingId;
      }

      id = R.id.imageViewPostsLandscape;
      ImageView imageViewPostsLandscape = rootView.findViewById(id);
      if (imageViewPostsLandscape == null) {
        break missingId;
      }

      id = R.id.linkSelectionFab;
      MaterialCardView linkSelectionFab = rootView.findViewById(id);
      if (linkSelectionFab == null) {
        break missingId;
      }

      id = R.id.linkSelectionIcon;
      ImageButton linkSelectionIcon = rootView.findViewById(id);
      if (linkSelectionIcon == null) {
        break missingId;
      }

      id = R.id.multiSelectionFrameLayout;
      FrameLayout multiSelectionFrameLayout = rootView.findViewById(id);
      if (multiSelectionFrameLayout == null) {
        break missingId;
      }

      // The root itself becomes this field instead of being looked up, so there is no null check;
      // if rootView is not a CoordinatorLayout the cast throws ClassCastException here, after the
      // twenty-one lookups above have passed but before searchBarViewMyContent and the later ids
      // are checked.
      CoordinatorLayout rootCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.searchBarViewMyContent;
      SearchBarView searchBarViewMyContent = rootView.findViewById(id);
      if (searchBarViewMyContent == null) {
        break missingId;
      }

      id = R.id.textViewDocumentCount;
      TextView textViewDocumentCount = rootView.findViewById(id);
      if (textViewDocumentCount == null) {
        break missingId;
      }

      id = R.id.textViewDocumentTitle;
      TextView textViewDocumentTitle = rootView.findViewById(id);
      if (textViewDocumentTitle == null) {
        break missingId;
      }

      id = R.id.textViewDocumentTitleLandscape;
      TextView textViewDocumentTitleLandscape = rootView.findViewById(id);
      if (textViewDocumentTitleLandscape == null) {
        break missingId;
      }

      id = R.id.textViewFlashcardCount;
      TextView textViewFlashcardCount = rootView.findViewById(id);
      if (textViewFlashcardCount == null) {
        break missingId;
      }

      id = R.id.textViewFlashcardTitle;
      TextView textViewFlashcardTitle = rootView.findViewById(id);
      if (textViewFlashcardTitle == null) {
        break missingId;
      }

      id = R.id.textViewFlashcardTitleLandscape;
      TextView textViewFlashcardTitleLandscape = rootView.findViewById(id);
      if (textViewFlashcardTitleLandscape == null) {
        break missingId;
      }

      id = R.id.textViewPostsCounter;
      TextView textViewPostsCounter = rootView.findViewById(id);
      if (textViewPostsCounter == null) {
        break missingId;
      }

      id = R.id.textViewPostsTitle;
      TextView textViewPostsTitle = rootView.findViewById(id);
      if (textViewPostsTitle == null) {
        break missingId;
      }

      id = R.id.textViewPostsTitleLandscape;
      TextView textViewPostsTitleLandscape = rootView.findViewById(id);
      if (textViewPostsTitleLandscape == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The last lookup; only when it succeeds does control reach the constructor call, so a
      // binding is never built with a null field.
      id = R.id.viewPagerFeedMyContentBottomSheet;
      ViewPager2 viewPagerFeedMyContentBottomSheet = rootView.findViewById(id);
      if (viewPagerFeedMyContentBottomSheet == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; the earlier cast for
      // rootCoordinatorLayout has already shown it is a CoordinatorLayout, so this cast cannot
      // fail.
      return new FragmentMyStudydriveContentBottomSheetBinding((CoordinatorLayout) rootView,
          badgeNumber, bottomAppBar, cardViewCards, cardViewDocs, cardViewPosts, circleFrameLayout,
          constraintLayout4, constraintLayout5, constraintLayout7, constraintLayoutCategories,
          fragmentRootLayout, imageViewClose, imageViewDocument, imageViewDocumentLandscape,
          imageViewFlashcard, imageViewFlashcardLandscape, imageViewPosts,
          imageViewPostsLandscape, linkSelectionFab, linkSelectionIcon, multiSelectionFrameLayout,
          rootCoordinatorLayout, searchBarViewMyContent, textViewDocumentCount, textViewDocumentTitle,
          textViewDocumentTitleLandscape, textViewFlashcardCount, textViewFlashcardTitle,
          textViewFlashcardTitleLandscape, textViewPostsCounter, textViewPostsTitle,
          textViewPostsTitleLandscape, textViewTitle, viewPagerFeedMyContentBottomSheet);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name so the message identifies the view by resource name rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates out of bind and out of either inflate overload, so callers never
    // receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
