/*
 * Turns a StudyMaterial into a coloured tag label. Flashcard content always gets a fixed orange
 * "Flashcards" tag. Documents get a localized type name looked up from the numeric type id and a
 * background and text colour pair chosen from the DocumentType value.
 */
package de.gallenor.veed.ui.view.uiElements

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import de.gallenor.veed.R
import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.entities.document.DocumentType
import de.gallenor.veed.entities.flash_cards.FlashCardStack

class TypeTagTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setTypeTag(studyMaterial: StudyMaterial) {
        // Either test is enough: a matching content type string or a FlashCardStack instance both
        // take the flashcard style.
        if(studyMaterial.getContentType() == "flashcard" || studyMaterial is FlashCardStack) {
            text = "Flashcards"
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.orange_100))
            setTextColor(ContextCompat.getColor(context, R.color.orange_600))
        } else {
            // Label and colours come from separate lookups, the label from the type's numeric id
            // and the colours from the enum value itself.
            text = getTypePositionById(studyMaterial.getDocumentType()?.id)

            when (studyMaterial.getDocumentType()) {
                DocumentType.Other -> {
                    backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.purple_50))
                    setTextColor(ContextCompat.getColor(context, R.color.purple_950))
                }

                DocumentType.Lecture -> {
                    backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green_100))
                    setTextColor(ContextCompat.getColor(context, R.color.green_600))
                }

                DocumentType.Assignment -> {
                    backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.yellow_100))
                    setTextColor(ContextCompat.getColor(context, R.color.yellow_500))
                }

                DocumentType.Exam -> {
                    backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red_50))
                    setTextColor(ContextCompat.getColor(context, R.color.red_600))
                }

                DocumentType.Summary -> {
                    backgroundTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue_100))
                    setTextColor(ContextCompat.getColor(context, R.color.blue_800))
                }
                else -> {}
            }
            // This branch is the only place in this class that sets visibility.
            visibility = VISIBLE
        }
    }

    /**
     * Maps the known ids 10, 20, 30, 60 and 80 to their string resources; any other id, or null,
     * falls through to the summaries label, so for example 40 shows the same text as 80.
     */
    private fun getTypePositionById(id: Int?): String {
        return when (id) {
            10 -> context.getString(R.string.document_type_other)
            20 -> context.getString(R.string.document_type_lectures)
            30 -> context.getString(R.string.document_type_assignments)
            60 -> context.getString(R.string.document_type_exams)
            80 -> context.getString(R.string.document_type_summaries)
            else -> context.getString(R.string.document_type_summaries)
        }
    }
}
