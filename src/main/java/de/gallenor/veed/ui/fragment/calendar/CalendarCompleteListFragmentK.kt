/*
 * Shows a calendar's full event list in a recycler view, or a "no events" text when there are
 * none. Once the view exists, setRecyclerView wraps a calendar adapter in a loading-state adapter,
 * hands it to the list and adds an overscroll refresh decoration. A later call to initialize fills
 * the list from the host activity's fullCalendarList after a delay, and repeated calls do nothing.
 * The fragment also acts as the list's sticky-header source by returning the calendar adapter's
 * event list.
 */
package de.gallenor.veed.ui.fragment.calendar

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import de.gallenor.veed.databinding.FragmentCalendarCompleteListBinding
import de.gallenor.veed.ui.activity.CalendarActivityK
import de.gallenor.veed.ui.adapter.c_main.LoadingStateAdapterK
import de.gallenor.veed.ui.adapter.calendar.CalendarRecyclerViewAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType
import de.gallenor.veed.ui.helper.stickylayoutmanager.StickyHeaderHandler
import de.gallenor.veed.ui.view.refresh_decoration.IRefreshDecor
import de.gallenor.veed.ui.view.refresh_decoration.RefreshDecoratorHelper
import de.gallenor.veed.ui.view.refresh_decoration.RefreshListener

class CalendarCompleteListFragmentK : Fragment(), StickyHeaderHandler {

    /**
     * Set in onCreateView; later code reaches it through safe calls, so a null binding skips those
     * view updates.
     */
    private var binding: FragmentCalendarCompleteListBinding? = null
    private var calendarActivity: CalendarActivityK? = null
    /**
     * Lets initialize schedule its delayed fill at most once per fragment instance.
     */
    private var initialized = false
    private var recyclerViewAdapter: CalendarRecyclerViewAdapterK? = null
    private var loadingStateAdapter: LoadingStateAdapterK? = null
    private var refreshDecor: IRefreshDecor? = null

    override fun onAttach(context: Context) {

        super.onAttach(context)
        // A nullable cast, so a context that is not a CalendarActivityK throws ClassCastException
        // here.
        calendarActivity = this.context as CalendarActivityK?
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        binding = FragmentCalendarCompleteListBinding.inflate(layoutInflater)
        val view = binding!!.root

        calendarActivity = activity as CalendarActivityK?

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding is already set when the adapters are attached.
        setRecyclerView()
    }

    fun setRecyclerView() {
        // The recycler view shows the loading-state adapter, which wraps this calendar adapter.
        recyclerViewAdapter = CalendarRecyclerViewAdapterK(calendarActivity!!, null)
        loadingStateAdapter = LoadingStateAdapterK(
            calendarActivity!!,
            FeedContentType.NONE,
            recyclerViewAdapter!!
        )
        // The list starts visible and the empty text hidden until initialize decides, based on the
        // event list.
        binding?.let { it.textViewNoEvents?.visibility = View.GONE }
        binding?.let { it.contentRecyclerViewCompleteList?.visibility = View.VISIBLE }
        // Passing this supplies getAdapterData to the list as its StickyHeaderHandler.
        binding?.contentRecyclerViewCompleteList?.initializeRecyclerView(
                1,
                loadingStateAdapter!!,
                 this
            )

        loadingStateAdapter?.setState(LoadingStateAdapterK.State.IDLE)
        // The safe cast gives a null app bar layout if the host activity is not a
        // CalendarActivityK.
        refreshDecor = RefreshDecoratorHelper.setUpOverScroll(binding?.contentRecyclerViewCompleteList, RefreshDecoratorHelper.ORIENTATION_VERTICAL, (requireActivity() as? CalendarActivityK)?.getAppBarLayout(), null)
        refreshDecor?.setRefreshListener(object : RefreshListener {
            override fun onRefresh(refreshType: RefreshListener.RefreshType) {
                // A refresh completes at once, so pulling the list never reloads data.
                refreshDecor?.notifyRefreshComplete()
            }
        })
    }

    fun initialize() {
        if (initialized) return
        initialized = true

        val handler = Handler(Looper.getMainLooper())
        // Runs once on the main thread 500 ms after the first call. A null calendarActivity or
        // fullCalendarList is treated as an empty list.
        handler.postDelayed({
                        if (calendarActivity?.fullCalendarList?.isEmpty() != false) {
                            binding?.contentRecyclerViewCompleteList?.visibility = View.GONE
                            binding?.textViewNoEvents?.visibility = View.VISIBLE
                        } else {
                            binding?.textViewNoEvents?.visibility = View.GONE
                            binding?.contentRecyclerViewCompleteList?.visibility = View.VISIBLE
                            // Horizontal and vertical margins are given in dp and truncated to
                            // whole pixels for the item decoration.
                            var offset = Ui_Utils.convertDpToPixel(
                                12f,
                                binding?.root?.context!!
                            ).toInt()
                            var verticalOffset = Ui_Utils.convertDpToPixel(
                                6f,
                                binding?.root?.context!!
                            ).toInt()
                            val itemDecor = MarginItemDecoration(offset, verticalOffset, true)
                            itemDecor.setMainAdapter(recyclerViewAdapter)
                            itemDecor.excludeViewType(2)
                            // The decoration is added only when there are events, and the
                            // initialized flag keeps it from being added twice.
                            binding?.contentRecyclerViewCompleteList?.addItemDecoration(itemDecor)
                            // This is the only place where events are loaded into the calendar
                            // adapter.
                            recyclerViewAdapter?.addEvents(calendarActivity?.fullCalendarList!!)
                        }
                    }, 500)

    }

    override fun getAdapterData(): List<*>{
        // Requires setRecyclerView to have run first, and the adapter's eventList must be
        // non-null.
        return recyclerViewAdapter!!.eventList!!
    }
}
