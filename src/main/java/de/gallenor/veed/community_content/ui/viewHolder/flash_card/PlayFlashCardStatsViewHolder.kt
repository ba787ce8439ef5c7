/*
 * Binds the last page of a flash-card session. It shows how many cards were studied and a coloured
 * breakdown of correct, unsure, incorrect and hidden answers, along with a replay button. It reads
 * all figures from the hosting PlayFlashCardActivity, so it works only inside that activity. The
 * checkStatsVisibility and setEmptyCardStack methods choose between the stats layout and an
 * empty-set layout and can be called separately from setContent.
 */
package de.gallenor.veed.community_content.ui.viewHolder.flash_card

import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewholderFlashCardLastCardBinding
import de.gallenor.veed.community_content.ui.activity.PlayFlashCardActivity
import de.gallenor.veed.core.Utils

import java.util.Locale

class PlayFlashCardStatsViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    /**
     * Binding is created once from the item view and reused on each rebind.
     */
    val binding: ViewholderFlashCardLastCardBinding = ViewholderFlashCardLastCardBinding.bind(itemView)

    fun setContent() {
        val context = binding.root.context
        // The cast throws ClassCastException if the holder's views were inflated with any other
        // context.
        val playFlashCardActivity = context as PlayFlashCardActivity
        val stats = playFlashCardActivity.getPlayFlashCardStackStats()
        // One is subtracted from the activity's count, so a count of 6 displays as 5 cards
        // studied.
        val playedCards = playFlashCardActivity.getPlayedCardsAmount() - 1

        // Only a count of exactly 1 uses the singular string, and 0 or any other count uses the
        // plural one.
        if (playedCards == 1) {
            binding.totalPlayedTextView.text = context.getString(R.string.x_cards_studied_singular, Utils.formatNumber(playedCards))
        } else {
            binding.totalPlayedTextView.text = context.getString(R.string.x_cards_studied, Utils.formatNumber(playedCards))
        }

        // With a German default locale, the text starts with studied_stats_string_first, and the
        // rest is the same in both branches. Each figure is wrapped in a bold font tag whose
        // colour is the int from ContextCompat.getColor, concatenated as a decimal number. The
        // correct and hidden labels come from plural resources chosen by their counts, and the
        // unsure and incorrect labels are fixed strings. The stats?.correct!! throws a
        // NullPointerException when the activity returns no stats.
        val statsText = if (Locale.getDefault().language == "de") {
            (context.resources.getString(R.string.studied_stats_string_first).toString() + " "
                    + "<font color="
                    + ContextCompat.getColor(binding.root.context, de.gallenor.veed.R.color.green_like)
                    + "><b>"
                    + Utils.formatNumber(stats?.correct!!) + "</b></font> "
                    + context.resources
                    .getQuantityString(R.plurals.studied_stats_number_correct, stats.correct)
                    + " "
                    + "<font color="
                    + ContextCompat.getColor(binding.root.context, de.gallenor.veed.R.color.orange_300)
                    + "><b>"
                    + Utils.formatNumber(stats.unsure) + "</b></font> "
                    + context.getString(R.string.studied_stats_string_unsure)
                    + " "
                    + "<font color="
                    + ContextCompat.getColor(binding.root.context, de.gallenor.veed.R.color.red_400)
                    + "><b>"
                    + Utils.formatNumber(stats.incorrect) + "</b></font> "
                    + context.getString(R.string.studied_stats_string_incorrect)
                    + " "
                    + "<font color="
                    + ContextCompat.getColor(binding.root.context, de.gallenor.veed.R.color.black_700)
                    + "><b>"
                    + Utils.formatNumber(stats.hidden) + "</b></font> "
                    + context.resources.getQuantityString(R.plurals.studied_stats_number_hidden, stats.hidden)
            )
        } else {
            (("<font color="
                    + ContextCompat.getColor(binding.root.context, de.gallenor.veed.R.color.green_like)
                    + "><b>"
                    + Utils.formatNumber(stats?.correct!!) + "</b></font> "
                    + context.resources
                    .getQuantityString(R.plurals.studied_stats_number_correct, stats.correct))
                    + " "
                    + "<font color="
                    + ContextCompat.getColor(binding.root.context, de.gallenor.veed.R.color.orange_300)
                    + "><b>"
                    + Utils.formatNumber(stats.unsure) + "</b></font> "
                    + context.getString(R.string.studied_stats_string_unsure)
                    + " "
                    + "<font color="
                    + ContextCompat.getColor(binding.root.context, de.gallenor.veed.R.color.red_400)
                    + "><b>"
                    + Utils.formatNumber(stats.incorrect) + "</b></font> "
                    + context.getString(R.string.studied_stats_string_incorrect)
                    + " "
                    + "<font color="
                    + ContextCompat.getColor(binding.root.context, de.gallenor.veed.R.color.black_700)
                    + "><b>"
                    + Utils.formatNumber(stats.hidden) + "</b></font> "
                    + context.resources.getQuantityString(R.plurals.studied_stats_number_hidden, stats.hidden)
                    )
        }
        // Legacy mode turns the font and b tags into colour and bold spans for the TextView.
        val styledText = HtmlCompat.fromHtml(statsText, HtmlCompat.FROM_HTML_MODE_LEGACY)

        binding.statsTextView.text = styledText

        // Each rebind sets a fresh listener, and a tap calls restartPlay on the activity.
        binding.replayButton.setOnClickListener { playFlashCardActivity.restartPlay() }
    }

    /**
     * The method picks a layout from the two inputs. When show is false, both layouts are hidden.
     * When show is true and flashcardSize is greater than 1 (for example 2), the stats are shown.
     * When show is true and flashcardSize is 1 or less, including 0, only the empty filtered-set
     * layout is shown.
     */
    fun checkStatsVisibility(show: Boolean, flashcardSize: Int) {
        if(show) {
            if(flashcardSize > 1) {
                binding.playStatsLayout.visibility = View.VISIBLE
                binding.emptyFilteredSetLayout.visibility = View.GONE
            }
            else {
                binding.emptyFilteredSetLayout.visibility = View.VISIBLE
                binding.playStatsLayout.visibility  = View.GONE
            }
        }
        else {
            binding.playStatsLayout.visibility  = View.GONE
            binding.emptyFilteredSetLayout.visibility = View.GONE
        }
    }

    /**
     * This gives the same result as checkStatsVisibility(true, n) for any n of 1 or less.
     */
    fun setEmptyCardStack() {
        binding.playStatsLayout.visibility  = View.GONE
        binding.emptyFilteredSetLayout.visibility = View.VISIBLE
    }

}
