/*
 * Fills the three text lines of a study card from a Studies entity, with different sources
 * depending on whether the study's university matches one of its schools.
 */
package de.gallenor.veed.ui.view.right_sidebar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewUserStudiesBinding
import de.gallenor.veed.entities.studies.Studies
import java.util.Locale

class StudiesViewK @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewUserStudiesBinding = ViewUserStudiesBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_user_studies, this, true))

    /**
     * A school matches when its schoolInfo id equals the university id; two null ids also count as
     * a match.
     */
    fun setContent(study: Studies) {
        // If one of the schools matches the study's university
        if (study.schools.any { it.schoolInfo?.id == study.university?.id }) {
            // Set name
            binding.textViewUniversityName.text = study.schools.firstOrNull { it.schoolInfo?.id == study.university?.id }?.getNameWithoutIdentifier()

            // Set degree name
            binding.textViewDegreeName.text = study.schools.firstOrNull { it.schoolInfo?.id == study.university?.id }?.schoolInfo?.name ?: ""

            // Set degree type of the first degree program
            if (Locale.getDefault().language == "de") {
                // Only a default locale whose language is German picks nameDe; every other
                // language gets nameEn, and a missing first program or degree type gives an empty
                // text.
                binding.textViewSemester.text = study.degreePrograms.firstOrNull()?.degreeType?.nameDe ?: ""
            } else {
                binding.textViewSemester.text = study.degreePrograms.firstOrNull()?.degreeType?.nameEn ?: ""
            }
        } else {
            binding.textViewUniversityName.text = study.university?.name

            if (study.degreePrograms.size > 1) {
                // Only the first two programs are shown: for programs A, B and C the text is "A |
                // B".
                binding.textViewDegreeName.text = study.degreePrograms[0].name + " | " + study.degreePrograms[1].name
            } else {
                // Shows the single degree program, or nothing when there is none.
                binding.textViewDegreeName.text = study.degreePrograms.firstOrNull()?.name ?: ""
            }

            // A missing semester shows "-" here, while missing values in the other branch show an
            // empty text.
            binding.textViewSemester.text = study.semester?.name ?: "-"
        }
    }
}
