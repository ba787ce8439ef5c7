/*
 * Shows a bottom-sheet dialog for starting a document upload to a course, either through the host
 * activity's file picker or its camera flow, and opens the info and earnings sheets on request.
 * The course details arrive as arguments in onCreate, are kept in fields and copied into the host
 * BackStackActivity's upload fields, and setCourseData replaces and copies them again later. The
 * fragment registers with the default EventBus in onCreate and unregisters in onDestroy. When the
 * signed-in user has showCredits false, the earnings entry is hidden and the subtitle and step-3
 * texts are swapped.
 */
package de.gallenor.veed.community_content.ui.fragment.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.FragmentCreateUploadBottomSheetBinding
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.eventbus.CourseChangeEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.module_provider.community_content.CreateUploadBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_content.UploadEarningsBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_content.UploadInfoBottomSheetFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.camera.CameraActivityType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateUploadBottomSheetFragment : CreateUploadBottomSheetFragmentProvider() {


    private var binding: FragmentCreateUploadBottomSheetBinding? = null

    /**
     * -1 marks that no course id was passed.
     */
    private var courseId: Int = -1
    private var courseName: String? = null
    private var courseShareLink: String? = null
    private var courseShareSubject: String? = null
    private var courseSubscriberCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber is registered twice, so this check guards against
        // a repeat onCreate; register also needs the @Subscribe method below to exist.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        courseName = arguments?.getString("course_name")
        // If there are no arguments or no id key, this falls back to -1.
        courseId = arguments?.getInt("course_id", -1) ?: -1
        courseShareLink = arguments?.getString("course_share_link")
        courseShareSubject = arguments?.getString("course_share_subject")
        courseSubscriberCount = arguments?.getInt("course_subscriber_count", 0)!!

        // The host activity is attached by onCreate, so the values can be handed over at once.
        setDataForActivity()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result of the superclass view is discarded and replaced by the binding root returned
        // below.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentCreateUploadBottomSheetBinding.inflate(layoutInflater)

        binding?.customBottomSheet?.setDialogFragment(this)
        // it is the non-null binding, so the sheet gets its scroll view only once the binding
        // exists.
        binding?.let { binding?.customBottomSheet?.setNestedScrollView(it.nestedScrollViewQuestionContent) }

        val selfUser = UserDataHolder.getSelfUser()
        // If there is no self user yet, the default texts and earnings entry stay as they are;
        // INVISIBLE keeps the entry's space in the layout.
        if (selfUser != null && !selfUser.showCredits) {
            binding?.earnings?.visibility = View.INVISIBLE
            binding?.subtitle?.text = getString(R.string.no_credits_upload_subtitle)
            binding?.step3TextView?.text = getString(R.string.no_credits_step_3)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.imageButtonClose?.setOnClickListener {
            // This dismisses even after the state has been saved, rather than throwing.
            dismissAllowingStateLoss()
        }

        // If the host is not an ExtendedAppCompatActivity, the tap does nothing.
        binding?.chooseFileButton?.setOnClickListener {
            (activity as? ExtendedAppCompatActivity)?.startDocumentFileSelectionIntent()
        }

        binding?.chooseCameraButton?.setOnClickListener {
            (activity as? ExtendedAppCompatActivity)?.startCameraIntent(CameraActivityType.CREATE_PDF, 0, 4, binding?.root)
        }

        binding?.goodDocs?.setOnClickListener {
            // If createInstance returns null, nothing is shown; the child manager ties the nested
            // sheet to this fragment.
            UploadInfoBottomSheetFragmentProvider.createInstance()?.let { provider ->
                provider.show(childFragmentManager, provider.tag)
            }
        }

        binding?.earnings?.setOnClickListener {
            UploadEarningsBottomSheetFragmentProvider.createInstance()?.let { provider ->
                provider.show(childFragmentManager, provider.tag)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is paired with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    private fun setDataForActivity() {
        // Only a BackStackActivity host receives the data; any other context is left untouched.
        val activity = context
        if(activity is BackStackActivity) {
            activity.uploadSelectedCourseId = courseId
            activity.uploadSelectCourseName = courseName
            activity.uploadCourseShareLink = courseShareLink
            activity.uploadCourseSubscriberCount = courseSubscriberCount
            activity.uploadCourseShareSubject = courseShareSubject
        }
    }

    /**
     * Takes the course chosen while the sheet is open and hands it to the host activity too.
     */
    fun setCourseData(courseChangeEvent: CourseChangeEvent) {
        courseId = courseChangeEvent.id
        courseName = courseChangeEvent.courseName
        courseShareLink = courseChangeEvent.courseShareLink
        courseShareSubject = courseChangeEvent.courseShareSubject
        courseSubscriberCount = courseChangeEvent.courseSubscriberCount
        // This pushes the new course to the activity so its upload fields match the sheet's
        // fields.
        setDataForActivity()
    }

    // Events are received while registered but not handled here
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: MessageEvent) {

    }
}
