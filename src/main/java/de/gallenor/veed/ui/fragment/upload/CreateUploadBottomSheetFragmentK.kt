/*
 * Bottom sheet dialog that shows the course chosen as the upload target and lets the user change
 * the course, close the sheet, or start picking a file or photo. Course data comes from the
 * arguments in onCreate and is copied onto a hosting BackStackActivity by setDataForActivity.
 * setCourseData can replace it later. When the university name is empty, it is loaded from the
 * deeplink API and written into its label. The fragment is registered on EventBus from onCreate
 * until onDestroy, so that it can show a snackbar when file creation fails.
 */
package de.gallenor.veed.ui.fragment.upload

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.databinding.FragmentCreateUploadBottomSheetBinding
import de.gallenor.veed.entities.deeplink.DeeplinkData
import de.gallenor.veed.entities.eventbus.CourseChangeEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK as NavigationFeedActivity
import de.gallenor.veed.ui.activity.e_upload.UploadActivityK
import de.gallenor.veed.ui.behavior.CustomBottomSheetBehavior
import de.gallenor.veed.ui.fragment.ExtendedDialogFragment
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateUploadBottomSheetFragmentK : ExtendedDialogFragment() {
    private var binding: FragmentCreateUploadBottomSheetBinding? = null
    private var universityName: String? = null
    private var courseName: String? = null
    /**
     * Stays 0 when the arguments carry no course_id.
     */
    private var courseId = 0
    private var courseShareLink: String? = null
    private var courseShareSubject: String? = null
    private var courseSubscriberCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus refuses a second registration of the same subscriber, so the check keeps a
        // repeated onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        courseName = arguments?.getString("course_name")
        // getInt returns 0 for a missing key, but the !! throws if the fragment has no arguments
        // at all.
        courseId = arguments?.getInt("course_id", 0)!!
        universityName = arguments?.getString("university_name")
        // Only an exact empty string starts the fetch. If the key is missing, the name is null, no
        // request is made and the label stays blank.
        if (universityName == "") {
            getUniversityNameAsync(courseId)
        }
        courseShareLink = arguments?.getString("course_share_link")
        courseShareSubject = arguments?.getString("course_share_subject")
        courseSubscriberCount = arguments?.getInt("course_subscriber_count", 0)!!
        // Runs after the fields are set, so the host receives the argument values. A university
        // name fetched later only updates the label, not the host.
        setDataForActivity()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentCreateUploadBottomSheetBinding.inflate(layoutInflater)
        // Must come after inflation because it reads binding.fragmentRootLayout.
        setupBottomSheetBehavior()
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.textViewCourseName?.setText(courseName)
        binding?.textViewCourseName?.setTypeface(ResourcesCompat.getFont(binding!!.getRoot().context, R.font.work_sans_extra_bold), Typeface.BOLD)
        binding?.textViewUniversityName?.setText(universityName)
        // The action is picked by host type. A host that is neither activity ignores the click.
        binding?.changeCourseButton?.setOnClickListener { view: View? ->
            val context = context
            if (context is NavigationFeedActivity) {
                context.changeCourseButton()
            } else if (context is UploadActivityK) {
                context.changeUploadLocation()
            }
        }
        // Uses dismissAllowingStateLoss so the close does not throw when the host state has
        // already been saved.
        binding?.imageButtonClose?.setOnClickListener { view: View? ->
            val context: Context? = getContext()
            if (context is NavigationFeedActivity) {
                context.closeFileUploadFragments()
            } else if (context is UploadActivityK) {
                dismissAllowingStateLoss()
            } else {
                dismiss()
            }
        }
        // A BackStackActivity host opens the file picker. A host that is also an UploadActivityK
        // has the sheet dismissed as well.
        binding?.uploadSelectFileButtonConstraintLayout?.setOnClickListener { view: View? ->
            val activity = activity
            if (activity is BackStackActivity) {
                (activity as BackStackActivity?)?.uploadSelectFile()
            }
            if (activity is UploadActivityK) {
                dismissAllowingStateLoss()
            }
        }
        binding?.uploadSelectPhotoConstraintLayout?.setOnClickListener { view: View? ->
            val activity = activity
            if (activity is BackStackActivity) {
                (activity as BackStackActivity?)?.uploadSelectPhoto()
            }
            if (activity is UploadActivityK) {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onResume() {
        // Hands the root layout to the base class before super.onResume runs.
        setupBottomSheetRootLayout(binding?.fragmentRootLayout)
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun getUniversityNameAsync(courseId: Int) {
        // The request runs on the IO scheduler and delivers to the main thread so the label can be
        // set. Errors and completion are ignored, so on failure the label keeps its old text.
        ApiClient.getInstance().getDeeplinkData("course", courseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<DeeplinkData> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(deeplinkData: DeeplinkData) {
                universityName = deeplinkData.universityName
                // Skipped if the view has already been destroyed and binding is null.
                binding?.textViewUniversityName?.setText(universityName)
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }

    /**
     * Writes six course fields onto the host. For any other host, nothing happens.
     */
    fun setDataForActivity() {
        val parent = context
        if (parent is BackStackActivity) {
            (parent as BackStackActivity?)?.uploadSelectedCourseId =courseId
            (parent as BackStackActivity?)?.uploadSelectCourseName =courseName
            (parent as BackStackActivity?)?.uploadSelectedUniversityName = universityName
            (parent as BackStackActivity?)?.uploadCourseShareLink = courseShareLink
            (parent as BackStackActivity?)?.uploadCourseSubscriberCount = courseSubscriberCount
            (parent as BackStackActivity?)?.uploadCourseShareSubject = courseShareSubject
        }
    }

    fun setIsDismissable(flag: Boolean) {
        isCancelable = flag
    }

    private fun setupBottomSheetBehavior() {
        val rootLayout: FrameLayout = binding!!.fragmentRootLayout
        // Assigns the behavior field inherited from ExtendedDialogFragment. The cast assumes the
        // layout's behavior is a CustomBottomSheetBehavior.
        behavior = CustomBottomSheetBehavior.from<View>(rootLayout) as CustomBottomSheetBehavior<View>
        // Posted to the main looper, so the expansion happens 250 ms after setup and not
        // immediately.
        Handler(Looper.getMainLooper()).postDelayed(Runnable { behavior.setState(BottomSheetBehavior.STATE_EXPANDED) }, 250)
        // Lets the sheet be swiped down to STATE_HIDDEN, which the callback below turns into a
        // dismissal.
        behavior.setHideable(true)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismissAllowingStateLoss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * Replaces all course fields and refreshes the labels. A null university name becomes "",
     * which triggers the fetch below. For example, an event with id 42 and no university shows a
     * blank label until course 42's deeplink data arrives. Unlike onCreate, it does not call
     * setDataForActivity.
     */
    fun setCourseData(courseChangeEvent: CourseChangeEvent) {
        courseId = courseChangeEvent.getId()
        courseName = courseChangeEvent.getCourseName()
        universityName = courseChangeEvent.getUniversityName() ?: ""
        courseShareLink = courseChangeEvent.getCourseShareLink()
        courseShareSubject = courseChangeEvent.getCourseShareSubject()
        courseSubscriberCount = courseChangeEvent.getCourseSubscriberCount()
        binding?.textViewCourseName?.setText(courseName)
        binding?.textViewUniversityName?.setText(universityName)
        binding?.textViewCourseName?.setTypeface(ResourcesCompat.getFont(binding!!.getRoot().context, R.font.work_sans_extra_bold), Typeface.BOLD)
        if (universityName == "") {
            getUniversityNameAsync(courseId)
        }
    }

    /**
     * Delivered on the main thread, so the snackbar can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: MessageEvent) {
        // Handles only the "ERROR_CREATING_FILE" message; every other message is ignored.
        if (msgEvent.message == "ERROR_CREATING_FILE") {
            // A null context yields a null activity, so no snackbar is shown.
            val activity = context as ExtendedAppCompatActivity?
            activity?.showSnackBar(getView(), getResources().getString(R.string.error_open_file_sing), Snackbar.LENGTH_SHORT)
        }
    }
}
