/*
 * Binds a company to a feed card showing logo, name and headquarters with a count of further
 * locations. Tapping the card navigates to the company detail activity with a shared-element
 * transition. A long press opens a report bottom sheet and shows a confirmation snackbar once the
 * report succeeds. Both listeners capture the company from the latest setContent call. The
 * activity and trackClick parameters go unused here: navigation and reporting cast
 * itemView.context instead.
 */
package de.gallenor.veed.career.ui.viewHolder

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.career.R
import de.gallenor.veed.career.databinding.ViewholderCompanyFeedBinding
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.company.Company
import de.gallenor.veed.entities.history.HistoryContent
import de.gallenor.veed.module_provider.career.CompanyItemViewHolderProvider
import de.gallenor.veed.module_provider.community_content.ReportBottomSheetFactoryProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class CompanyFeedItemViewHolder: CompanyItemViewHolderProvider {

    private val binding: ViewholderCompanyFeedBinding

    constructor(itemView: View) : super(itemView) {
        binding = ViewholderCompanyFeedBinding.bind(itemView)
    }

    override fun setContent(company: Company, activity: Activity, fullWidth: Boolean, trackClick: Boolean) {
        // fullWidth also decides the tap behaviour below. Full-width cards skip the history entry
        // and the list-click event.
        if(fullWidth){
            // Change layout params to fullWidth
            var layoutParams = binding.cardViewWrapper.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.cardViewWrapper.layoutParams = layoutParams
        }

        binding.companyLogoDraweeView.setImageURI(company.companyLogo)
        binding.textViewCompanyName.text = company.companyName

        if (company.headquarter.isNullOrEmpty()){
            binding.linearLayoutHeadquarters.visibility = View.GONE
        } else {

            var additionalLocations = ""
            // Worked example: three locations give the "more locations" string filled with 2. Zero
            // or one location adds nothing, yet the headquarter still gets a trailing space from
            // the concatenation below.
            if(company.locations.size > 1){
                additionalLocations = binding.root.context.getString(R.string.more_locations, (company.locations.size - 1).toString())
            }

            binding.textViewHeadquarter.text = company.headquarter.plus(" ").plus(additionalLocations)
            binding.linearLayoutHeadquarters.visibility = View.VISIBLE
        }

        //on click listener
        binding.cardViewWrapper.setOnClickListener {

            // Only non-full-width cards record the company in history and send a list_item_clicked
            // event for company_search.
            if(!fullWidth){
                AppDataHolder.getInstance().storeContentInHistory(HistoryContent(company))
                ApiClientDataLake.getInstance().trackNewEventStandardized("list_item_clicked","company_search", company.id.toString(), null)

            }
            // The bundle carries name, images and slug to the detail screen. That screen is
            // addressed by a class-name string, so renaming the activity breaks navigation without
            // a compile error.
            val bundle = Bundle()
            bundle.putString("company_name", company.companyName)
            bundle.putString("company_background", company.backgroundImage)
            bundle.putString("company_logo", company.companyLogo)
            bundle.putString("company_slug", company.slug)
            // Only the logo container is shared, under the transition name company_profile_card;
            // the feed card has no background image to animate.
            val pairs = ArrayList<androidx.core.util.Pair<View, String>>()
            pairs.add(
                androidx.core.util.Pair.create(
                    binding.companyLogoContainer,
                    "company_profile_card"
                )
            )

            (itemView.context as BackStackActivity).navigateToWithTransition(
                Navigation.Destination.ACTIVITY,
                ContentSource("de.gallenor.veed.career.ui.activity.CompanyDetailActivity", bundle),
                pairs
            )
        }
        // Returning true consumes the long press, so no click fires after it.
        binding.cardViewWrapper.setOnLongClickListener {
            reportCompany(company.id)
            true
        }
    }

    private fun reportCompany(id: Int) {
        // createInstance may yield null; the safe call then skips the report sheet entirely.
        val reportBottomSheetFragment = ReportBottomSheetFactoryProvider.createInstance()

        reportBottomSheetFragment?.showCompanyReportBottomSheet((itemView.context as ExtendedAppCompatActivity), id, object: SingleObserver<Boolean> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(response: Boolean) {
                (itemView.context as ExtendedAppCompatActivity).showSnackBar(itemView.context.getString(de.gallenor.veed.R.string.feedback_report_sent), Snackbar.LENGTH_SHORT)
            }

            // Failed reports are ignored, so the user sees no snackbar in that case.
            override fun onError(error: Throwable) {}
        })
    }

}
