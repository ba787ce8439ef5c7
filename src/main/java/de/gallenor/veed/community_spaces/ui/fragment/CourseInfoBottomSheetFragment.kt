/*
 * Shows a bottom sheet with the details of one course, whose id comes from the fragment arguments.
 * onCreateView inflates the binding and reads the id, and onViewCreated then either dismisses the
 * sheet when no id was given or shows a loading overlay and calls getData. getData requests the
 * course details on the IO scheduler and handles the reply on the main thread. On success the
 * overlay is hidden and setupView fills each section; on error a dialog is shown and the sheet
 * closes. The request's Disposable is kept so onDestroyView can cancel it before the binding goes
 * away.
 */
package de.gallenor.veed.community_spaces.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_spaces.databinding.FragmentCourseInfoBottomSheetBinding
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.course.CourseDetails
import de.gallenor.veed.module_provider.community_spaces.CourseInfoBottomSheetFragmentProvider
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class CourseInfoBottomSheetFragment : CourseInfoBottomSheetFragmentProvider() {

    /**
     * -1 means no id was passed; onViewCreated closes the sheet while it still holds -1.
     */
    private var courseId = -1
    /**
     * Holds the latest response from getData, which is then passed to setupView.
     */
    private var course: CourseDetails? = null

    private var binding: FragmentCourseInfoBottomSheetBinding? = null
    /**
     * Set in onSubscribe and disposed in onDestroyView, so a late reply does not update a
     * destroyed view.
     */
    private var disposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentCourseInfoBottomSheetBinding.inflate(layoutInflater)
        binding?.imageButtonClose?.setOnClickListener { v -> dismiss() }

        // getInt returns the default -1 when the key is missing, so requireNotNull throws only
        // when the fragment has no arguments Bundle at all.
        courseId = requireNotNull(arguments?.getInt("content_source_id", -1))
        // Gives the custom bottom sheet view a reference to this dialog fragment.
        binding?.customBottomSheet?.also { it.setDialogFragment(this) }

        return requireNotNull(binding?.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (courseId != -1) {
            // The overlay shown here is hidden again in both onNext and onError, whichever one
            // runs.
            binding?.frameLayoutLoading?.visibility = View.VISIBLE
            binding?.loadingProgress?.startAnimation()
            getData()
        }
        else {
            // The state-loss variant does not throw if the host state is already saved.
            this.dismissAllowingStateLoss()
        }
    }

    private fun getData() {
        // The network call runs on the IO scheduler, and results come back on the main thread
        // because the callbacks change views.
        ApiClientOAuth.getInstance().getCourseInfoDetails(courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CourseDetails> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                // The overlay must be hidden here before the sections are filled.
                override fun onNext(courseInfo: CourseDetails) {
                    course = courseInfo
                    binding?.loadingProgress?.stopAnimation()
                    binding?.frameLayoutLoading?.visibility = View.GONE
                    setupView(requireNotNull(course))
                }

                // Any failure hides the overlay, shows a generic error dialog and closes the
                // sheet, so nothing partly filled stays on screen.
                override fun onError(e: Throwable) {
                    binding?.loadingProgress?.stopAnimation()
                    binding?.frameLayoutLoading?.visibility = View.GONE
                    Ui_Utils.createDefaultErrorDialog(context)?.show()
                    dismissAllowingStateLoss()
                }

                // Completion needs no handling because all UI work is done in onNext.
                override fun onComplete() {}
            })
    }

    override fun onDestroyView() {
        // Disposing before super.onDestroyView stops any pending callback from using a binding
        // that is being torn down.
        disposable?.dispose()
        disposable = null
        super.onDestroyView()
    }

    /**
     * Each section is shown or hidden by whether its data is present. Wrappers are set to GONE
     * explicitly, so the result does not depend on the layout defaults.
     */
    private fun setupView(courseInfo: CourseDetails) {
        binding?.titleTextView?.text = courseInfo.info?.courseName

        // The subscriber count goes through UtilsK.formatNumber before it is inserted into the
        // string resource.
        binding?.userCountTextView?.text = getString(R.string.gr_info_user_count, UtilsK.formatNumber(courseInfo.info?.subscriberCount!!))
        binding?.memberCountWrapper?.visibility = View.VISIBLE

        // The sponsor row needs both the sponsored flag and a non-empty company name; a sponsored
        // course without a name hides the row.
        if (courseInfo.info?.sponsored!! && courseInfo.info?.sponsoredData?.company?.companyName?.isNotEmpty() == true) {
            binding?.sponsorTextView?.text = getString(de.gallenor.veed.community_spaces.R.string.course_info_sponsored, courseInfo.info?.sponsoredData?.company?.companyName)
            binding?.sponsoredWrapper?.visibility = View.VISIBLE
        } else {
            binding?.sponsoredWrapper?.visibility = View.GONE
        }

        // The exam date is read in the "yyyy-MM-dd" pattern and shown in the medium date style of
        // the device's default locale.
        if (courseInfo.info?.extra?.examDate != null) {
            try {
                val format = SimpleDateFormat("yyyy-MM-dd")
                val c = Calendar.getInstance()
                c.time = requireNotNull(format.parse(requireNotNull(courseInfo.info?.extra?.examDate)))
                val date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(c.time)

                binding?.examDateTextView?.text = context?.getString(R.string.calendar_next_exam_date, date)
                binding?.examDateWrapper?.visibility = View.VISIBLE
            } catch (e: Exception) {
                binding?.examDateWrapper?.visibility = View.GONE
            }
        } else {
            binding?.examDateWrapper?.visibility = View.GONE
        }

        if (courseInfo.info?.university?.name != null) {
            binding?.universityNameTextView?.text = courseInfo.info?.university?.name
            binding?.universityWrapper?.visibility = View.VISIBLE
        } else {
            binding?.universityWrapper?.visibility = View.GONE
        }

        if (courseInfo.info?.courseDescription == null) {
            return
        }

        // An empty description is treated the same as a missing one and hidden.
        if (courseInfo.info?.courseDescription != null && courseInfo.info?.courseDescription?.isNotEmpty() == true) {
            binding?.textViewDescription?.text = courseInfo.info?.courseDescription
            binding?.textViewDescription?.visibility = View.VISIBLE
        } else {
            binding?.textViewDescription?.visibility = View.GONE
        }

        // The image is loaded from its URL only when the URL is non-null and non-empty; otherwise
        // the view is hidden.
        if (courseInfo.info?.imageUrl == null || courseInfo.info?.imageUrl?.isEmpty() == true) {
            binding?.draweeViewCourseImage?.visibility = View.GONE
        } else {
            binding?.draweeViewCourseImage?.setImageURI(courseInfo.info?.imageUrl)
            binding?.draweeViewCourseImage?.visibility = View.VISIBLE
        }

        // The separator is shown when at least one of the image or the description is visible.
        if (binding?.draweeViewCourseImage?.visibility == View.GONE && binding?.textViewDescription?.visibility == View.GONE) {
            binding?.viewSeparator?.visibility = View.GONE
        } else {
            binding?.viewSeparator?.visibility = View.VISIBLE
        }
    }

}
