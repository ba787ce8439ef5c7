/*
 * Holds typed references to the fourteen public views of the layout_dialog_choose_identity layout.
 * These are a heading and, for each of the two identity choices, a clickable wrapper, a Fresco
 * image view, a check mark, a title and a subtext, plus two inner LinearLayouts and the root.
 * Callers get an instance from inflate, which inflates the root and optionally attaches it before
 * delegating, or from bind on an existing root. bind resolves thirteen children by id in field
 * order and takes the root by cast, and only then calls the private constructor, so every field of
 * a built instance is non-null.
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
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CheckMarkImageView;

/**
 * dialog to choose whether to post with real identity or not
 */
public final class LayoutDialogChooseIdentityBinding implements ViewBinding {
    /**
     * The root LinearLayout returned by getRoot. rootLinearLayout refers to this same object.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Paired with clickableItemWrapperIdentityRealName. Each is found by findViewById, which
     * searches all descendants of the root, so these need not be direct children.
     */
    @NonNull
    public final FrameLayout clickableItemWrapperIdentityAnonymous;

    @NonNull
    public final FrameLayout clickableItemWrapperIdentityRealName;

    /**
     * A Fresco image view. Its field name matches the R.id constant used in bind, so renaming the
     * id in the layout means renaming the lookup here too.
     */
    @NonNull
    public final SimpleDraweeView draweeViewIdentyAnonymous;

    @NonNull
    public final SimpleDraweeView draweeViewIdentyRealName;

    /**
     * A project view class. bind only requires that a view with this id exists and has this type.
     */
    @NonNull
    public final CheckMarkImageView imageViewCheckedIdentityAnonymous;

    @NonNull
    public final CheckMarkImageView imageViewCheckedIdentityRealName;

    @NonNull
    public final LinearLayout linearLayoutCreatorInformation;

    @NonNull
    public final LinearLayout linearLayoutNotificationItemHeader;

    /**
     * Not a separate child: bind assigns the root itself here, so this field is identical to
     * getRoot().
     */
    @NonNull
    public final LinearLayout rootLinearLayout;

    @NonNull
    public final TextView textViewDialogHeading;

    @NonNull
    public final TextView textViewIdentityAnonymous;

    @NonNull
    public final TextView textViewIdentityAnonymousSubtext;

    @NonNull
    public final TextView textViewIdentityRealName;

    @NonNull
    public final TextView textViewIdentityRealNameSubtext;

    private LayoutDialogChooseIdentityBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout clickableItemWrapperIdentityAnonymous,
            @NonNull FrameLayout clickableItemWrapperIdentityRealName,
            @NonNull SimpleDraweeView draweeViewIdentyAnonymous,
            @NonNull SimpleDraweeView draweeViewIdentyRealName,
            @NonNull CheckMarkImageView imageViewCheckedIdentityAnonymous,
            @NonNull CheckMarkImageView imageViewCheckedIdentityRealName,
            @NonNull LinearLayout linearLayoutCreatorInformation,
            @NonNull LinearLayout linearLayoutNotificationItemHeader,
            @NonNull LinearLayout rootLinearLayout, @NonNull TextView textViewDialogHeading,
            @NonNull TextView textViewIdentityAnonymous,
            @NonNull TextView textViewIdentityAnonymousSubtext,
            @NonNull TextView textViewIdentityRealName,
            @NonNull TextView textViewIdentityRealNameSubtext) {
        this.rootView = rootView;
        this.clickableItemWrapperIdentityAnonymous = clickableItemWrapperIdentityAnonymous;
        this.clickableItemWrapperIdentityRealName = clickableItemWrapperIdentityRealName;
        this.draweeViewIdentyAnonymous = draweeViewIdentyAnonymous;
        this.draweeViewIdentyRealName = draweeViewIdentyRealName;
        this.imageViewCheckedIdentityAnonymous = imageViewCheckedIdentityAnonymous;
        this.imageViewCheckedIdentityRealName = imageViewCheckedIdentityRealName;
        this.linearLayoutCreatorInformation = linearLayoutCreatorInformation;
        this.linearLayoutNotificationItemHeader = linearLayoutNotificationItemHeader;
        this.rootLinearLayout = rootLinearLayout;
        this.textViewDialogHeading = textViewDialogHeading;
        this.textViewIdentityAnonymous = textViewIdentityAnonymous;
        this.textViewIdentityAnonymousSubtext = textViewIdentityAnonymousSubtext;
        this.textViewIdentityRealName = textViewIdentityRealName;
        this.textViewIdentityRealNameSubtext = textViewIdentityRealNameSubtext;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogChooseIdentityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and the caller must
        // attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogChooseIdentityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without attaching; attaching happens only through
        // addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_dialog_choose_identity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogChooseIdentityBinding bind(@NonNull View rootView) {
        int id;
        // The thirteen lookups run in field order and stop at the first miss. For example, if
        // textViewIdentityRealName is absent, the eleven earlier lookups have succeeded,
        // textViewIdentityRealNameSubtext is never searched, and id names
        // textViewIdentityRealName.
        missingId: {
            id = R.id.clickableItemWrapperIdentityAnonymous;
            FrameLayout clickableItemWrapperIdentityAnonymous = rootView.findViewById(id);
            if (clickableItemWrapperIdentityAnonymous == null) {
                break missingId;
            }

            id = R.id.clickableItemWrapperIdentityRealName;
            FrameLayout clickableItemWrapperIdentityRealName = rootView.findViewById(id);
            if (clickableItemWrapperIdentityRealName == null) {
                break missingId;
            }

            id = R.id.draweeViewIdentyAnonymous;
            SimpleDraweeView draweeViewIdentyAnonymous = rootView.findViewById(id);
            if (draweeViewIdentyAnonymous == null) {
                break missingId;
            }

            id = R.id.draweeViewIdentyRealName;
            SimpleDraweeView draweeViewIdentyRealName = rootView.findViewById(id);
            if (draweeViewIdentyRealName == null) {
                break missingId;
            }

            id = R.id.imageViewCheckedIdentityAnonymous;
            CheckMarkImageView imageViewCheckedIdentityAnonymous = rootView.findViewById(id);
            if (imageViewCheckedIdentityAnonymous == null) {
                break missingId;
            }

            id = R.id.imageViewCheckedIdentityRealName;
            CheckMarkImageView imageViewCheckedIdentityRealName = rootView.findViewById(id);
            if (imageViewCheckedIdentityRealName == null) {
                break missingId;
            }

            id = R.id.linearLayoutCreatorInformation;
            LinearLayout linearLayoutCreatorInformation = rootView.findViewById(id);
            if (linearLayoutCreatorInformation == null) {
                break missingId;
            }

            id = R.id.linearLayoutNotificationItemHeader;
            LinearLayout linearLayoutNotificationItemHeader = rootView.findViewById(id);
            if (linearLayoutNotificationItemHeader == null) {
                break missingId;
            }

            // Taken by cast between the id lookups, so it needs no id and cannot take the
            // missing-view path. A root that is not a LinearLayout throws ClassCastException here,
            // after eight lookups have already run.
            LinearLayout rootLinearLayout = (LinearLayout) rootView;

            id = R.id.textViewDialogHeading;
            TextView textViewDialogHeading = rootView.findViewById(id);
            if (textViewDialogHeading == null) {
                break missingId;
            }

            id = R.id.textViewIdentityAnonymous;
            TextView textViewIdentityAnonymous = rootView.findViewById(id);
            if (textViewIdentityAnonymous == null) {
                break missingId;
            }

            id = R.id.textViewIdentityAnonymousSubtext;
            TextView textViewIdentityAnonymousSubtext = rootView.findViewById(id);
            if (textViewIdentityAnonymousSubtext == null) {
                break missingId;
            }

            id = R.id.textViewIdentityRealName;
            TextView textViewIdentityRealName = rootView.findViewById(id);
            if (textViewIdentityRealName == null) {
                break missingId;
            }

            id = R.id.textViewIdentityRealNameSubtext;
            TextView textViewIdentityRealNameSubtext = rootView.findViewById(id);
            if (textViewIdentityRealNameSubtext == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Most parameters share a
            // type, so a swapped pair would still compile and bind the wrong views.
            return new LayoutDialogChooseIdentityBinding((LinearLayout) rootView,
                    clickableItemWrapperIdentityAnonymous, clickableItemWrapperIdentityRealName,
                    draweeViewIdentyAnonymous, draweeViewIdentyRealName,
                    imageViewCheckedIdentityAnonymous, imageViewCheckedIdentityRealName,
                    linearLayoutCreatorInformation, linearLayoutNotificationItemHeader,
                    rootLinearLayout, textViewDialogHeading, textViewIdentityAnonymous,
                    textViewIdentityAnonymousSubtext, textViewIdentityRealName,
                    textViewIdentityRealNameSubtext);
        }
        // Only a break reaches this point. getResourceName turns the last stored id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
