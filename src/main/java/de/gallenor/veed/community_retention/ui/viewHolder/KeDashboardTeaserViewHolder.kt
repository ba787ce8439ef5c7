/*
 * Shows the dashboard teaser in a newsfeed row. It reuses data cached in AppDataHolder when
 * present and otherwise fetches it from the API. On the fetch path the KeTeaserView is put into
 * its loading state, and the result is stored in the cache before it is bound, so later calls to
 * loadData skip the request.
 */
package de.gallenor.veed.community_retention.ui.viewHolder

import android.view.View

import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.community_retention.databinding.ViewholderNewsfeedNotificationItemKeDashboardTeaserBinding
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.ke.KeDashboardData
import de.gallenor.veed.module_provider.community_retention.KeDashboardTeaserViewHolderProvider

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class KeDashboardTeaserViewHolder(itemView: View) : KeDashboardTeaserViewHolderProvider(itemView) {
    private val binding: ViewholderNewsfeedNotificationItemKeDashboardTeaserBinding = ViewholderNewsfeedNotificationItemKeDashboardTeaserBinding.bind(itemView)

    override fun loadData() {
        if (AppDataHolder.getInstance().keDashboardDataMini == null) {
            getDataAsync()
        } else {
            setContent(AppDataHolder.getInstance().keDashboardDataMini)
        }
    }

    private fun getDataAsync() {

        // Shows the spinner until onNext binds the data or onError reveals the card.
        binding.keTeaserView.setDataLoaded(false)

        ApiClientOAuth.getInstance().getKeDashboardData(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<KeDashboardData> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(keDashboardData: KeDashboardData) {
                    AppDataHolder.getInstance().setKeDashboardDataMini(keDashboardData)
                    setContent(keDashboardData)
                }
                override fun onError(e: Throwable) {
                    // On error the spinner is hidden and the card shown with whatever it last
                    // displayed; nothing is cached, so the next loadData retries the request.
                    binding.keTeaserView.setDataLoaded(true)
                }
                override fun onComplete() {}
            })

    }

    /**
     * null is ignored and leaves the view as it was; non-null data is always bound in teaser mode.
     */
    fun setContent(data: KeDashboardData?) {
        if (data != null) {
            binding.keTeaserView.setData(data, true)
        }
    }
}
