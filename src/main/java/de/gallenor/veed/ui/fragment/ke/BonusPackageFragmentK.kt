/*
 * Shows the bonus items of one bonus package in a list, chosen by a BonusType passed in the
 * arguments. The fragment listens on the EventBus from onCreate to onDestroy. A refresh message
 * shows the spinner, and a loaded message reads the dashboard data in AppDataHolder and fills the
 * adapter. It then shows the list, plus the bonus condition text when the package is not
 * available. Because the view and adapter are rebuilt in onViewCreated, the last sticky event is
 * replayed there once dashboard data exists.
 */
package de.gallenor.veed.ui.fragment.ke

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.FragmentBonusPackageBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.ke.BonusPackage
import de.gallenor.veed.ui.adapter.c_main.ke.BonusPackageRecyclerViewAdapterK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BonusPackageFragmentK : Fragment() {
    private var binding: FragmentBonusPackageBinding? = null
    private var type: BonusType? = null
    private var recyclerViewAdapter: BonusPackageRecyclerViewAdapterK? = null
    /**
     * Availability of this fragment's package from the last loaded event; it stays false until one
     * is handled.
     */
    private var isAvailable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // A sticky MAIN event can be delivered during register, before type, view and adapter
        // exist. It then changes nothing, so onViewCreated replays the last sticky event.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Matches the register in onCreate, so the subscription outlives view recreation; while no
        // view exists the handlers reach only null binding and adapter and change nothing.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The type comes from the arguments set by createInstance, so the fragment is meant to be
        // created through it.
        type = arguments?.getSerializable(BUNDLE_KEY_TYPE) as BonusType

        binding = FragmentBonusPackageBinding.inflate(layoutInflater)
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeRecyclerView()
        // The replay runs only when dashboard data is present, since the loaded branch reads
        // keDashboardData without a null check.
        if (AppDataHolder.getInstance().keDashboardData != null)
            EventBus.getDefault().getStickyEvent(MessageEvent::class.java)?.let { onMessageEvent(it) }
    }

    override fun onDestroyView() {
        // With binding and adapter cleared, every view update in the event handlers becomes a
        // no-op through the safe calls.
        binding = null
        recyclerViewAdapter = null
        super.onDestroyView()
    }

    private fun initializeRecyclerView() {
        recyclerViewAdapter = BonusPackageRecyclerViewAdapterK()
        binding?.bonusPackageRecyclerView?.layoutManager = NpaLinearLayoutManager(context)
        binding?.bonusPackageRecyclerView?.isNestedScrollingEnabled = false
        binding?.bonusPackageRecyclerView?.adapter = recyclerViewAdapter
    }

    private fun setDataLoaded(flag: Boolean) {
        if (flag) {
            // data loaded
            binding?.loadingSpinner?.stopAnimation()
            binding?.loadingSpinnerFrameLayout?.visibility = View.GONE
            binding?.bonusPackageRecyclerView?.visibility = View.VISIBLE
        } else {
            // data loading
            binding?.loadingSpinner?.startAnimation()
            // The not-available text is hidden while loading and is set again only by the next
            // loaded event.
            binding?.notAvailableTextView?.visibility = View.GONE
            binding?.bonusPackageRecyclerView?.visibility = View.INVISIBLE
            binding?.loadingSpinnerFrameLayout?.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(msgEvent: MessageEvent) {
        val message = msgEvent.message
        // Messages other than these two are ignored.
        if (message == "KE_DASHBOARD_DATA_REFRESHED") {
            setDataLoaded(false)
        } else if (message == "KE_DASHBOARD_DATA_LOADED") {
            // BONUS_10 reads index 0 and BONUS_25 index 1 of bonusPackages; that entry supplies
            // both the items and the availability flag passed to the adapter.
            if (type == BonusType.BONUS_10) {
                val available = (AppDataHolder.getInstance().keDashboardData.bonusPackages[0] as BonusPackage).isAvailable
                recyclerViewAdapter?.setData((AppDataHolder.getInstance().keDashboardData.bonusPackages[0] as BonusPackage).bonusItems, available)
                isAvailable = available
            } else if (type == BonusType.BONUS_25) {
                val available = (AppDataHolder.getInstance().keDashboardData.bonusPackages[1] as BonusPackage).isAvailable
                recyclerViewAdapter?.setData((AppDataHolder.getInstance().keDashboardData.bonusPackages[1] as BonusPackage).bonusItems, available)
                isAvailable = available
            }

            if (isAvailable) {
                binding?.notAvailableTextView?.visibility = View.GONE
            } else {
                // When the package is not available, the dashboard's bonusCondition is shown as
                // the explanation text.
                binding?.notAvailableTextView?.text = AppDataHolder.getInstance().keDashboardData.bonusCondition
                binding?.notAvailableTextView?.visibility = View.VISIBLE
            }

            // Called last so the list becomes visible only after the adapter and the text have
            // been updated.
            setDataLoaded(true)
        }
    }

    /**
     * Read-only access to isAvailable for code outside the fragment.
     */
    val available: Boolean
        get() = isAvailable

    enum class BonusType {
        BONUS_10, BONUS_25
    }

    companion object {
        private const val BUNDLE_KEY_TYPE = "bonus_type"

        /**
         * The type is stored as a Serializable in the arguments, which the framework keeps when it
         * recreates the fragment.
         */
        fun createInstance(type: BonusType): BonusPackageFragmentK {
            val bonusPackageFragment = BonusPackageFragmentK()
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_KEY_TYPE, type)
            bonusPackageFragment.arguments = bundle

            return bonusPackageFragment
        }
    }
}
