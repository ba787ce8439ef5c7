/*
 * Bottom sheet that loads one course's details and shows them in sections. onCreateView reads the
 * course id from the "content_source_id" argument. onViewCreated then either shows a loading
 * overlay and starts the request, or dismisses at once when no id was given. The request runs on
 * the io scheduler and delivers on the main thread. On success it hides the overlay and fills the
 * views through setupView, showing or hiding each section depending on whether its data is
 * present. On error it shows a default error dialog and dismisses. The subscription is kept so
 * onDestroyView can dispose it.
 */
package de.gallenor.veed.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.FragmentCourseInfoBottomSheetBinding
import de.gallenor.veed.entities.course.CourseDetails
import de.gallenor.veed.ui.helper.Ui_Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class CourseInfoBottomSheetFragmentK : ExtendedBottomSheetDialogFragment() {
    private var binding: FragmentCourseInfoBottomSheetBinding? = null
    /**
     * -1 means no course id, which is also the default getInt returns when the argument key is
     * missing.
     */
    private var courseId = -1
    private var course: CourseDetails? = null
    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentCourseInfoBottomSheetBinding.inflate(layoutInflater)
        binding?.imageButtonClose?.setOnClickListener(View.OnClickListener { dismiss() })
        // The !! throws if the fragment has no arguments bundle at all, but a bundle without the
        // key yields -1.
        courseId = arguments?.getInt("content_source_id", -1)!!
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on onCreateView having already set courseId.
        if (courseId != -1) {
            binding?.frameLayoutLoading?.visibility = View.VISIBLE
            binding?.loadingProgress?.startAnimation()
            getData()
        } else {
            dismissAllowingStateLoss()
        }
    }

    private fun getData() {
        ApiClient.getInstance().getCourseInfoDetails(courseId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CourseDetails> {
                    override fun onSubscribe(d: Disposable) {
                        // Stored so onDestroyView can cancel the request and keep callbacks from
                        // running after the view is gone.
                        disposable = d
                    }
                    override fun onNext(courseInfo: CourseDetails) {
                        course = courseInfo
                        binding?.loadingProgress?.stopAnimation()
                        binding?.frameLayoutLoading?.visibility = View.GONE
                        setupView(course!!)
                    }

                    override fun onError(e: Throwable) {
                        binding?.loadingProgress?.stopAnimation()
                        binding?.frameLayoutLoading?.visibility = View.GONE
                        Ui_Utils.createDefaultErrorDialog(context)?.show()
                        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss
                        // would throw if the fragment's state has already been saved.
                        dismissAllowingStateLoss()
                    }
                    override fun onComplete() {}
                })
    }

    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }

    private fun setupView(courseInfo: CourseDetails) {
        binding?.titleTextView?.text = courseInfo.info?.courseName
        // Both !! here and on the sponsored flag below throw if info or the field is null, which
        // the surrounding safe calls do not prevent.
        binding?.userCountTextView?.text = getString(R.string.gr_info_user_count, Utils.formatNumber(courseInfo.info?.subscriberCount!!))
        binding?.constraintLayoutMemberCount?.visibility = View.VISIBLE
        // The sponsor row is shown only when the course is sponsored and a non-empty company name
        // exists.
        if (courseInfo.info?.sponsored!! && !courseInfo.info?.sponsoredData?.company?.companyName.isNullOrEmpty()) {
            binding?.sponsorTextView?.text = getString(R.string.course_info_sponsored, courseInfo.info?.sponsoredData?.company?.companyName)
            binding?.constraintLayoutSponsored?.visibility = View.VISIBLE
        } else {
            binding?.constraintLayoutSponsored?.visibility = View.GONE
        }

        if (courseInfo.info?.extra?.examDate != null) {
            try {
                // The exam date is expected as year-month-day text and is reformatted in the
                // device's medium date style. Any parse failure, including a null result, is
                // caught and hides the section.
                val format = SimpleDateFormat("yyyy-MM-dd")
                val cal = Calendar.getInstance()
                cal.time = format.parse(courseInfo.info?.extra?.examDate!!)!!
                val examDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(cal.time)
                binding?.examDateTextView?.text = context?.getString(R.string.calendar_next_exam_date, examDate)
                binding?.constraintLayoutExamDate?.visibility = View.VISIBLE
            } catch (e: Exception) {
                binding?.constraintLayoutExamDate?.visibility = View.GONE
            }
        } else {
            binding?.constraintLayoutExamDate?.visibility = View.GONE
        }

        // Shown only when a university name is present.
        if (courseInfo.info?.university?.name != null) {
            binding?.universityNameTextView?.text = courseInfo.info?.university?.name
            binding?.constraintLayoutUniversity?.visibility = View.VISIBLE
        } else {
            binding?.constraintLayoutUniversity?.visibility = View.GONE
        }

        // The description, image and separator views are updated only when the description is
        // non-null. If it is null, they keep their layout defaults. The inner check therefore only
        // catches an empty string.
        if (courseInfo.info?.courseDescription != null) {
            if (courseInfo.info?.courseDescription.isNullOrEmpty()) {
                binding?.textViewDescription?.visibility = View.GONE
            } else {
                binding?.textViewDescription?.text = courseInfo.info?.courseDescription
                binding?.textViewDescription?.visibility = View.VISIBLE
            }
            if (courseInfo.info?.imageUrl.isNullOrEmpty()) {
                binding?.draweeViewCourseImage?.visibility = View.GONE
            } else {
                binding?.draweeViewCourseImage?.setImageURI(courseInfo.info?.imageUrl)
                binding?.draweeViewCourseImage?.visibility = View.VISIBLE
            }
            // The separator is hidden only when both the image and the description are hidden.
            if (binding?.draweeViewCourseImage?.visibility == View.GONE && binding?.textViewDescription?.visibility == View.GONE) {
                binding?.viewSeparator?.visibility = View.GONE
            } else {
                binding?.viewSeparator?.visibility = View.VISIBLE
            }
        }
    }
}
