/*
 * Shows one avatar-store tier as a card: a title with a lock marker when the tier is locked, an
 * optional subtitle, a background tinted by unlock state, and a horizontally paged inner list with
 * a page indicator. The inner adapter, layout manager and PagerSnapHelper are created once in init
 * and reused. setContent only pushes new data and resizes the list.
 */
package de.gallenor.veed.b2c.ui.viewHolder.avatar_store

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.b2c.databinding.ViewholderVcStoreCardBinding
import de.gallenor.veed.b2c.ui.adapter.avatar_store.VcAvatarStorePageAdapter
import de.gallenor.veed.entities.b2c.VcStoreAvatars
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils

class VcAvatarStoreCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewholderVcStoreCardBinding
    private val adapter: VcAvatarStorePageAdapter
    private val snapHelper: PagerSnapHelper
    private val defaultListHeight: Int

    init {
        binding = ViewholderVcStoreCardBinding.bind(itemView)
        // The inflated height is stored so that a recycled card that was enlarged for a big tier
        // can return to it.
        defaultListHeight = binding.cardPageRecyclerView.layoutParams.height

        adapter = VcAvatarStorePageAdapter()

        binding.cardPageRecyclerView.adapter = adapter
        binding.cardPageRecyclerView.layoutManager = NpaLinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)

        snapHelper = PagerSnapHelper()
        // The snap helper makes the horizontal list stop on whole pages. The same instance is
        // passed to the indicator on every bind.
        snapHelper.attachToRecyclerView(binding.cardPageRecyclerView)
    }

    fun setContent(item : VcStoreAvatars.VcStoreAvatarRecyclerItem) {
        if (item.tier.description.isEmpty()) {
            binding.subtitleTextView.visibility = View.GONE
        } else {
            binding.subtitleTextView.text = item.tier.description
            binding.subtitleTextView.visibility = View.VISIBLE
        }

        if(item.tier.unlocked) {
            binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.surface))
        } else {
            binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.black_300))
        }

        // Tiers with more than three avatars get a 300dp list. Otherwise the height is reset only
        // if it differs from the stored default, which avoids a needless layout pass.
        if (item.avatars.size > 3) {
            val layoutParams = binding.cardPageRecyclerView.layoutParams
            layoutParams.height = Ui_Utils.convertDpToPixel(300f, binding.root.context).toInt()
            binding.cardPageRecyclerView.layoutParams = layoutParams
        } else if (binding.cardPageRecyclerView.layoutParams.height != defaultListHeight) {
            val layoutParams = binding.cardPageRecyclerView.layoutParams
            layoutParams.height = defaultListHeight
            binding.cardPageRecyclerView.layoutParams = layoutParams
        }

        if (!item.tier.unlocked){
            binding.titleTextView.text = item.tier.name + " \uD83D\uDD12"
        }else{
            binding.titleTextView.text = item.tier.name
        }
        adapter.setData(item.avatars, 6)
        // The indicator receives one zero entry for each item in the inner adapter after setData,
        // so it shows one dot per item.
        binding.viewPagerIndicator.setContent(ArrayList(MutableList(adapter.itemCount) { 0 }))
        // The indicator is attached again on every bind, after its content has been set for the
        // new item count.
        binding.viewPagerIndicator.attachRecyclerView(binding.cardPageRecyclerView, snapHelper)
    }
}
