/*
 * Gives typed access to the twenty-one views of the extended question header layout: user name and
 * picture, time texts, badges, a pin marker, and course, file and location context groups. inflate
 * attaches the layout to a parent and binds that parent, while bind works on any view that already
 * holds the layout. bind walks the IDs in a fixed order and throws with the resource name of the
 * first one it cannot find. Only when all are present does it call the private constructor, whose
 * final fields keep the views as found at bind time.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;

import java.util.Objects;

public final class ViewQuestionHeaderExtendedBinding implements ViewBinding {
    /**
     * Returned by getRoot; when the binding comes from inflate this is the parent container the
     * caller supplied.
     */
    @NonNull
    private final View rootView;

    /**
     * Typed as TextView, so whatever view carries this ID must be a TextView or subclass, or its
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TextView addititionalContextIconView;

    @NonNull
    public final ConstraintLayout constraintLayout2;

    @NonNull
    public final LinearLayout contextLinearLayout;

    @NonNull
    public final TextView courseName;

    /**
     * Looked up under its own ID, separately from constraintLayout2, although both are androidx
     * ConstraintLayouts.
     */
    @NonNull
    public final ConstraintLayout documentContextLayout;

    @NonNull
    public final LinearLayout fileContextLinearLayout;

    @NonNull
    public final TextView fileName;

    @NonNull
    public final ImageView imageViewPinned;

    @NonNull
    public final LinearLayout innerLinearLayout;

    @NonNull
    public final LinearLayout linearLayout12;

    /**
     * Bound as a TextView; any subclass found under this ID is accepted.
     */
    @NonNull
    public final TextView loadingButtonYou;

    @NonNull
    public final ImageView locationIcon;

    @NonNull
    public final LinearLayout locationLayout;

    @NonNull
    public final TextView locationName;

    @NonNull
    public final TextView simpleTimeInfo;

    @NonNull
    public final TextView textViewAdminBadge;

    @NonNull
    public final TextView textViewKarmaPoints2;

    @NonNull
    public final TextView textViewPinned;

    @NonNull
    public final TextView textViewTimeInfo2;

    @NonNull
    public final TextView textViewUserName;

    /**
     * The only field typed from the com.facebook.drawee package; bind requires the view under this
     * ID to be a SimpleDraweeView.
     */
    @NonNull
    public final SimpleDraweeView userProfilePictureDraweeView;

    /**
     * Twenty-one views arrive in bind's lookup order. The run from simpleTimeInfo to
     * textViewUserName is six TextViews in a row, so swapping two of those arguments compiles and
     * binds the wrong views.
     */
    private ViewQuestionHeaderExtendedBinding(@NonNull View rootView,
            @NonNull TextView addititionalContextIconView,
            @NonNull ConstraintLayout constraintLayout2,
            @NonNull LinearLayout contextLinearLayout, @NonNull TextView courseName,
            @NonNull ConstraintLayout documentContextLayout,
            @NonNull LinearLayout fileContextLinearLayout, @NonNull TextView fileName,
            @NonNull ImageView imageViewPinned, @NonNull LinearLayout innerLinearLayout,
            @NonNull LinearLayout linearLayout12, @NonNull TextView loadingButtonYou,
            @NonNull ImageView locationIcon, @NonNull LinearLayout locationLayout,
            @NonNull TextView locationName, @NonNull TextView simpleTimeInfo,
            @NonNull TextView textViewAdminBadge, @NonNull TextView textViewKarmaPoints2,
            @NonNull TextView textViewPinned, @NonNull TextView textViewTimeInfo2,
            @NonNull TextView textViewUserName,
            @NonNull SimpleDraweeView userProfilePictureDraweeView) {
        this.rootView = rootView;
        this.addititionalContextIconView = addititionalContextIconView;
        this.constraintLayout2 = constraintLayout2;
        this.contextLinearLayout = contextLinearLayout;
        this.courseName = courseName;
        this.documentContextLayout = documentContextLayout;
        this.fileContextLinearLayout = fileContextLinearLayout;
        this.fileName = fileName;
        this.imageViewPinned = imageViewPinned;
        this.innerLinearLayout = innerLinearLayout;
        this.linearLayout12 = linearLayout12;
        this.loadingButtonYou = loadingButtonYou;
        this.locationIcon = locationIcon;
        this.locationLayout = locationLayout;
        this.locationName = locationName;
        this.simpleTimeInfo = simpleTimeInfo;
        this.textViewAdminBadge = textViewAdminBadge;
        this.textViewKarmaPoints2 = textViewKarmaPoints2;
        this.textViewPinned = textViewPinned;
        this.textViewTimeInfo2 = textViewTimeInfo2;
        this.textViewUserName = textViewUserName;
        this.userProfilePictureDraweeView = userProfilePictureDraweeView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * With a non-null root the inflater attaches the new views to parent, and bind then searches
     * parent's whole subtree. A child that parent held before the call and that carries one of
     * these IDs may be found instead, depending on which match the search reaches first.
     */
    @NonNull
    public static ViewQuestionHeaderExtendedBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent before inflating, with parent as the message.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_question_header_extended, parent);
        return ViewQuestionHeaderExtendedBinding.bind(parent);
    }

    /**
     * Each step stores its ID in id, searches below rootView, and breaks out of the labeled block
     * on null, leaving id naming the absent view. Example: if only locationIcon is missing, the
     * first eleven lookups succeed, the twelfth breaks, and the thrown message ends in
     * <package>:id/locationIcon. Any later missing IDs go unreported until this one is present.
     */
    @NonNull
    public static ViewQuestionHeaderExtendedBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.addititionalContextIconView;
            TextView addititionalContextIconView = rootView.findViewById(id);
            if (addititionalContextIconView == null) {
                break missingId;
            }

            id = R.id.constraintLayout2;
            ConstraintLayout constraintLayout2 = rootView.findViewById(id);
            if (constraintLayout2 == null) {
                break missingId;
            }

            id = R.id.contextLinearLayout;
            LinearLayout contextLinearLayout = rootView.findViewById(id);
            if (contextLinearLayout == null) {
                break missingId;
            }

            id = R.id.courseName;
            TextView courseName = rootView.findViewById(id);
            if (courseName == null) {
                break missingId;
            }

            id = R.id.documentContextLayout;
            ConstraintLayout documentContextLayout = rootView.findViewById(id);
            if (documentContextLayout == null) {
                break missingId;
            }

            id = R.id.fileContextLinearLayout;
            LinearLayout fileContextLinearLayout = rootView.findViewById(id);
            if (fileContextLinearLayout == null) {
                break missingId;
            }

            id = R.id.fileName;
            TextView fileName = rootView.findViewById(id);
            if (fileName == null) {
                break missingId;
            }

            // The pin image and textViewPinned are looked up at different steps, so a layout
            // holding only one of them still fails bind.
            id = R.id.imageViewPinned;
            ImageView imageViewPinned = rootView.findViewById(id);
            if (imageViewPinned == null) {
                break missingId;
            }

            id = R.id.innerLinearLayout;
            LinearLayout innerLinearLayout = rootView.findViewById(id);
            if (innerLinearLayout == null) {
                break missingId;
            }

            id = R.id.linearLayout12;
            LinearLayout linearLayout12 = rootView.findViewById(id);
            if (linearLayout12 == null) {
                break missingId;
            }

            id = R.id.loadingButtonYou;
            TextView loadingButtonYou = rootView.findViewById(id);
            if (loadingButtonYou == null) {
                break missingId;
            }

            id = R.id.locationIcon;
            ImageView locationIcon = rootView.findViewById(id);
            if (locationIcon == null) {
                break missingId;
            }

            id = R.id.locationLayout;
            LinearLayout locationLayout = rootView.findViewById(id);
            if (locationLayout == null) {
                break missingId;
            }

            id = R.id.locationName;
            TextView locationName = rootView.findViewById(id);
            if (locationName == null) {
                break missingId;
            }

            id = R.id.simpleTimeInfo;
            TextView simpleTimeInfo = rootView.findViewById(id);
            if (simpleTimeInfo == null) {
                break missingId;
            }

            id = R.id.textViewAdminBadge;
            TextView textViewAdminBadge = rootView.findViewById(id);
            if (textViewAdminBadge == null) {
                break missingId;
            }

            id = R.id.textViewKarmaPoints2;
            TextView textViewKarmaPoints2 = rootView.findViewById(id);
            if (textViewKarmaPoints2 == null) {
                break missingId;
            }

            id = R.id.textViewPinned;
            TextView textViewPinned = rootView.findViewById(id);
            if (textViewPinned == null) {
                break missingId;
            }

            id = R.id.textViewTimeInfo2;
            TextView textViewTimeInfo2 = rootView.findViewById(id);
            if (textViewTimeInfo2 == null) {
                break missingId;
            }

            id = R.id.textViewUserName;
            TextView textViewUserName = rootView.findViewById(id);
            if (textViewUserName == null) {
                break missingId;
            }

            // Last lookup; a missing picture view is reported only after all twenty earlier IDs
            // have been found.
            id = R.id.userProfilePictureDraweeView;
            SimpleDraweeView userProfilePictureDraweeView = rootView.findViewById(id);
            if (userProfilePictureDraweeView == null) {
                break missingId;
            }

            // Reached only when none of the twenty-one lookups returned null.
            return new ViewQuestionHeaderExtendedBinding(rootView, addititionalContextIconView,
                    constraintLayout2, contextLinearLayout, courseName, documentContextLayout,
                    fileContextLinearLayout, fileName, imageViewPinned, innerLinearLayout,
                    linearLayout12, loadingButtonYou, locationIcon, locationLayout, locationName,
                    simpleTimeInfo, textViewAdminBadge, textViewKarmaPoints2, textViewPinned,
                    textViewTimeInfo2, textViewUserName, userProfilePictureDraweeView);
        }
        // getResourceName maps the int ID to its package:type/entry name, using the ID captured
        // just before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
