/*
 * Declares the typed handle for the activity_chat_new layout: thirteen final, non-null view
 * references, set once by a subclass through the protected constructor, so callers reach views as
 * fields instead of searching by id. The inflate overloads create the view tree and its binding in
 * one step. The bind overloads wrap a tree that is already inflated. Each overload without a
 * component argument forwards to its counterpart with DataBindingUtil.getDefaultComponent(), so
 * the component choice sits in one place.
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
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.CommentView;
import de.gallenor.veed.ui.view.uiElements.AvatarView;

public abstract class ActivityChatNewBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final ConstraintLayout chatHeader;

  @NonNull
  public final ImageView copyImageView;

  @NonNull
  public final CommentView createEditMessageView;

  @NonNull
  public final View dimBackground;

  @NonNull
  public final FrameLayout distanceHolder;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final ImageButton moreOptionsImageButton;

  @NonNull
  public final FrameLayout recyclerContainer;

  @NonNull
  public final RecyclerView refreshRecyclerview;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final ConstraintLayout unblurContainer;

  protected ActivityChatNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarView avatarView, ImageButton backImageButton, ConstraintLayout chatHeader,
      ImageView copyImageView, CommentView createEditMessageView, View dimBackground,
      FrameLayout distanceHolder, TextView headerTextView, ImageButton moreOptionsImageButton,
      FrameLayout recyclerContainer, RecyclerView refreshRecyclerview,
      ConstraintLayout rootConstraintLayout, ConstraintLayout unblurContainer) {
    // _localFieldCount sizes the base class's table of observed fields, and the implementation
    // passes 0. Views are stored in parameter order, so a subclass must pass them in exactly this
    // order.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.backImageButton = backImageButton;
    this.chatHeader = chatHeader;
    this.copyImageView = copyImageView;
    this.createEditMessageView = createEditMessageView;
    this.dimBackground = dimBackground;
    this.distanceHolder = distanceHolder;
    this.headerTextView = headerTextView;
    this.moreOptionsImageButton = moreOptionsImageButton;
    this.recyclerContainer = recyclerContainer;
    this.refreshRecyclerview = refreshRecyclerview;
    this.rootConstraintLayout = rootConstraintLayout;
    this.unblurContainer = unblurContainer;
  }

  @NonNull
  public static ActivityChatNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default component; with attachToRoot false, root only supplies layout
    // parameters and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths meet here: inflateInternal inflates R.layout.activity_chat_new and
    // returns the binding tied to its root, typed by the type argument.
    return ViewDataBinding.<ActivityChatNewBinding>inflateInternal(inflater, R.layout.activity_chat_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and gets no layout parameters from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChatNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChatNewBinding>inflateInternal(inflater, R.layout.activity_chat_new, null, false, component);
  }

  public static ActivityChatNewBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_chat_new, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which layout the view must come from; the cast only holds
    // when it is activity_chat_new.
    return (ActivityChatNewBinding)bind(component, view, R.layout.activity_chat_new);
  }
}
