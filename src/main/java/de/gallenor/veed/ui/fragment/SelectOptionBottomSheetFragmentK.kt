/*
 * Shows a bottom sheet that lists SelectableSpinner options, with an optional search bar, and
 * passes the caller's SingleObserver on to the list adapter. The constructor decides the title,
 * the list, the observer and whether the search bar appears. onCreateView then sets up the search
 * bar and the list height. onViewCreated picks the adapter from searchBarType and attaches a
 * StickyLayoutManager that reads rows back through getAdapterData. Between onCreate and onDestroy
 * the fragment listens on the default EventBus, and a close message makes it show progress and
 * dismiss itself. Search text is sent to the adapter, which filters the rows or clears the filter.
 */
package de.gallenor.veed.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.SingleObserver
import de.gallenor.veed.databinding.FragmentSpinnerStringBottomSheetBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.selectable.SelectableSpinner
import de.gallenor.veed.ui.adapter.SelectItemAdapterK
import de.gallenor.veed.ui.adapter.UploadCourseSelectItemAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeaderHandler
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyLayoutManager
import de.gallenor.veed.ui.view.SearchBarViewK
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectOptionBottomSheetFragmentK : BottomSheetDialogFragmentK, StickyHeaderHandler, SearchBarViewK.SearchBarInterface {

    private var title: String
    private var binding: FragmentSpinnerStringBottomSheetBinding? = null
    /**
     * Handed to the adapter in onViewCreated; it stays null only when the no-argument constructor
     * is used.
     */
    private var selectableSpinnerSingleObserver: SingleObserver<SelectableSpinner>?
    private var list: List<SelectableSpinner>?
    private var selectItemAdapter: SelectItemAdapterK? = null
    private var hasSearchBar: Boolean
    /**
     * The LANGUAGE default means any instance built without a type gets SelectItemAdapterK,
     * because only UPLOAD_COURSE selects the other adapter.
     */
    private var searchBarType: SearchBarViewK.SearchBarType = SearchBarViewK.SearchBarType.LANGUAGE

    /**
     * With no arguments the title is empty, and the adapter is later built on an empty ArrayList
     * with a null observer.
     */
    constructor() {
        title = ""
        selectableSpinnerSingleObserver = null
        list = null
        hasSearchBar = false
    }

    constructor(
        selectableSpinnerSingleObserver: SingleObserver<SelectableSpinner>,
        title: String,
        list: List<SelectableSpinner>?,
        searchBarType: SearchBarViewK.SearchBarType
    ) {
        this.title = title
        this.selectableSpinnerSingleObserver = selectableSpinnerSingleObserver
        this.list = list
        // Only this constructor turns the search bar on.
        hasSearchBar = true
        this.searchBarType = searchBarType
    }

    constructor(
        selectableSpinnerSingleObserver: SingleObserver<SelectableSpinner>,
        title: String,
        list: List<SelectableSpinner>?
    ) {
        this.selectableSpinnerSingleObserver = selectableSpinnerSingleObserver
        this.title = title
        this.list = list
        hasSearchBar = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so the bus never keeps a destroyed fragment
        // registered.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentSpinnerStringBottomSheetBinding.inflate(layoutInflater)

        if (hasSearchBar) {
            binding?.searchBarView?.visibility = View.VISIBLE
            binding?.searchBarView?.setContent(searchBarType)
            // UPLOAD_COURSE lists get a 500dp minimum height and other searchable lists 400dp.
            // Each is converted to pixels for the current context and truncated by toInt.
            if (searchBarType === SearchBarViewK.SearchBarType.UPLOAD_COURSE) {
                binding?.recyclerView?.minimumHeight =
                    Ui_Utils.convertDpToPixel(500f, requireContext()).toInt()
            } else {
                binding?.recyclerView?.minimumHeight =
                    Ui_Utils.convertDpToPixel(400f, requireContext()).toInt()
            }
        } else {
            binding?.searchBarView?.visibility = View.GONE
        }

        binding?.customBottomSheet?.setDialogFragment(this)
        // The !! cannot fail here because binding was assigned a few lines above.
        binding?.customBottomSheet?.setRecyclerView(binding?.recyclerView!!)

        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hidden but still laid out until a close event makes it visible.
        binding?.progressbarTop?.visibility = View.INVISIBLE
        binding?.textViewTitle?.text = title

        selectItemAdapter = if (searchBarType === SearchBarViewK.SearchBarType.UPLOAD_COURSE) {
            UploadCourseSelectItemAdapterK(list ?: ArrayList(), selectableSpinnerSingleObserver)
        } else {
            SelectItemAdapterK(list ?: ArrayList(), selectableSpinnerSingleObserver)
        }
        if (hasSearchBar) {
            binding?.searchBarView?.setInterface(this)
        }
        binding?.recyclerView?.adapter = selectItemAdapter
        // Passing this as the StickyHeaderHandler lets the layout manager call getAdapterData for
        // its header positions.
        binding?.recyclerView?.layoutManager = StickyLayoutManager(context, this, false)
    }

    /**
     * Shows the progress bar, then dismisses 300 ms later on the main looper.
     * dismissAllowingStateLoss avoids an exception if the state was already saved by then.
     */
    private fun loadingAndDismiss() {
        binding?.progressbarTop?.visibility = View.VISIBLE
        Handler(Looper.getMainLooper()).postDelayed({ dismissAllowingStateLoss() }, 300L)
    }

    /**
     * Delivered on the main thread, so the views can be touched directly; any message other than
     * CLOSE_BOTTOMSHEET is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: MessageEvent) {
        if (msgEvent.message == "CLOSE_BOTTOMSHEET") loadingAndDismiss()
    }

    /**
     * Returns the currently visible, possibly filtered, items so headers match the shown rows.
     * Before the adapter exists it returns an empty list.
     */
    override fun getAdapterData(): List<*> {
        return selectItemAdapter?.visibleItems ?: ArrayList<SelectableSpinner>()
    }

    override fun onTextChange(text: String) {
        // Empty or whitespace-only text, such as "  ", clears the filter instead of searching for
        // spaces.
        if (text.isBlank()) {
            selectItemAdapter?.clearSearchQuery(requireContext())
        } else {
            selectItemAdapter?.filterResultsByQuery(text, requireContext())
        }
    }

    /**
     * Search runs on each text change, so the keyboard action needs no handling.
     */
    override fun onSearchActionClicked() {}
}
