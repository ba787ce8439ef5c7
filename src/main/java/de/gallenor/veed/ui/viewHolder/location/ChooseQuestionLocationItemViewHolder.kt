/*
 * List row for picking where a new question goes, either a course or a group. Binding sets the
 * name and a tinted start icon for the location type, and records the matching question type. A
 * tap packs the type, id, name and, for courses, the university into arguments. It then opens the
 * create-question bottom sheet through the host fragment's activity and dismisses that fragment.
 * The secondary constructor supplies the dialog fragment that the tap depends on.
 */
package de.gallenor.veed.ui.viewHolder.location

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewholderChooseQuestionLocationListItemBinding
import de.gallenor.veed.entities.IdentifiableAndComparableObject
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.question.Question
import de.gallenor.veed.module_provider.community_content.CreateEditQuestionBottomSheetFragmentProvider
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity

class ChooseQuestionLocationItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Location type codes passed to setContent; any value other than COURSE is treated as a group.
     */
    companion object {
        const val COURSE: Int = 1
        const val GROUP: Int = 2
    }

    private val binding: ViewholderChooseQuestionLocationListItemBinding = ViewholderChooseQuestionLocationListItemBinding.bind(itemView)
    private var contextFragment: DialogFragment? = null

    constructor(fragment: DialogFragment, itemView: View) : this(itemView) {
        this.contextFragment = fragment
    }

    fun setContent(locationType: Int, item: IdentifiableAndComparableObject) {
        binding.textViewItemLabel.text = item.name

        // Defaults to group, so GROUP and unknown codes both yield a group question; only COURSE
        // switches it.
        var questionType = Question.Type.group
        val drawable: Drawable?

        when (locationType) {
            COURSE -> {
                drawable = ContextCompat.getDrawable(binding.textViewItemLabel.context, R.drawable.ic_new_course)
                questionType = Question.Type.course
            }
            GROUP -> drawable = ContextCompat.getDrawable(binding.textViewItemLabel.context, R.drawable.ic_new_group)
            else -> drawable = ContextCompat.getDrawable(binding.textViewItemLabel.context, R.drawable.ic_new_group)
        }

        DrawableCompat.setTint(drawable!!, ContextCompat.getColor(binding.textViewItemLabel.context, R.color.content_primary))
        binding.textViewItemLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        // Copied into a val so the click listener captures a fixed value.
        val finalQuestionType = questionType

        binding.clickableItemWrapper.setOnClickListener {
            val arguments = Bundle()
            arguments.putString("QUESTION_TYPE", finalQuestionType.name)
            arguments.putInt("QUESTION_LOCATION_ID", item.id)
            arguments.putString("QUESTION_LOCATION_NAME", item.name)
            // Only course questions add a university name, which is read by casting the item to
            // Course.
            if (finalQuestionType == Question.Type.course) {
                arguments.putString("UNIVERSITY_NAME", (item as Course).universityName)
            }
            arguments.putSerializable("IS_DISMISSIBLE", java.lang.Boolean.TRUE)
            arguments.putSerializable("BACK_BUTTON_DISMISS", java.lang.Boolean.TRUE)

            val createQuestionBottomSheetFragment = CreateEditQuestionBottomSheetFragmentProvider.createInstance()
            createQuestionBottomSheetFragment?.arguments = arguments
            createQuestionBottomSheetFragment?.show((contextFragment?.activity as AppCompatActivity).supportFragmentManager, ExtendedAppCompatActivity.CREATE_QUESTION_FRAGMENT_TAG)
            // dismissAllowingStateLoss lets the picker close even after its state has been saved,
            // once the sheet has been handed to the activity's fragment manager.
            contextFragment?.dismissAllowingStateLoss()
        }
    }
}
