/*
 * Shows one destination, a course or a group, in the question-location chooser. A tap opens the
 * question-creation bottom sheet for that destination and closes the chooser. The row's view type
 * decides both the icon and the question type sent onward. The click builds an argument bundle,
 * shows the new sheet on the hosting activity's fragment manager, and then dismisses the chooser
 * dialog passed to the constructor.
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
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.databinding.ViewholderChooseQuestionLocationListItemBinding;
import de.gallenor.veed.entities.IdentifiableAndComparableObject;
import de.gallenor.veed.entities.course.Course;
import de.gallenor.veed.entities.question.Question;
import de.gallenor.veed.entities.question.contribution_identity.ContributionIdentity;
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.fragment.question_creation.CreateEditQuestionBottomSheetFragmentK;

public class ChooseQuestionLocationItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * View-type values the adapter reports; setContent treats any value other than COURSE as a
     * group.
     */
    public static final int COURSE = 1;
    public static final int GROUP = 2;

    private ViewholderChooseQuestionLocationListItemBinding binding;
    /**
     * The chooser dialog that owns this list; its activity hosts the new sheet, and the dialog is
     * dismissed after a pick.
     */
    private DialogFragment contextFragment;



    public ChooseQuestionLocationItemViewHolder(DialogFragment dialogFragmentContext, @NonNull View itemView) {
        super(itemView);
        this.binding = ViewholderChooseQuestionLocationListItemBinding.bind(itemView);
        this.contextFragment = dialogFragmentContext;
    }

    public void setContent(IdentifiableAndComparableObject question) {
        this.binding.textViewItemLabel.setText(question.getName());

        Question.Type type;
        Drawable drawable;
        // Example: view type 2, or any other value except 1, gives the group icon and
        // Question.Type.group; only view type 1 gives the course icon and type.
        if(getItemViewType() == COURSE) {
            drawable = ContextCompat.getDrawable(binding.textViewItemLabel.getContext(),
                R.drawable.ic_course);
            type = Question.Type.course;
        }
        else {
            drawable = ContextCompat.getDrawable(binding.textViewItemLabel.getContext(),
                R.drawable.ic_group);
            type = Question.Type.group;
        }
        DrawableCompat.setTint(drawable,
            ContextCompat.getColor(binding.textViewItemLabel.getContext(),
                R.color.black_700));
        this.binding.textViewItemLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);

        // The listener captures this bind's item and type, so rebinding a recycled holder replaces
        // it with one for the new item.
        this.binding.clickableItemWrapper.setOnClickListener(view -> {

            Bundle bundle = new Bundle();
            bundle.putString("question_type", type.name());
            bundle.putInt("question_location_id", question.getId());
            bundle.putString("question_location_name", question.getName());
            // Only courses add a university name, and the item is cast to Course here, so an item
            // bound with view type COURSE has to be a Course or the click throws
            // ClassCastException.
            if(type == Question.Type.course) {
                bundle.putString("university_name", ((Course) question).getUniversityName());
            }
            // The identity is built from the self user's name and profile picture at click time,
            // not at bind time.
            bundle.putSerializable("real_name_conversation_identity", new ContributionIdentity(
                    false,
                    AppDataHolder.getInstance().getSelfUser().getName(),
                    AppDataHolder.getInstance().getSelfUser().getProfilePicture()
            ));
            bundle.putSerializable("is_dismissible", false);
            bundle.putSerializable("back_button_dismiss", true);
            CreateEditQuestionBottomSheetFragmentK createEditQuestionBottomSheetFragment = new CreateEditQuestionBottomSheetFragmentK();
            createEditQuestionBottomSheetFragment.setArguments(bundle);
            // Shown through the activity's fragment manager rather than the dialog's child
            // manager, so the new sheet outlives the chooser dismissed right after.
            createEditQuestionBottomSheetFragment.show(contextFragment.getActivity().getSupportFragmentManager(), ExtendedAppCompatActivity.CREATE_QUESTION_FRAGMENT_TAG);

            // dismiss the choose course dialog
            if(contextFragment != null) {
                // dismissAllowingStateLoss lets the chooser close even after the activity has
                // saved its state.
                contextFragment.dismissAllowingStateLoss();
            }
        });
    }
}
