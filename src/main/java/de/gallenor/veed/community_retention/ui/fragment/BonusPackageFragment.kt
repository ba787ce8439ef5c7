/*
 * Shows the items of one bonus package in a list and switches between a loading spinner, the list
 * and a "not available" text as dashboard events arrive. The package is picked by the BonusType
 * stored in the fragment arguments by createInstance and read back in onCreateView. Data comes
 * from AppDataHolder's dashboard data when a MessageEvent says it was refreshed or loaded. Because
 * the subscription is sticky, the last event is also replayed once the view exists, so a fragment
 * created after loading still fills itself.
 */
package de.gallenor.veed.community_retention.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.gallenor.veed.community_retention.databinding.FragmentBonusPackageBinding
import de.gallenor.veed.community_retention.ui.adapter.BonusPackageRecyclerViewAdapter
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BonusPackageFragment : Fragment() {

    /**
     * Decides which entry of bonusPackages is shown: BONUS_10 reads index 0 and BONUS_25 reads
     * index 1; it stays null until onCreateView runs.
     */
    private var type: BonusType? = null

    private var binding: FragmentBonusPackageBinding? = null

    private var recyclerViewAdapter: BonusPackageRecyclerViewAdapter? = null
    /**
     * Availability of the chosen package as read in the last "KE_DASHBOARD_DATA_LOADED" event; it
     * is false until such an event has been handled with a known type.
     */
    private var isAvailable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // With a sticky subscriber, registering delivers any stored MessageEvent right away,
        // before type, binding and adapter exist; that early call therefore changes nothing, and
        // onViewCreated replays the event.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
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

        // The unchecked cast throws if the arguments or the key are missing, so instances must
        // come from createInstance.
        type = arguments?.getSerializable(BONUS_TYPE_KEY) as BonusType

        binding = FragmentBonusPackageBinding.inflate(layoutInflater)

        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeRecyclerView()
        // The replay is skipped while the dashboard data is null, because the handler dereferences
        // it for "KE_DASHBOARD_DATA_LOADED".
        if (AppDataHolder.getInstance().keDashboardData != null)
            EventBus.getDefault().getStickyEvent(MessageEvent::class.java)?.let { onMessageEvent(it) }
    }

    private fun initializeRecyclerView() {
        recyclerViewAdapter = BonusPackageRecyclerViewAdapter()

        binding?.bonusPackageRecyclerView?.layoutManager = NpaLinearLayoutManager(context)
        binding?.bonusPackageRecyclerView?.isNestedScrollingEnabled = false
        binding?.bonusPackageRecyclerView?.adapter = recyclerViewAdapter
    }

    /**
     * Returns the last computed availability, which is false until the data has been loaded once.
     */
    fun getAvailable(): Boolean {
        return isAvailable
    }

    /**
     * Passing false hides the list with INVISIBLE, so it keeps its space, and hides the
     * not-available text behind the spinner. Passing true leaves that text as the caller set it.
     */
    private fun setDataLoaded(dataLoaded: Boolean) {
        if (dataLoaded) {
            binding?.loadingSpinner?.stopAnimation()
            binding?.loadingSpinnerFrameLayout?.visibility = View.GONE
            binding?.bonusPackageRecyclerView?.visibility = View.VISIBLE
        } else {
            binding?.loadingSpinner?.startAnimation()
            binding?.notAvailableTextView?.visibility = View.GONE
            binding?.bonusPackageRecyclerView?.visibility = View.INVISIBLE
            binding?.loadingSpinnerFrameLayout?.visibility = View.VISIBLE
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(msgEvent: MessageEvent) {
        if (msgEvent.message == "KE_DASHBOARD_DATA_REFRESHED") {
            setDataLoaded(false)
        } else if (msgEvent.message == "KE_DASHBOARD_DATA_LOADED") {
            // For example, with type BONUS_25 the second package supplies both the items and the
            // flag. An unmatched or null type leaves isAvailable and the list unchanged.
            if (type == BonusType.BONUS_10) {
                isAvailable =
                    AppDataHolder.getInstance().keDashboardData.bonusPackages!![0].isAvailable
                if (recyclerViewAdapter != null) {
                    recyclerViewAdapter!!.setData(
                        AppDataHolder.getInstance().keDashboardData.bonusPackages!![0].bonusItems,
                        isAvailable
                    )
                }
            } else if (type == BonusType.BONUS_25) {
                isAvailable =
                    AppDataHolder.getInstance().keDashboardData.bonusPackages!![1].isAvailable
                if (recyclerViewAdapter != null) {
                    recyclerViewAdapter!!.setData(
                        AppDataHolder.getInstance().keDashboardData.bonusPackages!![1].bonusItems,
                        isAvailable
                    )
                }
            }

            if (isAvailable) {
                binding?.notAvailableTextView?.visibility = View.GONE
            } else {
                // When the package is unavailable, the dashboard's bonusCondition text explains
                // why.
                binding?.notAvailableTextView?.text =
                    AppDataHolder.getInstance().keDashboardData.bonusCondition
                binding?.notAvailableTextView?.visibility = View.VISIBLE
            }

            // Runs last, so the not-available text state chosen above is kept.
            setDataLoaded(true)
        }
    }

    enum class BonusType {
        BONUS_10, BONUS_25
    }

    companion object {

        private const val BONUS_TYPE_KEY = "bonus_type"

        /**
         * Stores the type as a Serializable argument so the fragment can read it back in
         * onCreateView.
         */
        fun createInstance(type: BonusType): BonusPackageFragment {
            val fragment = BonusPackageFragment()

            val args = Bundle()
            args.putSerializable(BONUS_TYPE_KEY, type)
            fragment.arguments = args

            return fragment
        }
    }
}
