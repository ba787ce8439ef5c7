/*
 * Shows one navigation row with an icon, a title, an optional chevron and a count badge that stays
 * hidden while the count is zero. The first initContent sets the chevron and leaves the badge
 * alone. The second styles the badge, picks how the title is truncated and passes the count to
 * setCount, which can also be called later to update only the badge.
 */
package de.gallenor.veed.ui.view.navigation

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import de.gallenor.veed.R
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.ViewNavigationLinkItemBinding

class NavigationLinkItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding: ViewNavigationLinkItemBinding = ViewNavigationLinkItemBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.view_navigation_link_item, this, true)
    )

    init {
        // The badge stays hidden until setCount receives a non-zero value.
        binding.countContainer.visibility = GONE
    }

    fun initContent(iconId: Int, title: String, isArrowButton: Boolean = false) {
        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, iconId))
        binding.title.text = title
        if (isArrowButton) {
            // A true isArrowButton hides the chevron, and false shows it.
            binding.chevron.visibility = GONE
        } else {
            binding.chevron.visibility = VISIBLE
        }
    }

    fun initContent(iconId: Int, title: String, count: Int, isNotification: Boolean) {
        binding.icon.setImageDrawable(ContextCompat.getDrawable(context, iconId))
        binding.title.text = title
        // Notification titles are cut in the middle, so both ends remain visible, while other
        // titles are cut at the end.
        binding.title.ellipsize = if (isNotification) TextUtils.TruncateAt.MIDDLE else TextUtils.TruncateAt.END
        binding.countContainer.setCardBackgroundColor(context.getColor(R.color.slate_100))
        binding.count.setTextColor(context.getColor(R.color.content_secondary))
        setCount(count)
    }

    fun setClickListener(clickListener: View.OnClickListener) {
        // The listener goes on the inner card, not on this frame.
        binding.cardView.setOnClickListener(clickListener)
    }

    fun setCount(count: Int) {
        // Only zero hides the badge; any other value, negative included, is shown as formatted by
        // createShortenedNumber.
        if (count == 0) {
            binding.countContainer.visibility = GONE
            return
        }
        binding.count.text = UtilsK.createShortenedNumber(count)
        binding.countContainer.visibility = VISIBLE
    }
}
