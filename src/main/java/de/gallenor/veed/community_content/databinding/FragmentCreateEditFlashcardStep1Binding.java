/*
 * Binds the first flashcard create/edit screen by looking up six child views by ID under a
 * NestedCoordinatorLayoutK root and keeping them as typed final fields. Callers either use
 * inflate, which inflates the step-1 layout detached, adds it to the parent only on request and
 * then hands the tree to bind, or call bind directly on a tree they already inflated. bind checks
 * every view before building the object, so an instance never holds a missing view. If a view is
 * missing, it throws a NullPointerException that names the first absent ID.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.ui.view.view_extensions.NestedCoordinatorLayoutK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

/**
 * The fields are public and final, and only bind calls the private constructor, so every reference
 * is set exactly once from one lookup pass.
 */
public final class FragmentCreateEditFlashcardStep1Binding implements ViewBinding {
  @NonNull
  private final NestedCoordinatorLayoutK rootView;

  @NonNull
  public final ConstraintLayout addNewFlashcard;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final CustomEditTextViewK titleCustomEditText;

  private FragmentCreateEditFlashcardStep1Binding(@NonNull NestedCoordinatorLayoutK rootView,
      @NonNull ConstraintLayout addNewFlashcard, @NonNull ImageView imageView10,
      @NonNull ScrollStateNestedScrollViewK nestedScrollView, @NonNull RecyclerView recyclerView2,
      @NonNull TextView textView2, @NonNull CustomEditTextViewK titleCustomEditText) {
    this.rootView = rootView;
    this.addNewFlashcard = addNewFlashcard;
    this.imageView10 = imageView10;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView2 = recyclerView2;
    this.textView2 = textView2;
    this.titleCustomEditText = titleCustomEditText;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayoutK getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateEditFlashcardStep1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and its layout params are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateEditFlashcardStep1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards if requested; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_create_edit_flashcard_step_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the lookups see the same tree whether or not it was
    // attached.
    return bind(root);
  }

  @NonNull
  public static FragmentCreateEditFlashcardStep1Binding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so on a break it still names the view that
    // was not found.
    int id;
    // Any null lookup breaks out of this labeled block past the return and falls through to the
    // throw. Checks run in field order, so only the first gap is reported: if addNewFlashcard is
    // found but imageView10 is not, id equals R.id.imageView10 when the block exits.
    missingId: {
      id = R.id.addNewFlashcard;
      ConstraintLayout addNewFlashcard = ViewBindings.findChildViewById(rootView, id);
      if (addNewFlashcard == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      ScrollStateNestedScrollViewK nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.titleCustomEditText;
      CustomEditTextViewK titleCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleCustomEditText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedCoordinatorLayoutK; any other root type
      // makes bind throw ClassCastException even when all six children exist.
      return new FragmentCreateEditFlashcardStep1Binding((NestedCoordinatorLayoutK) rootView,
          addNewFlashcard, imageView10, nestedScrollView, recyclerView2, textView2,
          titleCustomEditText);
    }
    // getResourceName turns the numeric ID into its "package:type/entry" name, so the message
    // shows a readable ID instead of an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
