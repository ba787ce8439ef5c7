/*
 * Binds a VcExplore item into one list row, showing or hiding the lock icon, image, title,
 * description, action label, option views and XP bar for each item. setContent sets every part on
 * each call, so a recycled row keeps nothing from the item it showed before. getStringForAction
 * runs after the title is assigned, so it can replace that title with a fixed text. When the XP
 * bar is full, the plain description is replaced by a built text that shows the login coin reward
 * inside an ImageBackgroundSpan.
 */
package de.gallenor.veed.b2c.ui.viewHolder

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.b2c.R
import de.gallenor.veed.b2c.databinding.ViewholderVcExploreBinding
import de.gallenor.veed.b2c.entities.VcExplore
import de.gallenor.veed.b2c.entities.VcOption
import de.gallenor.veed.b2c.ui.view.VcOptionView
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.ImageBackgroundSpanItem
import de.gallenor.veed.entities.b2c.VcEventCoinRewards
import de.gallenor.veed.ui.helper.ImageBackgroundSpan
import de.gallenor.veed.ui.helper.Ui_Utils

class VcExploreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderVcExploreBinding.bind(itemView)

    private var vcExplore: VcExplore? = null

    fun setContent(vcExplore: VcExplore) {
        this.vcExplore = vcExplore

        if (vcExplore.isLocked) {
            binding.lockedImageView.visibility = View.VISIBLE
        } else {
            binding.lockedImageView.visibility = View.GONE

        }
        // The image is cleared first so that a row with neither a resource id nor a drawable shows
        // nothing. If both are set, the drawable wins because it is applied second.
        binding.vcImage.setImageDrawable(null)
        if(vcExplore.imageResId != 0) {
            binding.vcImage.setImageResource(vcExplore.imageResId)
        }
        if(vcExplore.imageDrawable != null) {
            binding.vcImage.setImageDrawable(vcExplore.imageDrawable)
        }
        binding.title.text = vcExplore.title
        binding.description.text = vcExplore.description

        // This has to come after the title assignment above, because STUDY_SPACE overwrites
        // binding.title with an unlock or play text.
        if(vcExplore.action != VcExplore.Companion.Action.NONE) {
            binding.actionContainer.visibility = View.VISIBLE
            getStringForAction(itemView.context, vcExplore.action, vcExplore.isLocked)

        } else {
            binding.actionContainer.visibility = View.GONE
        }

        if(!vcExplore.optionKeyList.isEmpty()) {
            binding.optionsContainer.visibility = View.VISIBLE
            // Old option views are removed first, otherwise a recycled row would add this item's
            // options after the previous item's options.
            binding.optionsContainer.removeAllViews()
            for (option in vcExplore.optionKeyList) {
                addOptionItem(option)
            }
        } else {
            binding.optionsContainer.visibility = View.GONE
        }

        // The two XP branches fill the bar and the "current/max" label in the same way. Only the
        // full-bar branch also replaces the description.
        if(vcExplore.hasXpBar && vcExplore.currentXp < vcExplore.xpBarMax) {
            binding.xpBarViewContainer.visibility = View.VISIBLE
            binding.xpBarView.setMaxValue(vcExplore.xpBarMax)
            binding.xpBarView.setValue(vcExplore.currentXP)
            binding.xpBarViewProgressTextView.text = "${vcExplore.currentXP}/${vcExplore.xpBarMax}"
        }
        else if(vcExplore.hasXpBar && vcExplore.currentXp >= vcExplore.xpBarMax) {
            binding.xpBarViewContainer.visibility = View.VISIBLE
            binding.xpBarView.setMaxValue(vcExplore.xpBarMax)
            binding.xpBarView.setValue(vcExplore.currentXP)
            binding.xpBarViewProgressTextView.text = "${vcExplore.currentXP}/${vcExplore.xpBarMax}"
            var coinText = binding.root.context.getString(R.string.vc_balance_login_subtitle_completed_1) + " "
            // If there is no user data or no reward for LOGIN_CHALLENGE, the reward text is empty.
            // The span range then has zero length.
            val coinrewards = UserDataHolder.vcUserData?.getCoinRewardsForEvent(VcEventCoinRewards.LOGIN_CHALLENGE)?.toString() ?: ""
            coinText += coinrewards + binding.root.context.getString(R.string.vc_balance_login_subtitle_completed_2)

            val possibleCompletion = coinText

            val context = binding.root.context

            // The span starts right after the first string plus its space and is as long as the
            // reward text, so it covers only the reward digits. For example, a 10-character first
            // string and a reward "25" give a start of 11 and an end of 13.
            var indexStart = (binding.root.context.getString(R.string.vc_balance_login_subtitle_completed_1) + " ").length
            var indexEnd = indexStart + coinrewards.length

            val paddingX: Int = Ui_Utils.convertDpToPixel(4F, context).toInt()
            val paddingY: Int = Ui_Utils.convertDpToPixel(6F, context).toInt()
            val drawableSize: Int = Ui_Utils.convertDpToPixel(18F, context).toInt()

            val coinSpanItem = ImageBackgroundSpanItem(indexStart, indexEnd, de.gallenor.veed.R.drawable.ic_coins, de.gallenor.veed.R.color.purple_coin_light, de.gallenor.veed.R.color.purple_coin,
                paddingX, paddingY, drawableSize)
            val spannableString = SpannableStringBuilder(possibleCompletion)
            val regularFont = ResourcesCompat.getFont(context, de.gallenor.veed.R.font.roboto_regular)
            // The coin span covers the reward digits, and the regular font is passed in for them.
            spannableString.setSpan(ImageBackgroundSpan(context, coinSpanItem, regularFont), coinSpanItem.indexStart , coinSpanItem.indexEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            binding.description.text = spannableString

        }else {
            // The description set earlier stays as it is when there is no XP bar.
            binding.xpBarViewContainer.visibility = View.GONE
        }
    }

    /**
     * Only STUDY_SPACE and ANIMATED_AVATAR set actionTextView. STUDY_SPACE uses the lock flag to
     * choose between unlock and play texts for both the action and the title.
     */
    private fun getStringForAction(context: Context, action: VcExplore.Companion.Action, onLock: Boolean) {
        when(action) {
            VcExplore.Companion.Action.STUDY_SPACE -> {
                if(onLock) {
                    binding.actionTextView.text = context.getString(R.string.vc_balance_unlock)
                    binding.title.text = context.getString(R.string.vc_balance_unlock_minigame)
                } else {
                    binding.actionTextView.text = context.getString(R.string.vc_balance_play)
                    binding.title.text = context.getString(R.string.vc_balance_play_minigame)
                }
            }
            VcExplore.Companion.Action.ANIMATED_AVATAR -> {
                binding.actionTextView.text = context.getString(R.string.vc_balance_purchase_avatars_action)
            }
            else -> {}
        }
    }

    /**
     * Each option gets its own new VcOptionView, which is appended to optionsContainer in list
     * order.
     */
    private fun addOptionItem(option: VcOption) {
        val context: Context = binding.root.context
        val optionView = VcOptionView(context)
        optionView.setContent(option)
        binding.optionsContainer.addView(optionView)
    }
}
