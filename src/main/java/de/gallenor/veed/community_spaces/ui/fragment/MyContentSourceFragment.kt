/*
 * Shows the user's courses or groups as a filterable list with a mark-all-as-read button, choosing
 * between the two by the content type of the ContentSource. onCreateView reads that source, builds
 * the adapters and search bar, and only then registers with EventBus. The sticky LeftSidebar event
 * then reaches onMessageEvent, which stores the sidebar in AppDataHolder and calls setData to fill
 * originalList and visibleItemList. Search text narrows visibleItemList from originalList. Marking
 * as read calls the API, zeroes the counts and reposts the sticky sidebar, which comes back
 * through onMessageEvent and refreshes this screen.
 */
package de.gallenor.veed.community_spaces.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.divider.MaterialDividerItemDecoration
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.community_spaces.databinding.FragmentMyContentSourceBinding
import de.gallenor.veed.community_spaces.ui.adapter.my_content_source.MyContentSourceAdapterK
import de.gallenor.veed.community_spaces.ui.adapter.my_content_source.MyContentSourceItemTouchHelperCallbackK
import de.gallenor.veed.core.AppController
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.GeneralApiResponse
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.entities.left_sidebar.LeftSidebar
import de.gallenor.veed.entities.left_sidebar.LeftSidebarItem
import de.gallenor.veed.module_provider.community_spaces.AddContentSourceBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_spaces.MyContentSourceFragmentProvider
import de.gallenor.veed.ui.activity.base.BackStackActivity
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.c_main.loading_state.EmptyFeedViewHandler
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.ui_interface.ActivityFragmentInterface
import de.gallenor.veed.ui.view.SearchBarViewK
import de.gallenor.veed.ui.view.empty_feed.BaseEmptyAdapterView
import de.gallenor.veed.ui.view.empty_feed.EmptyDefaultView
import de.gallenor.veed.ui.view.navigation.TopBarViewNew
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyContentSourceFragment : MyContentSourceFragmentProvider(), ActivityFragmentInterface, EmptyFeedViewHandler {
    private var binding: FragmentMyContentSourceBinding? = null
    private var adapter: MyContentSourceAdapterK? = null
    private var contentSource: ContentSource? = null
    /**
     * The list handed to the adapter at construction; it is only ever changed in place with clear
     * and addAll, never reassigned.
     */
    private val visibleItemList = ArrayList<Any>()
    /**
     * The full course or group list from the last sidebar event; filtering always starts from here
     * so that removed items can come back.
     */
    private val originalList = ArrayList<Any>()
    /**
     * Last search text applied; compared in onTextChange so that the same text is not filtered
     * twice.
     */
    private var query: String = ""
    private var loadingStateAdapterK: LoadingStateAdapterK? = null

    @SuppressLint("ResourceAsColor")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMyContentSourceBinding.inflate(layoutInflater)
        // Both setup calls below branch on contentSource, so it must be read first;
        // setupRecyclerView dereferences it with !!, so a missing argument throws unless
        // setContentSource ran before.
        contentSource = arguments?.getSerializable("CONTENT_SOURCE") as ContentSource?

        setupRecyclerView()
        setupSearchBar()

        binding?.markAsReadButton?.setOnClickListener{
            markAllNotificationsAsRead();
        }

        binding?.searchBarView?.changeBackgroundColor(ContextCompat.getColor(requireContext(), R.color.surface))

        // EventBus delivers the last sticky LeftSidebar during register, so setData can run right
        // here; binding and adapters must already exist at this point.
        EventBus.getDefault().register(this)


        return binding!!.root
    }

    override fun onDestroyView() {
        // Keeps register and unregister paired per view lifetime, so the next onCreateView can
        // register again.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        adapter = MyContentSourceAdapterK(visibleItemList)
        // The RecyclerView gets the concat adapter from LoadingStateAdapterK, which wraps the item
        // adapter; this fragment serves as its empty-view handler.
        loadingStateAdapterK = LoadingStateAdapterK(requireContext(), contentSource!!.contentType, adapter!!)
        loadingStateAdapterK!!.setEmptyFeedViewHandlerInterface(this)

        binding?.recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
        }
        binding?.recyclerView?.let { recyclerView ->
            val divider = MaterialDividerItemDecoration(requireContext(), MaterialDividerItemDecoration.VERTICAL)
            divider.dividerThickness = Ui_Utils.convertDpToPixel(1f, requireContext()).toInt()
            divider.dividerColor = ContextCompat.getColor(requireContext(), R.color.dividers)
            divider.isLastItemDecorated = false
            recyclerView.addItemDecoration(divider)

        }
        binding?.recyclerView?.adapter = loadingStateAdapterK!!.concatAdapter

        // The touch callback is bound to the inner item adapter, not the concat adapter.
        val callback = MyContentSourceItemTouchHelperCallbackK(adapter!!)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(binding?.recyclerView)
    }

    private fun setupSearchBar() {
        if (contentSource?.contentType == FeedContentType.MY_COURSES)
            binding?.searchBarView?.setHintText(requireContext().getString(de.gallenor.veed.community_spaces.R.string.filter_courses, Ui_Utils.getBackToSchoolString(requireContext(), Ui_Utils.Companion.BtsType.COURSE, true)))
        else
            binding?.searchBarView?.setHintText(requireContext().getString(de.gallenor.veed.community_spaces.R.string.filter_groups))

        binding?.searchBarView?.setInterface(object : SearchBarViewK.SearchBarInterface {
            override fun onSearchActionClicked() {
            }

            override fun onTextChange(text: String) {
                // The adapter's query is set before filtering, so the rebind after
                // notifyDataSetChanged already sees the new text.
                if (query != text) {
                    query = text
                    adapter?.query = query
                    filterResultsByQuery(query)
                }
            }
        })
    }

    override fun setContentSource(contentSource: ContentSource?) {
        this.contentSource = contentSource
    }

    override fun addActivityInterface(navigationFeedActivityK: NavigationFeedActivityK) {
        navigationFeedActivityK.fragmentInterface = this
    }

    override fun onFragmentVisibilityChanged(visible: Boolean) {

    }

    /**
     * A null sidebar is ignored and leaves the lists as they are. Otherwise both lists are rebuilt
     * from the same sidebar list, so visibleItemList shows every item again.
     */
    private fun setData(leftSidebar: LeftSidebar?) {
        leftSidebar?.let {
            originalList.clear()
            visibleItemList.clear()

            var hasUnreadNotifications = false
            if (contentSource?.contentType == FeedContentType.MY_COURSES) {
                originalList.addAll(leftSidebar.courses)
                visibleItemList.addAll(leftSidebar.courses)
                // The scan stops at the first item with a positive count; with counts 0, 3, 0 it
                // stops at the second item.
                if(originalList.isNotEmpty()){
                    for( course in originalList){
                        // The cast assumes the courses list holds only Course objects; a different
                        // type would throw ClassCastException.
                        if( (course as Course).notificationCount > 0 ){
                            hasUnreadNotifications = true
                            break
                        }
                    }
                }
            }else {
                originalList.addAll(leftSidebar.groups)
                visibleItemList.addAll(leftSidebar.groups)
                if(originalList.isNotEmpty()){
                    for( group in originalList){
                        if( (group as Group).notificationCount > 0 ){
                            hasUnreadNotifications = true
                            break
                        }
                    }
                }
            }

            // The mark-as-read button is only shown while something is unread
            if( hasUnreadNotifications ){
                binding?.markAsReadButton?.visibility = View.VISIBLE
            }else{
                binding?.markAsReadButton?.visibility = View.GONE
            }

            // An empty list switches the loading adapter to EMPTY, and any items switch it back to
            // IDLE.
            loadingStateAdapterK?.setState(if(visibleItemList.size > 0) LoadingStateAdapterK.State.IDLE else LoadingStateAdapterK.State.EMPTY)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * A blank query, including one of only spaces, restores the full list. Otherwise the query is
     * split on spaces and empty pieces are dropped, so "bio  chem" gives the words bio and chem,
     * and "Biology 101" is kept because it contains bio.
     */
    private fun filterResultsByQuery(query: String) {
        if (query.isNotBlank()) {
            val filteredList = mutableListOf<Any>()
            val queryWords = query.split(" ").filter { it.isNotEmpty() }.toTypedArray()

            for (item in originalList) {
                if (item is LeftSidebarItem) {
                    if (containsSubstring(queryWords, item)) {
                        filteredList.add(item)
                    }
                } else {
                    // Items that are not a LeftSidebarItem have no name to match, so they are
                    // always kept.
                    filteredList.add(item)
                }
            }

            visibleItemList.clear()
            visibleItemList.addAll(filteredList)
        } else {
            visibleItemList.clear()
            visibleItemList.addAll(originalList)
        }

        loadingStateAdapterK?.setState(if(visibleItemList.size > 0) LoadingStateAdapterK.State.IDLE else LoadingStateAdapterK.State.EMPTY)

        adapter?.notifyDataSetChanged()
    }

    /**
     * Words are OR-ed: one matching word is enough, and the loop returns at the first hit.
     */
    private fun containsSubstring(queryWords: Array<String>, item: LeftSidebarItem): Boolean {
        for (word in queryWords) {
            // Both sides are lowercased with the default locale, so "BIO" matches "Biology"; the
            // word can sit anywhere inside the name.
            if (item.name.lowercase(Locale.getDefault()).contains(word.lowercase(Locale.getDefault()))) {
                return true
            }
        }
        return false
    }

    override fun clearFragmentRefs() {

    }

    private fun openAddContentSource() {
        val bundle = Bundle()
        // Course mode logs an analytics event and passes the id of the user's first university, or
        // 0 when there is no user or no university.
        if (contentSource?.contentType == FeedContentType.MY_COURSES) {
            AppController.getInstance().logFirebaseEvent(
                requireContext(),
                "add_course_nav",
                Bundle()
            )
            bundle.putString("source", "courses")
            if (UserDataHolder.getSelfUser() != null && UserDataHolder.getSelfUser()!!.universities.size > 0)
                bundle.putInt(
                    "university_id",
                    UserDataHolder.getSelfUser()!!.universities.get(0).id
                )
            else
                bundle.putInt("university_id", 0)
        } else {
            bundle.putString("source", "groups")
        }
        bundle.putBoolean("finish_activity_after_selection", true)
        bundle.putBoolean("is_user_editing", true)
        val addContentSourceFragment = AddContentSourceBottomSheetFragmentProvider.createInstance()
        addContentSourceFragment?.arguments = bundle
        // Needs the host context to be a BackStackActivity; any other host makes the !! throw.
        addContentSourceFragment?.show((context as? BackStackActivity)?.supportFragmentManager!!, addContentSourceFragment.tag)
    }


    /**
     * Only the top bar's loading button acts here, by opening the add-source sheet; every other
     * header item is ignored.
     */
    override fun headerItemClickHandler(item: TopBarViewNew.HeaderItem) {
        when (item) {
            TopBarViewNew.HeaderItem.LOADING_BUTTON -> {
                openAddContentSource()
            }
            else -> {}
        }
    }


    private fun markAllNotificationsAsRead() {
        // Uses the same course-or-group split as the rest of the screen; the API call runs on the
        // io scheduler and its result arrives on the main thread.
        val source = if (contentSource?.contentType == FeedContentType.MY_COURSES) "courses" else "groups"
        ApiClientOAuthK.markLeftSideBarNotificationsAsRead(source)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GeneralApiResponse> {
                override fun onSubscribe(d: Disposable) {}

                // The counts are zeroed on the shared sidebar in AppDataHolder, which is the
                // object onMessageEvent stored, so the change reaches every holder of that
                // reference.
                override fun onNext(generalApiResponse: GeneralApiResponse) {
                    if (contentSource?.contentType == FeedContentType.MY_COURSES) {
                        AppDataHolder.getInstance().leftSidebar.courses.forEach {
                            it.notificationCount = 0
                        }
                    } else {
                        AppDataHolder.getInstance().leftSidebar.groups.forEach {
                            it.notificationCount = 0
                        }
                    }

                    // The old sticky LeftSidebar is cleared before the updated one is posted.
                    // Because this fragment subscribes to that class, the post calls
                    // onMessageEvent, and setData then hides the button because no count is above
                    // zero.
                    if (EventBus.getDefault().getStickyEvent(LeftSidebar::class.java) != null) {
                        EventBus.getDefault().removeStickyEvent(LeftSidebar::class.java)
                    }
                    EventBus.getDefault().postSticky(AppDataHolder.getInstance().leftSidebar)
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Sticky and on the main thread, so this method gets the latest sidebar at register time and
     * every later post. It also stores a null sidebar in AppDataHolder, while setData ignores
     * null.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(leftSidebar: LeftSidebar?) {
        AppDataHolder.getInstance().leftSidebar = leftSidebar
        setData(leftSidebar)
    }

    /**
     * Builds a generic empty view for the current content type; the loading adapter uses it when
     * the state is EMPTY.
     */
    override fun getEmptyFeedView(): BaseEmptyAdapterView {
        val emptyView = EmptyDefaultView(requireContext())
        emptyView.setGenericEmptyViews(contentSource?.contentType)

        return emptyView
    }
}
