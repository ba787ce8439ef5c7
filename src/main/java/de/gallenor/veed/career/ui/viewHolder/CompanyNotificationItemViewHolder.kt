/*
 * Binds a newsfeed notification that shows a heading over a horizontal strip of companies. Each
 * setContent call builds a fresh company adapter and layout manager and replaces the margin
 * decoration. It then fills the strip from the companies cached on the shared feed adapter, or,
 * when that cache is empty, from an asynchronous fetch whose result is both shown and stored in
 * that cache. Later binds read the cache instead of fetching again.
 */
package de.gallenor.veed.career.ui.viewHolder

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.career.databinding.ViewholderNewsfeedNotificationItemCompaniesBinding
import de.gallenor.veed.career.ui.adapter.CompanyRecyclerViewAdapter
import de.gallenor.veed.entities.company.Company
import de.gallenor.veed.entities.newsfeed.CompanyFeed
import de.gallenor.veed.entities.notification.Notification
import de.gallenor.veed.module_provider.career.CompanyNotificationItemViewHolderProvider
import de.gallenor.veed.module_provider.community_content.DashboardFeedRecyclerViewAdapterProvider
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.VisibilityAwareLinearLayoutManager
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CompanyNotificationItemViewHolder(itemView: View) : CompanyNotificationItemViewHolderProvider(itemView) {
    private val binding = ViewholderNewsfeedNotificationItemCompaniesBinding.bind(itemView)
    /**
     * Set once in init from the item view; setContent dereferences it with !!, so it must be
     * non-null before any bind.
     */
    private var context: Context? = null
    /**
     * Remembered so a rebind of this recycled holder removes the old decoration first; otherwise
     * each bind would add another margin.
     */
    private var listItemDecoration: MarginItemDecoration? = null

    init {
        this.context = itemView.context
    }


    override fun setContent(
        notification: Notification,
        discussionFeedRecyclerViewAdapter: DashboardFeedRecyclerViewAdapterProvider
    ) {
        val companyRecyclerViewAdapter = CompanyRecyclerViewAdapter()
        // A new layout manager and adapter are created on every bind, so no companies from a
        // previously bound notification remain visible.
        binding.recyclerViewCompanies.setLayoutManager(VisibilityAwareLinearLayoutManager(context!!, RecyclerView.HORIZONTAL, false))
        binding.recyclerViewCompanies.adapter = companyRecyclerViewAdapter
        binding.textViewHeading.text = notification.headline

        if (listItemDecoration != null) {
            binding.recyclerViewCompanies.removeItemDecoration(listItemDecoration!!)
        }
        // 4 dp is converted to pixels for the screen, and toInt drops any fraction.
        val marginSpacing = Ui_Utils.convertDpToPixel(4f, context!!).toInt()
        listItemDecoration = MarginItemDecoration(marginSpacing, 0)
        binding.recyclerViewCompanies.addItemDecoration(listItemDecoration!!)

        // An empty cache means no fetch has delivered companies yet; a bind that happens while a
        // fetch is still running also sees zero and starts its own request.
        if(discussionFeedRecyclerViewAdapter.companies.size == 0) {
            // loading the companies once and holding them in the discussionFeedRecyclerViewAdapter
            ApiClientOAuthK.companyNewsfeedElementData
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<CompanyFeed> {


                        override fun onSubscribe(d: Disposable) {
                        }
                        override fun onNext(companyFeed: CompanyFeed) {
                            // Runs on the main thread because of observeOn, so the adapter can be
                            // updated directly.
                            companyRecyclerViewAdapter.setCompanies(companyFeed.companies, true)
                            // assign the company object as reference based pointer to discussionFeedRecyclerViewAdapter
                            setCompanyIds(companyFeed.companies, discussionFeedRecyclerViewAdapter)
                        }

                        // Errors are ignored, so the strip stays empty and the cache stays empty,
                        // and the next bind tries again.
                        override fun onError(e: Throwable) {
                        }
                        override fun onComplete() {
                        }
                    })
        } else {
            companyRecyclerViewAdapter.setCompanies(discussionFeedRecyclerViewAdapter.companies, true)
        }
    }

    /**
     * Stores the list in the shared adapter's companies.
     */
    fun setCompanyIds(value: ArrayList<Company>, discussionFeedRecyclerViewAdapter: DashboardFeedRecyclerViewAdapterProvider){
        // Only the reference is assigned, so the cache and the adapter filled in onNext hold the
        // same list.
        discussionFeedRecyclerViewAdapter.companies = value
    }
}
