/*
 * Holds typed references to the views of the activity_add_content_source layout, so callers use
 * fields instead of repeated lookups. Either inflate overload inflates the layout and passes the
 * new root to bind. bind can also be called on a hierarchy inflated elsewhere; it resolves all
 * nine required child views by ID and builds the instance through the private constructor. Every
 * field is final and set once, so a binding stays tied to the hierarchy it was built from, and
 * getRoot returns the same root that bind received.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CollapsingToolbar;
import de.gallenor.veed.ui.view.NetworkConnectionView;
import de.gallenor.veed.ui.view.SearchBarView;

public final class ActivityAddContentSourceBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot; its type is ConstraintLayout because bind
     * casts the root to that class before constructing.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Two fields share the AppBarLayout type, this one and innerAppBarLayout, so only their IDs
     * decide which bar each receives; swapping the IDs in the layout would silently swap the
     * fields.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final CollapsingToolbar collapsingToolbar;

    @NonNull
    public final ViewPager2 contentSourceViewPager;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final AppBarLayout innerAppBarLayout;

    @NonNull
    public final NetworkConnectionView networkConnectionView;

    @NonNull
    public final SearchBarView searchBarView;

    @NonNull
    public final ImageButton toggleSearchBarImageButton;

    @NonNull
    public final TabLayout typeTabLayout;

    /**
     * Private, so every instance comes from bind, which has already rejected a null for each
     * argument.
     */
    private ActivityAddContentSourceBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull AppBarLayout appBarLayout,
                                            @NonNull CollapsingToolbar collapsingToolbar,
                                            @NonNull ViewPager2 contentSourceViewPager,
                                            @NonNull CoordinatorLayout coordinatorLayout,
                                            @NonNull AppBarLayout innerAppBarLayout,
                                            @NonNull NetworkConnectionView networkConnectionView,
                                            @NonNull SearchBarView searchBarView,
                                            @NonNull ImageButton toggleSearchBarImageButton,
                                            @NonNull TabLayout typeTabLayout) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.contentSourceViewPager = contentSourceViewPager;
        this.coordinatorLayout = coordinatorLayout;
        this.innerAppBarLayout = innerAppBarLayout;
        this.networkConnectionView = networkConnectionView;
        this.searchBarView = searchBarView;
        this.toggleSearchBarImageButton = toggleSearchBarImageButton;
        this.typeTabLayout = typeTabLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddContentSourceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddContentSourceBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told never to attach; a given parent only supplies layout params, and
        // attaching is left to addView. When attachToParent is true, parent must be non-null, or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_add_content_source, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddContentSourceBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup just failed.
        int id;
        missingId:
        {
            // Lookups run in this fixed order and stop at the first null, so when several views
            // are absent only the first one in this order is reported.
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = rootView.findViewById(id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.collapsingToolbar;
            CollapsingToolbar collapsingToolbar = rootView.findViewById(id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.contentSourceViewPager;
            ViewPager2 contentSourceViewPager = rootView.findViewById(id);
            if (contentSourceViewPager == null) {
                break missingId;
            }

            id = R.id.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.innerAppBarLayout;
            AppBarLayout innerAppBarLayout = rootView.findViewById(id);
            if (innerAppBarLayout == null) {
                break missingId;
            }

            id = R.id.networkConnectionView;
            NetworkConnectionView networkConnectionView = rootView.findViewById(id);
            if (networkConnectionView == null) {
                break missingId;
            }

            id = R.id.searchBarView;
            SearchBarView searchBarView = rootView.findViewById(id);
            if (searchBarView == null) {
                break missingId;
            }

            id = R.id.toggleSearchBarImageButton;
            ImageButton toggleSearchBarImageButton = rootView.findViewById(id);
            if (toggleSearchBarImageButton == null) {
                break missingId;
            }

            id = R.id.typeTabLayout;
            TabLayout typeTabLayout = rootView.findViewById(id);
            if (typeTabLayout == null) {
                break missingId;
            }

            // The cast runs only after all lookups succeed; a root that is not a ConstraintLayout
            // fails here with ClassCastException instead of the missing-view error.
            return new ActivityAddContentSourceBinding((ConstraintLayout) rootView, appBarLayout,
                    collapsingToolbar, contentSourceViewPager, coordinatorLayout, innerAppBarLayout,
                    networkConnectionView, searchBarView, toggleSearchBarImageButton, typeTabLayout);
        }
        // Reached only through a break. Example: if appBarLayout and collapsingToolbar are found
        // but contentSourceViewPager is not, id still holds R.id.contentSourceViewPager and the
        // message ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
