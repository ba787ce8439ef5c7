/*
 * Holds typed references to the views of the feedback bottom sheet layout. inflate inflates
 * R.layout.fragment_give_feedback_bottom_sheet and passes the root to bind. bind looks up twelve
 * required child views by ID and either throws, naming the first one it cannot find, or builds the
 * instance. The root itself must be a FrameLayout and is exposed twice, through getRoot and
 * through fragmentRootLayout.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.MediaAttachmentViewK;

public final class FragmentGiveFeedbackBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout attachmentFrameLayout;

  @NonNull
  public final SimpleDraweeView attachmentSimpleDraweeView;

  @NonNull
  public final ProgressBar centerProgressbar;

  @NonNull
  public final ImageView deleteAttachmentImageView;

  @NonNull
  public final EditText editTextCompose;

  /**
   * The same object as rootView: bind assigns it from the root itself instead of looking it up, so
   * it is never a separate child view.
   */
  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final ImageButton imageButtonAttachement;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageButton imageButtonSend;

  @NonNull
  public final MediaAttachmentViewK mediaObjectView;

  @NonNull
  public final NestedScrollView nestedScrollViewContent;

  @NonNull
  public final ProgressBar progressbarTop;

  @NonNull
  public final TextView textView4;

  /**
   * Private; only bind calls it, after every lookup has returned a non-null view.
   */
  private FragmentGiveFeedbackBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout attachmentFrameLayout,
      @NonNull SimpleDraweeView attachmentSimpleDraweeView,
      @NonNull ProgressBar centerProgressbar, @NonNull ImageView deleteAttachmentImageView,
      @NonNull EditText editTextCompose, @NonNull FrameLayout fragmentRootLayout,
      @NonNull ImageButton imageButtonAttachement, @NonNull ImageButton imageButtonClose,
      @NonNull ImageButton imageButtonSend, @NonNull MediaAttachmentViewK mediaObjectView,
      @NonNull NestedScrollView nestedScrollViewContent, @NonNull ProgressBar progressbarTop,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.attachmentFrameLayout = attachmentFrameLayout;
    this.attachmentSimpleDraweeView = attachmentSimpleDraweeView;
    this.centerProgressbar = centerProgressbar;
    this.deleteAttachmentImageView = deleteAttachmentImageView;
    this.editTextCompose = editTextCompose;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageButtonAttachement = imageButtonAttachement;
    this.imageButtonClose = imageButtonClose;
    this.imageButtonSend = imageButtonSend;
    this.mediaObjectView = mediaObjectView;
    this.nestedScrollViewContent = nestedScrollViewContent;
    this.progressbarTop = progressbarTop;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; in this form the layout params declared on the layout's root are not
   * applied.
   */
  @NonNull
  public static FragmentGiveFeedbackBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiveFeedbackBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params for the root; attaching is
    // done explicitly below.
    View root = inflater.inflate(R.layout.fragment_give_feedback_bottom_sheet, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiveFeedbackBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block to the error path; the block is otherwise left only
    // through its return, so the code after it runs only for a missing view.
    missingId: {
      id = R.id.attachmentFrameLayout;
      FrameLayout attachmentFrameLayout = rootView.findViewById(id);
      if (attachmentFrameLayout == null) {
        break missingId;
      }

      id = R.id.attachmentSimpleDraweeView;
      SimpleDraweeView attachmentSimpleDraweeView = rootView.findViewById(id);
      if (attachmentSimpleDraweeView == null) {
        break missingId;
      }

      id = R.id.centerProgressbar;
      ProgressBar centerProgressbar = rootView.findViewById(id);
      if (centerProgressbar == null) {
        break missingId;
      }

      id = R.id.deleteAttachmentImageView;
      ImageView deleteAttachmentImageView = rootView.findViewById(id);
      if (deleteAttachmentImageView == null) {
        break missingId;
      }

      id = R.id.editTextCompose;
      EditText editTextCompose = rootView.findViewById(id);
      if (editTextCompose == null) {
        break missingId;
      }

      // No lookup and no null check here: the root's own ID is never searched for, and the cast
      // throws ClassCastException if the root is not a FrameLayout, before the remaining lookups
      // run.
      FrameLayout fragmentRootLayout = (FrameLayout) rootView;

      // id still holds editTextCompose's ID from the last lookup; it is set again before the next
      // lookup, so a break reports the right name.
      id = R.id.imageButtonAttachement;
      ImageButton imageButtonAttachement = rootView.findViewById(id);
      if (imageButtonAttachement == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.imageButtonSend;
      ImageButton imageButtonSend = rootView.findViewById(id);
      if (imageButtonSend == null) {
        break missingId;
      }

      id = R.id.mediaObjectView;
      MediaAttachmentViewK mediaObjectView = rootView.findViewById(id);
      if (mediaObjectView == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewContent;
      NestedScrollView nestedScrollViewContent = rootView.findViewById(id);
      if (nestedScrollViewContent == null) {
        break missingId;
      }

      id = R.id.progressbarTop;
      ProgressBar progressbarTop = rootView.findViewById(id);
      if (progressbarTop == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as fragmentRootLayout.
      return new FragmentGiveFeedbackBottomSheetBinding((FrameLayout) rootView,
          attachmentFrameLayout, attachmentSimpleDraweeView, centerProgressbar,
          deleteAttachmentImageView, editTextCompose, fragmentRootLayout, imageButtonAttachement,
          imageButtonClose, imageButtonSend, mediaObjectView, nestedScrollViewContent,
          progressbarTop, textView4);
    }
    // Because id is set before each lookup, it holds the ID of the first missing view;
    // getResourceName gives its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
