/*
 * Shows a bottom sheet with details of one document, read from the fragment arguments under the
 * key "document": its name, an AI-generated marker, a header, question and download counts, a
 * description, and chips for university, course, semester and professor. onCreate reads the
 * document, onCreateView inflates the binding and links the custom bottom sheet to this dialog and
 * its scroll view, and onViewCreated then fills the views. Tapping the course chip opens that
 * course's feed and closes the sheet. setDownloads can refresh the download count later, but only
 * once the view exists.
 */
package de.gallenor.veed.community_content.ui.fragment.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.FragmentDocumentDetailInfoBottomSheetBinding
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.StudyMaterial
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

class DocumentDetailsBottomSheetFragment : BottomSheetDialogFragmentK() {
    private var binding: FragmentDocumentDetailInfoBottomSheetBinding? = null

    private var document: Document? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast is to a nullable type, so a missing argument leaves document null; a stored
        // value of another type throws ClassCastException.
        document = (arguments?.getSerializable("document") ?: null) as Document?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentDocumentDetailInfoBottomSheetBinding.inflate(layoutInflater)

        binding?.customBottomSheet?.setDialogFragment(this)
        // Throws if the layout has no nestedScrollViewQuestionContent, because of the !!.
        binding?.customBottomSheet?.setNestedScrollView(binding?.nestedScrollViewQuestionContent!!)

        return binding?.root!!
    }

    override fun hideKeyboard() {
        binding?.customBottomSheet?.hideKeyBoard(keyboardHelper)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.imageButtonClose?.setOnClickListener {
            dismiss()
        }

        // Returns early when no document was passed, after the close button is wired, so the sheet
        // can still be dismissed but keeps the layout's default contents.
        val studyMaterial: StudyMaterial = document ?: return

        binding?.textViewDocumentName?.text = studyMaterial.contentName

        if(studyMaterial.hasAiContent) {
            binding?.aiGeneratedLayout!!.visibility = View.VISIBLE
        } else {
            binding?.aiGeneratedLayout!!.visibility = View.GONE
        }

        binding?.documentHeader?.setData(document!!, FeedContentType.NONE, 16.0f, R.color.black_600)

        // Both questions and downloadsAndViews must be non-null here; a null throws
        // NullPointerException.
        binding?.textViewQuestionCount?.text = UtilsK.formatNumber(studyMaterial.questions!!)
        binding?.textViewDownloadCount?.text = UtilsK.formatNumber(studyMaterial.downloadsAndViews!!)

        binding?.textViewDescription?.text = studyMaterial.description

        val universityName = studyMaterial.universityName
        // A null or empty value hides the chip instead of showing a blank one; the course,
        // semester and professor chips follow the same rule.
        if (universityName != null && universityName.isNotEmpty())
            binding?.universityChip?.text = universityName
        else
            binding?.universityChip?.visibility = View.GONE

        val courseName = studyMaterial.courseName
        if (courseName != null && courseName.isNotEmpty()) {
            binding?.courseChip?.text = courseName
            binding?.courseChip?.setOnClickListener {
                // The source uses -1 and empty strings for its unused fields, and its subscription
                // flag comes from UserDataHolder; courseId must be non-null. The context must be a
                // NavigationFeedActivityK, or the cast throws.
                val source = ContentSource(document?.courseId!!, document?.courseName, -1, "", "", FeedContentType.COURSE_DISCUSSION, UserDataHolder.isUserSubscribedToCourse(document?.courseId!!))
                (context as NavigationFeedActivityK).navigateTo(Navigation.Destination.COURSE_FEED, source)
                // Dismissing after navigating keeps the sheet from staying open over the course
                // feed.
                dismiss()
            }
        }
        else
            binding?.courseChip?.visibility = View.GONE

        val semesterName = studyMaterial.semesterName
        if (semesterName != null && semesterName.isNotEmpty())
            binding?.semesterChip?.text = semesterName
        else
            binding?.semesterChip?.visibility = View.GONE

        val professor = studyMaterial.professor
        if (professor != null && professor.isNotEmpty())
            binding?.professorChip?.text = professor
        else
            binding?.professorChip?.visibility = View.GONE

        // The purchase button is hidden in every case where a document is present.
        binding?.purchaseLoadingButton?.visibility = View.GONE

        binding?.customVotingComponentView?.setContent(document)
    }

    /**
     * Before onCreateView runs, binding is null, so this call does nothing.
     */
    fun setDownloads(downloads: Int) {
        binding?.textViewDownloadCount?.text = UtilsK.formatNumber(downloads)
    }
}
