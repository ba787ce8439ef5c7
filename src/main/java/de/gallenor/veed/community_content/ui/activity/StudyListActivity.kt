/*
 * Shows the user's study lists as a two-page pager. Page 0 lists the study lists fetched from the
 * API, and page 1 shows the items of one chosen list, split into incomplete and completed
 * sections. getStudyLists fills studyLists and the lists adapter. loadStudyListItems stores the
 * chosen list, rebuilds studyListsItems through createStudyList and slides to page 1. Document
 * update events from the event bus either remove a document locally or trigger a refetch. The
 * adapters are created in onCreate before the first fetch, because the fetch callbacks write into
 * them.
 */
package de.gallenor.veed.community_content.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ActivityStudyListBinding
import de.gallenor.veed.community_content.ui.adapter.study_list.StudyListsItemRecyclerViewAdapter
import de.gallenor.veed.community_content.ui.adapter.study_list.StudyListsRecyclerViewAdapter
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.eventbus.ContentCUDEvent
import de.gallenor.veed.entities.study_list.StudyListItem
import de.gallenor.veed.entities.study_list.StudyListItemHeader
import de.gallenor.veed.entities.study_list.StudyLists
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginBackgroundItemDecoration
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.newsfeed.Navigation

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudyListActivity : BackStackActivity() {
    var binding: ActivityStudyListBinding? = null
    private var pagerAdapter: StudyListPagerAdapter? = null
    private var studyListsAdapter: StudyListsRecyclerViewAdapter? = null
    private var studyListsItemAdapter: StudyListsItemRecyclerViewAdapter? = null
    private var studyListsStateAdapter: LoadingStateAdapterK? = null
    /**
     * Holds only lists with at least one item, because onNext filters the rest out.
     * removeStudyListItem also edits it in place.
     */
    private var studyLists: ArrayList<StudyLists.StudyListsItems> = ArrayList()
    /**
     * Mixed rows of StudyListItemHeader and study list items for page 1, rebuilt by
     * createStudyList each time.
     */
    private var studyListsItems: ArrayList<Any> = ArrayList()
    /**
     * The list shown on page 1. A refetch matches it by id, and completion updates rebuild from
     * it.
     */
    private var currentStudyListsItem: StudyLists.StudyListsItems? = null
    private val disposables = CompositeDisposable()

    override fun findAnchorByActivity(): Int? {
        return null
    }

    /**
     * The content source is keyed by the fully qualified class name. Its name comes from a string
     * resource and is reused as the page-0 title.
     */
    override fun getContentSource(): ContentSource {
        val contentSource = ContentSource("de.gallenor.veed.community_content.ui.activity.StudyListActivity")
        contentSource.contentSourceName = getString(de.gallenor.veed.R.string.study_lists_title)
        return contentSource
    }

    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
    }

    override fun subscribeUser() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityStudyListBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Registering here and unregistering in onDestroy limits onMessageEvent to the activity's
        // lifetime.
        EventBus.getDefault().register(this)

        setupView()
        setupRecyclerViews()
        setupViewPager()

        this.getStudyLists()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Disposing cancels a pending list fetch, so its callbacks no longer touch adapters or the
        // binding after destruction.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // On page 1, back returns to the overview instead of leaving. A missing binding or pager
        // gives -1, so it falls through to the default back handling.
        if ((binding?.viewPager?.currentItem ?: -1) == 1) {
            binding?.viewPager?.setCurrentItem(0, true)
        } else {
            super.onBackPressed()
        }
    }

    private fun setupView() {
        binding?.let { b ->
            b.topBarView?.setNavigationData(Navigation.Destination.ACTIVITY, getContentSource(), 0)
        }
    }

    private fun setupRecyclerViews() {
        studyListsAdapter = StudyListsRecyclerViewAdapter(null, this)
        // The recycler view gets the state adapter's concatAdapter instead of studyListsAdapter
        // directly. setState calls in getStudyLists then switch it between idle, empty and failed.
        studyListsStateAdapter = LoadingStateAdapterK(this, FeedContentType.STUDY_LISTS, studyListsAdapter!!)

        binding?.studyListsRecyclerView?.layoutManager = LinearLayoutManager(this)
        binding?.studyListsRecyclerView?.adapter = studyListsStateAdapter?.concatAdapter

        binding?.let { b ->
            b.studyListsRecyclerView?.apply {
                // Lists on page 0 use 16dp and 4dp margins, converted to pixels for the current
                // screen density.
                val smallMargin = Ui_Utils.convertDpToPixel(16f, this@StudyListActivity).toInt()
                val bottomMargin = Ui_Utils.convertDpToPixel(4f, this@StudyListActivity).toInt()
                addItemDecoration(MarginItemDecoration(smallMargin, bottomMargin, true))
            }
        }

        // Item rows on page 1 use tighter 1dp and 4dp margins, with a light blue background set
        // through setPaint.
        val smallMargin = Ui_Utils.convertDpToPixel(1f, this@StudyListActivity).toInt()
        val bottomMargin = Ui_Utils.convertDpToPixel(4f, this@StudyListActivity).toInt()
        val marginDecoration = MarginBackgroundItemDecoration(smallMargin, bottomMargin, true)
        marginDecoration.setPaint(this, de.gallenor.veed.R.color.background_blue_light)

        studyListsItemAdapter = StudyListsItemRecyclerViewAdapter(this)

        binding?.studyListsItemsRecyclerView?.layoutManager = LinearLayoutManager(this)
        binding?.studyListsItemsRecyclerView?.adapter = studyListsItemAdapter
        binding?.studyListsItemsRecyclerView?.addItemDecoration(marginDecoration)
    }

    private fun setupViewPager() {
        pagerAdapter = StudyListPagerAdapter()
        binding?.viewPager?.setCurrentItem(0)
        // In this class, pages change only through setCurrentItem calls in onBackPressed,
        // loadStudyListItems and removeStudyListItem.
        binding?.viewPager?.setPagingEnabled(false)
        binding?.viewPager?.setScrollDurationFactor(3.0)
        binding?.viewPager?.adapter = pagerAdapter
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Going back to page 0 restores the overview title. The title for page 1 is set in
            // loadStudyListItems.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    binding?.let { b ->
                        b.topBarView?.setTitle(getContentSource().contentSourceName ?: "")
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    /**
     * Fetches all study lists on the IO scheduler and handles the result on the main thread. With
     * updateItemsList true, which is used by event refetches, an open page 1 is also rebuilt from
     * the fresh data.
     */
    private fun getStudyLists(updateItemsList: Boolean = false) {
        ApiClientOAuthK.getStudyLists()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<StudyLists> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(lists: StudyLists) {
                        // Lists without items are dropped. For example, three lists with 2, 0 and
                        // 5 items leave two.
                        studyLists = ArrayList(lists.list.filter { item -> item.items.size > 0 })
                        studyListsAdapter?.setData(studyLists)

                        if (studyLists.size > 0) {
                            studyListsStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
                        } else {
                            studyListsStateAdapter?.setState(LoadingStateAdapterK.State.EMPTY)
                        }

                        // Only a refreshed list whose id equals the open one is reloaded. If that
                        // list is gone or now empty, page 1 is left as it was.
                        if (updateItemsList && binding?.viewPager?.currentItem == 1) {
                            val selectedId = currentStudyListsItem?.id
                            studyLists.filter { item -> item.id == selectedId }.forEach { item -> loadStudyListItems(item) }
                        }
                    }

                    // studyLists keeps its previous contents. Only the state row and an error
                    // dialog change.
                    override fun onError(e: Throwable) {
                        studyListsStateAdapter?.setState(LoadingStateAdapterK.State.FAILED)
                        Ui_Utils.createDefaultErrorDialog(this@StudyListActivity)?.show()
                    }

                    override fun onComplete() {
                    }

                })
    }

    /**
     * Sets the title, stores the list and copies each item's completedAt onto its document. It
     * then rebuilds the rows and slides to page 1.
     */
    fun loadStudyListItems(studyListsItem: StudyLists.StudyListsItems) {
        binding?.let { b ->
            b.topBarView?.setTitle(studyListsItem.courseName)
        }
        currentStudyListsItem = studyListsItem

        // Copy completed state to document
        currentStudyListsItem?.items?.forEach { item ->
            item.document.completedAt = item.completedAt
        }

        // currentStudyListsItem was assigned just above, so the non-null assertion holds here.
        createStudyList(currentStudyListsItem!!)

        studyListsItemAdapter?.setItems(studyListsItems, true)
        binding?.viewPager?.setCurrentItem(1, true)
    }

    /**
     * Incomplete items come first, sorted by id ascending under a TOP header. Completed items
     * follow, newest completedAt first, under a MIDDLE header. A BOTTOM header is always appended.
     * For example, incomplete ids 5 and 2 plus completed ids 7 (earlier) and 9 (later) give TOP,
     * 2, 5, MIDDLE, 9, 7, BOTTOM. A section with no items gets no header.
     */
    private fun createStudyList(currentStudyList: StudyLists.StudyListsItems) {
        // The same list object is reused on every call, so it is cleared first to avoid duplicate
        // rows.
        studyListsItems.clear()

        val incompleteStudyListItems = currentStudyList.items?.filter { item -> item.completedAt == null }?.sortedBy { item -> item.id }
        incompleteStudyListItems?.let { items ->
            if (items.isNotEmpty()) {
                studyListsItems.add(StudyListItemHeader(-1, getString(R.string.study_list_incomplete).uppercase(Locale.ROOT), StudyListItemHeader.Type.TOP))
                studyListsItems.addAll(items)
            }
        }

        val completeStudyListItems = currentStudyList.items?.filter { item -> item.completedAt != null }?.sortedByDescending { item -> item.completedAt }
        completeStudyListItems?.let { items ->
            if (items.isNotEmpty()) {
                studyListsItems.add(StudyListItemHeader(-2, getString(R.string.study_list_complete).uppercase(Locale.ROOT), StudyListItemHeader.Type.MIDDLE))
                studyListsItems.addAll(items)
            }
        }
        studyListsItems.add(StudyListItemHeader(-3, "", StudyListItemHeader.Type.BOTTOM))
    }

    /**
     * Sends the completion flag for the item's document id. On success, the rows are rebuilt from
     * currentStudyListsItem and the lists adapter is refreshed. This method does not change
     * completedAt itself, so the rebuild uses whatever values the item objects already hold.
     * onError is empty, so a failed request changes nothing on screen.
     */
    fun updateStudyListItem(studyListItem: StudyListItem, isCompleted: Boolean) {
        ApiClientOAuthK.updateStudyListsItem(StudyListItem.StudyListItemType.DOCUMENT, studyListItem.document.id, isCompleted)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any>{

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Any) {
                        createStudyList(currentStudyListsItem!!)
                        studyListsItemAdapter?.setItems(studyListsItems, true)
                        studyListsAdapter?.notifyDataSetChanged()
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                })
    }

    /**
     * Handles only document update events, on the main thread. A null studyListId means the
     * document is no longer in a study list, so it is removed locally without a request. Any other
     * value triggers a full refetch that also refreshes an open page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(contentCUDEvent: ContentCUDEvent) {
        if (contentCUDEvent.contentType == ContentCUDEvent.ContentType.DOCUMENT && contentCUDEvent.operationType == ContentCUDEvent.OperationType.UPDATE) {
            if (contentCUDEvent.document.studyListId == null) {
                val document = contentCUDEvent.document
                removeStudyListItem(document)
            } else {
                getStudyLists(true)
            }
        }
    }

    /**
     * Stops at the first item whose document id matches. Returning right after the removal means
     * the loops never iterate again over a list that was modified during iteration.
     */
    private fun removeStudyListItem(document: Document) {
        for (studyList in studyLists) {
            for (item in studyList.items) {
                if (item.document.id == document.id) {
                    studyList.items.remove(item)
                    // A study list that loses its last item is dropped and the pager goes back to
                    // the overview. Otherwise the shortened list is shown again if it is open.
                    if (studyList.items.size > 0) {
                        if (binding?.viewPager?.currentItem == 1 && currentStudyListsItem?.id == studyList.id) loadStudyListItems(studyList)
                    } else {
                        studyLists.remove(studyList)
                        binding?.viewPager?.setCurrentItem(0, true)
                    }
                    // Both branches change the data behind page 0, so its adapter is refreshed
                    // either way.
                    studyListsAdapter?.notifyDataSetChanged()
                    return
                }
            }
        }
    }

    /**
     * Creates no views of its own. Each page is an existing view from the activity layout, looked
     * up by id. The empty destroyItem methods leave these views in place. POSITION_NONE makes
     * every notifyDataSetChanged treat both pages as changed.
     */
    inner class StudyListPagerAdapter : PagerAdapter() {
        override fun getCount() = 2

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            // getCount is 2, so only positions 0 and 1 reach this mapping.
            val resId = when(position) {
                0 -> R.id.studyListsRecyclerView
                1 -> R.id.studyListsItemsContainer
                else -> 0
            }
            // The assertion throws if the layout lacks the view with that id.
            return findViewById<View>(resId)!!
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        }

        override fun destroyItem(container: View, position: Int, `object`: Any) {
        }
    }


}
