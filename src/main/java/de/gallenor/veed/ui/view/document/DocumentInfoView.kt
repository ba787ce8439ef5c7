/*
 * Shows a document's detail block: its name, an AI-generated badge, a styled
 * DocumentContextHeader, the description, and chips for university, course, semester and
 * professor. setDocumentData fills everything in one pass and hides each chip whose value is
 * empty. Only the course chip is clickable.
 */
package de.gallenor.veed.ui.view.document

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import de.gallenor.veed.R
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.databinding.ViewDocumentInfoBinding
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

class DocumentInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var binding: ViewDocumentInfoBinding

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_document_info, this, true)
        binding = ViewDocumentInfoBinding.bind(view)
    }

    fun setDocumentData(document: Document?) {
        // A null document leaves the views as they are.
        if (document == null) return

        binding.textViewDocumentName.setText(document.contentName)
        // Set AI generated layout visibility based on whether there is any AI content
        if (document.hasAiContent) {
            binding.aiGeneratedLayout.setVisibility(VISIBLE)
        } else {
            binding.aiGeneratedLayout.setVisibility(GONE)
        }
        // NONE makes the header show its prefix and the uploader avatar, rendered at 16sp in
        // content_secondary.
        binding.documentHeader.setData(document, FeedContentType.NONE, 16f, R.color.content_secondary)
        binding.textViewDescription.setText(document.description)

        if (!document.universityName.isNullOrEmpty())
            binding.universityChip.setText(document.universityName)
        else
            binding.universityChip.visibility = GONE

        if (!document.courseName.isEmpty()) {
            binding.courseChip.setText(document.courseName)
            // A click opens the course feed through the hosting NavigationFeedActivityK, so the
            // context must be that activity. courseId must be non-null whenever the course name is
            // non-empty. The subscription flag is read when the chip is clicked, not when it is
            // bound.
            binding.courseChip.setOnClickListener(View.OnClickListener {
                (context as NavigationFeedActivityK).navigateTo(
                    Navigation.Destination.COURSE_FEED,
                    ContentSource(
                        document.courseId!!,
                        document.courseName,
                        -1,
                        "",
                        "",
                        FeedContentType.COURSE_DISCUSSION,
                        UserDataHolder.isUserSubscribedToCourse(document.courseId!!)
                    )
                )
            })
        } else {
            binding.courseChip.visibility = GONE
        }

        if (!document.semesterName.isNullOrEmpty())
            binding.semesterChip.setText(document.semesterName)
        else
            binding.semesterChip.visibility = GONE

        if (!document.professor.isNullOrEmpty())
            binding.professorChip.setText(document.professor)
        else
            binding.professorChip.visibility = GONE
    }

    fun updateDocument(document: Document?) {
    }
}
