/*
 * Shows a compact dashboard teaser in the newsfeed, reading its data from the app-wide
 * AppDataHolder cache and fetching it through the API client only when that cache is empty. A
 * successful response is stored back into the cache, so later binds of this row skip the network.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.api_clients.ApiClientOAuth as ApiClient
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.ViewholderNewsfeedNotificationItemKeDashboardTeaserBinding
import de.gallenor.veed.entities.ke.KeDashboardData
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class KeDashboardTeaserViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView)  {
    private val binding = ViewholderNewsfeedNotificationItemKeDashboardTeaserBinding.bind(itemView)

    fun loadData() {
        val data = AppDataHolder.getInstance().keDashboardDataMini
        if (data == null) {
            getDataAsync()
        } else {
            setContent(AppDataHolder.getInstance().keDashboardDataMini)
        }
    }

    private fun getDataAsync() {
        // Shows the not-loaded state until a response arrives.
        binding.keTeaserView.setDataLoaded(false)
        // The request runs on the io scheduler and results are delivered on the main thread, since
        // they update views.
        ApiClient.getInstance().getKeDashboardData(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<KeDashboardData> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(keDashboardData: KeDashboardData) {
                    AppDataHolder.getInstance().keDashboardDataMini = keDashboardData
                    setContent(keDashboardData)
                }

                // On failure the teaser leaves its not-loaded state without any data set.
                override fun onError(e: Throwable) {
                    binding.keTeaserView.setDataLoaded(true)
                }
                override fun onComplete() {}
            })
    }

    /**
     * A null argument leaves whatever the teaser currently shows.
     */
    fun setContent(data: KeDashboardData?) {
        if (data != null) {
            binding.keTeaserView.setData(data, true)
        }
    }
}
