/*
 * Shows a bottom sheet for editing the feed filter that AppDataHolder stores for one feed type,
 * passed in as the "FILTER_KEY" argument. onCreateView inflates the layout and shows the course
 * list only for the two uploaded-content types. onViewCreated wires the buttons and fills the
 * search field and course list from the stored FeedFilterCollection. onResume then picks the
 * search hint. Reset removes the stored filter; apply writes the trimmed query into it. Both post
 * a "FEED_FILTER_UPDATED" MessageEvent on the default EventBus and dismiss the sheet.
 */
package de.gallenor.veed.community_content.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.FragmentFilterBottomSheetNewBinding
import de.gallenor.veed.community_content.ui.adapter.document.CourseFilterRecyclerViewAdapter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.filter.CourseFilter
import de.gallenor.veed.entities.filter.FeedFilterCollection
import de.gallenor.veed.module_provider.community_content.FeedFilterBottomSheetFragmentProvider
import de.gallenor.veed.module_provider.community_spaces.UserUploadsFragmentProvider
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import org.greenrobot.eventbus.EventBus

class FeedFilterBottomSheetFragment: FeedFilterBottomSheetFragmentProvider() {

    lateinit var courseFilterRecyclerViewAdapter: CourseFilterRecyclerViewAdapter

    private var binding: FragmentFilterBottomSheetNewBinding? = null

    private var filterKey: FeedContentType? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentFilterBottomSheetNewBinding.inflate(inflater)
        binding?.customBottomSheet?.setDialogFragment(this)
        binding?.customBottomSheet?.setRecyclerView(binding?.recyclerViewAvailableFilters!!)
        // The cast is to a non-null type, so a missing or wrongly typed argument throws here.
        // filterKey must be set at this point because onViewCreated and onResume both read it.
        filterKey = arguments?.getSerializable("FILTER_KEY") as FeedContentType
        // Course filters only apply to a user's uploaded documents and flashcards
        if (filterKey == FeedContentType.USERS_UPLOADED_DOCUMENTS ||
            filterKey == FeedContentType.USERS_UPLOADED_FLASHCARDS) {
            binding?.recyclerViewAvailableFilters?.visibility = View.VISIBLE
        } else {
            binding?.recyclerViewAvailableFilters?.visibility = View.GONE
        }
        return binding?.getRoot()
    }

    override fun onResume() {
        super.onResume()
        when (filterKey) {
            FeedContentType.USERS_UPLOADED_DOCUMENTS, FeedContentType.MY_DOCUMENTS -> {
                binding?.searchCustomEditText?.setStringHint(getString(de.gallenor.veed.community_content.R.string.document_feed_filter_search_hint))
            }
            FeedContentType.USERS_UPLOADED_FLASHCARDS, FeedContentType.MY_FLASH_CARDS -> {
                binding?.searchCustomEditText?.setStringHint(getString(de.gallenor.veed.community_content.R.string.flashcard_feed_filter_search_hint))
            }
            FeedContentType.MY_FOLLOWED_USERS -> {
                binding?.searchCustomEditText?.setStringHint(getString(de.gallenor.veed.community_content.R.string.user_feed_filter_search_hint))
            }
            else -> {

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    fun setupView() {
        // dismissAllowingStateLoss closes the sheet even if the host state has already been saved.
        binding?.imageViewBackButton?.setOnClickListener(View.OnClickListener { dismissAllowingStateLoss() })

        binding?.buttonReset?.setOnClickListener(View.OnClickListener {
            binding?.searchCustomEditText?.clearInput()
            // The whole stored filter for this feed type is removed before listeners are told to
            // reload.
            AppDataHolder.getInstance().removeFeedFilter(filterKey)
            EventBus.getDefault().post(MessageEvent("FEED_FILTER_UPDATED"))
            dismissAllowingStateLoss()
        })

        binding?.loadingButton?.setOnClickListener(View.OnClickListener {
            binding?.loadingButton!!.setLoading(true)
            // Passing false here may return null. In that case the query is not written, nothing
            // is removed and only the update event is posted.
            val feedFilter = AppDataHolder.getInstance().getFeedFilter(
                filterKey, false
            )
            // The text is trimmed, so "  math " is stored as "math". Null field text is stored as
            // an empty query.
            feedFilter?.searchQuery = binding?.searchCustomEditText?.getTextFromField()?.trim() ?: ""

            if (feedFilter != null) {
                // A filter left empty after the query is applied is dropped from AppDataHolder
                // instead of being kept.
                if (feedFilter.isEmpty()) {
                    AppDataHolder.getInstance().removeFeedFilter(filterKey)
                }
            }

            // The event is posted after AppDataHolder is updated, so subscribers that react at
            // once read the new filter state.
            EventBus.getDefault().post(MessageEvent("FEED_FILTER_UPDATED"))

            binding?.loadingButton!!.setLoading(false)
            dismissAllowingStateLoss()
        })


        // With true the result is unwrapped with !!, so this call must return a collection for
        // every key that reaches here. The same collection feeds both the search bar and the
        // course list.
        val feedFilterCollection = AppDataHolder.getInstance().getFeedFilter(
            filterKey, true
        )!!
        setupSearchBar(feedFilterCollection)

        // This uses the same two types that made the recycler view visible in onCreateView.
        if (filterKey == FeedContentType.USERS_UPLOADED_DOCUMENTS || filterKey == FeedContentType.USERS_UPLOADED_FLASHCARDS) {
            setupCourseFilters(feedFilterCollection)
        }


        binding?.searchCustomEditText?.enableField(true)
    }

    private fun setupCourseFilters(collection: FeedFilterCollection) {
        binding?.recyclerViewAvailableFilters?.isNestedScrollingEnabled = false
        binding?.recyclerViewAvailableFilters?.layoutManager = NpaLinearLayoutManager(getContext()?.getApplicationContext())
        courseFilterRecyclerViewAdapter = CourseFilterRecyclerViewAdapter()
        binding?.recyclerViewAvailableFilters?.adapter = courseFilterRecyclerViewAdapter

        var courseFilters: ArrayList<CourseFilter>? = null
        // Course filters are fetched from the parent only while the collection is uninitialized.
        // Later openings reuse the list already held by the collection.
        if (!collection.isInitialized) {
            if (filterKey == FeedContentType.USERS_UPLOADED_DOCUMENTS || filterKey == FeedContentType.USERS_UPLOADED_FLASHCARDS) {
                // The host must be a child of a UserUploadsFragmentProvider; otherwise this cast
                // throws ClassCastException. The returned list must also be an ArrayList, or the
                // next cast throws.
                val userUploadsFragmentProvider = parentFragment as UserUploadsFragmentProvider
                courseFilters =
                    userUploadsFragmentProvider.getAvailableCourseFilters() as ArrayList<CourseFilter>
            }
            if (courseFilters != null) {
                collection.initialize(courseFilters)
            }
        }
        // The adapter always gets the collection's own list, whether it was just initialized or
        // filled earlier.
        courseFilterRecyclerViewAdapter.setCourseFilters(collection.courseFilters)
    }

    private fun setupSearchBar(collection: FeedFilterCollection) {
        // A previously stored query is restored into the field, and the delete control is shown
        // because the field is not empty.
        if (collection.searchQuery.length > 0) {
            binding?.searchCustomEditText?.setText(collection.searchQuery)
            binding?.searchCustomEditText?.changeDeleteInputVisibility(true)
        }
        binding?.searchCustomEditText?.setuptextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The field is read again rather than using s. The delete control stays visible
                // only while the text has at least one character.
                if (binding?.searchCustomEditText?.getTextFromField() != null && binding?.searchCustomEditText?.getTextFromField()?.length ?: 0 > 0) {
                    binding?.searchCustomEditText?.changeDeleteInputVisibility(true)
                } else {
                    binding?.searchCustomEditText?.changeDeleteInputVisibility(false)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding?.searchCustomEditText?.setDeleteActionListener(View.OnClickListener {
            binding?.searchCustomEditText?.setText("")
        })
    }
}
