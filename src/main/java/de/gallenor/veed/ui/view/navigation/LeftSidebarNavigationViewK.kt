/*
 * Shows courses and groups as one list under two collapsible headers, with a text filter and a
 * mark-as-read button. Sidebar data arrives as a sticky LeftSidebar event on the main thread while
 * the view is attached. onMessageEvent stores that data in AppDataHolder, updates the button and
 * calls setData, which rebuilds originalList. The adapter reads visibleItemList, which is derived
 * from originalList in one of two ways. filterResultsByQuery builds it while the filter holds
 * text, and collapseLists builds it otherwise, hiding any section whose collapsed flag is set in
 * AppDataHolder.
 */
package de.gallenor.veed.ui.view.navigation

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout

import androidx.recyclerview.widget.ItemTouchHelper

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.core.ApiDataGetter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.LayoutLeftSidebarBinding
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.entities.left_sidebar.CollapseItem
import de.gallenor.veed.entities.left_sidebar.LeftSidebar
import de.gallenor.veed.entities.left_sidebar.LeftSidebarItem
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.left_sidebar.LeftSideBarAdapterK
import de.gallenor.veed.ui.adapter.c_main.left_sidebar.LeftSidebarItemTouchHelperCallbackK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LeftSidebarNavigationViewK @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflated without a parent, so the root is attached explicitly by addView in init.
     */
    private val binding: LayoutLeftSidebarBinding = LayoutLeftSidebarBinding.inflate(LayoutInflater.from(context))

    /**
     * The adapter gets this same instance, so it is only cleared and refilled in place, and the
     * adapter must be notified after each refill.
     */
    private val visibleItemList: ArrayList<Any> = ArrayList()
    /**
     * Holds the full unfiltered content in a fixed order: the course header, the courses, the
     * group header, then the groups.
     */
    private val originalList: ArrayList<Any> = ArrayList()

    private var leftSideBarAdapter: LeftSideBarAdapterK? = null
    private lateinit var loadingStateAdapter: LoadingStateAdapterK
    private var textWatcher: TextWatcher? = null
    /**
     * True while the filter field holds non-blank text; it is updated only by the text watcher.
     */
    private var searchActive: Boolean = false

    init {
        addView(binding.root)

        binding.customEditTextViewFoldersFilter.editText.hint = context.getString(R.string.left_sidebar_filter_placeholder,
            Ui_Utils.getBackToSchoolString(context, Ui_Utils.Companion.BtsType.COURSE, true))

        // Both this cast and the one in the close listener throw if the view is not hosted by a
        // NavigationFeedActivityK.
        leftSideBarAdapter = LeftSideBarAdapterK(this, context as NavigationFeedActivityK, visibleItemList)
        // The loading adapter wraps the sidebar adapter, and its concatAdapter is what the
        // RecyclerView displays.
        loadingStateAdapter = LoadingStateAdapterK(context, FeedContentType.NONE, leftSideBarAdapter!!)
        binding.loadingRecyclerViewLeftSideBarFolders.adapter = loadingStateAdapter.concatAdapter
        binding.loadingRecyclerViewLeftSideBarFolders.layoutManager = NpaLinearLayoutManager(context)

        val itemTouchHelperCallback = LeftSidebarItemTouchHelperCallbackK(leftSideBarAdapter!!)
        val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper.attachToRecyclerView(binding.loadingRecyclerViewLeftSideBarFolders)

        // The list is never filled from this call directly; it is filled only from LeftSidebar
        // events received in onMessageEvent.
        ApiDataGetter.getLeftSidebarData(true)

        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (leftSideBarAdapter == null) {
                    return
                }

                // Whitespace-only input such as "   " counts as empty, so it ends the search and
                // falls back to the collapsed view.
                if (charSequence.toString().trim().isNotEmpty()) {
                    searchActive = true
                    binding.customEditTextViewFoldersFilter.changeDeleteInputVisibility(true)
                    filterResultsByQuery(charSequence.toString())
                } else {
                    searchActive = false
                    binding.customEditTextViewFoldersFilter.changeDeleteInputVisibility(false)
                    collapseLists(false)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        }
        binding.customEditTextViewFoldersFilter.setuptextChangeListener(textWatcher)

        binding.imageButtonClose.setOnClickListener {
            (context as NavigationFeedActivityK).closeQuickLinks()
        }

        // The two requests run in the background with their results ignored, while the counts are
        // zeroed locally at once. Re-posting the sticky sidebar delivers it again to registered
        // subscribers, including this view, whose setMarkAsReadButton then keeps the button hidden
        // because every count is now zero.
        binding.markAsRead.setOnClickListener {
            binding.markAsRead.visibility = View.GONE
            markAllNotificationsAsRead("groups")
            markAllNotificationsAsRead("courses")
            AppDataHolder.getInstance().leftSidebar?.courses?.forEach { course ->
                course.notificationCount = 0
            }
            AppDataHolder.getInstance().leftSidebar?.groups?.forEach { group ->
                group.notificationCount = 0
            }
            if (EventBus.getDefault().getStickyEvent(LeftSidebar::class.java) != null) {
                EventBus.getDefault().removeStickyEvent(LeftSidebar::class.java)
            }
            EventBus.getDefault().postSticky(AppDataHolder.getInstance().leftSidebar)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Because the subscriber is sticky, registering delivers the latest LeftSidebar right
        // away, so a reattached view refills its list.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        textWatcher = null

        super.onDetachedFromWindow()

        EventBus.getDefault().unregister(this)
    }

    fun scrollTop() {
        // Posted to the main looper so the scroll runs after pending work such as a layout pass,
        // while the app bar is expanded at once without animation.
        Handler(Looper.getMainLooper()).post {
            val layoutManager = binding.loadingRecyclerViewLeftSideBarFolders.layoutManager
            layoutManager!!.scrollToPosition(0)
        }

        binding.leftSidebarAppBarLayout.setExpanded(true, false)
    }

    private fun setData(leftSidebar: LeftSidebar) {
        // Clearing first keeps repeated events from stacking duplicate entries; courses and groups
        // must be non-null, or the !! assertions throw.
        originalList.clear()

        val lastCoursesCollapseStatus = AppDataHolder.getInstance().courseCollapsedStatus
        originalList.add(CollapseItem(lastCoursesCollapseStatus, CollapseItem.CollapseType.COURSE, leftSidebar.translations?.emptyCoursesText ?: ""))
        originalList.addAll(leftSidebar.courses!!)

        val lastGroupsCollapseStatus = AppDataHolder.getInstance().groupsCollapsedStatus
        originalList.add(CollapseItem(lastGroupsCollapseStatus, CollapseItem.CollapseType.GROUP, leftSidebar.translations?.emptyGroupsText ?: ""))
        originalList.addAll(leftSidebar.groups!!)

        // The current filter text is reapplied so that new data does not discard an active search.
        if (binding.customEditTextViewFoldersFilter.editText.text.toString() != "") {
            filterResultsByQuery(binding.customEditTextViewFoldersFilter.editText.text.toString())
        } else {
            collapseLists(false)
        }

        leftSideBarAdapter?.notifyDataSetChanged()

        // Switching the loading adapter to IDLE ends its loading state once real data is in place.
        loadingStateAdapter.setState(LoadingStateAdapterK.State.IDLE)

        binding.customEditTextViewFoldersFilter.editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
    }

    /**
     * Headers are always kept. An item stays if any space-separated token occurs in its name,
     * ignoring case in the default locale. For example, "bio chem" keeps "Biology" and "Chemistry
     * 2".
     */
    private fun filterResultsByQuery(query: String) {
        // Collapse flags are ignored here, so matches are shown even in collapsed sections. If
        // there are no tokens, no item matches and only the two headers remain.
        val filteredList = ArrayList<Any>()
        val tokens = query.split(" ").filter { it.isNotEmpty() }.toTypedArray()

        for (item in originalList) {
            if (item is LeftSidebarItem) {
                if (containsSubstring(tokens, item)) {
                    filteredList.add(item)
                }
            } else {
                filteredList.add(item)
            }
        }

        visibleItemList.clear()
        visibleItemList.addAll(filteredList)
        leftSideBarAdapter?.notifyDataSetChanged()
    }

    /**
     * Returns true on the first token found in the item name, so one match is enough. For example,
     * tokens ["bio", "x"] match "Biology" at "bio" without checking "x".
     */
    private fun containsSubstring(substrings: Array<String>, item: LeftSidebarItem): Boolean {
        for (substring in substrings) {
            if (item.name.lowercase(Locale.getDefault()).contains(substring.lowercase(Locale.getDefault()))) {
                return true
            }
        }
        return false
    }

    /**
     * When keepNumberOfItems is true, the list is rebuilt without notifying the adapter; every
     * caller here passes false.
     */
    private fun collapseLists(keepNumberOfItems: Boolean) {
        val groupsCollapsed = AppDataHolder.getInstance().groupsCollapsedStatus
        val coursesCollapsed = AppDataHolder.getInstance().courseCollapsedStatus
        val newList = ArrayList<Any>()

        // Headers always stay. For example, with groups collapsed and courses open, the result is
        // [course header, courses…, group header].
        for (item in originalList) {
            if (item is Group) {
                if (!groupsCollapsed) {
                    newList.add(item)
                }
            } else if (item is Course) {
                if (!coursesCollapsed) {
                    newList.add(item)
                }
            } else {
                newList.add(item)
            }
        }

        visibleItemList.clear()
        visibleItemList.addAll(newList)

        if (!keepNumberOfItems) {
            leftSideBarAdapter?.notifyDataSetChanged()
        }
    }

    fun isSearchActive(): Boolean {
        return searchActive
    }

    fun setLeftSideBarGroupsCollapsed(value: Boolean) {
        AppDataHolder.getInstance().storeGroupsCollapsedStatus(value)
        collapseLists(false)
    }

    fun setLeftSideBarCoursesCollapsed(value: Boolean) {
        AppDataHolder.getInstance().storeCoursesCollapsedStatus(value)
        collapseLists(false)
    }

    /**
     * Counts only visible items of the given type, so a collapsed section gives 0 and an active
     * filter counts only matches.
     */
    fun getItemCount(collapseType: CollapseItem.CollapseType): Int {
        var count = 0

        for (item in visibleItemList) {
            if ((collapseType == CollapseItem.CollapseType.COURSE && item is Course)
                || (collapseType == CollapseItem.CollapseType.GROUP && item is Group)
            ) {
                count++
            }
        }

        return count
    }

    /**
     * The button is visible if any course or group has a count above zero, and hidden otherwise.
     */
    private fun setMarkAsReadButton(leftSidebar: LeftSidebar) {
        val courseNotified = leftSidebar.courses!!.any { course -> course.notificationCount > 0 }
        val groupNotified = leftSidebar.groups!!.any { group -> group.notificationCount > 0 }

        if (groupNotified) {
            binding.markAsRead.visibility = View.VISIBLE
        } else {
            if (!courseNotified) {
                binding.markAsRead.visibility = View.GONE
            } else {
                binding.markAsRead.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fire-and-forget: success and failure are both ignored, and the local state is reset by the
     * click handler regardless.
     */
    private fun markAllNotificationsAsRead(type: String) {
        ApiClientOAuthK.markLeftSideBarNotificationsAsRead(type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(options: GeneralApiResponse) {}

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LeftSidebar?) {
        // The data is stored before use, so the mark-as-read listener later works on the same
        // object that this view displays.
        AppDataHolder.getInstance().setLeftSidebar(event)

        setMarkAsReadButton(event!!)
        setData(event)
    }

    /**
     * Disabling the field for a moment lets focus move to focusGetterFrameLayout, and re-enabling
     * it keeps the field usable for the next input.
     */
    fun closeKeyboard() {
        binding.customEditTextViewFoldersFilter.editText.isEnabled = false
        binding.focusGetterFrameLayout.requestFocus()
        binding.customEditTextViewFoldersFilter.editText.isEnabled = true
    }
}
