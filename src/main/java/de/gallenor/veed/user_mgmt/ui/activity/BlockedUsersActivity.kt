/*
 * Shows the blocked users in a vertical RecyclerView under a simple header. onCreate inflates the
 * binding, sets the title and wires the list. The activity hands the adapter no data: the adapter
 * loads it itself through getBlockedUsers. updateRecyclerView repeats that load for outside
 * callers. subscribeUser and onFileReceived are empty, and findAnchorByActivity returns null.
 */
package de.gallenor.veed.user_mgmt.ui.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.user.BlockedUser
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.user_mgmt.R
import de.gallenor.veed.user_mgmt.databinding.ActivityBlockedUsersBinding
import de.gallenor.veed.user_mgmt.ui.adapter.BlockedUserFeedRecyclerViewAdapter

import java.io.File
import java.util.HashMap

class BlockedUsersActivity : ExtendedAppCompatActivity() {

    private lateinit var binding: ActivityBlockedUsersBinding

    private var blockedUsers: HashMap<Int, BlockedUser> = HashMap()
    /**
     * Created with the activity, so setupRecyclerView and later updateRecyclerView calls work on
     * the same adapter instance.
     */
    private val blockedUsersAdapter = BlockedUserFeedRecyclerViewAdapter()
    private lateinit var listItemDecoration: MarginItemDecoration

    /* *************** Overrides ***************** */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBlockedUsersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.topBarView.setSimpleHeader(
            getString(R.string.section_3_option_8), false,
            false,
            false,
            false,
            false,
            false,
            false
        )

        blockedUsers = AppDataHolder.getInstance().blockedUsers
        setupRecyclerView()
    }

    /**
     * Blurs background of activity
     */
    override fun blurBackground(blur: Boolean, fragmentUUID: String) {
        // binding is lateinit, so this must not be called before onCreate has inflated it, or it
        // throws UninitializedPropertyAccessException.
        super.blurActivityBackground(blur, binding.root, fragmentUUID)
    }

    override fun subscribeUser() {

    }

    override fun onFileReceived(file: File?) {

    }

    override fun findAnchorByActivity(): Int? {
        return null
    }

    private fun setupRecyclerView() {
        binding.blockedUsersRecyclerView.adapter = blockedUsersAdapter
        binding.blockedUsersRecyclerView.layoutManager = LinearLayoutManager(this)
        // toInt truncates the pixel value rather than rounding it, so a value such as 10.7 becomes
        // 10.
        val topBottomPadding = Ui_Utils.convertDpToPixel(8F, binding.root.context).toInt()
        val itemsHorizontalPadding = Ui_Utils.convertDpToPixel(4F, binding.root.context).toInt()
        val defaultListElementHeight = Ui_Utils.convertDpToPixel(8F, binding.root.context).toInt()
        listItemDecoration = MarginItemDecoration(
            topBottomPadding,
            itemsHorizontalPadding,
            defaultListElementHeight,
            true
        )
        // Added once in onCreate. RecyclerView applies each added decoration, so adding it again
        // would double the margins.
        binding.blockedUsersRecyclerView.addItemDecoration(listItemDecoration)

        // Starts the adapter's own load, which fills the list.
        blockedUsersAdapter.getBlockedUsers()
    }

    /**
     * Reloads through the same adapter call that setupRecyclerView makes, and leaves the
     * decoration and layout manager untouched.
     */
    fun updateRecyclerView() {
        blockedUsersAdapter.getBlockedUsers()
    }

}
