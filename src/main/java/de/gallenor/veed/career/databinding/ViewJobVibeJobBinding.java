/*
 * Binds the views of the view_job_vibe_job layout to typed fields so callers reach each one
 * without repeated lookups. Callers start at one of the two inflate methods, which inflate the
 * layout and hand its root to bind, or they call bind directly on a root they already hold. bind
 * looks up thirty-three required child views one id at a time in a fixed order. Only when every
 * one is found does it call the private constructor, which stores them in final fields. If any
 * lookup yields null, bind stops at that id and throws a NullPointerException naming it, so a
 * binding instance never holds a missing view.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.XpBarView;
import de.gallenor.veed.ui.view.swipeView.SwipeView;
import de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView;
import de.gallenor.veed.ui.view.view_extensions.ToggleNestedScrollView;

/**
 * View binding for the job card layout {@code view_job_vibe_job}.
 */
public final class ViewJobVibeJobBinding implements ViewBinding {
    /**
     * Root of the layout, kept private so callers reach it only through getRoot. It is typed
     * FrameLayout because bind casts whatever root it receives to that class.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * cardContainer is the first id bind checks, so when several views are absent the error names
     * this one before any other. Like every public field here it is final and set only by the
     * private constructor, so it is never null once a binding exists.
     */
    @NonNull
    public final MaterialCardView cardContainer;

    @NonNull
    public final TextView companyLink;

    @NonNull
    public final MaterialCardView companyLogoContainer;

    /**
     * Typed as the Fresco SimpleDraweeView; bind casts the found view to this class, so a view
     * with this id but of another class fails with ClassCastException rather than the missing-view
     * message.
     */
    @NonNull
    public final SimpleDraweeView companyLogoDraweeView;

    /**
     * Typed ConstraintLayout, as are unvibeHighlightCardView and vibeHighlightCardView; each cast
     * in bind checks the class only after the lookup has found a view.
     */
    @NonNull
    public final ConstraintLayout constraintLayoutSalaryInfo;

    /**
     * ctaButton, dislikeButton and likeButton share the BezierCardView type but are each found by
     * their own id, so exchanging those ids in the layout changes which field holds which view
     * without raising any error.
     */
    @NonNull
    public final BezierCardView ctaButton;

    /**
     * Cast to ToggleNestedScrollView in bind, so the layout must use that class for this id and
     * not a plain scroll view.
     */
    @NonNull
    public final ToggleNestedScrollView descriptionScrollView;

    /**
     * descriptionTextView and descriptionTextViewFront are two separate views with separate ids,
     * and bind requires both to be present.
     */
    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final TextView descriptionTextViewFront;

    @NonNull
    public final BezierCardView dislikeButton;

    @NonNull
    public final FrameLayout flipContainer;

    @NonNull
    public final ImageView imageViewExtraInfo;

    /**
     * innerCardViewBack is looked up just before innerCardViewFront, so if both are missing the
     * error names only innerCardViewBack.
     */
    @NonNull
    public final MaterialCardView innerCardViewBack;

    @NonNull
    public final MaterialCardView innerCardViewFront;

    /**
     * Typed FlexboxLayout from the Google flexbox library; its class must match for the cast in
     * bind to succeed.
     */
    @NonNull
    public final FlexboxLayout jobDetailLayout;

    @NonNull
    public final TextView jobTitleTextView;

    @NonNull
    public final BezierCardView likeButton;

    @NonNull
    public final TextView matchScoreTextView;

    @NonNull
    public final TextView matchingLabelTextView;

    @NonNull
    public final LinearLayout moreContainer;

    @NonNull
    public final TextView startDateLabel;

    @NonNull
    public final TextView startDateTextView;

    /**
     * Found anywhere below the root, not only among its direct children, so how deeply the layout
     * nests it does not matter to bind.
     */
    @NonNull
    public final SwipeView swipeView;

    @NonNull
    public final FrameLayout textContainer;

    @NonNull
    public final TextView textViewJobSalary;

    @NonNull
    public final ConstraintLayout unvibeHighlightCardView;

    @NonNull
    public final ImageView unvibeIcon;

    @NonNull
    public final TextView unvibeTitle;

    @NonNull
    public final ConstraintLayout vibeHighlightCardView;

    @NonNull
    public final ImageView vibeIcon;

    @NonNull
    public final TextView vibeSubtitle;

    @NonNull
    public final TextView vibeTitle;

    /**
     * xpBarView is the last lookup in bind, so the constructor runs only after it is found; a
     * layout missing only this view still costs thirty-two successful lookups before the throw.
     */
    @NonNull
    public final XpBarView xpBarView;

    /**
     * Private, so bind is the only way to build an instance. It stores each argument unchanged
     * without checks and relies on bind having rejected nulls. Arguments follow the same
     * alphabetical order as the lookups in bind, so a new view needs a field, a parameter, an
     * assignment and an argument in the call from bind, all in matching positions.
     */
    private ViewJobVibeJobBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView cardContainer,
            @NonNull TextView companyLink, @NonNull MaterialCardView companyLogoContainer,
            @NonNull SimpleDraweeView companyLogoDraweeView,
            @NonNull ConstraintLayout constraintLayoutSalaryInfo, @NonNull BezierCardView ctaButton,
            @NonNull ToggleNestedScrollView descriptionScrollView, @NonNull TextView descriptionTextView,
            @NonNull TextView descriptionTextViewFront, @NonNull BezierCardView dislikeButton,
            @NonNull FrameLayout flipContainer, @NonNull ImageView imageViewExtraInfo,
            @NonNull MaterialCardView innerCardViewBack, @NonNull MaterialCardView innerCardViewFront,
            @NonNull FlexboxLayout jobDetailLayout, @NonNull TextView jobTitleTextView,
            @NonNull BezierCardView likeButton, @NonNull TextView matchScoreTextView,
            @NonNull TextView matchingLabelTextView, @NonNull LinearLayout moreContainer,
            @NonNull TextView startDateLabel, @NonNull TextView startDateTextView,
            @NonNull SwipeView swipeView, @NonNull FrameLayout textContainer,
            @NonNull TextView textViewJobSalary,
            @NonNull ConstraintLayout unvibeHighlightCardView, @NonNull ImageView unvibeIcon,
            @NonNull TextView unvibeTitle, @NonNull ConstraintLayout vibeHighlightCardView,
            @NonNull ImageView vibeIcon, @NonNull TextView vibeSubtitle, @NonNull TextView vibeTitle,
            @NonNull XpBarView xpBarView) {
        // The root is stored apart from the thirty-three child fields; it is never looked up by
        // id, only cast from the view passed to bind.
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.companyLink = companyLink;
        this.companyLogoContainer = companyLogoContainer;
        this.companyLogoDraweeView = companyLogoDraweeView;
        this.constraintLayoutSalaryInfo = constraintLayoutSalaryInfo;
        this.ctaButton = ctaButton;
        this.descriptionScrollView = descriptionScrollView;
        this.descriptionTextView = descriptionTextView;
        this.descriptionTextViewFront = descriptionTextViewFront;
        this.dislikeButton = dislikeButton;
        this.flipContainer = flipContainer;
        this.imageViewExtraInfo = imageViewExtraInfo;
        this.innerCardViewBack = innerCardViewBack;
        this.innerCardViewFront = innerCardViewFront;
        this.jobDetailLayout = jobDetailLayout;
        this.jobTitleTextView = jobTitleTextView;
        this.likeButton = likeButton;
        this.matchScoreTextView = matchScoreTextView;
        this.matchingLabelTextView = matchingLabelTextView;
        this.moreContainer = moreContainer;
        this.startDateLabel = startDateLabel;
        this.startDateTextView = startDateTextView;
        this.swipeView = swipeView;
        this.textContainer = textContainer;
        this.textViewJobSalary = textViewJobSalary;
        this.unvibeHighlightCardView = unvibeHighlightCardView;
        this.unvibeIcon = unvibeIcon;
        this.unvibeTitle = unvibeTitle;
        this.vibeHighlightCardView = vibeHighlightCardView;
        this.vibeIcon = vibeIcon;
        this.vibeSubtitle = vibeSubtitle;
        this.vibeTitle = vibeTitle;
        this.xpBarView = xpBarView;
    }

    /**
     * Returns the same FrameLayout instance passed to bind. The return type is narrowed from the
     * View declared by ViewBinding, so callers need no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form that inflates with no parent and no attaching. The root then gets no layout
     * params from a parent, so its layout_ attributes do not apply until the caller adds it to a
     * container.
     */
    @NonNull
    public static ViewJobVibeJobBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the parent must be non-null, because addView is called on it.
     * When it is false the parent may be null and is used only during inflation.
     */
    @NonNull
    public static ViewJobVibeJobBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false for attaching even when a parent is given. The parent still supplies layout
        // params for the root, while LayoutInflater returns the inflated root itself instead of
        // the parent, which is what bind needs to cast to FrameLayout.
        View root = inflater.inflate(R.layout.view_job_vibe_job, parent, false);
        if (attachToParent) {
            // Adding after inflation puts the root in as the parent's last child. This happens
            // before bind, so if a required view is missing the exception is thrown with the root
            // already inside the parent.
            parent.addView(root);
        }
        // Any NullPointerException or ClassCastException from bind passes through inflate
        // unchanged.
        return bind(root);
    }

    /**
     * Accepts a root from any source, for example one already inflated inside a larger layout. The
     * root must be a FrameLayout that holds every required id below it. Lookups run in
     * alphabetical order of the field names and nest, so the first failure skips every later one
     * and falls out of the nested ifs to the throw at the end.
     */
    @NonNull
    public static ViewJobVibeJobBinding bind(@NonNull View rootView) {
        // Tracks the id currently looked up so the first missing view can be reported
        int missingId = R.id.cardContainer;
        // Each lookup searches the root's descendants for the id and yields null when none has it;
        // the cast then narrows the result to the declared type. A root without children finds
        // nothing, so the error names cardContainer.
        MaterialCardView cardContainer = (MaterialCardView) ViewBindings.findChildViewById(rootView,
                R.id.cardContainer);
        // Each null check guards the next lookup. When it fails it leaves missingId at the id just
        // tried.
        if (cardContainer != null) {
            // missingId is set before each lookup, not after a failure, so whenever control
            // reaches the throw it holds the id of the lookup that returned null. Example:
            // cardContainer is found and companyLink is absent, so missingId stays
            // R.id.companyLink and the message names companyLink.
            missingId = R.id.companyLink;
            TextView companyLink = (TextView) ViewBindings.findChildViewById(rootView, R.id.companyLink);
            if (companyLink != null) {
                missingId = R.id.companyLogoContainer;
                MaterialCardView companyLogoContainer = (MaterialCardView) ViewBindings.findChildViewById(rootView,
                        R.id.companyLogoContainer);
                if (companyLogoContainer != null) {
                    missingId = R.id.companyLogoDraweeView;
                    // A view with this id that is not a SimpleDraweeView passes the null check's
                    // precondition but fails here with ClassCastException, before the null check
                    // is reached.
                    SimpleDraweeView companyLogoDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(
                            rootView, R.id.companyLogoDraweeView);
                    if (companyLogoDraweeView != null) {
                        missingId = R.id.constraintLayoutSalaryInfo;
                        ConstraintLayout constraintLayoutSalaryInfo = (ConstraintLayout) ViewBindings
                                .findChildViewById(rootView, R.id.constraintLayoutSalaryInfo);
                        if (constraintLayoutSalaryInfo != null) {
                            missingId = R.id.ctaButton;
                            BezierCardView ctaButton = (BezierCardView) ViewBindings.findChildViewById(rootView,
                                    R.id.ctaButton);
                            if (ctaButton != null) {
                                missingId = R.id.descriptionScrollView;
                                ToggleNestedScrollView descriptionScrollView = (ToggleNestedScrollView) ViewBindings
                                        .findChildViewById(rootView, R.id.descriptionScrollView);
                                if (descriptionScrollView != null) {
                                    missingId = R.id.descriptionTextView;
                                    TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView,
                                            R.id.descriptionTextView);
                                    if (descriptionTextView != null) {
                                        missingId = R.id.descriptionTextViewFront;
                                        TextView descriptionTextViewFront = (TextView) ViewBindings.findChildViewById(
                                                rootView, R.id.descriptionTextViewFront);
                                        if (descriptionTextViewFront != null) {
                                            missingId = R.id.dislikeButton;
                                            BezierCardView dislikeButton = (BezierCardView) ViewBindings
                                                    .findChildViewById(rootView, R.id.dislikeButton);
                                            if (dislikeButton != null) {
                                                missingId = R.id.flipContainer;
                                                FrameLayout flipContainer = (FrameLayout) ViewBindings
                                                        .findChildViewById(rootView, R.id.flipContainer);
                                                if (flipContainer != null) {
                                                    missingId = R.id.imageViewExtraInfo;
                                                    ImageView imageViewExtraInfo = (ImageView) ViewBindings
                                                            .findChildViewById(rootView, R.id.imageViewExtraInfo);
                                                    if (imageViewExtraInfo != null) {
                                                        // Back is looked up before Front because of the
                                                        // alphabetical order, not because of any dependency
                                                        // between the two views.
                                                        missingId = R.id.innerCardViewBack;
                                                        MaterialCardView innerCardViewBack = (MaterialCardView) ViewBindings
                                                                .findChildViewById(rootView, R.id.innerCardViewBack);
                                                        if (innerCardViewBack != null) {
                                                            missingId = R.id.innerCardViewFront;
                                                            MaterialCardView innerCardViewFront = (MaterialCardView) ViewBindings
                                                                    .findChildViewById(rootView, R.id.innerCardViewFront);
                                                            if (innerCardViewFront != null) {
                                                                missingId = R.id.jobDetailLayout;
                                                                FlexboxLayout jobDetailLayout = (FlexboxLayout) ViewBindings
                                                                        .findChildViewById(rootView, R.id.jobDetailLayout);
                                                                if (jobDetailLayout != null) {
                                                                    missingId = R.id.jobTitleTextView;
                                                                    TextView jobTitleTextView = (TextView) ViewBindings
                                                                            .findChildViewById(rootView, R.id.jobTitleTextView);
                                                                    if (jobTitleTextView != null) {
                                                                        // likeButton comes many steps after dislikeButton.
                                                                        // If both are absent, only dislikeButton appears in
                                                                        // the message.
                                                                        missingId = R.id.likeButton;
                                                                        BezierCardView likeButton = (BezierCardView) ViewBindings
                                                                                .findChildViewById(rootView, R.id.likeButton);
                                                                        if (likeButton != null) {
                                                                            missingId = R.id.matchScoreTextView;
                                                                            TextView matchScoreTextView = (TextView) ViewBindings
                                                                                    .findChildViewById(rootView, R.id.matchScoreTextView);
                                                                            if (matchScoreTextView != null) {
                                                                                missingId = R.id.matchingLabelTextView;
                                                                                TextView matchingLabelTextView = (TextView) ViewBindings
                                                                                        .findChildViewById(rootView, R.id.matchingLabelTextView);
                                                                                if (matchingLabelTextView != null) {
                                                                                    missingId = R.id.moreContainer;
                                                                                    LinearLayout moreContainer = (LinearLayout) ViewBindings
                                                                                            .findChildViewById(rootView, R.id.moreContainer);
                                                                                    if (moreContainer != null) {
                                                                                        missingId = R.id.startDateLabel;
                                                                                        TextView startDateLabel = (TextView) ViewBindings
                                                                                                .findChildViewById(rootView, R.id.startDateLabel);
                                                                                        if (startDateLabel != null) {
                                                                                            missingId = R.id.startDateTextView;
                                                                                            TextView startDateTextView = (TextView) ViewBindings
                                                                                                    .findChildViewById(rootView, R.id.startDateTextView);
                                                                                            if (startDateTextView != null) {
                                                                                                // The checks from here on nest exactly like the
                                                                                                // earlier ones even though they are not indented
                                                                                                // further. Each of the closing braces below ends one
                                                                                                // of them, and every check must pass before the
                                                                                                // constructor call.
                                                                                                missingId = R.id.swipeView;
                                                                                                SwipeView swipeView = (SwipeView) ViewBindings
                                                                                                        .findChildViewById(rootView, R.id.swipeView);
                                                                                                if (swipeView != null) {
                                                                                                missingId = R.id.textContainer;
                                                                                                FrameLayout textContainer = (FrameLayout) ViewBindings
                                                                                                        .findChildViewById(rootView, R.id.textContainer);
                                                                                                if (textContainer != null) {
                                                                                                missingId = R.id.textViewJobSalary;
                                                                                                TextView textViewJobSalary = (TextView) ViewBindings
                                                                                                        .findChildViewById(rootView, R.id.textViewJobSalary);
                                                                                                if (textViewJobSalary != null) {
                                                                                                missingId = R.id.unvibeHighlightCardView;
                                                                                                ConstraintLayout unvibeHighlightCardView = (ConstraintLayout) ViewBindings
                                                                                                        .findChildViewById(rootView, R.id.unvibeHighlightCardView);
                                                                                                if (unvibeHighlightCardView != null) {
                                                                                                missingId = R.id.unvibeIcon;
                                                                                                ImageView unvibeIcon = (ImageView) ViewBindings
                                                                                                        .findChildViewById(rootView, R.id.unvibeIcon);
                                                                                                if (unvibeIcon != null) {
                                                                                                missingId = R.id.unvibeTitle;
                                                                                                TextView unvibeTitle = (TextView) ViewBindings
                                                                                                        .findChildViewById(rootView, R.id.unvibeTitle);
                                                                                                if (unvibeTitle != null) {
                                                                                                missingId = R.id.vibeHighlightCardView;
                                                                                                ConstraintLayout vibeHighlightCardView = (ConstraintLayout) ViewBindings
                                                                                                        .findChildViewById(rootView, R.id.vibeHighlightCardView);
                                                                                                if (vibeHighlightCardView != null) {
                                                                                                missingId = R.id.vibeIcon;
                                                                                                ImageView vibeIcon = (ImageView) ViewBindings
                                                                                                        .findChildViewById(rootView, R.id.vibeIcon);
                                                                                                if (vibeIcon != null) {
                                                                                                missingId = R.id.vibeSubtitle;
                                                                                                TextView vibeSubtitle = (TextView) ViewBindings
                                                                                                        .findChildViewById(rootView, R.id.vibeSubtitle);
                                                                                                if (vibeSubtitle != null) {
                                                                                                missingId = R.id.vibeTitle;
                                                                                                TextView vibeTitle = (TextView) ViewBindings
                                                                                                        .findChildViewById(rootView, R.id.vibeTitle);
                                                                                                if (vibeTitle != null) {
                                                                                                // Example of the last failure path: with all
                                                                                                // thirty-two earlier views present and this one
                                                                                                // absent, missingId is R.id.xpBarView when the throw
                                                                                                // runs.
                                                                                                missingId = R.id.xpBarView;
                                                                                                XpBarView xpBarView = (XpBarView) ViewBindings
                                                                                                        .findChildViewById(rootView, R.id.xpBarView);
                                                                                                if (xpBarView != null) {
                                                                                                // Reached only when all thirty-three lookups
                                                                                                // returned non-null. The cast of the root to
                                                                                                // FrameLayout still throws ClassCastException if the
                                                                                                // root is another kind of ViewGroup, even though
                                                                                                // every child was found.
                                                                                                return new ViewJobVibeJobBinding((FrameLayout) rootView,
                                                                                                        cardContainer, companyLink, companyLogoContainer,
                                                                                                        companyLogoDraweeView, constraintLayoutSalaryInfo,
                                                                                                        ctaButton, descriptionScrollView, descriptionTextView,
                                                                                                        descriptionTextViewFront, dislikeButton,
                                                                                                        flipContainer, imageViewExtraInfo, innerCardViewBack,
                                                                                                        innerCardViewFront, jobDetailLayout, jobTitleTextView,
                                                                                                        likeButton, matchScoreTextView, matchingLabelTextView,
                                                                                                        moreContainer, startDateLabel, startDateTextView,
                                                                                                        swipeView, textContainer, textViewJobSalary,
                                                                                                        unvibeHighlightCardView, unvibeIcon, unvibeTitle,
                                                                                                        vibeHighlightCardView, vibeIcon, vibeSubtitle,
                                                                                                        vibeTitle, xpBarView);
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling out of the nested ifs, that is, when some lookup returned null.
        // getResourceName turns the id in missingId into its full name in package:type/entry form,
        // so the message shows the id's name rather than its integer value.
        String resourceName = rootView.getResources().getResourceName(missingId);
        // Only the first missing id in lookup order is reported, even when later ones are also
        // absent. Adding that one view may expose the next missing id on the following run.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
