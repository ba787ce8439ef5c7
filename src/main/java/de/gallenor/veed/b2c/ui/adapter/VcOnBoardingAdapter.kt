/*
 * Shows onboarding slides in a RecyclerView, binding each inflated holder to the slide at its
 * position. setSlides swaps in a new list and redraws every row.
 */
package de.gallenor.veed.b2c.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.b2c.R
import de.gallenor.veed.b2c.entities.VcOnBoarding
import de.gallenor.veed.b2c.ui.viewHolder.VcOnBoardingViewHolder

class VcOnBoardingAdapter: RecyclerView.Adapter<VcOnBoardingViewHolder>()
{
    private var slides:ArrayList<VcOnBoarding> = ArrayList()
    private var viewHolders: ArrayList<VcOnBoardingViewHolder> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VcOnBoardingViewHolder
    {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_vc_on_boarding, parent, false)
        val viewHolder = VcOnBoardingViewHolder(view)

        // Every created holder is also kept in viewHolders, which is only ever added to.
        viewHolders.add(viewHolder)

        return viewHolder
    }

    override fun onBindViewHolder(holder: VcOnBoardingViewHolder, position: Int)
    {
        holder.setContent(slides[position])
    }

    override fun getItemCount(): Int
    {
        return slides.size
    }

    fun setSlides(slides: ArrayList<VcOnBoarding>)
    {
        // The caller's list is stored by reference, not copied, so its later changes show up at
        // the next bind.
        this.slides = slides
        notifyDataSetChanged()
    }
}
