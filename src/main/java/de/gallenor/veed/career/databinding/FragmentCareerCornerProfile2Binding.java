/*
 * Wraps the view tree of the fragment_career_corner_profile_2 layout as typed fields, so callers
 * reach its eleven child views without separate lookups. Callers either inflate the layout through
 * one of the inflate overloads, which both end in bind, or pass an already inflated root straight
 * to bind. bind resolves every child by id and builds the instance only when all of them exist.
 * Otherwise it throws, so a constructed binding never holds a null view.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;

/**
 * View binding for the fragment_career_corner_profile_2.xml layout
 * */
public final class FragmentCareerCornerProfile2Binding implements ViewBinding {
  /**
   * The inflated root itself, exposed only through getRoot. bind casts it to ConstraintLayout, so
   * a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardViewWrapper;

  @NonNull
  public final ConstraintLayout cardViewWrapper3;

  @NonNull
  public final CustomEditTextViewK customEditTextViewJobSector;

  @NonNull
  public final CustomEditTextViewK customEditTextViewLocation;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView3;

  @NonNull
  public final RecyclerView recyclerView33;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView4Question;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textViewSecondQuestion;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private FragmentCareerCornerProfile2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardViewWrapper, @NonNull ConstraintLayout cardViewWrapper3,
      @NonNull CustomEditTextViewK customEditTextViewJobSector,
      @NonNull CustomEditTextViewK customEditTextViewLocation,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView3,
      @NonNull RecyclerView recyclerView33, @NonNull TextView textView4,
      @NonNull TextView textView4Question, @NonNull TextView textView7,
      @NonNull TextView textViewSecondQuestion) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.cardViewWrapper3 = cardViewWrapper3;
    this.customEditTextViewJobSector = customEditTextViewJobSector;
    this.customEditTextViewLocation = customEditTextViewLocation;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView3 = recyclerView3;
    this.recyclerView33 = recyclerView33;
    this.textView4 = textView4;
    this.textView4Question = textView4Question;
    this.textView7 = textView7;
    this.textViewSecondQuestion = textViewSecondQuestion;
  }

  /**
   * Returns the same view object that was handed to bind, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no parent to resolve against
   * and the root is not attached anywhere.
   */
  @NonNull
  public static FragmentCareerCornerProfile2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCareerCornerProfile2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params here. Attaching is done by the explicit addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_career_corner_profile_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast on the first missing child. The lookups run in a fixed order and stop at the first
   * null, so if textView4 and textView7 were both absent, the exception would name textView4 only.
   */
  @NonNull
  public static FragmentCareerCornerProfile2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break leaves this block with id still holding the id that was just looked up, which
    // the code after the block turns into a readable name.
    missingId: {
      id = R.id.cardViewWrapper;
      ConstraintLayout cardViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (cardViewWrapper == null) {
        break missingId;
      }

      id = R.id.cardViewWrapper3;
      ConstraintLayout cardViewWrapper3 = ViewBindings.findChildViewById(rootView, id);
      if (cardViewWrapper3 == null) {
        break missingId;
      }

      id = R.id.customEditTextViewJobSector;
      CustomEditTextViewK customEditTextViewJobSector = ViewBindings.findChildViewById(rootView, id);
      if (customEditTextViewJobSector == null) {
        break missingId;
      }

      id = R.id.customEditTextViewLocation;
      CustomEditTextViewK customEditTextViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (customEditTextViewLocation == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView3;
      RecyclerView recyclerView3 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView3 == null) {
        break missingId;
      }

      id = R.id.recyclerView33;
      RecyclerView recyclerView33 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView33 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView4Question;
      TextView textView4Question = ViewBindings.findChildViewById(rootView, id);
      if (textView4Question == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textViewSecondQuestion;
      TextView textViewSecondQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textViewSecondQuestion == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new FragmentCareerCornerProfile2Binding((ConstraintLayout) rootView, cardViewWrapper,
          cardViewWrapper3, customEditTextViewJobSector, customEditTextViewLocation, nestedScrollView,
          recyclerView3, recyclerView33, textView4, textView4Question, textView7,
          textViewSecondQuestion);
    }
    // getResourceName gives the full package:type/entry name of the id, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
