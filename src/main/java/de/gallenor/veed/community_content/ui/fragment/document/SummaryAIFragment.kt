/*
 * Shows an AI-generated summary as a list. onViewCreated builds a RecyclerView around a
 * SummaryAIRecyclerViewAdapter wrapped in a LoadingStateAdapterK, and loadSummary later fills it
 * once. The items go into the inner adapter, and the wrapper switches to IDLE, or to EMPTY when
 * there are none. loadSummary must run after the view is created: before that, the adapters are
 * null, so the call does nothing but still marks the content as loaded.
 */
package de.gallenor.veed.community_content.ui.fragment.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.appnexus.opensdk.BannerAdView
import de.gallenor.veed.community_content.databinding.FragmentSummaryAiBinding
import de.gallenor.veed.community_content.ui.adapter.document.SummaryAIRecyclerViewAdapter
import de.gallenor.veed.entities.document.StudyMaterialAIContent
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

class SummaryAIFragment: Fragment() {

    private var adTop: BannerAdView? = null
    private var adBottom: BannerAdView? = null
    private var adTransitionInProgress = false

    private var topAdState: AdState = AdState.INIT
    private var botAdState: AdState = AdState.INIT

    var binding: FragmentSummaryAiBinding? = null

    var listItemDecoration: MarginItemDecoration? = null

    private var summaryAdapter: SummaryAIRecyclerViewAdapter? = null
    private var summaryStateAdapter: LoadingStateAdapterK? = null

    /**
     * When this is true the content was already loaded and does not have to be loaded again.
     */
    private var contentLoaded = false

    private enum class AdState {INIT, LAZY_LOAD, LOADED, FAILED}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSummaryAiBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()

        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupRecyclerView() {
        val summaryLayoutManager = NpaLinearLayoutManager(binding?.root?.context?.applicationContext)
        summaryAdapter = SummaryAIRecyclerViewAdapter()
        summaryStateAdapter = LoadingStateAdapterK(
            requireContext(),
            FeedContentType.SUMMARY_AI,
            summaryAdapter!!)
        // The inner adapter starts in INIT_LOADING until loadSummary sets a final state on the
        // wrapper.
        summaryAdapter?.state = LoadingStateAdapterK.State.INIT_LOADING
        binding?.recyclerViewSummary?.layoutManager = summaryLayoutManager
        binding?.recyclerViewSummary?.adapter = summaryStateAdapter?.concatAdapter
        // Removing the previous decoration first keeps a repeated setup on the same RecyclerView
        // from adding the 16dp margins twice.
        if(listItemDecoration != null){
            binding?.recyclerViewSummary?.removeItemDecoration(listItemDecoration!!)
        }
        listItemDecoration = MarginItemDecoration(
            Ui_Utils.convertDpToPixel(16f, binding?.root?.context!!).toInt(),
            Ui_Utils.convertDpToPixel(16f, binding?.root?.context!!).toInt())
        binding?.recyclerViewSummary?.addItemDecoration(listItemDecoration!!)
    }

    fun loadSummary(content: StudyMaterialAIContent?) {
        // Once contentLoaded is set, later calls return here, so the list is filled at most once
        // per fragment instance; null content leaves the flag false, so a later call can still
        // load.
        if(content == null || contentLoaded) return

        if(content.summary != null && content.summary?.size!! > 0){
            summaryAdapter?.setupList(content.summary!!)
            summaryStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
        }
        else {
            summaryStateAdapter?.setState(LoadingStateAdapterK.State.EMPTY)
        }
        contentLoaded = true
    }

}
