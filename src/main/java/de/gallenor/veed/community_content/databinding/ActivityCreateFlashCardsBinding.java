/*
 * Wraps the create-flash-cards layout so callers reach its views through typed public fields
 * instead of repeated findViewById calls. The inflate methods turn the layout resource into a view
 * tree and hand the root to bind. bind looks up eleven descendants by id, casts each one to its
 * declared type, and passes them with the root to the private constructor. Any lookup that returns
 * null stops binding with a NullPointerException naming the missing id, so a constructed instance
 * holds a non-null reference in every field.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

public final class ActivityCreateFlashCardsBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot. It is the same object as rootFrameLayoute, because
     * bind passes the cast root for both.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton createIconButton;

    @NonNull
    public final MaterialButton editIconButton;

    @NonNull
    public final LinearLayout flashCardsMiniLinearLayout;

    @NonNull
    public final RecyclerView flashCardsRecyclerView;

    @NonNull
    public final ToggleSwipableViewPagerK flashCardsViewPager;

    @NonNull
    public final FrameLayout frameLayoutDocumentUploadWrapper;

    @NonNull
    public final FrameLayout framelayoutAddFlashcard;

    @NonNull
    public final MaterialButton imageButtonClose;

    /**
     * This field is not looked up by id. bind fills it with the root view itself, so it is the
     * same instance that getRoot returns.
     */
    @NonNull
    public final FrameLayout rootFrameLayoute;

    @NonNull
    public final MaterialButton sharePublicIcon;

    @NonNull
    public final TextView stackLocationTextView;

    @NonNull
    public final Toolbar toolbar4;

    /**
     * Private, so instances come only from bind, which has already rejected every null view. The
     * constructor only stores the references.
     */
    private ActivityCreateFlashCardsBinding(@NonNull FrameLayout rootView,
        @NonNull MaterialButton createIconButton, @NonNull MaterialButton editIconButton,
        @NonNull LinearLayout flashCardsMiniLinearLayout, @NonNull RecyclerView flashCardsRecyclerView,
        @NonNull ToggleSwipableViewPagerK flashCardsViewPager,
        @NonNull FrameLayout frameLayoutDocumentUploadWrapper,
        @NonNull FrameLayout framelayoutAddFlashcard, @NonNull MaterialButton imageButtonClose,
        @NonNull FrameLayout rootFrameLayoute, @NonNull MaterialButton sharePublicIcon,
        @NonNull TextView stackLocationTextView, @NonNull Toolbar toolbar4) {
      this.rootView = rootView;
      this.createIconButton = createIconButton;
      this.editIconButton = editIconButton;
      this.flashCardsMiniLinearLayout = flashCardsMiniLinearLayout;
      this.flashCardsRecyclerView = flashCardsRecyclerView;
      this.flashCardsViewPager = flashCardsViewPager;
      this.frameLayoutDocumentUploadWrapper = frameLayoutDocumentUploadWrapper;
      this.framelayoutAddFlashcard = framelayoutAddFlashcard;
      this.imageButtonClose = imageButtonClose;
      this.rootFrameLayoute = rootFrameLayoute;
      this.sharePublicIcon = sharePublicIcon;
      this.stackLocationTextView = stackLocationTextView;
      this.toolbar4 = toolbar4;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no layout params from a
     * container.
     */
    @NonNull
    public static ActivityCreateFlashCardsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateFlashCardsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed only so the root's layout params are built from it. Attachment is
      // always done by the explicit addView below, so callers passing true must supply a non-null
      // parent.
      View root = inflater.inflate(R.layout.activity_create_flash_cards, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      // bind runs on the root whether or not it was attached, so both paths return the same
      // lookups.
      return bind(root);
    }

    /**
     * Can also wrap a view tree inflated elsewhere. rootView must be a FrameLayout, or the casts
     * below throw ClassCastException.
     */
    @NonNull
    public static ActivityCreateFlashCardsBinding bind(@NonNull View rootView) {
      // Any missing view breaks out to the error below with its id.
      int id;
      // The labeled block lets each failed lookup jump straight to the error after it. id is
      // assigned before each lookup, so at the break it still holds the id that was not found. For
      // example, if both editIconButton and toolbar4 were absent, the break at editIconButton
      // fires first and only that name is reported.
      missingId: {
        id = R.id.createIconButton;
        // findChildViewById searches the descendants of rootView. Its result is cast to the
        // variable's type, so a view with the right id but a different class throws
        // ClassCastException here.
        MaterialButton createIconButton = ViewBindings.findChildViewById(rootView, id);
        if (createIconButton == null) {
          break missingId;
        }

        id = R.id.editIconButton;
        MaterialButton editIconButton = ViewBindings.findChildViewById(rootView, id);
        if (editIconButton == null) {
          break missingId;
        }

        id = R.id.flashCardsMiniLinearLayout;
        LinearLayout flashCardsMiniLinearLayout = ViewBindings.findChildViewById(rootView, id);
        if (flashCardsMiniLinearLayout == null) {
          break missingId;
        }

        id = R.id.flashCardsRecyclerView;
        RecyclerView flashCardsRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (flashCardsRecyclerView == null) {
          break missingId;
        }

        id = R.id.flashCardsViewPager;
        ToggleSwipableViewPagerK flashCardsViewPager = ViewBindings.findChildViewById(rootView, id);
        if (flashCardsViewPager == null) {
          break missingId;
        }

        id = R.id.frameLayoutDocumentUploadWrapper;
        FrameLayout frameLayoutDocumentUploadWrapper = ViewBindings.findChildViewById(rootView, id);
        if (frameLayoutDocumentUploadWrapper == null) {
          break missingId;
        }

        id = R.id.framelayoutAddFlashcard;
        FrameLayout framelayoutAddFlashcard = ViewBindings.findChildViewById(rootView, id);
        if (framelayoutAddFlashcard == null) {
          break missingId;
        }

        id = R.id.imageButtonClose;
        MaterialButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
        if (imageButtonClose == null) {
          break missingId;
        }

        // There is no lookup or null check here, because the root itself serves as this field.
        // That is also why this step leaves id unchanged.
        FrameLayout rootFrameLayoute = (FrameLayout) rootView;

        id = R.id.sharePublicIcon;
        MaterialButton sharePublicIcon = ViewBindings.findChildViewById(rootView, id);
        if (sharePublicIcon == null) {
          break missingId;
        }

        id = R.id.stackLocationTextView;
        TextView stackLocationTextView = ViewBindings.findChildViewById(rootView, id);
        if (stackLocationTextView == null) {
          break missingId;
        }

        id = R.id.toolbar4;
        Toolbar toolbar4 = ViewBindings.findChildViewById(rootView, id);
        if (toolbar4 == null) {
          break missingId;
        }

        return new ActivityCreateFlashCardsBinding((FrameLayout) rootView, createIconButton,
            editIconButton, flashCardsMiniLinearLayout, flashCardsRecyclerView, flashCardsViewPager,
            frameLayoutDocumentUploadWrapper, framelayoutAddFlashcard, imageButtonClose,
            rootFrameLayoute, sharePublicIcon, stackLocationTextView, toolbar4);
      }
      // Turns the numeric id into its full package:type/name form, so the message names the view,
      // for example ending in id/toolbar4.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
