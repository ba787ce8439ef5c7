/*
 * Shows a paged company search feed inside a career pager, with a top-companies block and a
 * result-count header ahead of the results in one concatenated list. setupRecyclerViewAdapter
 * wraps the company adapter in a LoadingStateAdapterK, inserts the top-companies and header
 * adapters, starts pagination and fetches top companies once. Each loadNewContent call fetches one
 * page using the shared career search filter, updates paging state inherited from
 * CareerFeedFragment, and styles the header according to whether the parent pager wants top
 * companies shown. EventBus registration lasts from onCreate to onDestroy so the scroll-to-top
 * message arrives.
 */
package de.gallenor.veed.career.ui.fragment.career_feed

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.career.R
import de.gallenor.veed.career.databinding.FragmentCareerCompaniesBinding
import de.gallenor.veed.career.ui.adapter.CompanyFeedRecyclerViewAdapter
import de.gallenor.veed.career.ui.adapter.TopCompanyFeedRecyclerViewAdapter
import de.gallenor.veed.career.ui.fragment.CareerCornerFeedPagerFragment
import de.gallenor.veed.career.ui.fragment.CareerFeedFragment
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.company.TopCompanies
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.search.CompanySearchResult
import de.gallenor.veed.entities.search.StickySearchHeader
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.EmptyFeedViewHandler
import de.gallenor.veed.ui.adapter.c_main.loading_state.SearchResultAdapter
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeaderHandler
import de.gallenor.veed.ui.view.empty_feed.BaseEmptyAdapterView
import de.gallenor.veed.ui.view.empty_feed.EmptyDefaultView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Passes itself to the recycler view as the sticky header handler and to the loading adapter as
 * the empty-view handler.
 */
class CompaniesFeedFragment : CareerFeedFragment(), StickyHeaderHandler, EmptyFeedViewHandler {

    /**
     * Set in onCreateView and read through safe calls elsewhere, so code running before inflation
     * does nothing with it.
     */
    private var binding: FragmentCareerCompaniesBinding? = null
    /**
     * loadNewContent starts a request only while this is non-null, so once onDestroy clears it no
     * further page is fetched.
     */
    private var companyFeedRecyclerViewAdapter: CompanyFeedRecyclerViewAdapter? = null

    private var searchResultAdapter: SearchResultAdapter? = null
    private var topCompaniesFeedAdapter: TopCompanyFeedRecyclerViewAdapter? = null

    /**
     * Stays -1 until the first page arrives, then holds pagination.totalResults, which
     * getResultCountText uses both as the plural quantity and as the displayed number.
     */
    private var totalResults = -1

    /**
     * Only the subscription of the latest page request is kept; onDestroy disposes it so its
     * callbacks stop after the fragment is gone.
     */
    private var searchDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentCareerCompaniesBinding.inflate(layoutInflater)
        // Only the primary pager page builds its list from here; other pages do not call
        // initialize() in this method.
        if(isPrimary) {
            initialize()
        }

        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration comes before super.onCreate and is undone in onDestroy; onMessageEvent
        // receives nothing without it.
        EventBus.getDefault().register(this)

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Clearing the data and dropping the reference also makes loadNewContent skip any later
        // fetch.
        if(companyFeedRecyclerViewAdapter != null){
            companyFeedRecyclerViewAdapter?.clearData()
            companyFeedRecyclerViewAdapter = null
        }
        searchDisposable?.dispose()
        searchDisposable = null
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun setupRecyclerViewAdapter() {
        companyFeedRecyclerViewAdapter = CompanyFeedRecyclerViewAdapter(this)

        // newsfeedContentType must already be set here, otherwise the !! throws.
        loadingStateAdapter = LoadingStateAdapterK(requireContext(), newsfeedContentType!!, companyFeedRecyclerViewAdapter!!)
        loadingStateAdapter?.setEmptyFeedViewHandlerInterface(this)

        // Top companies first, followed by the search result header
        topCompaniesFeedAdapter = TopCompanyFeedRecyclerViewAdapter()
        // Index 0 places this block ahead of the header inserted at index 1.
        loadingStateAdapter!!.insertAdapter(topCompaniesFeedAdapter!!, 0)

        searchResultAdapter = SearchResultAdapter(this)
        loadingStateAdapter!!.insertAdapter(searchResultAdapter!!, 1)


        binding?.concatRecyclerView?.initializeRecyclerView(1, loadingStateAdapter!!, this)

        // Pixel values are truncated by toInt after converting 12dp and 8dp with the root view's
        // context.
        listItemDecoration = MarginItemDecoration(Ui_Utils.convertDpToPixel(12f, binding?.root?.context!!).toInt(),
            Ui_Utils.convertDpToPixel(8f, binding?.root?.context!!).toInt(), 0, true)

        binding?.concatRecyclerView?.addItemDecoration(listItemDecoration!!)

        // Pagination is set up only after all adapters exist, so the first page load has somewhere
        // to put its items.
        setupPagination(binding?.concatRecyclerView)

        // Top companies are requested once per adapter setup, independently of search paging.
        getTopCompanies()
    }

    override fun getRecyclerViewAdapter(): RecyclerView.Adapter<*> {
        return null!!
    }

    override fun getResultCountText(): String {
        return resources.getQuantityString(R.plurals.company_search_result_count, totalResults, UtilsK.formatNumber(totalResults))
    }

    private fun getTopCompanies(){
        ApiClientOAuthK.topCompanies
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<TopCompanies> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(topCompanies: TopCompanies) {
                    // A null or empty company list leaves the adapter unchanged; onError is empty,
                    // so a failed request also leaves it as it was.
                    if(topCompanies.companies != null && topCompanies.companies?.size!! > 0) {
                        topCompaniesFeedAdapter?.setContent(topCompanies)
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    override fun loadNewContent(shouldClearLoadedNotifications: Boolean, state: LoadingStateAdapterK.State?) {
        setLoadState(state)
        // Hidden while a page loads; onNext decides whether to show it again.
        topCompaniesFeedAdapter?.setVisibility(false)
        if (companyFeedRecyclerViewAdapter != null) {
            // The request uses the current page counter and the search filter held in
            // AppDataHolder, so changing that filter affects the next load.
            ApiClientOAuthK.getCompanySearchResult(currentNewsfeedPage, AppDataHolder.getInstance().careerSearchFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CompanySearchResult> {
                    override fun onSubscribe(d: Disposable) {
                        searchDisposable = d
                    }

                    override fun onNext(searchResult: CompanySearchResult) {
                        lastFeedDateTime = searchResult.data?.referenceTime
                        // Server pagination overwrites the local counters, so the next request
                        // continues from the page the server reports.
                        totalResults = searchResult.pagination?.totalResults!!
                        currentNewsfeedPage = searchResult.pagination?.currentPage!!
                        // Only pages beyond the first are tracked, e.g. page 3 sends "3" with type
                        // "company_search".
                        if(currentNewsfeedPage > 1){
                            var type : String = "company_search"
                            ApiClientDataLake.getInstance().trackNewEventStandardized("pagination", type, currentNewsfeedPage.toString(), null)
                        }
                        // Read by the inherited pagination logic to decide whether another page
                        // may be requested.
                        newsFeedHasMoreItemsThanLoaded = searchResult.pagination?.isHasMore!!

                        companyFeedRecyclerViewAdapter?.setItems(searchResult.data?.companies!!, shouldClearLoadedNotifications)

                        // parentFragment must be a CareerCornerFeedPagerFragment here, otherwise
                        // the cast throws.
                        topCompaniesFeedAdapter?.setVisibility((parentFragment as CareerCornerFeedPagerFragment).showTopCompanies())

                        // With top companies shown, the header is bold 18sp in the primary colour
                        // with no clear button; otherwise it is normal 14sp in the tertiary colour
                        // and offers a clear button only while the parent shows filters.
                        if((parentFragment as CareerCornerFeedPagerFragment).showTopCompanies()) {
                            var searchHeader = StickySearchHeader()

                            searchHeader.resultString = getResultCountText()
                            searchHeader.typeFace = Typeface.BOLD
                            searchHeader.textSize = 18f
                            searchHeader.backgroundResId = de.gallenor.veed.R.color.white
                            searchHeader.textColorResId = de.gallenor.veed.R.color.content_primary
                            searchHeader.showClearButton = false


                            searchResultAdapter!!.setSearchHeader(searchHeader)
                            topCompaniesFeedAdapter?.setVisibility(true)
                        } else {
                            var searchHeader = StickySearchHeader()

                            searchHeader.resultString = getResultCountText()
                            searchHeader.typeFace = Typeface.NORMAL
                            searchHeader.textSize = 14f
                            searchHeader.backgroundResId = de.gallenor.veed.R.color.white
                            searchHeader.textColorResId = de.gallenor.veed.R.color.content_tertiary
                            searchHeader.showClearButton = (parentFragment as CareerCornerFeedPagerFragment).isShowingFilters

                            searchResultAdapter!!.setSearchHeader(searchHeader)
                            topCompaniesFeedAdapter?.setVisibility(false)
                        }


                        // The refresh indicator is ended on both success and error paths.
                        refreshDecor?.notifyRefreshComplete()

                        // A load that clears earlier items also jumps back to the top so the new
                        // first page is visible.
                        if(shouldClearLoadedNotifications) {
                            binding?.concatRecyclerView?.scrollToPosition(0)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Marks the load as failed so the loading adapter can show its failure
                        // state.
                        setLoadState(LoadingStateAdapterK.State.FAILED)
                        refreshDecor?.notifyRefreshComplete()
                    }

                    override fun onComplete() {}
                })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(messageEvent: MessageEvent) {
        // Handled only while the fragment is visible, so hidden pager pages ignore the broadcast;
        // the parent's tabs are expanded only after an is check, unlike the casts in onNext.
        if (messageEvent.message == "GO_TO_FIRST_ELEMENT" && fragmentVisible == true) {
            binding?.concatRecyclerView?.scrollToPosition(0)
            if(parentFragment is CareerCornerFeedPagerFragment) {
                (parentFragment as CareerCornerFeedPagerFragment?)?.expandTabs()
            }
        }
    }

    override fun getAdapterData(): List<*> {
        // The !! throws if called before setupRecyclerViewAdapter has created the loading adapter.
        return loadingStateAdapter?.getAdapterData()!!
    }

    override fun getEmptyFeedView(): BaseEmptyAdapterView {
        // A new empty view is built on each call, configured by the feed's content type.
        val view = EmptyDefaultView(requireContext())
        view.setGenericEmptyViews(newsfeedContentType)
        return view
    }

    /**
     * Visibility changes and clearing requests do nothing in this fragment.
     */
    override fun onFragmentVisibilityChanged(visible: Boolean) {
    }

    override fun clearItemsinRecyclerViewAdapter() {
    }
}
