/*
 * Declares the typed handle for the fragment_ai_chatbot_bottom_sheet_new layout. Its views are
 * exposed as final, non-null fields so code reaches them directly: a CustomBottomSheet, a prompt
 * view, two RecyclerViews, several card views, image views, text views and top-bar containers. A
 * subclass fills every field once through the protected constructor. The inflate overloads create
 * the view tree and its binding together, while the bind overloads wrap a tree that already
 * exists. Each overload without a component argument forwards to its counterpart with
 * DataBindingUtil.getDefaultComponent(), and both inflate paths end in
 * ViewDataBinding.inflateInternal with this one layout id.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.AiChatBotPromptViewNew;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView;

public abstract class FragmentAiChatbotBottomSheetNewBinding extends ViewDataBinding {
  @NonNull
  public final AiChatBotPromptViewNew aiChatBotPrompt;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final ConstraintLayout contentConstraintLayout;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final MaterialCardView earlyAccessCardView;

  @NonNull
  public final MaterialCardView fastScroll;

  @NonNull
  public final FrameLayout frameLayoutClose;

  @NonNull
  public final RecyclerView historyRecyclerView;

  /**
   * Typed as an ImageView, not an ImageButton.
   */
  @NonNull
  public final ImageView imageButtonClose;

  @NonNull
  public final ImageView imageViewConstruction;

  @NonNull
  public final ImageView imageViewShield;

  @NonNull
  public final TextView noteTextView;

  @NonNull
  public final BezierCardView panelContainer;

  @NonNull
  public final ImageView panelImageView;

  @NonNull
  public final ConstraintLayout recyclerContainer;

  @NonNull
  public final MaterialCardView secureCardView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textViewEarlyAccess;

  @NonNull
  public final TextView textViewHeaderTitle;

  @NonNull
  public final TextView textViewSafeSecure;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final FrameLayout topBarBackground;

  protected FragmentAiChatbotBottomSheetNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AiChatBotPromptViewNew aiChatBotPrompt, RecyclerView chatRecyclerView,
      ConstraintLayout contentConstraintLayout, CustomBottomSheet customBottomSheet,
      MaterialCardView earlyAccessCardView, MaterialCardView fastScroll,
      FrameLayout frameLayoutClose, RecyclerView historyRecyclerView, ImageView imageButtonClose,
      ImageView imageViewConstruction, ImageView imageViewShield, TextView noteTextView,
      BezierCardView panelContainer, ImageView panelImageView,
      ConstraintLayout recyclerContainer, MaterialCardView secureCardView, TextView textView10,
      TextView textView9, TextView textViewEarlyAccess, TextView textViewHeaderTitle,
      TextView textViewSafeSecure, LinearLayout topBar, FrameLayout topBarBackground) {
    // The local field count comes from the subclass and sizes the base class's observed-field
    // table. The 23 views follow in the same order as the fields. Many parameters share a type,
    // such as five TextViews in a row from textView10 to textViewSafeSecure, so the compiler
    // cannot catch a swapped order.
    super(_bindingComponent, _root, _localFieldCount);
    this.aiChatBotPrompt = aiChatBotPrompt;
    this.chatRecyclerView = chatRecyclerView;
    this.contentConstraintLayout = contentConstraintLayout;
    this.customBottomSheet = customBottomSheet;
    this.earlyAccessCardView = earlyAccessCardView;
    this.fastScroll = fastScroll;
    this.frameLayoutClose = frameLayoutClose;
    this.historyRecyclerView = historyRecyclerView;
    this.imageButtonClose = imageButtonClose;
    this.imageViewConstruction = imageViewConstruction;
    this.imageViewShield = imageViewShield;
    this.noteTextView = noteTextView;
    this.panelContainer = panelContainer;
    this.panelImageView = panelImageView;
    this.recyclerContainer = recyclerContainer;
    this.secureCardView = secureCardView;
    this.textView10 = textView10;
    this.textView9 = textView9;
    this.textViewEarlyAccess = textViewEarlyAccess;
    this.textViewHeaderTitle = textViewHeaderTitle;
    this.textViewSafeSecure = textViewSafeSecure;
    this.topBar = topBar;
    this.topBarBackground = topBarBackground;
  }

  @NonNull
  public static FragmentAiChatbotBottomSheetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the inflated tree is added to root
    // or root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAiChatbotBottomSheetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_ai_chatbot_bottom_sheet_new and returns the binding that
    // inflateInternal associates with the new root.
    return ViewDataBinding.<FragmentAiChatbotBottomSheetNewBinding>inflateInternal(inflater, R.layout.fragment_ai_chatbot_bottom_sheet_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAiChatbotBottomSheetNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is inflated detached and without parent layout parameters,
    // and the caller attaches it later.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAiChatbotBottomSheetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflateInternal path with a null root and attachToRoot false.
    return ViewDataBinding.<FragmentAiChatbotBottomSheetNewBinding>inflateInternal(inflater, R.layout.fragment_ai_chatbot_bottom_sheet_new, null, false, component);
  }

  public static FragmentAiChatbotBottomSheetNewBinding bind(@NonNull View view) {
    // For a view tree that already exists, such as one inflated elsewhere from this layout; uses
    // the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAiChatbotBottomSheetNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id says which layout the view must come from; the cast only holds for this
    // layout.
    return (FragmentAiChatbotBottomSheetNewBinding)bind(component, view, R.layout.fragment_ai_chatbot_bottom_sheet_new);
  }
}
