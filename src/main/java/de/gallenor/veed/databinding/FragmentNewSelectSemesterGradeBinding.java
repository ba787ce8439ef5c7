/*
 * Binds the fragment_new_select_semester_grade layout to typed fields, so callers reach its views
 * without their own lookups. Callers start with one of the inflate overloads, which inflate the
 * layout and hand the root to bind, or call bind directly on a root they inflated themselves. bind
 * looks up each required view by id in a fixed order, stops at the first one it cannot find and
 * throws, and otherwise passes every view to the private constructor. The resulting instance only
 * holds final references and does no work after construction.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.studies.StudySelectionViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public final class FragmentNewSelectSemesterGradeBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it under its concrete scroll view
     * type.
     */
    @NonNull
    private final ScrollStateNestedScrollViewK rootView;

    /**
     * The four cards and their cardNText fields come in pairs; bind checks each card just before
     * its text view, card1 through card4 in turn.
     */
    @NonNull
    public final MaterialCardView card1;

    @NonNull
    public final TextView card1Text;

    @NonNull
    public final MaterialCardView card2;

    @NonNull
    public final TextView card2Text;

    @NonNull
    public final MaterialCardView card3;

    @NonNull
    public final TextView card3Text;

    @NonNull
    public final MaterialCardView card4;

    @NonNull
    public final TextView card4Text;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ConstraintLayout gradeContainer;

    @NonNull
    public final LoadingButtonViewK loadingButton;

    @NonNull
    public final StudySelectionViewK semesterSelectionView;

    @NonNull
    public final TextView titleTextView;

    /**
     * Private, so instances come only from bind, which passes views it has already found and
     * checked for null.
     */
    private FragmentNewSelectSemesterGradeBinding(@NonNull ScrollStateNestedScrollViewK rootView,
                                                  @NonNull MaterialCardView card1, @NonNull TextView card1Text,
                                                  @NonNull MaterialCardView card2, @NonNull TextView card2Text,
                                                  @NonNull MaterialCardView card3, @NonNull TextView card3Text,
                                                  @NonNull MaterialCardView card4, @NonNull TextView card4Text,
                                                  @NonNull ConstraintLayout container,
                                                  @NonNull ConstraintLayout gradeContainer,
                                                  @NonNull LoadingButtonViewK loadingButton,
                                                  @NonNull StudySelectionViewK semesterSelectionView,
                                                  @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.card1 = card1;
        this.card1Text = card1Text;
        this.card2 = card2;
        this.card2Text = card2Text;
        this.card3 = card3;
        this.card3Text = card3Text;
        this.card4 = card4;
        this.card4Text = card4Text;
        this.container = container;
        this.gradeContainer = gradeContainer;
        this.loadingButton = loadingButton;
        this.semesterSelectionView = semesterSelectionView;
        this.titleTextView = titleTextView;
    }

    /**
     * Narrows the ViewBinding return type to the concrete root, so callers can use
     * ScrollStateNestedScrollViewK members without a cast.
     */
    @Override
    @NonNull
    public ScrollStateNestedScrollViewK getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent: the layout inflates unattached, and with no parent LayoutInflater
     * does not build layout parameters for the root from its XML layout attributes.
     */
    @NonNull
    public static FragmentNewSelectSemesterGradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewSelectSemesterGradeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed over only so it can supply layout parameters for the root; false
        // keeps the inflater from attaching and makes it return the layout root rather than the
        // parent, which is what bind needs.
        View root = inflater.inflate(R.layout.fragment_new_select_semester_grade, parent, false);
        // When attachToParent is true the root is added at the end of the parent's children by
        // addView; this happens before bind checks any view.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewSelectSemesterGradeBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this block straight to the exception below; only a full
        // run of successful lookups reaches the return.
        missingId: {
            // Each id is stored before its lookup, so after a break it names exactly the view that
            // was not found.
            id = R.id.card1;
            // findChildViewById searches the views beneath rootView, so the root's own id never
            // matches here.
            MaterialCardView card1 = ViewBindings.findChildViewById(rootView, id);
            if (card1 == null) {
                break missingId;
            }

            id = R.id.card1Text;
            TextView card1Text = ViewBindings.findChildViewById(rootView, id);
            if (card1Text == null) {
                break missingId;
            }

            id = R.id.card2;
            MaterialCardView card2 = ViewBindings.findChildViewById(rootView, id);
            if (card2 == null) {
                break missingId;
            }

            id = R.id.card2Text;
            TextView card2Text = ViewBindings.findChildViewById(rootView, id);
            if (card2Text == null) {
                break missingId;
            }

            id = R.id.card3;
            MaterialCardView card3 = ViewBindings.findChildViewById(rootView, id);
            if (card3 == null) {
                break missingId;
            }

            id = R.id.card3Text;
            TextView card3Text = ViewBindings.findChildViewById(rootView, id);
            if (card3Text == null) {
                break missingId;
            }

            id = R.id.card4;
            MaterialCardView card4 = ViewBindings.findChildViewById(rootView, id);
            if (card4 == null) {
                break missingId;
            }

            id = R.id.card4Text;
            TextView card4Text = ViewBindings.findChildViewById(rootView, id);
            if (card4Text == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.gradeContainer;
            ConstraintLayout gradeContainer = ViewBindings.findChildViewById(rootView, id);
            if (gradeContainer == null) {
                break missingId;
            }

            id = R.id.loadingButton;
            LoadingButtonViewK loadingButton = ViewBindings.findChildViewById(rootView, id);
            if (loadingButton == null) {
                break missingId;
            }

            id = R.id.semesterSelectionView;
            StudySelectionViewK semesterSelectionView = ViewBindings.findChildViewById(rootView, id);
            if (semesterSelectionView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ScrollStateNestedScrollViewK; a root of
            // another type would fail here with ClassCastException after all lookups passed.
            return new FragmentNewSelectSemesterGradeBinding((ScrollStateNestedScrollViewK) rootView, card1,
                    card1Text, card2, card2Text, card3, card3Text, card4, card4Text, container, gradeContainer,
                    loadingButton, semesterSelectionView, titleTextView);
        }
        // Reached only through a break. getResourceName turns the numeric id into a full name of
        // the form package:type/entry, so a missing titleTextView is reported by its id name
        // rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, matching the null that the failed lookup returned; the
        // message is the fixed prefix joined with that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
