/*
 * Binds R.layout.fragment_document_detail_info_bottom_sheet to typed fields: chips, a ChipGroup,
 * custom views from the app's ui.view packages, image and text views, and nested containers. Both
 * inflate overloads inflate the layout without attaching it and pass the root to bind. bind looks
 * up each required view by id in field order, treats the root itself as fragmentRootLayout, and
 * throws a NullPointerException naming the first absent id. A returned binding therefore has every
 * field non-null and holds nothing but these final references.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomVotingComponentView;
import de.gallenor.veed.ui.view.itemHeader.DocumentContextHeaderK;

/**
 * The constructor is private, so instances come only from bind.
 */
public final class FragmentDocumentDetailInfoBottomSheetBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind stores this same object in fragmentRootLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ChipGroup chipGroupContainer;

    /**
     * The four Chip fields are looked up by id across the whole hierarchy, so bind does not check
     * whether they sit inside chipGroupContainer.
     */
    @NonNull
    public final Chip courseChip;

    @NonNull
    public final CustomVotingComponentView customVotingComponentView;

    @NonNull
    public final DocumentContextHeaderK documentHeader;

    /**
     * Unlike the other public fields, this is the root itself rather than a lookup, so it is
     * identical to the result of getRoot().
     */
    @NonNull
    public final FrameLayout fragmentRootLayout;

    @NonNull
    public final ImageButton imageButtonClose;

    @NonNull
    public final ImageView imageViewDownloads;

    @NonNull
    public final ImageView imageViewQuestions;

    @NonNull
    public final LinearLayout linearLayoutBottomContainer;

    @NonNull
    public final LinearLayout linearLayoutMiddleContainer;

    @NonNull
    public final LinearLayout linearLayoutTopContainer;

    @NonNull
    public final NestedScrollView nestedScrollViewQuestionContent;

    @NonNull
    public final Chip professorChip;

    @NonNull
    public final Chip semesterChip;

    @NonNull
    public final TextView textViewDescription;

    @NonNull
    public final TextView textViewDocumentName;

    @NonNull
    public final TextView textViewDownloadCount;

    @NonNull
    public final TextView textViewQuestionCount;

    @NonNull
    public final Chip universityChip;

    /**
     * Stores the views as given. The parameter order must match bind's final call exactly, because
     * several parameters share a type and a swap would still compile.
     */
    private FragmentDocumentDetailInfoBottomSheetBinding(@NonNull FrameLayout rootView,
            @NonNull ChipGroup chipGroupContainer, @NonNull Chip courseChip,
            @NonNull CustomVotingComponentView customVotingComponentView,
            @NonNull DocumentContextHeaderK documentHeader,
            @NonNull FrameLayout fragmentRootLayout, @NonNull ImageButton imageButtonClose,
            @NonNull ImageView imageViewDownloads, @NonNull ImageView imageViewQuestions,
            @NonNull LinearLayout linearLayoutBottomContainer,
            @NonNull LinearLayout linearLayoutMiddleContainer,
            @NonNull LinearLayout linearLayoutTopContainer,
            @NonNull NestedScrollView nestedScrollViewQuestionContent,
            @NonNull Chip professorChip, @NonNull Chip semesterChip,
            @NonNull TextView textViewDescription, @NonNull TextView textViewDocumentName,
            @NonNull TextView textViewDownloadCount, @NonNull TextView textViewQuestionCount,
            @NonNull Chip universityChip) {
        this.rootView = rootView;
        this.chipGroupContainer = chipGroupContainer;
        this.courseChip = courseChip;
        this.customVotingComponentView = customVotingComponentView;
        this.documentHeader = documentHeader;
        this.fragmentRootLayout = fragmentRootLayout;
        this.imageButtonClose = imageButtonClose;
        this.imageViewDownloads = imageViewDownloads;
        this.imageViewQuestions = imageViewQuestions;
        this.linearLayoutBottomContainer = linearLayoutBottomContainer;
        this.linearLayoutMiddleContainer = linearLayoutMiddleContainer;
        this.linearLayoutTopContainer = linearLayoutTopContainer;
        this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
        this.professorChip = professorChip;
        this.semesterChip = semesterChip;
        this.textViewDescription = textViewDescription;
        this.textViewDocumentName = textViewDocumentName;
        this.textViewDownloadCount = textViewDownloadCount;
        this.textViewQuestionCount = textViewQuestionCount;
        this.universityChip = universityChip;
    }

    /**
     * Returns the root typed as FrameLayout, saving callers a cast from View.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is passed, so LayoutInflater ignores the root's layout_* attributes; the
     * three-argument form lets a known container supply layout params.
     */
    @NonNull
    public static FragmentDocumentDetailInfoBottomSheetBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent, when given, only lets LayoutInflater create layout params for the root.
     * attachToParent set to true with a null parent throws a NullPointerException at addView.
     */
    @NonNull
    public static FragmentDocumentDetailInfoBottomSheetBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the call returns the layout root rather than parent, which is
        // what bind expects.
        View root = inflater.inflate(R.layout.fragment_document_detail_info_bottom_sheet, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any hierarchy inflated from this layout. A root that is not a FrameLayout fails
     * with ClassCastException at the cast below. A view of an unexpected class fails at its typed
     * assignment from findViewById.
     */
    @NonNull
    public static FragmentDocumentDetailInfoBottomSheetBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // A single labeled block lets any failed check skip the return. id lives outside the block
        // so the value set before the failing lookup reaches the message.
        missingId: {
            id = R.id.chipGroupContainer;
            ChipGroup chipGroupContainer = rootView.findViewById(id);
            if (chipGroupContainer == null) {
                break missingId;
            }

            id = R.id.courseChip;
            Chip courseChip = rootView.findViewById(id);
            if (courseChip == null) {
                break missingId;
            }

            id = R.id.customVotingComponentView;
            CustomVotingComponentView customVotingComponentView = rootView.findViewById(id);
            if (customVotingComponentView == null) {
                break missingId;
            }

            id = R.id.documentHeader;
            DocumentContextHeaderK documentHeader = rootView.findViewById(id);
            if (documentHeader == null) {
                break missingId;
            }

            // The root needs no id and no check, so this cast sits between two lookups without
            // touching id, and a later failure still reports the right view.
            FrameLayout fragmentRootLayout = (FrameLayout) rootView;

            id = R.id.imageButtonClose;
            ImageButton imageButtonClose = rootView.findViewById(id);
            if (imageButtonClose == null) {
                break missingId;
            }

            id = R.id.imageViewDownloads;
            ImageView imageViewDownloads = rootView.findViewById(id);
            if (imageViewDownloads == null) {
                break missingId;
            }

            id = R.id.imageViewQuestions;
            ImageView imageViewQuestions = rootView.findViewById(id);
            if (imageViewQuestions == null) {
                break missingId;
            }

            id = R.id.linearLayoutBottomContainer;
            LinearLayout linearLayoutBottomContainer = rootView.findViewById(id);
            if (linearLayoutBottomContainer == null) {
                break missingId;
            }

            id = R.id.linearLayoutMiddleContainer;
            LinearLayout linearLayoutMiddleContainer = rootView.findViewById(id);
            if (linearLayoutMiddleContainer == null) {
                break missingId;
            }

            id = R.id.linearLayoutTopContainer;
            LinearLayout linearLayoutTopContainer = rootView.findViewById(id);
            if (linearLayoutTopContainer == null) {
                break missingId;
            }

            // If every view up to linearLayoutTopContainer exists but this one does not, id holds
            // R.id.nestedScrollViewQuestionContent at the break, and professorChip onward are
            // never looked up.
            id = R.id.nestedScrollViewQuestionContent;
            NestedScrollView nestedScrollViewQuestionContent = rootView.findViewById(id);
            if (nestedScrollViewQuestionContent == null) {
                break missingId;
            }

            id = R.id.professorChip;
            Chip professorChip = rootView.findViewById(id);
            if (professorChip == null) {
                break missingId;
            }

            id = R.id.semesterChip;
            Chip semesterChip = rootView.findViewById(id);
            if (semesterChip == null) {
                break missingId;
            }

            id = R.id.textViewDescription;
            TextView textViewDescription = rootView.findViewById(id);
            if (textViewDescription == null) {
                break missingId;
            }

            id = R.id.textViewDocumentName;
            TextView textViewDocumentName = rootView.findViewById(id);
            if (textViewDocumentName == null) {
                break missingId;
            }

            id = R.id.textViewDownloadCount;
            TextView textViewDownloadCount = rootView.findViewById(id);
            if (textViewDownloadCount == null) {
                break missingId;
            }

            id = R.id.textViewQuestionCount;
            TextView textViewQuestionCount = rootView.findViewById(id);
            if (textViewQuestionCount == null) {
                break missingId;
            }

            id = R.id.universityChip;
            Chip universityChip = rootView.findViewById(id);
            if (universityChip == null) {
                break missingId;
            }

            // Reached only after all required lookups succeed. The root is cast to FrameLayout
            // again, giving the same object as fragmentRootLayout.
            return new FragmentDocumentDetailInfoBottomSheetBinding((FrameLayout) rootView,
                    chipGroupContainer, courseChip, customVotingComponentView, documentHeader,
                    fragmentRootLayout, imageButtonClose, imageViewDownloads, imageViewQuestions,
                    linearLayoutBottomContainer, linearLayoutMiddleContainer,
                    linearLayoutTopContainer, nestedScrollViewQuestionContent, professorChip,
                    semesterChip, textViewDescription, textViewDocumentName, textViewDownloadCount,
                    textViewQuestionCount, universityChip);
        }
        // getResourceName gives the id's full package:type/entry name, so the message identifies
        // the view rather than showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps callers from ever holding a binding with an
        // absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
