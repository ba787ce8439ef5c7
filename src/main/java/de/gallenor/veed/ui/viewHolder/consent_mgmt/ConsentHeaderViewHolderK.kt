/*
 * Binds a consent screen's headline text into a RecyclerView row, either as it is or with new
 * margins applied to the headline view.
 */
package de.gallenor.veed.ui.viewHolder.consent_mgmt

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.databinding.ViewholderConsentHeaderBinding

class ConsentHeaderViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderConsentHeaderBinding.bind(itemView)

    fun setData(headline: String?) {
        binding.headlineTextView.text = headline
    }

    fun setData(headline: String?, leftMargin: Int, topMargin: Int, bottomMargin: Int) {
        binding.headlineTextView.text = headline
        // The cast needs the headline's parent to be a LinearLayout, or it throws
        // ClassCastException.
        val layoutParams = binding.headlineTextView.layoutParams as LinearLayout.LayoutParams
        layoutParams.leftMargin = leftMargin
        // The left value is also used for the right margin, so the headline is inset evenly: 16
        // gives 16 on both sides.
        layoutParams.rightMargin = leftMargin
        layoutParams.topMargin = topMargin
        layoutParams.bottomMargin = bottomMargin
        // Setting layoutParams again requests a new layout, so the changed margins take effect.
        binding.headlineTextView.layoutParams = layoutParams
    }

}
