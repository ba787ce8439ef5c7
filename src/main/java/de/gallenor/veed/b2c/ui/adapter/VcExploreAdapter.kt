/*
 * Feeds a list of explore slides into a RecyclerView, inflating one card per slide and, when
 * maxWidth is positive, sizing every card to that width and 304 dp tall. Tapping a slide whose
 * action is not NONE forwards that action to the owning bottom-sheet fragment. setSlides replaces
 * the whole list, while purchaseMinigame unlocks only the first slide.
 */
package de.gallenor.veed.b2c.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.b2c.R
import de.gallenor.veed.b2c.entities.VcExplore
import de.gallenor.veed.b2c.ui.fragment.VcBalanceBottomSheetFragment
import de.gallenor.veed.b2c.ui.viewHolder.VcExploreViewHolder
import de.gallenor.veed.ui.helper.Ui_Utils

class VcExploreAdapter(var parentFragment: VcBalanceBottomSheetFragment) : RecyclerView.Adapter<VcExploreViewHolder>()
{
    private var slides: ArrayList<VcExplore> = ArrayList()
    var maxWidth = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VcExploreViewHolder
    {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_vc_explore, parent, false)

        // Zero, the default, keeps the layout file's own size, and maxWidth only affects cards
        // created after it is set, since existing holders are never resized.
        if (maxWidth > 0)
        {
            val card = view.rootView
            val params = card.layoutParams
            params.width = maxWidth
            params.height = Ui_Utils.convertDpToPixel(304f, parent.context).toInt()
            card.layoutParams = params
        }

        return VcExploreViewHolder(view)
    }

    override fun onBindViewHolder(holder: VcExploreViewHolder, position: Int)
    {
        holder.setContent(slides[position])

        if(slides[position].action != VcExplore.Companion.Action.NONE) {
            holder.itemView.setOnClickListener {
                parentFragment.performSlideAction(slides[position].action)
            }
        } else {
            // Clears any listener left over from a slide this recycled holder showed before.
            holder.itemView.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int
    {
        return slides.size
    }

    fun setSlides(slides: ArrayList<VcExplore>)
    {
        this.slides = slides
        notifyDataSetChanged()
    }

    /**
     * Requires at least one slide, because it reads index 0 directly, and rebinds only that row.
     */
    fun purchaseMinigame() {
        this.slides[0].isLocked = false
        notifyItemChanged(0)
    }
}
