/*
 * Binds the fragment_setup_account layout to typed fields. The root ConstraintLayout is exposed
 * through getRoot and also through constraintLayoutSetupAccount. inflate builds the tree and hands
 * it to bind. bind looks up the other five views by id, in field-name order, and constructs the
 * binding only when all five are found; otherwise it throws a NullPointerException naming the
 * first missing id. LoadingProgress and LoadingRecyclerView are app views, and each is
 * type-checked only by the cast at its assignment.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingProgress;
import de.gallenor.veed.ui.view.LoadingRecyclerView;

public final class FragmentSetupAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backgroundFrameLayout;

  @NonNull
  public final ConstraintLayout constraintLayoutSetupAccount;

  @NonNull
  public final LinearLayout linearLayoutJoinedGroups;

  @NonNull
  public final LoadingProgress progressBar;

  @NonNull
  public final LoadingRecyclerView recyclerViewJoinedGroups;

  @NonNull
  public final TextView textViewSetupAccountTitle;

  private FragmentSetupAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backgroundFrameLayout,
      @NonNull ConstraintLayout constraintLayoutSetupAccount,
      @NonNull LinearLayout linearLayoutJoinedGroups, @NonNull LoadingProgress progressBar,
      @NonNull LoadingRecyclerView recyclerViewJoinedGroups,
      @NonNull TextView textViewSetupAccountTitle) {
    this.rootView = rootView;
    this.backgroundFrameLayout = backgroundFrameLayout;
    this.constraintLayoutSetupAccount = constraintLayoutSetupAccount;
    this.linearLayoutJoinedGroups = linearLayoutJoinedGroups;
    this.progressBar = progressBar;
    this.recyclerViewJoinedGroups = recyclerViewJoinedGroups;
    this.textViewSetupAccountTitle = textViewSetupAccountTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to the root, while false keeps the returned view
    // as the inflated root. Attachment, if requested, happens just below, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_setup_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.backgroundFrameLayout;
      FrameLayout backgroundFrameLayout = rootView.findViewById(id);
      if (backgroundFrameLayout == null) {
        break missingId;
      }

      // This field is the root itself rather than a child found by id, so it takes no id check and
      // cannot be missing. The cast throws a ClassCastException if the layout's root is not a
      // ConstraintLayout. Because no id is assigned here, a later break still reports the id of
      // the view that failed.
      ConstraintLayout constraintLayoutSetupAccount = (ConstraintLayout) rootView;

      id = R.id.linearLayoutJoinedGroups;
      LinearLayout linearLayoutJoinedGroups = rootView.findViewById(id);
      if (linearLayoutJoinedGroups == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LoadingProgress progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewJoinedGroups;
      LoadingRecyclerView recyclerViewJoinedGroups = rootView.findViewById(id);
      if (recyclerViewJoinedGroups == null) {
        break missingId;
      }

      id = R.id.textViewSetupAccountTitle;
      TextView textViewSetupAccountTitle = rootView.findViewById(id);
      if (textViewSetupAccountTitle == null) {
        break missingId;
      }

      // The first and third arguments are the same root object, so getRoot and
      // constraintLayoutSetupAccount return the same view.
      return new FragmentSetupAccountBinding((ConstraintLayout) rootView, backgroundFrameLayout,
          constraintLayoutSetupAccount, linearLayoutJoinedGroups, progressBar,
          recyclerViewJoinedGroups, textViewSetupAccountTitle);
    }
    // A break leaves id set to the first missing view, for example progressBar when both it and
    // recyclerViewJoinedGroups are absent, since progressBar is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
