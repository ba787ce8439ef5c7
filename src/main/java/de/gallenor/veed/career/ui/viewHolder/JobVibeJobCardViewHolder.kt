/*
 * Binds one job from a career job list to a card view and wires its buttons to the server,
 * analytics and navigation. setContent is the entry point: it fills the card from a
 * CareerCornerJob, shows or hides each detail chip, the salary row and the match score, and
 * installs the click handlers. The save button flips the job's action field locally, redraws
 * through setupLike and sends the change in changeSaveState, which redraws again on failure. The
 * job object is shared state: the click handlers read it later and change its fields in place.
 * Company navigation and reporting cast the view's context to specific activity types, so the card
 * must be hosted by such an activity.
 */
package de.gallenor.veed.career.ui.viewHolder

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.career.databinding.ViewholderJobVibeJobCardBinding
import de.gallenor.veed.career.ui.adapter.CareerCornerJobsRecyclerViewAdapter
import de.gallenor.veed.career.ui.fragment.company.CompanyDetailFragment
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.career.CareerCornerJob
import de.gallenor.veed.entities.career.JobAction
import de.gallenor.veed.entities.career.JobActionResponse
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.module_provider.community_content.ReportBottomSheetFactoryProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Binds and rebinds job cards; every view state is set on each bind because the holder is recycled
 * for other jobs.
 */
class JobVibeJobCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * View binding created once from itemView and reused across binds.
     */
    var binding: ViewholderJobVibeJobCardBinding = ViewholderJobVibeJobCardBinding.bind(itemView)

    /**
     * Each optional block either shows its view with data or hides it, so a recycled card never
     * keeps values from an earlier job; the adapter's fragment decides if company navigation is
     * allowed and if the compact company-detail styling applies.
     */
    fun setContent(job: CareerCornerJob, position: Int, adapter: CareerCornerJobsRecyclerViewAdapter) {
        binding.companyLogoDraweeView.setImageURI(job.logo)
        binding.textViewJobTitle.text = job.jobTitle
        // The font is loaded first and then bold is applied on top of it, so the title is the
        // extra-bold font in bold style.
        binding.textViewJobTitle.typeface = ResourcesCompat.getFont(binding.root.context, R.font.work_sans_extra_bold)
        binding.textViewJobTitle.setTypeface(binding.textViewJobTitle.typeface, Typeface.BOLD)

        binding.textViewCompanyName.text = job.companyName
        binding.textViewJobDescription.text = job.description

        //AFFINITY
        if (job.score != null) {
            binding.progressBarAffinity.visibility = View.VISIBLE
            binding.textViewAffinity.visibility = View.VISIBLE
            binding.textViewAffinity.text = "${job.score!!.toInt()}%"

            // The text shows the score cut to a whole number, while the colour uses the raw value:
            // 33.5 shows "33%" in red, 50 is blue, 67 and above is green.
            if (job.score!! < 34) {
                binding.progressBarAffinity.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.red_500))
            } else if (job.score!! < 67) {
                binding.progressBarAffinity.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.blue_600))
            } else {
                binding.progressBarAffinity.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.green_600))
            }
            binding.progressBarAffinity.progress = job.score!!.toInt()
            binding.progressBarAffinity.isIndeterminate = false
            binding.progressBarAffinity.max = 100
        } else {
            binding.progressBarAffinity.visibility = View.GONE
            binding.textViewAffinity.visibility = View.GONE
        }

        // Cleared by any chip that gets content; if it stays true, the whole chip row is hidden.
        var jobInfoEmpty = true
        //JOB TYPE
        if (!job.jobType.isNullOrEmpty()) {
            val jobTypeFormatted = job.jobType!!.joinToString(", ") { it.value.toString() }

            binding.jobTypeChip.setContent(jobTypeFormatted, R.drawable.ic_new_jobs)
            binding.jobTypeChip.visibility = View.VISIBLE
            jobInfoEmpty = false
        } else {
            binding.jobTypeChip.visibility = View.GONE
        }

        //WORK ENVIRONMENT
        if (!job.workEnvironment.isNullOrEmpty()) {
            val environmentTypeFormatted = job.workEnvironment!!.joinToString(", ") { it.value.toString() }

            binding.workEnvironmentChip.setContent(environmentTypeFormatted, R.drawable.ic_new_laptop)
            binding.workEnvironmentChip.visibility = View.VISIBLE
            jobInfoEmpty = false
        } else {
            binding.workEnvironmentChip.visibility = View.GONE
        }

        //LOCATION
        if (!job.location.isNullOrEmpty()) {
            // Changes the job model in place, keeping only the text before the first comma, so
            // "Berlin, Germany" becomes "Berlin"; binding the same job again gives the same result
            // because no comma remains.
            job.location!!.forEach {
                it.value = it.value?.substringBefore(",")
            }

            val locationTypeFormatted = job.location!!.joinToString(", ") { it.value.toString() }

            binding.locationChip.setContent(locationTypeFormatted, R.drawable.ic_new_location)
            binding.locationChip.visibility = View.VISIBLE
            jobInfoEmpty = false
        } else {
            binding.locationChip.visibility = View.GONE
        }

        //EMPLOYMENT TYPE
        if (!job.employmentType.isNullOrEmpty()) {
            val employmentTypeFormatted = job.employmentType!!.joinToString(", ") { it.value.toString() }

            binding.employmentTypeTypeChip.setContent(employmentTypeFormatted, R.drawable.ic_new_clock)
            binding.employmentTypeTypeChip.visibility = View.VISIBLE
            jobInfoEmpty = false
        } else {
            binding.employmentTypeTypeChip.visibility = View.GONE
        }

        //INDUSTRIES
        if (!job.industries.isNullOrEmpty()) {
            val industriesFormatted = job.industries!!.joinToString(", ") { it.value.toString() }

            binding.industriesChip.setContent(industriesFormatted, R.drawable.ic_new_company)
            binding.industriesChip.visibility = View.VISIBLE
            jobInfoEmpty = false
        } else {
            binding.industriesChip.visibility = View.GONE
        }

        //SALARY
        if (!job.salary?.salaryFormatted.isNullOrEmpty()) {
            // Text before the first "/" is bold and the rest is normal and 85% size. Example:
            // "40.000 € / year" gives a first part "40.000 € " of length 9, so bold covers 0 to 8
            // and the smaller style starts at index 8.
            if (job.salary!!.salaryFormatted!!.contains("/")) {
                val salaryFormat = job.salary!!.salaryFormatted!!.split("/")
                val salaryText = SpannableString(job.salary!!.salaryFormatted)
                salaryText.setSpan(StyleSpan(Typeface.BOLD), 0, salaryFormat[0].length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                salaryText.setSpan(StyleSpan(Typeface.NORMAL), salaryFormat[0].length - 1, job.salary!!.salaryFormatted!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                salaryText.setSpan(RelativeSizeSpan(0.85f), salaryFormat[0].length - 1, job.salary!!.salaryFormatted!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                binding.textViewJobSalary.text = salaryText
            } else {
                binding.textViewJobSalary.text = job.salary!!.salaryFormatted
            }

            binding.constraintLayoutSalaryInfo.visibility = View.VISIBLE

            // The info icon only appears when there are salary details; the dialog reads them from
            // the job when tapped.
            if (!job.salary!!.salaryDetails.isNullOrEmpty()) {
                binding.imageViewExtraInfo.visibility = View.VISIBLE

                binding.imageViewExtraInfo.setOnClickListener {
                    Ui_Utils.createDefaultInfoDialog(itemView.context, job.salary?.salaryDetails).show()
                }

            } else {
                binding.imageViewExtraInfo.visibility = View.GONE
            }

        } else {
            binding.constraintLayoutSalaryInfo.visibility = View.GONE
        }

        if (!jobInfoEmpty) {
            binding.jobDetailsFlexLayout.visibility = View.VISIBLE
        } else {
            binding.jobDetailsFlexLayout.visibility = View.GONE
        }

        // Draws the save button from the action stored on the job.
        setupLike(job.action)

        // Toggle between saved (1) and unsaved (2)
        binding.buttonSaveJob.setOnClickListener {
            // Only 1 and 2 are swapped, and null counts as unsaved. Any other value is left as is,
            // but the request in changeSaveState is still sent with it.
            if (job.action == 1) {
                job.action = 2
            } else if (job.action == 2 || job.action == null) {
                job.action = 1
            }

            // The local state is flipped before the server answers. If the request fails, the
            // state is flipped back.
            changeSaveState(job)
            setupLike(job.action)
        }

        // Only jobs with a company slug get a clickable, blue company name; otherwise the listener
        // is cleared so a recycled card does not keep an earlier job's handler.
        if (job.companySlug != null && job.companySlug!!.isNotEmpty()) {
            binding.textViewCompanyName.setOnClickListener {
                // The slug is checked again at click time because the job object can be changed
                // after binding, and navigation is skipped when the list already sits inside a
                // company detail screen.
                if (job.companySlug != null && job.companySlug!!.isNotEmpty() && adapter.fragment !is CompanyDetailFragment) {
                    val bundle = Bundle()
                    bundle.putString("company_logo", job.logo)
                    bundle.putString("company_slug", job.companySlug)
                    bundle.putString("company_name", job.companyName)

                    //Transitions
                    val navigationViews : ArrayList<Pair<View, String>> = ArrayList()
                    navigationViews.add(Pair.create(binding.companyLogoDraweeView, "company_profile_background"))
                    navigationViews.add(Pair.create(binding.companyLogoContainer, "company_profile_card"))

                    (itemView.context as BackStackActivity).navigateToWithTransition(Navigation.Destination.ACTIVITY, ContentSource("de.gallenor.veed.career.ui.activity.CompanyDetailActivity", bundle), navigationViews)
                }
            }

            binding.textViewCompanyName.setTextColor(binding.root.context.resources.getColor(R.color.blue_600))

        } else {
            binding.textViewCompanyName.setOnClickListener(null)
            binding.textViewCompanyName.setTextColor(binding.root.context.resources.getColor(R.color.content_secondary))
        }

        // Opens the job URL in any app that handles ACTION_VIEW after sending an
        // "ApplicationInterest" tracking event; if either step throws, the exception is caught and
        // nothing else happens.
        binding.buttonApplyToJob.setOnClickListener {
            if(job.url != null && job.url!!.isNotEmpty()) {
                try {
                    ApiClientDataLake.getInstance().trackJobVibeEvent("ApplicationInterest", job.id)

                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(job.url!!.toString()))
                    binding.root.context.startActivity(browserIntent)
                } catch (exception: Exception) {
                }
            }
        }

        // A long press anywhere on the card opens the report sheet; the job must have an id here.
        binding.rootConstraintLayout.setOnLongClickListener {
            reportJob(job.id!!)
            return@setOnLongClickListener true
        }

        // Runs last so its styling overrides what was set above for this list.
        if(adapter.fragment is CompanyDetailFragment){
            setupCompanyDetailLayout()
        }
    }

    /**
     * Compact styling for the company detail screen: no save button, no stroke or shadow outline,
     * and an 8 dp corner radius.
     */
    private fun setupCompanyDetailLayout() {
        binding.buttonSaveJob.visibility = View.GONE
        binding.root.strokeWidth = 0
        binding.root.outlineProvider = null
        binding.root.radius = Ui_Utils.convertDpToPixel(8f, itemView.context)
    }

    /**
     * Sends the job's current action to the server; expects the action to have been flipped
     * already by the caller. Needs a non-null job id, a signed-in user and a non-null isStSt.
     */
    private fun changeSaveState(job: CareerCornerJob) {
        val action = JobAction()
        action.jobId = job.id!!
        action.userId = UserDataHolder.getSelfUser()!!.userId
        action.action = job.action
        // Status is 2 when isStSt is true and 1 when it is false.
        action.status = if(job.isStSt!!) 2 else 1

        // The request runs on the IO scheduler and its callbacks on the main thread, so the
        // handlers may touch views.
        ApiClientOAuthK.updateJobAction(action)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JobActionResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(voteResponse: JobActionResponse) {
                    // Posts an update event with the job and sent action so other screens can
                    // refresh, then tracks "Vibe" when the server answers with action 1 and
                    // "Unvibe" for any other answer.
                    EventBus.getDefault().post(ContentCUDEvent(ContentCUDEvent.OperationType.UPDATE, job, action.action!!))

                    if(voteResponse.data?.action == 1) {
                        ApiClientDataLake.getInstance().trackJobVibeEvent("Vibe", voteResponse.data?.jobId)
                    } else {
                        ApiClientDataLake.getInstance().trackJobVibeEvent("Unvibe", voteResponse.data?.jobId)
                    }
                }

                // Swaps 1 and 2 back and redraws the button; other values are left unchanged.
                override fun onError(e: Throwable) {
                    if (job.action == 1) {
                        job.action = 2
                    } else if (job.action == 2) {
                        job.action = 1
                    }
                    setupLike(job.action)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Only action 1 counts as saved; null, 2 and any other value draw the unsaved style.
     */
    private fun setupLike(action: Int?) {
        val isActive: Boolean = action != null && action == 1

        if (isActive) {
            binding.buttonSaveJob.showText(false)
            binding.buttonSaveJob.updateIconColor(R.color.green_600)
            binding.buttonSaveJob.setButtonIcon(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_new_heart_filled))
            binding.buttonSaveJob.setStrokeColor(ContextCompat.getColor(binding.root.context, R.color.content_tertiary))
            binding.buttonSaveJob.setMarginBetweenIconAndText(0)
            // The saved state shows only a green filled heart, so the button is set to a fixed 48
            // dp width.
            binding.buttonSaveJob.layoutParams.width = Ui_Utils.convertDpToPixel(48f, binding.root.context).toInt()
        }
        else {
            // The unsaved state shows text beside a blue outlined heart with a 4 dp gap, and the
            // fixed width is reset to 0.
            binding.buttonSaveJob.layoutParams.width = 0

            binding.buttonSaveJob.showText(true)
            binding.buttonSaveJob.setStrokeColor(ContextCompat.getColor(binding.root.context, R.color.blue_600))
            binding.buttonSaveJob.setButtonIcon(ContextCompat.getDrawable(binding.root.context, R.drawable.ic_new_heart_outlined))
            binding.buttonSaveJob.updateIconColor(R.color.blue_600)
            binding.buttonSaveJob.setMarginBetweenIconAndText(Ui_Utils.convertDpToPixel(4f, itemView.context).toInt())
        }
    }

    /**
     * The sheet factory may return null, in which case nothing is shown; the context must be an
     * ExtendedAppCompatActivity.
     */
    private fun reportJob(jobId: Int) {
        val reportActionsSheet = ReportBottomSheetFactoryProvider.createInstance()
        reportActionsSheet?.showJobReportBottomSheet((itemView.context as ExtendedAppCompatActivity), jobId, object : SingleObserver<Boolean> {
            override fun onSubscribe(d: Disposable) {}

            // The confirmation snackbar is shown whatever Boolean value the sheet returns; errors
            // show nothing.
            override fun onSuccess(reportSuccess: Boolean) {
                (itemView.context as ExtendedAppCompatActivity).showSnackBar(itemView.context.getString(R.string.feedback_report_sent), Snackbar.LENGTH_SHORT)
            }

            override fun onError(e: Throwable) {

            }
        })
    }
}
