/*
 * Shows the courses or groups a user can pick as a location inside a parent
 * LocationSelectorBottomSheetFragment. onCreate restores the type and flags from saved state,
 * finds the parent and registers on EventBus. onCreateView inflates the binding and hands its
 * RecyclerView to the parent. Each onResume calls getData, which loads the matching list from
 * UserDataHolder; once loaded, and only while the fragment is still added, setupRecyclerView
 * builds one adapter wrapped in a LoadingStateAdapterK. onTextChange filters that adapter, and a
 * later filter event on EventBus makes onMessageEvent swap between the list and the not-found
 * text.
 */
package de.gallenor.veed.community_spaces.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import com.facebook.FacebookSdk
import de.gallenor.veed.R
import de.gallenor.veed.community_spaces.databinding.FragmentLocationBinding
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.course.Course
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.module_provider.community_spaces.LocationSelectorBottomSheetFragmentProvider
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.view.SearchBarViewK
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Show list of question location elements
 */
class LocationFragment() : Fragment() {
    /**
     * Set in onCreateView; every access uses safe calls, so view updates do nothing before the
     * view exists.
     */
    private var binding: FragmentLocationBinding? = null
    /**
     * Only the adapter matching fragmentType is ever built; the other two stay null, and
     * onTextChange skips them through safe calls.
     */
    private var coursesAdapter: QuestionLocationRecyclerViewAdapter? = null
    private var groupsAdapter: QuestionLocationRecyclerViewAdapter? = null
    private var uploadLocationRecyclerViewAdapter: UploadLocationRecyclerViewAdapter? = null

    /**
     * Wraps whichever adapter was built; the RecyclerView gets its concatAdapter, not the inner
     * adapter.
     */
    private var loadingStateAdapter: LoadingStateAdapterK? = null
    /**
     * The secondary constructors set these fields, and they are restored when the fragment is
     * recreated. A new instance made through the empty constructor keeps fragmentType null, so
     * getData and setupRecyclerView do nothing.
     */
    private var fragmentType: LocationSelectorBottomSheetFragmentProvider.Type? = null
    /**
     * Not written to the bundle; after recreation onCreate falls back to the parent fragment.
     */
    private var locationSelectorBottomSheetFragment: LocationSelectorBottomSheetFragment? = null

    /**
     * Both flags are passed only to UploadLocationRecyclerViewAdapter in the COURSES_ONLY case and
     * are saved in onSaveInstanceState.
     */
    private var isFromUploadTypeChooser = false
    private var isShareAction = false

    /**
     * Instantiates a new location fragment.
     */
    constructor(fragmentType: LocationSelectorBottomSheetFragmentProvider.Type?, locationSelectorBottomSheetFragment: LocationSelectorBottomSheetFragment?) : this() {
        this.fragmentType = fragmentType
        this.locationSelectorBottomSheetFragment = locationSelectorBottomSheetFragment
    }

    /**
     * Both Boolean arguments must be non-null; the !! throws a NullPointerException for null.
     */
    constructor(fragmentType: LocationSelectorBottomSheetFragmentProvider.Type?, locationSelectorBottomSheetFragment: LocationSelectorBottomSheetFragment?, isFromUploadTypeChooser: Boolean?, isShareAction: Boolean?) : this() {
        this.fragmentType = fragmentType
        this.locationSelectorBottomSheetFragment = locationSelectorBottomSheetFragment
        this.isFromUploadTypeChooser = isFromUploadTypeChooser!!
        this.isShareAction = isShareAction!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragmentType check means values set by a constructor win over the bundle. A saved
        // "GROUPS" goes through Type.valueOf to Type.GROUPS; a missing key leaves the type null
        // and the flags default to false.
        if (savedInstanceState != null && fragmentType == null) {
            savedInstanceState.getString(KEY_FRAGMENT_TYPE)?.let {
                fragmentType = LocationSelectorBottomSheetFragmentProvider.Type.valueOf(it)
            }
            isFromUploadTypeChooser = savedInstanceState.getBoolean(KEY_FROM_UPLOAD_TYPE_CHOOSER)
            isShareAction = savedInstanceState.getBoolean(KEY_SHARE_ACTION)
        }
        if (locationSelectorBottomSheetFragment == null) {
            locationSelectorBottomSheetFragment = parentFragment as? LocationSelectorBottomSheetFragment
        }

        // The guard keeps a second onCreate on the same instance from registering it twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentLocationBinding.inflate(layoutInflater)

        // The cast throws if the parent is another type of fragment; with no parent, no
        // RecyclerView is handed over.
        val searchFragment = parentFragment as LocationSelectorBottomSheetFragment?
        searchFragment?.setRecyclerView(binding?.contentRecyclerView)
        return binding?.root
    }

    override fun onResume() {
        // Runs on every resume, so each return to the foreground builds a fresh adapter from a new
        // copy of the list, and any earlier filtering is lost.
        getData()

        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the enum name; a null type stores null, which the let in onCreate then skips.
        outState.putString(KEY_FRAGMENT_TYPE, fragmentType?.name)
        outState.putBoolean(KEY_FROM_UPLOAD_TYPE_CHOOSER, isFromUploadTypeChooser)
        outState.putBoolean(KEY_SHARE_ACTION, isShareAction)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val parent = parentFragment
        // Only on exit while the parent is being removed: an alpha of 1 to 1 keeps this fragment
        // fully visible for the transition duration, so it leaves with the parent instead of
        // running its own exit animation.
        if (!enter && parent != null && parent.isRemoving) {
            // Keep this fragment unchanged while the parent fragment is being removed
            return AlphaAnimation(1.0f, 1.0f).apply {
                duration = context?.resources?.getInteger(R.integer.transition_animation_duration)?.toLong()!!
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * Load the courses or groups for the current type, then set up the list
     */
    private fun getData() {
        // COURSES and COURSES_ONLY share one load. The loaded list in onSuccess is ignored,
        // because setupRecyclerView reads the data again from UserDataHolder. The isAdded check
        // keeps requireContext and resources from being called after detach. onError does nothing,
        // so a failed load leaves the list unset.
        when (fragmentType) {
            LocationSelectorBottomSheetFragmentProvider.Type.COURSES, LocationSelectorBottomSheetFragmentProvider.Type.COURSES_ONLY -> {
                UserDataHolder.getCourses(true, object : SingleObserver<List<Course>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(allCourses: List<Course>) {
                        if (isAdded) setupRecyclerView()
                    }
                    override fun onError(e: Throwable) {}

                })
            }
            LocationSelectorBottomSheetFragmentProvider.Type.GROUPS -> {
                UserDataHolder.getGroups(true, object : SingleObserver<List<Group>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onSuccess(allGroups: List<Group>) {
                        if (isAdded) setupRecyclerView()
                    }
                    override fun onError(e: Throwable) {}

                })
            }
            else -> {}
        }
    }

    /**
     * Set up the RecyclerView for the corresponding type
     */
    private fun setupRecyclerView() {
        // Both lists are read, but only the one for the current type is used; its !! below relies
        // on getData having loaded it first.
        val groups = UserDataHolder.getGroups()
        val courses = UserDataHolder.getCourses()

        // Uses the application context from FacebookSdk rather than this fragment's context.
        val layoutManager = NpaLinearLayoutManager(FacebookSdk.getApplicationContext())
        when (fragmentType) {
            LocationSelectorBottomSheetFragmentProvider.Type.COURSES -> {
                binding?.textViewNotFound?.text = resources.getString(
                    R.string.course_not_found,
                    Ui_Utils.getBackToSchoolString(requireContext(), Ui_Utils.Companion.BtsType.COURSE, false)
                )

                // ArrayList makes a shallow copy, so the adapter holds its own list instead of the
                // one kept by UserDataHolder.
                val coursesCopy = ArrayList(courses!!)
                binding?.contentRecyclerView?.layoutManager = layoutManager
                // Requires the parent reference from the constructor or onCreate; null throws
                // here.
                coursesAdapter = QuestionLocationRecyclerViewAdapter(locationSelectorBottomSheetFragment!!, coursesCopy)
                loadingStateAdapter = LoadingStateAdapterK(requireContext(), FeedContentType.NONE, coursesAdapter!!)
                binding?.contentRecyclerView?.adapter = loadingStateAdapter?.concatAdapter
            }
            LocationSelectorBottomSheetFragmentProvider.Type.COURSES_ONLY -> {
                binding?.textViewNotFound?.text = resources.getString(
                    R.string.course_not_found,
                    Ui_Utils.getBackToSchoolString(requireContext(), Ui_Utils.Companion.BtsType.COURSE, false)
                )
                binding?.contentRecyclerView?.layoutManager = layoutManager

                val coursesCopy = ArrayList(courses!!)
                uploadLocationRecyclerViewAdapter = UploadLocationRecyclerViewAdapter(locationSelectorBottomSheetFragment!!, coursesCopy, isShareAction, isFromUploadTypeChooser)
                loadingStateAdapter = LoadingStateAdapterK(requireContext(), FeedContentType.NONE, uploadLocationRecyclerViewAdapter!!)
                binding?.contentRecyclerView?.adapter = loadingStateAdapter?.concatAdapter
                // Only the upload variant also switches the parent's search bar to its
                // upload-location mode.
                locationSelectorBottomSheetFragment?.getSearchBarView()?.setContent(SearchBarViewK.SearchBarType.UPLOAD_LOCATION)
            }
            LocationSelectorBottomSheetFragmentProvider.Type.GROUPS -> {
                binding?.textViewNotFound?.text = resources.getString(R.string.group_not_found)
                binding?.contentRecyclerView?.layoutManager = layoutManager

                val groupsCopy = ArrayList(groups!!)
                groupsAdapter = QuestionLocationRecyclerViewAdapter(locationSelectorBottomSheetFragment!!, groupsCopy)
                loadingStateAdapter = LoadingStateAdapterK(requireContext(), FeedContentType.NONE, groupsAdapter!!)
                binding?.contentRecyclerView?.adapter = loadingStateAdapter?.concatAdapter
            }
            else -> {}
        }

        // Runs after the adapter is attached. For an unmatched type it acts on whatever
        // loadingStateAdapter already holds, or on nothing if that is null.
        loadingStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
    }

    /**
     * Used for the search results
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: MessageEvent) {
        // Only this message is handled; any other event is ignored. For example, if a query leaves
        // the courses adapter with 0 items, the list is hidden and the not-found text is shown. If
        // the adapter for the type is still null, the else branch shows the list.
        if (msgEvent.message == "FILTER_RESULTS_SEARCHBAR") {
            when (fragmentType) {
                LocationSelectorBottomSheetFragmentProvider.Type.COURSES -> {
                    if (coursesAdapter != null && coursesAdapter!!.itemCount == 0) {
                        binding?.contentRecyclerView?.visibility = View.GONE
                        binding?.textViewNotFound?.visibility = View.VISIBLE
                    } else {
                        binding?.textViewNotFound?.visibility = View.GONE
                        binding?.contentRecyclerView?.visibility = View.VISIBLE
                    }
                }
                LocationSelectorBottomSheetFragmentProvider.Type.COURSES_ONLY -> {
                    if (uploadLocationRecyclerViewAdapter != null && uploadLocationRecyclerViewAdapter!!.itemCount == 0) {
                        binding?.contentRecyclerView?.visibility = View.GONE
                        binding?.textViewNotFound?.visibility = View.VISIBLE
                    } else {
                        binding?.textViewNotFound?.visibility = View.GONE
                        binding?.contentRecyclerView?.visibility = View.VISIBLE
                    }
                }
                LocationSelectorBottomSheetFragmentProvider.Type.GROUPS -> {
                    if (groupsAdapter != null && groupsAdapter!!.itemCount == 0) {
                        binding?.contentRecyclerView?.visibility = View.GONE
                        binding?.textViewNotFound?.visibility = View.VISIBLE
                    } else {
                        binding?.textViewNotFound?.visibility = View.GONE
                        binding?.contentRecyclerView?.visibility = View.VISIBLE
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Filters the course, group and upload-location lists by the search text.
     */
    fun onTextChange(userText: String) {
        // Whitespace-only text such as "  " counts as blank, so it clears the results instead of
        // filtering by spaces.
        if (userText.isBlank()) {
            coursesAdapter?.clearSearchResults()
            groupsAdapter?.clearSearchResults()
            uploadLocationRecyclerViewAdapter?.clearSearchResults()
            return
        }
        // All three are called; only the adapter built for the current type is non-null and acts.
        coursesAdapter?.filterResultsByQuery(userText)
        groupsAdapter?.filterResultsByQuery(userText)
        uploadLocationRecyclerViewAdapter?.filterResultsByQuery(userText)
    }

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and onCreate.
         */
        private const val KEY_FRAGMENT_TYPE = "fragment_type"
        private const val KEY_FROM_UPLOAD_TYPE_CHOOSER = "is_from_upload_type_chooser"
        private const val KEY_SHARE_ACTION = "is_share_action"

        /**
         * Create a new instance of location fragment.
         */
        fun createInstance(fragmentType: LocationSelectorBottomSheetFragmentProvider.Type?, locationSelectorBottomSheetFragment: LocationSelectorBottomSheetFragment?): LocationFragment {
            // Uses the two-argument constructor, so both flags stay false.
            return LocationFragment(fragmentType, locationSelectorBottomSheetFragment)
        }
    }
}
