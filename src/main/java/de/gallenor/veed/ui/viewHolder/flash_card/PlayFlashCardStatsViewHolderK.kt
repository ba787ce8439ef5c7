/*
 * Fills the final summary card of the flash-card play screen with the activity's session
 * statistics and controls which of its two layouts is visible. setContent pulls the stats and the
 * played-card count from the hosting PlayFlashCardActivityK, builds an HTML string with colored
 * bold counts, and wires the replay button back to the activity. checkStatsVisibility and
 * setEmptyCardStack only toggle between the stats layout and the empty-set layout.
 */
package de.gallenor.veed.ui.viewHolder.flash_card

import android.content.Context
import android.text.Html
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.ViewholderFlashCardLastCardBinding
import de.gallenor.veed.entities.flash_cards.FlashCardUserStats
import de.gallenor.veed.ui.activity.f_flash_card.PlayFlashCardActivityK
import java.util.Locale

class PlayFlashCardStatsViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding: ViewholderFlashCardLastCardBinding = ViewholderFlashCardLastCardBinding.bind(itemView)

    fun setContent() {
        val context : Context = binding.root.context
        // The holder's context must be a PlayFlashCardActivityK, otherwise this cast throws. After
        // the cast, context is smart-cast, which is what lets the replay listener call
        // restartPlay() on it.
        val activity: PlayFlashCardActivityK = context as PlayFlashCardActivityK
        val flashCardStats: FlashCardUserStats? = activity.getPlayFlashCardStackStats()
        // The count shown is one less than the activity reports. Example: if
        // getPlayedCardsAmount() returns 6, 5 is shown with the plural string; if it returns 2, 1
        // is shown with the singular string.
        val playedCards: Int = activity.getPlayedCardsAmount() - 1

        // set the total played amount
        if (playedCards == 1) {
            binding.totalPlayedTextView.text = context.getString(
                R.string.x_cards_studied_singular,
                Utils.formatNumber(playedCards)
            )
        } else {
            binding.totalPlayedTextView.text = context.getString(
                R.string.x_cards_studied,
                Utils.formatNumber(playedCards)
            )
        }

        // generate played stats HTML string with colored, bold numbers per category
        val languageCode = Locale.getDefault().language
        // The German variant only adds studied_stats_string_first at the front. Both variants
        // color correct green, unsure orange, incorrect red and hidden dark, and choose the plural
        // form for correct and hidden from their counts. flashCardStats must be non-null, or the
        // !! throws.
        val statsString: String = if (languageCode == "de") (
            context.resources.getString(R.string.studied_stats_string_first) + " "
                    + "<font color=" + context.resources.getColor(R.color.green_like) + "><b>" + Utils.formatNumber(flashCardStats!!.correct) + "</b></font> "
                    + context.resources.getQuantityString(R.plurals.studied_stats_number_correct, flashCardStats.correct) + " "
                    + "<font color=" + context.resources.getColor(R.color.orange_300) + "><b>" + Utils.formatNumber(flashCardStats.unsure) + "</b></font> "
                    + context.getString(R.string.studied_stats_string_unsure) + " "
                    + "<font color=" + context.resources.getColor(R.color.red_400) + "><b>" + Utils.formatNumber(flashCardStats.incorrect) + "</b></font> "
                    + (context.getString(R.string.studied_stats_string_incorrect) + " "
                    + "<font color=" + context.resources.getColor(R.color.black_700) + "><b>" + Utils.formatNumber(flashCardStats.hidden) + "</b></font> "
                    + context.resources.getQuantityString(R.plurals.studied_stats_number_hidden, flashCardStats.hidden))
        ) else (
            "<font color=" + context.resources.getColor(R.color.green_like) + "><b>" + Utils.formatNumber(flashCardStats!!.correct) + "</b></font> "
                    + context.resources.getQuantityString(R.plurals.studied_stats_number_correct, flashCardStats.correct) + " "
                    + "<font color=" + context.resources.getColor(R.color.orange_300) + "><b>" + Utils.formatNumber(flashCardStats.unsure) + "</b></font> "
                    + context.getString(R.string.studied_stats_string_unsure) + " "
                    + "<font color=" + context.resources.getColor(R.color.red_400) + "><b>" + Utils.formatNumber(flashCardStats.incorrect) + "</b></font> "
                    + (context.getString(R.string.studied_stats_string_incorrect) + " "
                    + "<font color=" + context.resources.getColor(R.color.black_700) + "><b>" + Utils.formatNumber(flashCardStats.hidden) + "</b></font> "
                    + context.resources.getQuantityString(R.plurals.studied_stats_number_hidden, flashCardStats.hidden))
        )

        // Parses the tags built above into styled text, so the counts appear in color and bold.
        binding.statsTextView.text = Html.fromHtml(statsString)

        binding.replayButton.setOnClickListener {
            context.restartPlay()
        }
    }

    fun checkStatsVisibility(show: Boolean, flashcardSize: Int) {
        if (show) {
            // A size of 0 or 1 shows the empty-set layout instead of the stats. Example:
            // flashcardSize 1 hides playStatsLayout and shows emptyFilteredSetLayout.
            if(flashcardSize <= 1 ) {
                binding.emptyFilteredSetLayout.setVisibility(View.VISIBLE)
                binding.playStatsLayout.setVisibility(View.GONE)
            }else {
                binding.playStatsLayout.setVisibility(View.VISIBLE)
                binding.emptyFilteredSetLayout.setVisibility(View.GONE)
            }
        } else {
            // When hidden, both layouts are gone; the empty message is not shown in their place.
            binding.playStatsLayout.setVisibility(View.GONE)
            binding.emptyFilteredSetLayout.setVisibility(View.GONE)
        }
    }

    fun setEmptyCardStack() {
        binding.playStatsLayout.setVisibility(View.GONE)
        binding.emptyFilteredSetLayout.setVisibility(View.VISIBLE)
    }

}
