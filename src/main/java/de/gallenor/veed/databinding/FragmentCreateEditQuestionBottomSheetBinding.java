/*
 * Holds typed references to the views of the bottom sheet for composing a question, built from
 * R.layout.fragment_create_edit_question_bottom_sheet. Inflate builds that tree and passes its
 * root to bind. Bind finds each required child by id and hands them to the private constructor.
 * The first child that is not found aborts with a NullPointerException naming its id. The root
 * must be a CoordinatorLayout and is exposed both through getRoot and as rootCoordinatorLayout,
 * while fragmentRootLayout is a separate FrameLayout found inside the tree.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.AttachmentRecyclerViewK;

// Binding class for the create question bottom sheet layout
public final class FragmentCreateEditQuestionBottomSheetBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; bind passes the same object here and to
     * rootCoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AttachmentRecyclerViewK attachmentRecyclerView;

    @NonNull
    public final FrameLayout buttonAddOption;

    @NonNull
    public final FrameLayout buttonRemovePoll;

    @NonNull
    public final EditText editTextComposeQuestion;

    /**
     * Unlike the root fields, this FrameLayout is a descendant that bind finds by id, so it is a
     * different view from getRoot().
     */
    @NonNull
    public final FrameLayout fragmentRootLayout;

    @NonNull
    public final ImageButton imageButtonAttachement;

    /**
     * Typed as MaterialButton, like imageButtonSend, so callers get the MaterialButton API on both
     * close and send.
     */
    @NonNull
    public final MaterialButton imageButtonClose;

    @NonNull
    public final ImageButton imageButtonPoll;

    @NonNull
    public final MaterialButton imageButtonSend;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout linearLayoutPollOptionsWrapper;

    @NonNull
    public final ProgressBar progressbarTop;

    @NonNull
    public final RecyclerView recyclerViewPollOptions;

    /**
     * Filled by casting the root in bind, not by a lookup, so it can never be the cause of a
     * missing-id exception.
     */
    @NonNull
    public final CoordinatorLayout rootCoordinatorLayout;

    @NonNull
    public final Switch switchMultipleOptions;

    @NonNull
    public final TextView textViewChooseCreatorId;

    @NonNull
    public final TextView textViewCreatorName;

    @NonNull
    public final SimpleDraweeView userProfilePictureDraweeView;

    @NonNull
    public final View viewSeparator;

    /**
     * Private; bind is the only caller and passes the root twice, as rootView and as
     * rootCoordinatorLayout.
     */
    private FragmentCreateEditQuestionBottomSheetBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AttachmentRecyclerViewK attachmentRecyclerView,
            @NonNull FrameLayout buttonAddOption,
            @NonNull FrameLayout buttonRemovePoll,
            @NonNull EditText editTextComposeQuestion,
            @NonNull FrameLayout fragmentRootLayout,
            @NonNull ImageButton imageButtonAttachement,
            @NonNull MaterialButton imageButtonClose,
            @NonNull ImageButton imageButtonPoll,
            @NonNull MaterialButton imageButtonSend,
            @NonNull LinearLayout linearLayout,
            @NonNull LinearLayout linearLayoutPollOptionsWrapper,
            @NonNull ProgressBar progressbarTop,
            @NonNull RecyclerView recyclerViewPollOptions,
            @NonNull CoordinatorLayout rootCoordinatorLayout,
            @NonNull Switch switchMultipleOptions,
            @NonNull TextView textViewChooseCreatorId,
            @NonNull TextView textViewCreatorName,
            @NonNull SimpleDraweeView userProfilePictureDraweeView,
            @NonNull View viewSeparator) {
        this.rootView = rootView;
        this.attachmentRecyclerView = attachmentRecyclerView;
        this.buttonAddOption = buttonAddOption;
        this.buttonRemovePoll = buttonRemovePoll;
        this.editTextComposeQuestion = editTextComposeQuestion;
        this.fragmentRootLayout = fragmentRootLayout;
        this.imageButtonAttachement = imageButtonAttachement;
        this.imageButtonClose = imageButtonClose;
        this.imageButtonPoll = imageButtonPoll;
        this.imageButtonSend = imageButtonSend;
        this.linearLayout = linearLayout;
        this.linearLayoutPollOptionsWrapper = linearLayoutPollOptionsWrapper;
        this.progressbarTop = progressbarTop;
        this.recyclerViewPollOptions = recyclerViewPollOptions;
        this.rootCoordinatorLayout = rootCoordinatorLayout;
        this.switchMultipleOptions = switchMultipleOptions;
        this.textViewChooseCreatorId = textViewChooseCreatorId;
        this.textViewCreatorName = textViewCreatorName;
        this.userProfilePictureDraweeView = userProfilePictureDraweeView;
        this.viewSeparator = viewSeparator;
    }

    /**
     * Returns the CoordinatorLayout given to bind, the top of the view tree.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the caller is responsible for adding
     * getRoot() to a container.
     */
    @NonNull
    public static FragmentCreateEditQuestionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCreateEditQuestionBottomSheetBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params for the root, but attachToRoot stays false; attaching
        // happens only through the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_create_edit_question_bottom_sheet, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it with no
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree whose root is a CoordinatorLayout holding the required children; it is not
     * limited to trees built by inflate.
     */
    @NonNull
    public static FragmentCreateEditQuestionBottomSheetBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, when a lookup breaks out of the block, it still
        // holds the id that failed.
        int id;
        // Labeled block with a single failure exit: success returns from inside, and any null
        // lookup breaks to the throwing code after the block.
        missingId:
        {
            // Lookups run in a fixed order and the first missing one is reported; for example, if
            // both buttonRemovePoll and viewSeparator are absent, the message names
            // buttonRemovePoll.
            id = R.id.attachmentRecyclerView;
            AttachmentRecyclerViewK attachmentRecyclerView = rootView.findViewById(id);
            if (attachmentRecyclerView == null) break missingId;

            id = R.id.buttonAddOption;
            FrameLayout buttonAddOption = rootView.findViewById(id);
            if (buttonAddOption == null) break missingId;

            id = R.id.buttonRemovePoll;
            FrameLayout buttonRemovePoll = rootView.findViewById(id);
            if (buttonRemovePoll == null) break missingId;

            id = R.id.editTextComposeQuestion;
            EditText editTextComposeQuestion = rootView.findViewById(id);
            if (editTextComposeQuestion == null) break missingId;

            id = R.id.fragmentRootLayout;
            FrameLayout fragmentRootLayout = rootView.findViewById(id);
            if (fragmentRootLayout == null) break missingId;

            id = R.id.imageButtonAttachement;
            ImageButton imageButtonAttachement = rootView.findViewById(id);
            if (imageButtonAttachement == null) break missingId;

            id = R.id.imageButtonClose;
            // findViewById is generic, so the result is cast to MaterialButton on assignment; a
            // view of another type under this id throws ClassCastException, not the missing-id
            // exception.
            com.google.android.material.button.MaterialButton imageButtonClose = rootView.findViewById(id);
            if (imageButtonClose == null) break missingId;

            id = R.id.imageButtonPoll;
            ImageButton imageButtonPoll = rootView.findViewById(id);
            if (imageButtonPoll == null) break missingId;

            id = R.id.imageButtonSend;
            com.google.android.material.button.MaterialButton imageButtonSend = rootView.findViewById(id);
            if (imageButtonSend == null) break missingId;

            id = R.id.linearLayout;
            LinearLayout linearLayout = rootView.findViewById(id);
            if (linearLayout == null) break missingId;

            id = R.id.linearLayoutPollOptionsWrapper;
            LinearLayout linearLayoutPollOptionsWrapper = rootView.findViewById(id);
            if (linearLayoutPollOptionsWrapper == null) break missingId;

            id = R.id.progressbarTop;
            ProgressBar progressbarTop = rootView.findViewById(id);
            if (progressbarTop == null) break missingId;

            id = R.id.recyclerViewPollOptions;
            RecyclerView recyclerViewPollOptions = rootView.findViewById(id);
            if (recyclerViewPollOptions == null) break missingId;

            // No id is set here: the root cannot be missing, and a root that is not a
            // CoordinatorLayout fails with ClassCastException.
            CoordinatorLayout rootCoordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.switchMultipleOptions;
            Switch switchMultipleOptions = rootView.findViewById(id);
            if (switchMultipleOptions == null) break missingId;

            id = R.id.textViewChooseCreatorId;
            TextView textViewChooseCreatorId = rootView.findViewById(id);
            if (textViewChooseCreatorId == null) break missingId;

            id = R.id.textViewCreatorName;
            TextView textViewCreatorName = rootView.findViewById(id);
            if (textViewCreatorName == null) break missingId;

            id = R.id.userProfilePictureDraweeView;
            SimpleDraweeView userProfilePictureDraweeView = rootView.findViewById(id);
            if (userProfilePictureDraweeView == null) break missingId;

            id = R.id.viewSeparator;
            View viewSeparator = rootView.findViewById(id);
            if (viewSeparator == null) break missingId;

            // Reached only when every lookup succeeded, so the constructor never receives null.
            return new FragmentCreateEditQuestionBottomSheetBinding(
                    rootCoordinatorLayout,
                    attachmentRecyclerView,
                    buttonAddOption,
                    buttonRemovePoll,
                    editTextComposeQuestion,
                    fragmentRootLayout,
                    imageButtonAttachement,
                    imageButtonClose,
                    imageButtonPoll,
                    imageButtonSend,
                    linearLayout,
                    linearLayoutPollOptionsWrapper,
                    progressbarTop,
                    recyclerViewPollOptions,
                    rootCoordinatorLayout,
                    switchMultipleOptions,
                    textViewChooseCreatorId,
                    textViewCreatorName,
                    userProfilePictureDraweeView,
                    viewSeparator);
        }
        // Converts the failing int id into its full resource name so that the message identifies
        // the view; this local string is distinct from the block label of the same name.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails at bind time when the layout lacks a required view, instead of leaving a null
        // field to fail later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
