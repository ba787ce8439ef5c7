/*
 * Gives typed access to the six navigation link items of the my content layout, with no data
 * binding logic. inflate creates the tree and hands it to bind. bind looks up each item by id in a
 * fixed order and throws on the first one that is missing. The returned object only keeps the root
 * and the six references.
 */
package de.gallenor.veed.community_spaces.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.ui.view.navigation.NavigationLinkItem;

public final class FragmentMyContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * All six link items are required: bind fails unless the layout tree contains every one of them.
   */
  @NonNull
  public final NavigationLinkItem myCalendar;

  @NonNull
  public final NavigationLinkItem myDocuments;

  @NonNull
  public final NavigationLinkItem myFlashcards;

  @NonNull
  public final NavigationLinkItem myFollowedUsers;

  @NonNull
  public final NavigationLinkItem myHistory;

  @NonNull
  public final NavigationLinkItem myPosts;

  private FragmentMyContentBinding(@NonNull FrameLayout rootView,
      @NonNull NavigationLinkItem myCalendar, @NonNull NavigationLinkItem myDocuments,
      @NonNull NavigationLinkItem myFlashcards, @NonNull NavigationLinkItem myFollowedUsers,
      @NonNull NavigationLinkItem myHistory, @NonNull NavigationLinkItem myPosts) {
    this.rootView = rootView;
    this.myCalendar = myCalendar;
    this.myDocuments = myDocuments;
    this.myFlashcards = myFlashcards;
    this.myFollowedUsers = myFollowedUsers;
    this.myHistory = myHistory;
    this.myPosts = myPosts;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so parent only provides layout parameters, then adds the
    // view itself; passing attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_my_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyContentBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in field order, calendar first and posts last, so when several views are
    // missing the exception names the earliest one, for example myCalendar rather than myHistory.
    missingId: {
      id = R.id.myCalendar;
      NavigationLinkItem myCalendar = ViewBindings.findChildViewById(rootView, id);
      if (myCalendar == null) {
        break missingId;
      }

      id = R.id.myDocuments;
      NavigationLinkItem myDocuments = ViewBindings.findChildViewById(rootView, id);
      if (myDocuments == null) {
        break missingId;
      }

      id = R.id.myFlashcards;
      NavigationLinkItem myFlashcards = ViewBindings.findChildViewById(rootView, id);
      if (myFlashcards == null) {
        break missingId;
      }

      id = R.id.myFollowedUsers;
      NavigationLinkItem myFollowedUsers = ViewBindings.findChildViewById(rootView, id);
      if (myFollowedUsers == null) {
        break missingId;
      }

      id = R.id.myHistory;
      NavigationLinkItem myHistory = ViewBindings.findChildViewById(rootView, id);
      if (myHistory == null) {
        break missingId;
      }

      id = R.id.myPosts;
      NavigationLinkItem myPosts = ViewBindings.findChildViewById(rootView, id);
      if (myPosts == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the tree is not a FrameLayout.
      return new FragmentMyContentBinding((FrameLayout) rootView, myCalendar, myDocuments,
          myFlashcards, myFollowedUsers, myHistory, myPosts);
    }
    // getResourceName turns the id of the failed lookup into its full resource name for the
    // message, which works only because id was assigned just before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
