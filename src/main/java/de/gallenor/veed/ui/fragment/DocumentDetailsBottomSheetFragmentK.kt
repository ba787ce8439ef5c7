/*
 * Shows a bottom sheet with the details of the document held by the hosting
 * DocumentDetailActivityK: name, header, question and download counts, description, and chips for
 * university, course, semester and professor. The document is read once in onCreate, so the host
 * must be that activity and must already hold its document. onViewCreated then fills the views
 * from that field. Tapping the course chip records a backstack entry for the document and opens
 * FeedContentActivity for the course discussion. The host can refresh the download count later
 * through setDownloads.
 */
package de.gallenor.veed.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Backstack
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.FragmentDocumentDetailInfoBottomSheetBinding
import de.gallenor.veed.entities.backstack.BackStackItem
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.vote.Votes
import de.gallenor.veed.ui.activity.c_main.DocumentDetailActivityK
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType

class DocumentDetailsBottomSheetFragmentK : ExtendedBottomSheetDialogFragment() {

    private var binding: FragmentDocumentDetailInfoBottomSheetBinding? = null
    private var document: Document? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host is another activity type, and the !! throws if the fragment
        // has no activity yet.
        val activity = getActivity() as DocumentDetailActivityK?
        document = activity!!.document
        setHidingEnabled(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentDocumentDetailInfoBottomSheetBinding.inflate(layoutInflater)
        binding?.documentHeader?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // The binding was assigned on the line above, so the !! cannot fail here.
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close button is wired before the early return, so the sheet can still be dismissed
        // when no document is set.
        binding?.imageButtonClose?.setOnClickListener { dismiss() }
        val currentDocument = document ?: return

        binding?.apply {
            textViewDocumentName.text = currentDocument.fileName
            documentHeader.setData(currentDocument, NewsfeedContentType.NONE, 16f, R.color.black_600)
            textViewQuestionCount.text = Utils.formatNumber(currentDocument.questionCount)
            textViewDownloadCount.text = Utils.formatNumber(currentDocument.downloadsCount)
            textViewDescription.text = currentDocument.description

            val universityName = currentDocument.universityName
            // Each chip follows the same rule: it shows the text when the value is non-empty,
            // otherwise it is removed from the layout with GONE.
            if (!universityName.isNullOrEmpty()) {
                universityChip.text = universityName
            } else {
                universityChip.visibility = View.GONE
            }

            val courseName = currentDocument.courseName
            if (!courseName.isNullOrEmpty()) {
                courseChip.text = courseName
                // Only the course chip gets a click handler, and onCourseChipClick relies on the
                // document's courseId being set.
                courseChip.setOnClickListener { onCourseChipClick() }
            } else {
                courseChip.visibility = View.GONE
            }

            val semesterName = currentDocument.semesterName
            if (!semesterName.isNullOrEmpty()) {
                semesterChip.text = semesterName
            } else {
                semesterChip.visibility = View.GONE
            }

            val professor = currentDocument.professor
            if (!professor.isNullOrEmpty()) {
                professorChip.text = currentDocument.professor
            } else {
                professorChip.visibility = View.GONE
            }
        }
        setVoteClickability(currentDocument)
    }

    private fun onCourseChipClick() {
        val internetIntent = Intent(context, FeedContentActivity::class.java)
        // REORDER_TO_FRONT brings an existing FeedContentActivity forward rather than stacking a
        // new copy.
        internetIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

        // The source is a course discussion for this document's course, flagged with whether the
        // current user is subscribed to that course.
        val newsfeedContentSource = NewsfeedContentSource(
            document!!.courseId!!,
            document!!.courseName,
            -1,
            "",
            "",
            NewsfeedContentType.COURSE_DISCUSSION,
            AppDataHolder.getInstance().selfUser.isUserSubscribedToCourse(document!!.courseId!!)
        )
        // The entry records this document's file id and name, so fileId must also be non-null or
        // the click throws.
        Backstack.getInstance().addToBackStack(BackStackItem(
            document!!.fileId!!,
            "document",
            document!!.fileName,
            FeedContentActivity::class.java,
            newsfeedContentSource))
        this@DocumentDetailsBottomSheetFragmentK.context?.startActivity(internetIntent)
    }

    /**
     * The call has no effect while the view is absent, because binding is still null then.
     */
    fun setDownloads(downloads: Int) {
        binding?.textViewDownloadCount?.text = Utils.formatNumber(downloads)
    }

    private fun setVoteClickability(document: Document) {
        // The document is handed to the voting view as a Votes instance, and that cast throws if
        // the document is not one.
        binding?.customVotingComponentView?.setContent(document as Votes, null)
    }
}
