/*
 * Passes a VcOnBoarding entry, together with this holder's current adapter position, to its
 * on-boarding view. startAnimation and stopAnimation pass through to that view, so the owner
 * decides when the animation runs.
 */
package de.gallenor.veed.b2c.ui.viewHolder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.b2c.databinding.ViewholderVcOnBoardingBinding
import de.gallenor.veed.b2c.entities.VcOnBoarding

class VcOnBoardingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ViewholderVcOnBoardingBinding.bind(itemView)
    private var vcOnBoarding: VcOnBoarding? = null

    fun setContent(vcOnBoarding: VcOnBoarding) {
        this.vcOnBoarding = vcOnBoarding
        binding.vcOnBoardingView.setContent(bindingAdapterPosition, vcOnBoarding)
    }

    fun startAnimation() {
        binding.vcOnBoardingView.startAnimation()
    }

    fun stopAnimation() {
        binding.vcOnBoardingView.stopAnimation()
    }
}
