/*
 * Binds a company to a vertical card with a background image, a logo that fades in once loaded, a
 * name and headquarters. A tap sends a job-seeker status update whose result is ignored,
 * optionally stores history and tracks how long the card was shown, then opens the company detail
 * activity with background and logo as shared elements. startTime links the two steps: setContent
 * stamps it when trackClick is true, and the click handler reads it under the same flag. A long
 * press opens the report sheet.
 */
package de.gallenor.veed.career.ui.viewHolder

import android.app.Activity
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.imagepipeline.request.ImageRequest
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.career.databinding.ViewholderCompanyVerticalBinding
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.company.Company
import de.gallenor.veed.entities.history.HistoryContent
import de.gallenor.veed.module_provider.career.CompanyItemViewHolderProvider
import de.gallenor.veed.module_provider.community_content.ReportBottomSheetFactoryProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CompanyItemViewHolder: CompanyItemViewHolderProvider {

    private val binding: ViewholderCompanyVerticalBinding
    /**
     * Null until a bind with trackClick. The !! in the click handler runs only when that same
     * captured trackClick is true, and then this bind has already set the value.
     */
    private var startTime: Long? = null

    constructor(itemView: View) : super(itemView) {
        binding = ViewholderCompanyVerticalBinding.bind(itemView)
    }

    override fun setContent(company: Company, activity: Activity, fullWidth: Boolean, trackClick: Boolean) {
        if(fullWidth){
            // Change layout params to fullWidth
            var layoutParams = binding.cardViewWrapper.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.cardViewWrapper.layoutParams = layoutParams
        }

        if(trackClick)
            // The stamp is taken at bind time, so rebinding a recycled holder with trackClick
            // restarts the timer for the newly shown company.
            startTime = System.currentTimeMillis()

        binding.companyBackgroundDraweeView.setImageURI(company.backgroundImage)

        // The logo container is reset to transparent on every bind, so a recycled holder never
        // shows an old logo at full opacity. If the logo fails to load, the container stays
        // invisible.
        binding.companyLogoContainer.alpha = 0f
        // The intermediate and failure overrides only delegate to the base class; only the
        // final-image callback has an effect.
        val backgroundControllerListener: ControllerListener<Any?> = object : BaseControllerListener<Any?>() {
            override fun onIntermediateImageSet(id: String, imageInfo: Any?) {
                super.onIntermediateImageSet(id, imageInfo)
            }

            override fun onFailure(id: String, throwable: Throwable) {
                super.onFailure(id, throwable)
            }

            // This listener is attached to the logo controller below, so it runs when the logo
            // finishes loading and fades the container to full opacity over 350 ms.
            override fun onFinalImageSet(id: String, imageInfo: Any?, animatable: Animatable?) {

                binding.companyLogoContainer.animate()
                    .alpha(1f)
                    .setDuration(350)
                    .start()
            }
        }

        // set up a controller that fades the logo in once it is loaded
        val backgroundController = Fresco.newDraweeControllerBuilder()
            .setOldController(binding.companyLogoDraweeView.controller)
            .setImageRequest(ImageRequest.fromUri(company.companyLogo))
            .setControllerListener(backgroundControllerListener)
            .setAutoPlayAnimations(false)
            .build()
        // Assigning the controller starts the logo request. Building it from the previous
        // controller lets Fresco reuse it across rebinds, and animated logos do not autoplay.
        binding.companyLogoDraweeView.controller = backgroundController

        binding.textViewCompanyName.text = company.companyName

        // Unlike the feed card, this card shows only the headquarter, with no count of additional
        // locations.
        if (company.headquarter.isNullOrEmpty()){
            binding.linearLayoutHeadquarters.visibility = View.GONE
        } else {
            binding.textViewHeadquarter.text = company.headquarter
            binding.linearLayoutHeadquarters.visibility = View.VISIBLE
        }

        //on click listener
        binding.cardViewWrapper.setOnClickListener {

            // Runs on every tap, with work on an io thread and results delivered on the main
            // thread. All callbacks are empty, so success or failure has no visible effect, and
            // navigation below does not wait for the call.
            ApiClientOAuthK.updateJobSeekerStatus().subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : Observer<GeneralApiResponse?> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(response: GeneralApiResponse) {
                }

                override fun onError(error: Throwable) {
                }

                override fun onComplete() {
                }
            })


            // Full-width cards do not add the company to history.
            if(!fullWidth){
                AppDataHolder.getInstance().storeContentInHistory(HistoryContent(company))
            }

            if(trackClick){
                // Reports the company id with the time elapsed since the bind-time stamp, as
                // computed by UtilsK.getCurrentDurationTime.
                ApiClientDataLake.getInstance().trackCompanyWidgetClick(company.id, UtilsK.getCurrentDurationTime(startTime!!))
            }
            // These bundle keys match the feed card's keys, so both holders open the detail
            // activity with the same arguments.
            val bundle = Bundle()
            bundle.putString("company_name", company.companyName)
            bundle.putString("company_background", company.backgroundImage)
            bundle.putString("company_logo", company.companyLogo)
            bundle.putString("company_slug", company.slug)
            val pairs = ArrayList<androidx.core.util.Pair<View, String>>()
            // Background and logo container both animate into the detail screen. Navigation casts
            // the activity parameter rather than itemView.context, so the caller must pass a
            // BackStackActivity.
            pairs.add(androidx.core.util.Pair.create(binding.companyBackgroundDraweeView, "company_profile_background"))
            pairs.add(androidx.core.util.Pair.create(binding.companyLogoContainer, "company_profile_card"))

            (activity as BackStackActivity).navigateToWithTransition(
                Navigation.Destination.ACTIVITY,
                ContentSource("de.gallenor.veed.career.ui.activity.CompanyDetailActivity", bundle),
                pairs
            )
        }
        // Returning true consumes the long press, so the tap handler does not also fire.
        binding.cardViewWrapper.setOnLongClickListener {
            reportCompany(company.id)
            true
        }
    }

    private fun reportCompany(id: Int) {
        // A null factory result means no sheet is shown.
        val reportBottomSheetFragment = ReportBottomSheetFactoryProvider.createInstance()

        reportBottomSheetFragment?.showCompanyReportBottomSheet((itemView.context as ExtendedAppCompatActivity), id, object: SingleObserver<Boolean> {
            override fun onSubscribe(d: Disposable) {
            }

            // The snackbar is shown only after a successful report.
            override fun onSuccess(response: Boolean) {
                (itemView.context as ExtendedAppCompatActivity).showSnackBar(itemView.context.getString(R.string.feedback_report_sent), Snackbar.LENGTH_SHORT)
            }

            // Report errors are ignored, so no message appears when reporting fails.
            override fun onError(error: Throwable) {}
        })
    }


}
