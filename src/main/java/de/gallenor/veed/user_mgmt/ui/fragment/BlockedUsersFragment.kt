/*
 * Shows the blocked users in a RecyclerView inside the navigation feed activity, and sets the top
 * bar title when the view is created and again whenever setView is called. The adapter is created
 * once with the fragment and loads its own data through getBlockedUsers. It does this at setup and
 * again whenever a "USER_UNBLOCKED" message arrives on the EventBus. The EventBus subscription
 * follows onCreate and onDestroy rather than the view, so it lasts across view recreation.
 */
package de.gallenor.veed.user_mgmt.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.user.BlockedUser
import de.gallenor.veed.module_provider.user_mgmt.BlockedUsersFragmentProvider
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.user_mgmt.R
import de.gallenor.veed.user_mgmt.databinding.FragmentBlockedUsersBinding
import de.gallenor.veed.user_mgmt.ui.adapter.BlockedUserFeedRecyclerViewAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BlockedUsersFragment: BlockedUsersFragmentProvider() {
    private var binding: FragmentBlockedUsersBinding? = null
    private var contentSource: ContentSource? = null

    private lateinit var listItemDecoration: MarginItemDecoration
    private var blockedUsers = HashMap<Int, BlockedUser>()

    /**
     * Created with the fragment instance, so the same adapter is reattached if the view is
     * recreated.
     */
    private var blockedUsersAdapter = BlockedUserFeedRecyclerViewAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBlockedUsersBinding.inflate(layoutInflater)

        arguments?.let {
            // Stays null when there are no arguments or no "CONTENT_SOURCE" entry.
            contentSource = it.getSerializable("CONTENT_SOURCE") as ContentSource?
        }

        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be balanced by the unregister in onDestroy; EventBus rejects a subscriber with no
        // @Subscribe method, and onMessageEvent is that method here.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as? NavigationFeedActivityK)?.topBarViewNew?.setTitle(getString(R.string.section_3_option_8))

        blockedUsers = AppDataHolder.getInstance().blockedUsers

        setupRecyclerView()
    }

    override fun setView()
    {
        // requireActivity throws when the fragment is not attached, so the title is only updated
        // while the fragment is added and not being removed.
        if (isAdded && !isRemoving)
        {
            (requireActivity() as? NavigationFeedActivityK)?.topBarViewNew?.setTitle(getString(R.string.section_3_option_8))
        }
    }

    private fun setupRecyclerView() {
        binding?.blockedUsersRecyclerView?.adapter = blockedUsersAdapter
        binding?.blockedUsersRecyclerView?.layoutManager = LinearLayoutManager(requireContext())

        // Margins are given in dp and converted to pixels for the current screen, then truncated
        // to whole pixels: 8 dp above the list, 4 dp between items and 8 dp below.
        val topMarginContent = Ui_Utils.convertDpToPixel(8f, requireContext()).toInt()
        val spaceBetweenContent = Ui_Utils.convertDpToPixel(4f, requireContext()).toInt()
        val bottomMarginContent = Ui_Utils.convertDpToPixel(8f, requireContext()).toInt()
        listItemDecoration = MarginItemDecoration(topMarginContent, spaceBetweenContent, bottomMarginContent, true)
        binding?.blockedUsersRecyclerView?.addItemDecoration(listItemDecoration)
        blockedUsersAdapter.getBlockedUsers()
    }

    // Reloads the blocked users list after a user was unblocked
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Any other message string is ignored; delivery is on the main thread, so the adapter
        // reload may touch the UI.
        if (messageEvent.message == "USER_UNBLOCKED") {
            blockedUsersAdapter.getBlockedUsers()
        }
    }
}
