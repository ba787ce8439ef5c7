/*
 * Shows the user's study lists in a two-page ViewPager: page 0 is a searchable RecyclerView of
 * lists, and page 1 hosts a child feed fragment with the items of the chosen list. onCreateView
 * builds the views, adapters and pager, then fetches the lists over Rx and feeds them to the list
 * adapter. Calling loadStudyListItems pushes a list's items into the detail fragment, records it
 * as currentStudyListsItem and pages to 1. EventBus events from elsewhere edit studyLists in
 * place, trigger a refetch or open option sheets. Page changes and back presses keep the
 * activity's top bar and the first NavigationStack entry in sync with the visible page.
 */
package de.gallenor.veed.community_content.ui.fragment.study_lists

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.databinding.FragmentStudyListBinding
import de.gallenor.veed.community_content.ui.adapter.study_list.StudyListsRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.fragment.feed.study_material.StudyListMaterialFragment
import de.gallenor.veed.community_content.ui.view.search.SearchFeedView
import de.gallenor.veed.core.AppDataHolderK
import de.gallenor.veed.core.NavigationStack
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.study_list.StudyListItem
import de.gallenor.veed.entities.study_list.StudyLists
import de.gallenor.veed.module_provider.community_content.FeedFragmentProvider
import de.gallenor.veed.module_provider.community_content.StudyListsFragmentProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.EmptyFeedViewHandler
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.RoundBackgroundItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation
import de.gallenor.veed.ui.ui_interface.ActivityFragmentInterface
import de.gallenor.veed.ui.view.SearchBarViewK
import de.gallenor.veed.ui.view.empty_feed.BaseEmptyAdapterView
import de.gallenor.veed.ui.view.empty_feed.EmptyDefaultView
import de.gallenor.veed.ui.view.navigation.TopBarViewNew
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudyListsFragment : StudyListsFragmentProvider(), ActivityFragmentInterface, EmptyFeedViewHandler {

    /**
     * Set in onCreateView and never cleared in this class; the pager adapter dereferences it with
     * !!, so it must exist before the pager asks for pages.
     */
    var binding: FragmentStudyListBinding? = null
    /**
     * All fetched lists that have at least one item; filterStudyLists always filters from this
     * full copy, and removeStudyListItem mutates it in place.
     */
    private var studyLists: ArrayList<StudyLists.StudyListsItems> = ArrayList()
    private var pagerAdapter: StudyListPagerAdapter? = null
    private var studyListsAdapter: StudyListsRecyclerViewAdapter? = null
    private var studyListsStateAdapter: LoadingStateAdapterK? = null
    /**
     * Added to the activity's fragment manager rather than childFragmentManager, which is why
     * onDestroyView has to remove it explicitly.
     */
    private var studyMaterialFeedFragment: StudyListMaterialFragment? = null
    private var contentSource: ContentSource? = null

    /**
     * The list shown on page 1; set only by loadStudyListItems with showDetail true, and read for
     * refresh matching, search callbacks, option sheets and the content source name.
     */
    private var currentStudyListsItem: StudyLists.StudyListsItems? = null

    /**
     * Holds the request subscription from getStudyLists so onDestroy can dispose it and no onNext
     * runs after the fragment is gone.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The binding is inflated without a parent and returned as the root, so the system
        // attaches it to the container.
        binding = FragmentStudyListBinding.inflate(layoutInflater)

        // The nullable cast means a missing argument yields null rather than throwing.
        contentSource = arguments?.getSerializable("CONTENT_SOURCE") as ContentSource?

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Order matters: the adapters and the detail fragment must exist before getStudyLists,
        // because its onNext writes into studyListsAdapter.
        setupView()
        setupRecyclerViews()
        setupViewPager()

        getStudyLists()

        return binding!!.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Clearing disposes any pending request, so a late response cannot touch a destroyed
        // fragment.
        disposables.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        studyMaterialFeedFragment?.let {
            // State may already be saved when the view is torn down, so the removal must allow
            // state loss instead of throwing.
            activity?.supportFragmentManager?.beginTransaction()?.remove(it)?.commitAllowingStateLoss()
        }
        super.onDestroyView()
    }

    override fun handleBackPressed(): Boolean {
        // On the detail page a back press returns to the lists and returns true to consume it; on
        // page 0 it returns false so the activity handles it.
        if (binding?.viewPager?.currentItem == 1) {
            updateContentSource(0)
            (requireActivity() as NavigationFeedActivityK).topBarViewNew?.setStudyListVisibilityByTabPosition(0)
            binding?.viewPager?.setCurrentItem(0, true)
            return true
        }

        return false
    }

    override fun addActivityInterface(navigationFeedActivityK: NavigationFeedActivityK) {
        // Routes back presses and header item clicks from the activity to this fragment.
        navigationFeedActivityK.fragmentInterface = this
    }

    private fun setupView() {
        // Set type in collapsing toolbar.
        binding?.collapsingToolbarLayout?.initializeView(SearchBarViewK.SearchBarType.STUDY_LIST_ITEMS)

        // Both search callbacks re-send the current list's items, or an empty list when none is
        // chosen, so the detail fragment rebuilds its content after the search or filter changes.
        binding?.collapsingToolbarLayout?.searchFeedViewListener = object : SearchFeedView.SearchFeedViewListener {
            override fun onGlobalSearchUpdated() {
                Log.v("veedlog", "onGlobalSearchUpdated")
                studyMaterialFeedFragment?.setStudyListItems(currentStudyListsItem?.items ?: arrayListOf())
            }

            override fun onSearchTermUpdated(searchTerm: String) {
                Log.v("veedlog", "searchTerm $searchTerm")
                studyMaterialFeedFragment?.setStudyListItems(currentStudyListsItem?.items ?: arrayListOf())
            }

            override fun onFilterButtonClicked() {
                openSearchFilter()
            }

            override fun onFocusChanged(hasFocus: Boolean) {

            }

        }

        // The page-0 search bar filters the already loaded lists locally; it never starts a
        // request.
        binding?.studyListsSearchBar?.setInterface(object: SearchBarViewK.SearchBarInterface{
            override fun onTextChange(text: String) {
                filterStudyLists(text)
            }

            override fun onSearchActionClicked() {
                // The search action falls back to an empty term, which restores the full list in
                // filterStudyLists.
                val searchTerm = binding?.studyListsSearchBar?.editTextSearchbar?.textFromField ?: ""
                filterStudyLists(searchTerm)
            }

        })
    }

    private fun setupRecyclerViews() {

        studyListsAdapter = StudyListsRecyclerViewAdapter(this)

        // The state adapter wraps the list adapter; the RecyclerView shows its concatAdapter so
        // setState can switch between loading, idle, empty and failed rows.
        studyListsStateAdapter = LoadingStateAdapterK(requireContext(), FeedContentType.STUDY_LISTS, studyListsAdapter!!)
        // With this fragment as handler, getEmptyFeedView supplies the view shown in the EMPTY
        // state.
        studyListsStateAdapter!!.setEmptyFeedViewHandlerInterface(this)

        binding?.studyListsRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.studyListsRecyclerView?.adapter = studyListsStateAdapter?.concatAdapter

        // Add Round item decoration for recyclerView items
        val cornerRadius = Ui_Utils.convertDpToPixel(8f, requireContext())
        val strokeWidth = Ui_Utils.convertDpToPixel(1f, requireContext()).toInt()
        binding?.studyListsRecyclerView?.addItemDecoration(RoundBackgroundItemDecoration(cornerRadius, strokeWidth).apply { setPaint(requireContext(), R.color.on_surface) })

        // The factory result is cast, so a different fragment type would throw ClassCastException
        // here.
        studyMaterialFeedFragment = FeedFragmentProvider.createInstance(0, FeedContentType.STUDY_LISTS_ITEMS, FeedContentOrderType.NEWEST, -1, true) as StudyListMaterialFragment

        // Requires the host context to be a FragmentActivity; the container id uses !!, so binding
        // must already be set.
        val transaction = (context as FragmentActivity).supportFragmentManager.beginTransaction()
        transaction.add(binding?.studyListDetailContainer?.id!!, studyMaterialFeedFragment!!)
        transaction.commitAllowingStateLoss()
    }

    private fun setupViewPager() {
        pagerAdapter = StudyListPagerAdapter()
        binding?.viewPager?.currentItem = 0
        // Swiping is disabled, so pages change only through setCurrentItem calls in this class.
        binding?.viewPager?.setPagingEnabled(false)
        binding?.viewPager?.setScrollDurationFactor(3.0)
        binding?.viewPager?.adapter = pagerAdapter
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            @Override
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            @Override
            override fun onPageSelected(position: Int) {
                val activity = activity as NavigationFeedActivityK?
                activity?.topBarViewNew?.setVisibilityByTabPosition(position)

                if (position == 0) {
                    (requireActivity() as NavigationFeedActivityK).topBarViewNew?.setTitle(getString(R.string.my_study_lists))

                    showItemDetailHeader(false)

                    // Leaving the detail page resets the shared study list filter and clears the
                    // search term, so the next list opens unfiltered.
                    AppDataHolderK.studyListFilter = AppDataHolderK.studyListFilter.reset()
                    binding?.collapsingToolbarLayout?.deleteSearchTerm()
                    binding?.collapsingToolbarLayout?.updateFilters()
                } else {
                    showItemDetailHeader(true)
                }

                (requireActivity() as NavigationFeedActivityK).topBarViewNew?.setStudyListVisibilityByTabPosition(position)

                // Update ContentSource
                updateContentSource(position)
            }

            @Override
            override fun onPageScrollStateChanged(state: Int) {
            }
        });

        // Run once at setup so the toolbar's filter display matches the shared filter state.
        binding?.collapsingToolbarLayout?.updateFilters()
    }

    /**
     * Only touches the navigation stack when its first entry is the STUDY_LISTS destination;
     * position 0 names it after the lists screen, any other position after the current list's
     * course name, or an empty string if no list is chosen.
     */
    private fun updateContentSource(position: Int){
        // Update ContentSource of the first navigation stack entry
        val currentBaseFeed = NavigationStack.getFirstItem()
        if(currentBaseFeed != null && currentBaseFeed.first === Navigation.Destination.STUDY_LISTS){
            if(position == 0){
                currentBaseFeed.second?.contentSection = ContentSource.ContentSection.STUDY_LIST
                currentBaseFeed.second?.contentSourceName = getString(R.string.my_study_lists)
            } else {
                currentBaseFeed.second?.contentSection = ContentSource.ContentSection.STUDY_LIST_ITEM
                currentBaseFeed.second?.contentSourceName = currentStudyListsItem?.courseName ?: ""
            }
        }
    }

    private fun showItemDetailHeader(visible : Boolean){
        // Page 1 shows the collapsing toolbar with search and filter; page 0 shows only the plain
        // list search bar.
        if(visible) {
            binding?.collapsingToolbarContainer?.visibility = View.VISIBLE
            binding?.studyListsSearchBar?.visibility = View.GONE
        }else{
            binding?.collapsingToolbarContainer?.visibility = View.GONE
            binding?.studyListsSearchBar?.visibility = View.VISIBLE
        }
    }

    /**
     * With updateItemsList true, the reload also refreshes the detail page for the list currently
     * shown, matched by id.
     */
    private fun getStudyLists(updateItemsList: Boolean = false) {
        ApiClientOAuthK.getStudyLists()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<StudyLists> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: StudyLists) {
                    // Lists with no items are dropped before display; for example, three returned
                    // lists with one empty give two rows and an IDLE state.
                    studyLists = ArrayList(t.list.filter { it.items.isNotEmpty() })
                    studyListsAdapter?.setData(studyLists)

                    if (studyLists.isNotEmpty()) {
                        studyListsStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
                    } else {
                        studyListsStateAdapter?.setState(LoadingStateAdapterK.State.EMPTY)
                    }

                    // loadStudyListItems with its default showDetail replaces
                    // currentStudyListsItem with the freshly fetched object and keeps page 1
                    // selected.
                    if(updateItemsList) {
                        val id = currentStudyListsItem?.id
                        for (item in studyLists) {
                            if (id != null && item.id == id) {
                                loadStudyListItems(item)
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // On failure the list shows the FAILED state and an error dialog is shown.
                    studyListsStateAdapter?.setState(LoadingStateAdapterK.State.FAILED)
                    Ui_Utils.createDefaultErrorDialog(context)?.show()
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * With showDetail false only the items are pushed and rows redrawn; the current list, title
     * and page stay unchanged.
     */
    fun loadStudyListItems(studyListsItem: StudyLists.StudyListsItems, showDetail: Boolean = true) {
        studyMaterialFeedFragment?.setStudyListItems(studyListsItem.items)
        studyListsAdapter?.notifyDataSetChanged()

        if(showDetail){
            // An empty or null course name keeps whatever title the top bar already shows.
            if(!studyListsItem.courseName.isNullOrEmpty()) {
                (requireActivity() as NavigationFeedActivityK).topBarViewNew?.setTitle(studyListsItem.courseName)
            }

            currentStudyListsItem = studyListsItem
            binding?.viewPager?.setCurrentItem(1, true)
        }
    }

    private fun openSearchFilter(){
        // The filter sheet is a child fragment flagged as dismissible through its arguments.
        val bottomSheet = StudyListFilterBottomSheetFragment()
        val args = Bundle()
        args.putSerializable("IS_DISMISSIBLE", true)
        bottomSheet.arguments = args
        bottomSheet.show(childFragmentManager, bottomSheet.tag)
    }

    override fun getEmptyFeedView(): BaseEmptyAdapterView {
        val emptyViewHandler = EmptyDefaultView(requireContext())

        // The empty view text depends on the visible page: lists on page 0, list items on page 1.
        if(binding?.viewPager?.currentItem == 0){
            emptyViewHandler.setGenericEmptyViews(FeedContentType.STUDY_LISTS)
        }else{
            emptyViewHandler.setGenericEmptyViews(FeedContentType.STUDY_LISTS_ITEMS)
        }

        return emptyViewHandler
    }

    /**
     * Creates no views: both pages are views already in the fragment layout, and destroyItem does
     * nothing so they stay attached.
     */
    inner class StudyListPagerAdapter : PagerAdapter() {
        @Override
        override fun getCount(): Int {
            return 2
        }

        @Override
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        }

        override fun destroyItem(container: View, position: Int, `object`: Any) {
        }

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {

            // Page 0 is the lists RecyclerView and page 1 the detail container; getCount is 2, so
            // the else branch is not reached by the pager.
            val resourceId = when (position) {
                0 -> de.gallenor.veed.community_content.R.id.studyListsRecyclerView
                1 -> de.gallenor.veed.community_content.R.id.studyListDetailContainer
                else -> 0
            }

            return binding?.root!!.findViewById<View>(resourceId)
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes every notifyDataSetChanged on the pager re-instantiate both
            // pages.
            return POSITION_NONE
        }

    }

    /**
     * Opens the options sheet for a whole list with all of its items in LIST mode.
     */
    fun openOptionSheet(studyList: StudyLists.StudyListsItems){
        val studyListOptionBottomSheet = StudyListOptionBottomSheet()
        studyListOptionBottomSheet.items = studyList.items
        studyListOptionBottomSheet.type = StudyListOptionBottomSheet.Type.LIST
        studyListOptionBottomSheet.show(childFragmentManager, studyListOptionBottomSheet.tag)
    }

    fun openOptionSheet(documentId: Int){
        // Looks up the document only in the currently shown list; nothing opens when no list is
        // chosen or the id is not found.
        val presentItem = currentStudyListsItem?.items?.firstOrNull { it.document.id == documentId }
        if(presentItem != null) {
            val studyListOptionBottomSheet = StudyListOptionBottomSheet()
            studyListOptionBottomSheet.items = arrayListOf(presentItem)
            studyListOptionBottomSheet.show(childFragmentManager, studyListOptionBottomSheet.tag)
        }
    }

    private fun filterStudyLists(s: String) {
        // An empty term restores the full list; otherwise the trimmed term is matched
        // case-insensitively inside courseName, so "bio" matches "Biology 101", and a term of only
        // spaces trims to empty and matches every list.
        if (s.isEmpty()) {
            studyListsAdapter?.setData(studyLists)
        } else {
            val filteredList = ArrayList(studyLists.filter { it.courseName.contains(s.trim(), ignoreCase = true) })
            studyListsAdapter?.setData(filteredList)
        }
    }

    override fun headerItemClickHandler(item: TopBarViewNew.HeaderItem) {
        when(item) {
            // Only the more-options header item is handled, and only once a list has been chosen.
            TopBarViewNew.HeaderItem.MORE_OPTIONS -> {
                currentStudyListsItem?.let { openOptionSheet(it) }
            }
            else -> {}
        }
    }

    // region EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "STUDY_LIST_ITEM_OPTIONS" -> {
                // The event's intData is used as a document id within the current list.
                openOptionSheet(messageEvent.intData)
            }
        }
    }

    /**
     * Removes the document from the first list that contains it and stops there; a list left empty
     * is dropped and the pager falls back to page 0, otherwise that list is reloaded and shown on
     * page 1.
     */
    private fun removeStudyListItem(document: Document){
        for(items in studyLists){
            // Lists without the document are skipped.
            val presentItem = items.items.firstOrNull { it.document.id == document.id } ?: continue

            items.items.remove(presentItem)
            if(items.items.isEmpty()){
                studyLists.remove(items)
                if(binding?.viewPager?.currentItem == 1){
                    binding?.viewPager?.setCurrentItem(0, true)
                }
            } else {
                loadStudyListItems(items)
            }

            studyListsAdapter?.notifyDataSetChanged()
            return
        }
    }

    private fun updateStudyListItem(item: StudyListItem){
        // Returns silently if the list or the item is not among the loaded lists.
        val studyListItemEntry = studyLists.firstOrNull { it.id == item.studyListId } ?: return

        val presentItem = studyListItemEntry.items.firstOrNull { it.id == item.id } ?: return
        // Completion is copied to both the item and its document so either view of it shows the
        // same state.
        presentItem.completedAt = item.completedAt
        presentItem.document.completedAt = item.completedAt

        loadStudyListItems(studyListItemEntry, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(contentCUDEvent: ContentCUDEvent) {
        when (contentCUDEvent.contentType) {
            ContentCUDEvent.ContentType.DOCUMENT -> {
                when (contentCUDEvent.operationType) {
                    ContentCUDEvent.OperationType.UPDATE -> {
                        // An updated document still carrying a study list id triggers a full
                        // refetch; one with a null id is treated as taken off its list and removed
                        // locally.
                        if (contentCUDEvent.document.studyListId != null) {
                            getStudyLists(true)
                        } else {
                            removeStudyListItem(contentCUDEvent.document)
                        }
                    }
                    else -> { return }
                }
            }
            ContentCUDEvent.ContentType.STUDY_LIST_ITEM -> {
                when (contentCUDEvent.operationType) {
                    ContentCUDEvent.OperationType.UPDATE -> {
                        // studyListItem is dereferenced with !!, so an update event without it
                        // throws here.
                        updateStudyListItem(contentCUDEvent.studyListItem!!)
                    }
                    else -> { return }
                }
            }
            else -> {}
        }
    }
    // endregion

}
