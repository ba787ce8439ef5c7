/*
 * Shows the closing summary card of a flash card play session inside the swipe pager. setContent
 * reads the pager's item list, derives the studied count and the per-state stats, and writes them
 * into the bound views. The replay button sends control back to the pager through restartPlay. The
 * stored pager lets setActive redraw the card with fresh numbers each time it becomes active. The
 * swipe callbacks do nothing, so this card never reacts to drags, taps or long presses.
 */
package de.gallenor.veed.community_content.ui.view.flash_card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewFlashCardPlayStatsBinding
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.ui.view.swipeView.SwipePagerView
import de.gallenor.veed.ui.view.swipeView.SwipeViewInterface

import java.util.Locale

class FlashCardPlayStatsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), SwipeViewInterface {

    /**
     * Set by setContent; while it is null, setActive has nothing to redraw from.
     */
    var pager: FlashCardSwipePagerView? = null
    var binding: ViewFlashCardPlayStatsBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_flash_card_play_stats, this, true)
        binding = ViewFlashCardPlayStatsBinding.bind(view)

        // Hands the nested scroll view to the swipe view so that the card's content can scroll
        // inside the swipe handling.
        binding.swipeView.setScrollableView(binding.nestedScrollView)
    }

    /**
     * Can run many times, on the first call and again from every setActive. Each call rewrites all
     * texts and replaces the replay click listener, so listeners do not pile up.
     */
    fun setContent(pager: FlashCardSwipePagerView) {
        this.pager = pager

        val context = binding.root.context

        // Computed from the whole list, stats card included, and before the empty check below, so
        // it runs even when nothing was studied.
        val userStats = FlashCardStack.getUserStats(pager.itemList)
        // a single item means only the stats card itself is in the list
        if (pager.itemList.size == 1) {
            binding.noResultHeadline.visibility = VISIBLE
            binding.flashCardContainerLinearLayout.visibility = GONE
            return
        }

        binding.noResultHeadline.visibility = GONE
        binding.flashCardContainerLinearLayout.visibility = VISIBLE

        // Subtracts the stats card itself: an item list of 4 gives 3 studied cards and the plural
        // x_cards_studied string.
        val size = pager.itemList.size - 1

        if (size == 1) {
            binding.totalPlayedTextView.text = context.getString(R.string.x_cards_studied_singular, UtilsK.formatNumber(size))
        } else {
            binding.totalPlayedTextView.text = context.getString(R.string.x_cards_studied, UtilsK.formatNumber(size))
        }

        val htmlText: String
        // German text needs the extra studied_stats_string_first lead-in before the numbers; every
        // other language starts straight with the correct count.
        if (Locale.getDefault().language == "de") {
            val stateOrder = context.resources.getString(R.string.studied_stats_string_first)
            // Each count is wrapped in a bold font tag whose color attribute is the int returned
            // by ContextCompat.getColor. The !! on correct throws if getUserStats returned null.
            htmlText = (stateOrder
                    + " <font color=" + ContextCompat.getColor(binding.root.context, de.gallenor.veed.R.color.green_600) + ">"
                    + "<b>" + UtilsK.formatNumber(userStats?.correct!!) + "</b>" + "</font> "
                    + context.resources.getQuantityString(R.plurals.studied_stats_number_correct, userStats.correct)
                    + " <font color=" + ContextCompat.getColor(binding.root.context, de.gallenor.veed.R.color.orange_200) + ">"
                    + "<b>" + UtilsK.formatNumber(userStats.unsure) + "</b>" + "</font> "
                    + context.getString(R.string.studied_stats_string_unsure)
                    + " <font color=" + ContextCompat.getColor(binding.root.context, de.gallenor.veed.R.color.red_500) + ">"
                    + "<b>" + UtilsK.formatNumber(userStats.incorrect) + "</b>" + "</font> "
                    + context.getString(R.string.studied_stats_string_incorrect)
                    + " <font color=" + ContextCompat.getColor(binding.root.context, de.gallenor.veed.R.color.content_primary) + ">"
                    + "<b>" + UtilsK.formatNumber(userStats.hidden) + "</b>" + "</font> "
                    + context.resources.getQuantityString(R.plurals.studied_stats_number_hidden, userStats.hidden))
        } else {
            htmlText = ("<font color=" + ContextCompat.getColor(binding.root.context, de.gallenor.veed.R.color.green_600) + ">"
                    + "<b>" + UtilsK.formatNumber(userStats?.correct!!) + "</b>"
                    + "</font> " + context.resources.getQuantityString(R.plurals.studied_stats_number_correct, userStats.correct)
                    + " <font color=" + ContextCompat.getColor(binding.root.context, de.gallenor.veed.R.color.orange_200) + ">"
                    + "<b>" + UtilsK.formatNumber(userStats.unsure) + "</b>"
                    + "</font> " + context.getString(R.string.studied_stats_string_unsure)
                    + " <font color=" + ContextCompat.getColor(binding.root.context, de.gallenor.veed.R.color.red_500) + ">"
                    + "<b>" + UtilsK.formatNumber(userStats.incorrect) + "</b>"
                    + "</font> " + context.getString(R.string.studied_stats_string_incorrect)
                    + " <font color=" + ContextCompat.getColor(binding.root.context, de.gallenor.veed.R.color.content_primary) + ">"
                    + "<b>" + UtilsK.formatNumber(userStats.hidden) + "</b>"
                    + "</font> " + context.resources.getQuantityString(R.plurals.studied_stats_number_hidden, userStats.hidden))
        }

        // Legacy mode turns the font and bold tags into spans, so the colored numbers show up in
        // the TextView.
        val stats = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.statsTextView.text = stats

        binding.replayButton.setOnClickListener {
            pager.restartPlay()
        }
    }

    override fun onCardReleased(x: Float, y: Float) {
        
    }

    override fun getCardStateForTranslation(x: Float, y: Float): Pair<SwipePagerView.STATE, Float> {
        // Reports RESET with zero progress for any position, so dragging this card never moves it
        // toward a swiped state.
        return Pair(SwipePagerView.STATE.RESET, 0f)
    }

    override fun highlightState(state: SwipePagerView.STATE?, progress: Float) {

    }

    override fun onSingleTap() {
        
    }

    override fun onLongPress() {
        
    }

    /**
     * Ignores the active flag and just redraws from the stored pager, so the stats stay current
     * after play goes on. Before the first setContent it does nothing.
     */
    override fun setActive(active: Boolean) {
        val pager = this.pager
        if (pager != null) {
            setContent(pager)
        }
    }
}
