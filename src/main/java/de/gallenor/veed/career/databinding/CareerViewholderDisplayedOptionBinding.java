package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.career.R;

/**
 * A view binding class for the {@code career_viewholder_displayed_option.xml} layout file.
 */
public final class CareerViewholderDisplayedOptionBinding implements ViewBinding {

    /**
     * A plain LinearLayout. The child named rootMaterialCard is a separate view and not this root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton deleteMaterialButton;

    @NonNull
    public final ConstraintLayout editTextConstraintLayout;

    /**
     * Despite its name, this is a child found by id inside the root, not the root view.
     */
    @NonNull
    public final MaterialCardView rootMaterialCard;

    /**
     * Declared as TextView, so callers get only TextView members here without casting.
     */
    @NonNull
    public final TextView textInputEditText;

    private CareerViewholderDisplayedOptionBinding(@NonNull LinearLayout rootView,
                                           @NonNull MaterialButton deleteMaterialButton,
                                           @NonNull ConstraintLayout editTextConstraintLayout,
                                           @NonNull MaterialCardView rootMaterialCard,
                                           @NonNull TextView textInputEditText) {
        this.rootView = rootView;
        this.deleteMaterialButton = deleteMaterialButton;
        this.editTextConstraintLayout = editTextConstraintLayout;
        this.rootMaterialCard = rootMaterialCard;
        this.textInputEditText = textInputEditText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns a new {@link CareerViewholderDisplayedOptionBinding} instance.
     *
     * @param layoutInflater The {@link LayoutInflater} object that can be used to inflate
     * any views in the layout.
     *
     * @return The newly created {@link CareerViewholderDisplayedOptionBinding} instance.
     */
    @NonNull
    public static CareerViewholderDisplayedOptionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and returns a new {@link CareerViewholderDisplayedOptionBinding} instance.
     *
     * @param layoutInflater The {@link LayoutInflater} object that can be used to inflate
     * any views in the layout.
     *
     * @param parent The parent view to attach the inflated layout. If {@code false},
     * {@code parent} is only used to create the correct subclass of LayoutParams for the root
     * view in the XML.
     *
     * @param attachToParent Whether the inflated layout should be attached to the
     * parent view (if any).
     *
     * @return The newly created {@link CareerViewholderDisplayedOptionBinding} instance.
     */
    @NonNull
    public static CareerViewholderDisplayedOptionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The inflater is always called with attachToParent false, so parent only supplies
        // LayoutParams. Attaching is done by hand below, so attachToParent true with a null parent
        // throws NullPointerException.
        View view = layoutInflater.inflate(R.layout.career_viewholder_displayed_option, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds an inflated layout and return a new instance of the {@link CareerViewholderDisplayedOptionBinding} class.
     *
     * @param view The root view of the inflated layout.
     *
     * @return The newly created {@link CareerViewholderDisplayedOptionBinding} instance.
     *
     * @throws NullPointerException if a required child view is missing from the layout.
     */
    @NonNull
    public static CareerViewholderDisplayedOptionBinding bind(@NonNull View view) {
        // Always set before each lookup, so the throw below names the view that was missing.
        int id;

        // The first child that is not found breaks out of the block. Views checked later are not
        // reported, even if they are also absent.
        missingId: {
            id = R.id.deleteMaterialButton;
            // The type is inferred from the variable. A view with this id but another class fails
            // with ClassCastException instead of reaching the null check.
            MaterialButton deleteMaterialButton = ViewBindings.findChildViewById(view, id);
            if (deleteMaterialButton == null) {
                break missingId;
            }

            id = R.id.editTextConstraintLayout;
            ConstraintLayout editTextConstraintLayout = ViewBindings.findChildViewById(view, id);
            if (editTextConstraintLayout == null) {
                break missingId;
            }

            id = R.id.rootMaterialCard;
            MaterialCardView rootMaterialCard = ViewBindings.findChildViewById(view, id);
            if (rootMaterialCard == null) {
                break missingId;
            }

            id = R.id.textInputEditText;
            TextView textInputEditText = ViewBindings.findChildViewById(view, id);
            if (textInputEditText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new CareerViewholderDisplayedOptionBinding((LinearLayout) view, deleteMaterialButton,
                    editTextConstraintLayout, rootMaterialCard, textInputEditText);
        }

        // Only reached through a break, so id holds the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
