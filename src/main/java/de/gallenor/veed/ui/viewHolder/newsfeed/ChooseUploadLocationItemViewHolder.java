/*
 * Shows one course or group in the upload-location chooser and routes a tap to whichever flow
 * opened the chooser. The view type picks the icon. The two boolean flags from setContent, and
 * then the hosting activity's class, pick the route: a course-change event, the share-upload view,
 * the upload-creation sheet, or setting the location on the upload screen. After any route, the
 * chooser dialog passed to the constructor is dismissed.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;
import de.gallenor.veed.databinding.ViewholderChooseQuestionLocationListItemBinding;
import de.gallenor.veed.entities.IdentifiableAndComparableObject;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.entities.eventbus.CourseChangeEvent;
import de.gallenor.veed.entities.question.Question;
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.activity.c_main.FeedContentActivity;
import de.gallenor.veed.ui.activity.e_upload.UploadActivityK;
import de.gallenor.veed.ui.fragment.upload.CreateUploadBottomSheetFragmentK;

import org.greenrobot.eventbus.EventBus;

public class ChooseUploadLocationItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Any view type other than COURSE is drawn as a group.
     */
    public static final int COURSE = 1;
    public static final int GROUP = 2;

    private ViewholderChooseQuestionLocationListItemBinding binding;
    private DialogFragment contextFragment;
    private boolean isShareAction = false;
    private boolean isFromUploadTypeChooser = false;


    public ChooseUploadLocationItemViewHolder(DialogFragment dialogFragmentContext, @NonNull View itemView) {
        super(itemView);
        this.binding = ViewholderChooseQuestionLocationListItemBinding.bind(itemView);
        this.contextFragment = dialogFragmentContext;
    }

    public void setContent(IdentifiableAndComparableObject course, boolean isShareMode, boolean isFromTypeChooser) {
        this.binding.textViewItemLabel.setText(course.getName());
        this.isShareAction = isShareMode;
        this.isFromUploadTypeChooser = isFromTypeChooser;

        Drawable drawable;
        Question.Type type;
        // Example: view type 2, or any value other than 1, yields the group icon; only 1 yields
        // the course icon.
        if (getItemViewType() != COURSE) {
            type = Question.Type.group;
            drawable = ContextCompat.getDrawable(binding.textViewItemLabel.getContext(),
                    R.drawable.ic_group);
        } else {
            drawable = ContextCompat.getDrawable(binding.textViewItemLabel.getContext(),
                    R.drawable.ic_course);
            type = Question.Type.course;

        }

        // The icon is tinted before it is placed at the label's start edge, which is left in
        // left-to-right layouts and right in right-to-left ones.
        DrawableCompat.setTint(drawable,
                ContextCompat.getColor(binding.textViewItemLabel.getContext(),
                        R.color.black_700));
        this.binding.textViewItemLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);

        // Every route ends with dismiss(), which commits a fragment transaction and so needs the
        // activity not to have saved its state yet.
        this.binding.clickableItemWrapper.setOnClickListener(view -> {
            // Routes are checked in order, and the type-chooser flag wins over the activity
            // checks: a feed activity with that flag set still only posts the event.
            if(isFromTypeChooser) {
                // Posts the course details on the default EventBus for whatever subscribes to
                // CourseChangeEvent; the item has to be a Course for the casts to succeed.
                EventBus.getDefault().post(new CourseChangeEvent(course.getId(), course.getName(),
                        course.getUniversityName(), ((Course) course).getShareLink(), ((Course) course).getShareSubject(), ((Course) course).getSubscriberCount()));
            } else if (contextFragment.getActivity() instanceof FeedContentActivity) {
                // In share mode the feed activity opens its share-upload view directly, instead of
                // the creation sheet.
                if (isShareMode) {
                    ((FeedContentActivity)contextFragment.getActivity()).openShareFileUploadView(
                            course.getId(), course.getName(), ((Course) course).getUniversityName(),
                            ((Course) course).getShareLink(), ((Course) course).getShareSubject(), ((Course) course).getSubscriberCount());
                } else {
                    // Arguments for the upload-creation sheet; the fallback branch below builds
                    // the same keys, so a key change has to be made in both places.
                    Bundle bundle = new Bundle();
                    bundle.putInt("course_id", course.getId());
                    bundle.putString("course_name", course.getName());
                    bundle.putString("university_name", ((Course) course).getUniversityName());
                    bundle.putString("course_share_link", ((Course) course).getShareLink());
                    bundle.putString("course_share_subject", ((Course) course).getShareSubject());
                    bundle.putInt("course_subscriber_count", ((Course) course).getSubscriberCount());
                    CreateUploadBottomSheetFragmentK createUploadBottomSheetFragment = new CreateUploadBottomSheetFragmentK();
                    createUploadBottomSheetFragment.setArguments(bundle);
                    // Shown on the activity's fragment manager so the sheet survives the chooser's
                    // dismissal right after.
                    createUploadBottomSheetFragment.show(contextFragment.getActivity().getSupportFragmentManager(), ExtendedAppCompatActivity.CREATE_UPLOAD_FRAGMENT_TAG);
                }
            } else if(contextFragment.getActivity() instanceof UploadActivityK){
                ((UploadActivityK) contextFragment.getActivity()).setLocationData(course.getId(), course.getName(), course.getUniversityName());

            } else {
                // Fallback for any host activity that is neither the feed nor the upload screen;
                // it opens the same upload-creation sheet as the feed's non-share case.
                Bundle bundle = new Bundle();
                bundle.putInt("course_id", course.getId());
                bundle.putString("course_name", course.getName());
                bundle.putString("university_name", ((Course) course).getUniversityName());
                bundle.putString("course_share_link", ((Course) course).getShareLink());
                bundle.putString("course_share_subject", ((Course) course).getShareSubject());
                bundle.putInt("course_subscriber_count", ((Course) course).getSubscriberCount());
                CreateUploadBottomSheetFragmentK createUploadBottomSheetFragment = new CreateUploadBottomSheetFragmentK();
                createUploadBottomSheetFragment.setArguments(bundle);
                createUploadBottomSheetFragment.show(contextFragment.getActivity().getSupportFragmentManager(), ExtendedAppCompatActivity.CREATE_UPLOAD_FRAGMENT_TAG);
            }

            // dismiss the choose course dialog
            contextFragment.dismiss();
        });
    }
}
