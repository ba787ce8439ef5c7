/*
 * Wraps the card inflated from viewholder_newsfeed_notification_item_user_todos and exposes its
 * child views as typed, non-null fields. Either inflate overload builds the view tree and hands it
 * to bind. bind looks up ten children by id in a fixed order and stops at the first one that is
 * absent, reporting it by resource name. When every lookup succeeds, bind calls the private
 * constructor, which only stores the references.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;
import de.gallenor.veed.community_content.ui.view.newsfeed.TodoItemView;

public final class ViewholderNewsfeedNotificationItemUserTodosBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  @NonNull
  public final TodoItemView addCourseTodoView;

  @NonNull
  public final TodoItemView addGroupTodoView;

  /**
   * Not found by id: bind fills it with the root view itself, so it is the same object as rootView
   * and can never be the view reported as missing.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  @NonNull
  public final TodoItemView editProfileTodoItemView;

  @NonNull
  public final ImageView emojiImageView;

  @NonNull
  public final ConstraintLayout finishedConstraintLayout;

  @NonNull
  public final LoadingButtonView loadingButtonView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final LinearLayout todoLinearLayout;

  @NonNull
  public final TodoItemView verifyEmailTodoView;

  /**
   * Stores the references as given, with no checks of its own. Being private, it is reached only
   * from bind, after every lookup has returned non-null.
   */
  private ViewholderNewsfeedNotificationItemUserTodosBinding(
      @NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull TodoItemView addCourseTodoView, @NonNull TodoItemView addGroupTodoView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull TodoItemView editProfileTodoItemView, @NonNull ImageView emojiImageView,
      @NonNull ConstraintLayout finishedConstraintLayout,
      @NonNull LoadingButtonView loadingButtonView, @NonNull TextView textView,
      @NonNull TextView textView41, @NonNull LinearLayout todoLinearLayout,
      @NonNull TodoItemView verifyEmailTodoView) {
    this.rootView = rootView;
    this.addCourseTodoView = addCourseTodoView;
    this.addGroupTodoView = addGroupTodoView;
    this.cardViewWrapper = cardViewWrapper;
    this.editProfileTodoItemView = editProfileTodoItemView;
    this.emojiImageView = emojiImageView;
    this.finishedConstraintLayout = finishedConstraintLayout;
    this.loadingButtonView = loadingButtonView;
    this.textView = textView;
    this.textView41 = textView41;
    this.todoLinearLayout = todoLinearLayout;
    this.verifyEmailTodoView = verifyEmailTodoView;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardView getRoot() {
    // Returns the narrowed card type instead of plain View, so callers get the card's own methods
    // without a cast.
    return rootView;
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemUserTodosBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemUserTodosBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself rather
    // than the parent. A non-null parent is still used by the inflater to build matching layout
    // params for that root.
    View root = inflater.inflate(R.layout.viewholder_newsfeed_notification_item_user_todos, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root pointing at the inflated card. parent must be
      // non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemUserTodosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup assigns id before calling findViewById, so a break leaves id naming the lookup
    // that failed. For example, if addCourseTodoView is found but addGroupTodoView is not, the
    // block is left with id equal to R.id.addGroupTodoView, and none of the later eight lookups
    // run.
    missingId: {
      id = R.id.addCourseTodoView;
      TodoItemView addCourseTodoView = rootView.findViewById(id);
      if (addCourseTodoView == null) {
        break missingId;
      }

      id = R.id.addGroupTodoView;
      TodoItemView addGroupTodoView = rootView.findViewById(id);
      if (addGroupTodoView == null) {
        break missingId;
      }

      // No lookup and no change to id here, because the root is the wrapper. The cast throws
      // ClassCastException if bind is given a root of another type.
      NonOverlapRenderingMaterialCardView cardViewWrapper = (NonOverlapRenderingMaterialCardView) rootView;

      id = R.id.editProfileTodoItemView;
      TodoItemView editProfileTodoItemView = rootView.findViewById(id);
      if (editProfileTodoItemView == null) {
        break missingId;
      }

      id = R.id.emojiImageView;
      ImageView emojiImageView = rootView.findViewById(id);
      if (emojiImageView == null) {
        break missingId;
      }

      id = R.id.finishedConstraintLayout;
      ConstraintLayout finishedConstraintLayout = rootView.findViewById(id);
      if (finishedConstraintLayout == null) {
        break missingId;
      }

      id = R.id.loadingButtonView;
      LoadingButtonView loadingButtonView = rootView.findViewById(id);
      if (loadingButtonView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = rootView.findViewById(id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.todoLinearLayout;
      LinearLayout todoLinearLayout = rootView.findViewById(id);
      if (todoLinearLayout == null) {
        break missingId;
      }

      id = R.id.verifyEmailTodoView;
      TodoItemView verifyEmailTodoView = rootView.findViewById(id);
      if (verifyEmailTodoView == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The root is cast again to fill the
      // rootView parameter.
      return new ViewholderNewsfeedNotificationItemUserTodosBinding((NonOverlapRenderingMaterialCardView) rootView,
          addCourseTodoView, addGroupTodoView, cardViewWrapper, editProfileTodoItemView,
          emojiImageView, finishedConstraintLayout, loadingButtonView, textView, textView41,
          todoLinearLayout, verifyEmailTodoView);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so that in the
    // example above the message names the addGroupTodoView entry.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partial binding: callers, inflate included, get either every view or
    // this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
