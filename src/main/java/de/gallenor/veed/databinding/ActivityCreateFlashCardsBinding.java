/*
 * Binds the activity_create_flash_cards layout, rooted in a FrameLayout, to twelve typed view
 * fields. Eleven are found by ID inside the root, and one is the root itself. inflate creates the
 * hierarchy and hands its root to bind, which runs the lookups in a fixed order, throws on the
 * first absent view and otherwise builds the instance through the private constructor. The fields
 * are final, so the binding stays tied to one hierarchy, and getRoot returns the root that bind
 * received.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.ToggleSwipableViewPager;

public final class ActivityCreateFlashCardsBinding implements ViewBinding {

    /**
     * Private copy of the root, exposed through getRoot; rootFrameLayoute holds the same object.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Four fields share the MaterialButton type: createIconButton, editIconButton,
     * imageButtonClose and sharePublicIcon. They are told apart only by their IDs, so a swapped ID
     * in the layout swaps the buttons without any error.
     */
    @NonNull
    public final MaterialButton createIconButton;

    @NonNull
    public final MaterialButton editIconButton;

    @NonNull
    public final LinearLayout flashCardsMiniLinearLayout;

    @NonNull
    public final RecyclerView flashCardsRecyclerView;

    @NonNull
    public final ToggleSwipableViewPager flashCardsViewPager;

    @NonNull
    public final FrameLayout frameLayoutDocumentUploadWrapper;

    /**
     * Two FrameLayout children exist, this one and frameLayoutDocumentUploadWrapper; each is found
     * by its own ID, not by position.
     */
    @NonNull
    public final FrameLayout framelayoutAddFlashcard;

    @NonNull
    public final MaterialButton imageButtonClose;

    /**
     * Not looked up by ID: bind fills it with the root view cast to FrameLayout, so it and
     * rootView always refer to the same object.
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
     * Private, so instances come only from bind, which has checked every looked-up view for null.
     */
    private ActivityCreateFlashCardsBinding(@NonNull FrameLayout rootView,
                                            @NonNull MaterialButton createIconButton,
                                            @NonNull MaterialButton editIconButton,
                                            @NonNull LinearLayout flashCardsMiniLinearLayout,
                                            @NonNull RecyclerView flashCardsRecyclerView,
                                            @NonNull ToggleSwipableViewPager flashCardsViewPager,
                                            @NonNull FrameLayout frameLayoutDocumentUploadWrapper,
                                            @NonNull FrameLayout framelayoutAddFlashcard,
                                            @NonNull MaterialButton imageButtonClose,
                                            @NonNull FrameLayout rootFrameLayoute,
                                            @NonNull MaterialButton sharePublicIcon,
                                            @NonNull TextView stackLocationTextView,
                                            @NonNull Toolbar toolbar4) {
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

    @NonNull
    public static ActivityCreateFlashCardsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateFlashCardsBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; a given parent only supplies layout params,
        // and addView attaches when asked. attachToParent true with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_create_flash_cards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateFlashCardsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the ID that failed is still known after a break.
        int id;
        missingId:
        {
            // The first null ends the search, so only the earliest absent view in this order is
            // reported.
            id = R.id.createIconButton;
            MaterialButton createIconButton = rootView.findViewById(id);
            if (createIconButton == null) {
                break missingId;
            }

            id = R.id.editIconButton;
            MaterialButton editIconButton = rootView.findViewById(id);
            if (editIconButton == null) {
                break missingId;
            }

            id = R.id.flashCardsMiniLinearLayout;
            LinearLayout flashCardsMiniLinearLayout = rootView.findViewById(id);
            if (flashCardsMiniLinearLayout == null) {
                break missingId;
            }

            id = R.id.flashCardsRecyclerView;
            RecyclerView flashCardsRecyclerView = rootView.findViewById(id);
            if (flashCardsRecyclerView == null) {
                break missingId;
            }

            id = R.id.flashCardsViewPager;
            ToggleSwipableViewPager flashCardsViewPager = rootView.findViewById(id);
            if (flashCardsViewPager == null) {
                break missingId;
            }

            id = R.id.frameLayoutDocumentUploadWrapper;
            FrameLayout frameLayoutDocumentUploadWrapper = rootView.findViewById(id);
            if (frameLayoutDocumentUploadWrapper == null) {
                break missingId;
            }

            id = R.id.framelayoutAddFlashcard;
            FrameLayout framelayoutAddFlashcard = rootView.findViewById(id);
            if (framelayoutAddFlashcard == null) {
                break missingId;
            }

            id = R.id.imageButtonClose;
            MaterialButton imageButtonClose = rootView.findViewById(id);
            if (imageButtonClose == null) {
                break missingId;
            }

            // The root is cast here, between lookups. A root that is not a FrameLayout throws
            // ClassCastException at this point, before sharePublicIcon, stackLocationTextView and
            // toolbar4 are checked.
            FrameLayout rootFrameLayoute = (FrameLayout) rootView;

            id = R.id.sharePublicIcon;
            MaterialButton sharePublicIcon = rootView.findViewById(id);
            if (sharePublicIcon == null) {
                break missingId;
            }

            id = R.id.stackLocationTextView;
            TextView stackLocationTextView = rootView.findViewById(id);
            if (stackLocationTextView == null) {
                break missingId;
            }

            id = R.id.toolbar4;
            Toolbar toolbar4 = rootView.findViewById(id);
            if (toolbar4 == null) {
                break missingId;
            }

            // The root goes in twice, as rootView and as rootFrameLayoute; both casts yield the
            // same instance.
            return new ActivityCreateFlashCardsBinding((FrameLayout) rootView, createIconButton,
                    editIconButton, flashCardsMiniLinearLayout, flashCardsRecyclerView,
                    flashCardsViewPager, frameLayoutDocumentUploadWrapper, framelayoutAddFlashcard,
                    imageButtonClose, rootFrameLayoute, sharePublicIcon, stackLocationTextView,
                    toolbar4);
        }
        // Example: if every view through imageButtonClose is found but sharePublicIcon is not, id
        // holds R.id.sharePublicIcon, and that ID's full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
