/*
 * Shows podcasts in a RecyclerView. onCreate inflates the view binding, builds the adapters and
 * then starts a single request that passes 50 to getPodcasts. The request runs on an IO thread and
 * delivers results on the main thread. There, null entries are dropped, the rest go into
 * PodcastAdapter, and the loading adapter's state changes to IDLE, or to FAILED on error. The
 * subscription is kept so onDestroy can dispose it, and the BackStackActivity hooks for
 * subscribing and receiving files do nothing here.
 */
package de.gallenor.veed.career.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.career.databinding.CareerActivityPodcastsBinding
import de.gallenor.veed.career.ui.adapter.PodcastAdapter
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.career.Podcast
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class PodcastsActivity : BackStackActivity() {

    /**
     * Set in onCreate and read only through safe calls afterwards.
     */
    private var binding: CareerActivityPodcastsBinding? = null
    private var recyclerViewAdapter: PodcastAdapter? = null
    private var loadingStateAdapter: LoadingStateAdapterK? = null
    /**
     * Captured in onSubscribe so onDestroy can dispose it, which stops results from reaching a
     * destroyed activity.
     */
    private var podcastsDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CareerActivityPodcastsBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // setupUi creates the adapters that the request's callbacks later fill and update.
        setupUi()
        requestEpisodes()
    }

    override fun onDestroy() {
        podcastsDisposable?.dispose()
        super.onDestroy()
    }

    override fun getContentSource(): ContentSource {
        // The content source is identified by this class's fully qualified name.
        return ContentSource(PodcastsActivity::class.java.name)
    }

    override fun blurBackground(blurBackground: Boolean, fragmentUUID: String) {
        blurActivityBackground(blurBackground, binding?.root, fragmentUUID)
    }

    override fun subscribeUser() {
        // No op
    }

    override fun onFileReceived(file: File?) {
        // No op
    }


    private fun setupUi() {
        recyclerViewAdapter = PodcastAdapter()
        // The podcast adapter is wrapped here, and the wrapper's concatAdapter is what the
        // RecyclerView shows.
        loadingStateAdapter = LoadingStateAdapterK(this, FeedContentType.PODCASTS, recyclerViewAdapter!!)

        val linearLayoutManager = LinearLayoutManager(binding?.root?.context)
        binding?.recyclerViewPodcasts?.layoutManager = linearLayoutManager
        binding?.recyclerViewPodcasts?.adapter = loadingStateAdapter?.concatAdapter

        // Both pixel values are truncated by toInt before they reach the decoration.
        var spacePx = Ui_Utils.convertDpToPixel(12f, binding?.root?.context!!)
        var edgePx = Ui_Utils.convertDpToPixel(4f, binding?.root?.context!!)
        var itemDecoration = MarginItemDecoration(spacePx.toInt(), edgePx.toInt(), true)
        binding?.recyclerViewPodcasts?.addItemDecoration(itemDecoration)

        binding?.backImageButton?.setOnClickListener { onBackPressed() }
    }

    private fun requestEpisodes() {
        // subscribeOn moves the call to an IO thread, and observeOn brings the callbacks back to
        // the main thread, where touching the adapters is allowed.
        ApiClientOAuthK.getPodcasts(50)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ArrayList<Podcast>> {
                override fun onSubscribe(d: Disposable) {
                    podcastsDisposable = d
                }

                override fun onNext(t: ArrayList<Podcast>) {
                    // Nulls are filtered out first because the adapter receives a list of non-null
                    // Podcast.
                    val podcasts = removeNullItems(t)
                    showPodcasts(podcasts)
                }

                // On error nothing is added; the loading row is removed and the default error
                // dialog is shown.
                override fun onError(e: Throwable) {
                    loadingStateAdapter?.setState(LoadingStateAdapterK.State.FAILED)
                    Ui_Utils.createDefaultErrorDialog(this@PodcastsActivity)?.show()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Keeps the original order and skips null entries, so [a, null, b] gives [a, b]. An empty
     * input gives an empty list.
     */
    private fun removeNullItems(podcasts: java.util.ArrayList<out Podcast?>): ArrayList<Podcast> {
        val cleanedPosts = ArrayList<Podcast>()
        for (nullablePodcast in podcasts) {
            if (nullablePodcast != null) {
                cleanedPosts.add(nullablePodcast)
            }
        }
        return cleanedPosts
    }

    private fun showPodcasts(podcasts: java.util.ArrayList<Podcast>) {
        // Items are appended first, and only then does the loading state switch to IDLE.
        recyclerViewAdapter?.addPodcasts(podcasts)
        loadingStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
    }

    override fun findAnchorByActivity(): Int? {
        // This activity gives no anchor.
        return null
    }
}
