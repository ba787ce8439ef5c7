package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.view_extensions.RefreshRecyclerView;

/**
 * A view binding class for the {@code fragment_career_companies.xml} layout file.
 */
public final class FragmentCareerCompaniesBinding implements ViewBinding {

    /**
     * The root layout, which holds the single required list view.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RefreshRecyclerView concatRecyclerView;

    private FragmentCareerCompaniesBinding(@NonNull FrameLayout rootView,
                                           @NonNull RefreshRecyclerView concatRecyclerView) {
        this.rootView = rootView;
        this.concatRecyclerView = concatRecyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns a new {@link FragmentCareerCompaniesBinding} instance.
     *
     * @param layoutInflater The {@link LayoutInflater} object that can be used to inflate
     * any views in the layout.
     *
     * @return The newly created {@link FragmentCareerCompaniesBinding} instance.
     */
    @NonNull
    public static FragmentCareerCompaniesBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and returns a new {@link FragmentCareerCompaniesBinding} instance.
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
     * @return The newly created {@link FragmentCareerCompaniesBinding} instance.
     */
    @NonNull
    public static FragmentCareerCompaniesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The inflater is always called with attachToParent false, so parent only supplies the
        // root's LayoutParams. Attaching happens by hand below, which requires a non-null parent
        // when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.fragment_career_companies, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds an inflated layout and return a new instance of the {@link FragmentCareerCompaniesBinding} class.
     *
     * @param view The root view of the inflated layout.
     *
     * @return The newly created {@link FragmentCareerCompaniesBinding} instance.
     *
     * @throws NullPointerException if a required child view is missing from the layout.
     */
    @NonNull
    public static FragmentCareerCompaniesBinding bind(@NonNull View view) {
        // Set before the lookup, so a failure can name the missing view.
        int id;

        missingId: {
            id = R.id.concatRecyclerView;
            // The type is inferred from the variable. A child with this id that is not a
            // RefreshRecyclerView throws ClassCastException instead of failing the null check.
            RefreshRecyclerView concatRecyclerView = ViewBindings.findChildViewById(view, id);
            if (concatRecyclerView == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails this cast with ClassCastException.
            return new FragmentCareerCompaniesBinding((FrameLayout) view, concatRecyclerView);
        }

        // Only reached when concatRecyclerView is missing, the single required child.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
