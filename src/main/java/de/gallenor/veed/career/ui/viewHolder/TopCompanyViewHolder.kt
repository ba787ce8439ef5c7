/*
 * Shows a company logo in a list row and gives it two gestures. A tap stores the company in
 * history, sends a tracking event, and opens the company detail activity with a shared-element
 * transition from the logo container. A long press opens a report bottom sheet and shows a
 * confirmation snackbar when the sheet reports back. The binding is created once per holder, and
 * setContent sets new listeners on each rebind. The row's context must be a BackStackActivity and
 * an ExtendedAppCompatActivity, since both casts are unchecked.
 */
package de.gallenor.veed.career.ui.viewHolder

import android.os.Bundle
import android.view.View

import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.career.databinding.ViewholderTopCompanyBinding
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.company.Company
import de.gallenor.veed.entities.history.HistoryContent
import de.gallenor.veed.module_provider.community_content.ReportBottomSheetFactoryProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.ArrayList

class TopCompanyViewHolder
    (itemView: View) : RecyclerView.ViewHolder(itemView) {

    // Bound once to the recycled item view, so every later setContent call reuses the same child
    // views.
    private var binding: ViewholderTopCompanyBinding = ViewholderTopCompanyBinding.bind(itemView)

    fun setContent(company: Company) {
        binding.companyLogoDraweeView.setImageURI(company.companyLogo)

        // Listeners are replaced on every rebind, so the lambdas always capture the company of the
        // row currently shown.
        binding.companyLogoContainer.setOnClickListener { view ->
            AppDataHolder.getInstance().storeContentInHistory(HistoryContent(company))
            // The logo and slug travel to the detail activity as extras under these two keys.
            val bundle = Bundle()
            bundle.putString("company_logo", company.companyLogo)
            bundle.putString("company_slug", company.slug)
            // The numeric company id is sent as a string, with the last argument left null.
            ApiClientDataLake.getInstance().trackNewEventStandardized("view_profile_clicked", "company_search", company.id.toString(), null)
            // shared element for the transition into the company profile
            val sharedElement = Pair<View, String>(
                binding.companyLogoContainer, "company_profile_card"
            )
            // The transition takes a list, which here holds the single logo-to-card pair.
            val pairList = ArrayList<Pair<View, String>>()
            pairList.add(sharedElement)
            (itemView.context as BackStackActivity).navigateToWithTransition(Navigation.Destination.ACTIVITY,
                    ContentSource("de.gallenor.veed.career.ui.activity.CompanyDetailActivity", bundle),
                    pairList)
        }

        // Returning true consumes the long press, so the click listener does not also fire.
        binding.companyLogoContainer.setOnLongClickListener { view ->
            reportCompany(company.id)
            true
        }
    }

    private fun reportCompany(id: Int) {
        val provider = ReportBottomSheetFactoryProvider.createInstance()
        // When no provider is available, the long press has no visible effect.
        if (provider != null) {
            provider.showCompanyReportBottomSheet((itemView.context as ExtendedAppCompatActivity), id, object : SingleObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {}
                // The snackbar appears whenever the observer succeeds, whatever Boolean value it
                // delivers.
                override fun onSuccess(success: Boolean) {
                    (itemView.context as ExtendedAppCompatActivity).showSnackBar(itemView.context.getString(R.string.feedback_report_sent), Snackbar.LENGTH_SHORT)
                }
                // Failures are dropped, so nothing is shown to the user.
                override fun onError(e: Throwable) {}
            })
        }
    }
}
