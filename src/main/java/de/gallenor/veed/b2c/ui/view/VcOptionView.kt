/*
 * Shows one option row: a title with a coin icon and a coin amount when the shared user data
 * reports a reward for the option's key, or else a span title with tappable links. setContent
 * reads the reward from UserDataHolder and decides which form the row takes and whether it is
 * shown at all.
 */
package de.gallenor.veed.b2c.ui.view

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import de.gallenor.veed.b2c.R
import de.gallenor.veed.b2c.databinding.ViewVcOptionBinding
import de.gallenor.veed.b2c.entities.VcOption
import de.gallenor.veed.core.UserDataHolder

class VcOptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var binding: ViewVcOptionBinding
    private var option: VcOption? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_vc_option, this, true)

        binding = ViewVcOptionBinding.bind(view)
    }

    fun setContent(option: VcOption) {
        this.option = option

        // This branch needs a non-empty title and a reward other than 0. A null vcUserData yields
        // null, which is not 0, so it also takes this branch and shows 0 through the fallback
        // below.
        if (option.title.isNotEmpty() && UserDataHolder.vcUserData?.getCoinRewardsForEvent(option.coinRewardKey) != 0) {
            binding.coinImageView.visibility = VISIBLE
            binding.optionAmount.visibility = VISIBLE
            binding.root.visibility = VISIBLE
            binding.optionTitle.text = option.title

            val amount = UserDataHolder.vcUserData?.getCoinRewardsForEvent(option.coinRewardKey) ?: 0
            binding.optionAmount.text = amount.toString()
        } else {
            // An empty title keeps the row visible and shows titleSpan instead; a non-empty title
            // whose reward is 0 hides the whole row.
            binding.root.visibility = if (option.title.isEmpty()) VISIBLE else GONE
            binding.coinImageView.visibility = GONE
            binding.optionAmount.visibility = GONE

            binding.optionTitle.text = option.titleSpan
            // Without LinkMovementMethod, clickable spans in titleSpan would not respond to taps.
            binding.optionTitle.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
