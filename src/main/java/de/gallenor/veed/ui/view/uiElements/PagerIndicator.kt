/*
 * A page indicator for a horizontally paged RecyclerView. setContent builds a PagerItemsAdapter
 * for the items and shows the indicator only when there are two or more items. attachRecyclerView
 * listens to another list and, when its scrolling settles, finds the snapped item through the
 * PagerSnapHelper and passes that position to the adapter. currentPosition is shared between them:
 * setContent resets it to 0, and the scroll listener updates it only when the position changes.
 */
package de.gallenor.veed.ui.view.uiElements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewPagerIndicatorBinding
import de.gallenor.veed.ui.adapter.PagerItemsAdapter
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration

class PagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Despite the name, this holds a resolved color value from getColor, not a resource id. It
     * stays 0 when the attribute is absent.
     */
    var selectedColorResId: Int = 0
    val binding: ViewPagerIndicatorBinding

    /**
     * Kept so that the next setContent call can remove the previous decoration.
     */
    var listItemDecoration: MarginItemDecoration? = null

    var pagerItemsAdapter: PagerItemsAdapter? = null
    var currentPosition: Int = 0

    init {
        // Inflate the layout
        val view = LayoutInflater.from(context).inflate(R.layout.view_pager_indicator, this, true)
        binding = ViewPagerIndicatorBinding.bind(view)

        getCustomAttributes(attrs)
    }

    fun setContent(items: ArrayList<Any>) {
        // With an empty list or a single item, the indicator is hidden and no new adapter is
        // built.
        if (items.size > 1) {
            visibility = View.VISIBLE

            pagerItemsAdapter = PagerItemsAdapter(items)
            currentPosition = 0
            // The color is set before the adapter is attached, so the first binding already uses
            // it.
            pagerItemsAdapter?.indicatorSelectedColor = selectedColorResId

            // With no item animator, selection updates redraw without change animations.
            binding.pagerIndicatorRecyclerView.itemAnimator = null

            val context = binding.root.context
            val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.pagerIndicatorRecyclerView.layoutManager = layoutManager
            binding.pagerIndicatorRecyclerView.adapter = pagerItemsAdapter

            // Check if we have already have a list item decorator then remove the old one so we do
            // not create multiple item decorations when the screen opens again
            if (listItemDecoration != null) {
                binding.pagerIndicatorRecyclerView.removeItemDecoration(listItemDecoration!!)
            }

            // The 4 dp spacing is converted to pixels for the current screen density.
            val margin = Ui_Utils.convertDpToPixel(4F, context).toInt()
            listItemDecoration = MarginItemDecoration(margin, 0)
            binding.pagerIndicatorRecyclerView.addItemDecoration(listItemDecoration!!)
        } else {
            visibility = View.GONE
        }
    }

    private fun getCustomAttributes(attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.PagerIndicator)

        val selectedColorIdKey: Int =
            R.styleable.PagerIndicator_selectedColor
        if (typedArray.hasValue(selectedColorIdKey)) {
            selectedColorResId = typedArray.getColor(selectedColorIdKey, 0)
        }

        typedArray.recycle()
    }

    fun attachRecyclerView(recyclerView: RecyclerView, snapHelper: PagerSnapHelper) {
        // Each call adds one more scroll listener; attaching the same list twice makes two
        // listeners update the selection.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Only the idle state is handled, so the selection changes once per settled swipe
                // rather than while dragging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns null when there is nothing to snap to; the let blocks below then
                    // skip the update.
                    val centerView: View? = snapHelper.findSnapView(recyclerView.layoutManager)

                    centerView?.let {
                        val position = recyclerView.layoutManager?.getPosition(it)
                        position?.let {
                            // An unchanged position is skipped, so settling back on the same page
                            // causes no adapter update.
                            if(position != currentPosition){
                                currentPosition = position
                                setSelectedPosition(position)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Calling this directly does not update currentPosition. For example, with currentPosition 0,
     * a call of setSelectedPosition(2) followed by a scroll that settles on 0 is treated as
     * unchanged. Before setContent builds an adapter, the call has no effect.
     */
    fun setSelectedPosition(position: Int){
        pagerItemsAdapter?.let {
            pagerItemsAdapter?.setSelectedPosition(position)
        }
    }
}
