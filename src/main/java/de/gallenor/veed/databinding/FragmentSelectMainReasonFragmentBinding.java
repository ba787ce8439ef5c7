/*
 * Binds fragment_select_main_reason_fragment, whose root is a ScrollStateNestedScrollViewK, to
 * typed fields for a title, a container and four MaterialCardView choices. The inflate overloads
 * produce the view tree and pass its root to bind, which resolves the six ids in a fixed order.
 * Either every view is found and the private constructor stores them, or the first missing id is
 * turned into a readable name and thrown.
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
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public final class FragmentSelectMainReasonFragmentBinding implements ViewBinding {
    @NonNull
    private final ScrollStateNestedScrollViewK rootView;

    /**
     * The four card fields are independent; each is looked up and checked on its own, in the order
     * communityCardView, jobCardView, notSureCardView, studyMaterialsCardView, with container
     * checked between the first two.
     */
    @NonNull
    public final MaterialCardView communityCardView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final MaterialCardView jobCardView;

    @NonNull
    public final MaterialCardView notSureCardView;

    @NonNull
    public final MaterialCardView studyMaterialsCardView;

    @NonNull
    public final TextView titleTextView;

    /**
     * Private; the only way to get an instance is through bind or the inflate methods that call
     * it.
     */
    private FragmentSelectMainReasonFragmentBinding(@NonNull ScrollStateNestedScrollViewK rootView,
                                                    @NonNull MaterialCardView communityCardView,
                                                    @NonNull ConstraintLayout container,
                                                    @NonNull MaterialCardView jobCardView,
                                                    @NonNull MaterialCardView notSureCardView,
                                                    @NonNull MaterialCardView studyMaterialsCardView,
                                                    @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.communityCardView = communityCardView;
        this.container = container;
        this.jobCardView = jobCardView;
        this.notSureCardView = notSureCardView;
        this.studyMaterialsCardView = studyMaterialsCardView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ScrollStateNestedScrollViewK getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectMainReasonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form has no parent, so the root is returned detached and without
        // parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectMainReasonFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root, which is what bind needs;
        // with true it would return the parent.
        View root = inflater.inflate(R.layout.fragment_select_main_reason_fragment, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be the non-null group that receives the root.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectMainReasonFragmentBinding bind(@NonNull View rootView) {
        // Outlives the labeled block so the exception path can read which lookup failed.
        int id;
        missingId: {
            id = R.id.communityCardView;
            MaterialCardView communityCardView = ViewBindings.findChildViewById(rootView, id);
            if (communityCardView == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.jobCardView;
            MaterialCardView jobCardView = ViewBindings.findChildViewById(rootView, id);
            if (jobCardView == null) {
                break missingId;
            }

            id = R.id.notSureCardView;
            MaterialCardView notSureCardView = ViewBindings.findChildViewById(rootView, id);
            if (notSureCardView == null) {
                break missingId;
            }

            id = R.id.studyMaterialsCardView;
            MaterialCardView studyMaterialsCardView = ViewBindings.findChildViewById(rootView, id);
            if (studyMaterialsCardView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // All six lookups succeeded; the root is cast to its concrete scroll view type, which
            // getRoot later returns.
            return new FragmentSelectMainReasonFragmentBinding((ScrollStateNestedScrollViewK) rootView,
                    communityCardView, container, jobCardView, notSureCardView, studyMaterialsCardView,
                    titleTextView);
        }
        // Only the break path gets here; with notSureCardView absent, the message reads the prefix
        // followed by that id's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
