/*
 * RecyclerView that shows attachments in a layout that depends on how many there are. setData
 * creates or refreshes the adapter and switches between a two-column staggered grid and a six-span
 * grid. For the grid, a span-size lookup sets how many items share each row. updateItem and
 * removeItem only forward change notifications to the adapter, so they need setData to have run
 * first with a non-empty list.
 */
package de.gallenor.veed.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.ui.adapter.media.AttachmentRecyclerViewAdapterK
import de.gallenor.veed.ui.fragment.MediaCollectionDetailFragment

class AttachmentRecyclerViewK @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    private var attachmentRecyclerViewAdapter: AttachmentRecyclerViewAdapterK? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var staggeredGridLayoutManager: StaggeredGridLayoutManager? = null
    var detailFragment: MediaCollectionDetailFragment? = null

    /**
     * An empty list hides the view and drops both layout managers but keeps the adapter, so a
     * later non-empty call reuses it.
     */
    fun setData(attachments: ArrayList<Attachment>, editable: Boolean) {
        if(attachments.size > 0) {
            // editable is only read when the adapter is first built; later calls keep the first
            // value.
            if(attachmentRecyclerViewAdapter != null) {
                attachmentRecyclerViewAdapter?.setData(attachments)
            } else {
                attachmentRecyclerViewAdapter = AttachmentRecyclerViewAdapterK(context, attachments, editable, this)
            }

            adapter = attachmentRecyclerViewAdapter

            // Exactly three items use two staggered columns instead of the six-span grid.
            if(attachments.size == 3) {
                staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                layoutManager = staggeredGridLayoutManager
            } else {
                // Six spans let span sizes of 6, 3 and 2 give one, two or three items per row.
                gridLayoutManager = GridLayoutManager(context, 6)
                layoutManager = gridLayoutManager
                setSpanSizeLookup(attachments.size)
            }

            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
            gridLayoutManager = null
            staggeredGridLayoutManager = null
        }
    }

    fun updateItem(position: Int) {
        // Throws if setData has never built the adapter.
        attachmentRecyclerViewAdapter!!.notifyItemChanged(position)
    }

    fun removeItem(itemCount: Int) {
        // Marks positions 0 to itemCount-1 as changed rather than sending a removal notification.
        attachmentRecyclerViewAdapter!!.notifyItemRangeChanged(0, itemCount)
    }

    /**
     * The size is captured at call time. For 5 items, positions 0 and 1 take 3 spans (one row of
     * two), then 2, 3 and 4 take 2 spans (one row of three). For 4 items, each takes 3, giving two
     * rows of two.
     */
    private fun setSpanSizeLookup(size: Int) {
        gridLayoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when(size) {
                    1 -> {
                        6
                    }
                    2, 3, 4 -> {
                        3
                    }
                    5 -> {
                        when(position) {
                            0, 1 -> {
                                3
                            }
                            else -> {
                                2
                            }
                        }
                    }
                    else -> {
                        when(position) {
                            0, 1 -> {
                                3
                            }
                            else -> {
                                2
                            }
                        }
                    }
                }
            }
        }
    }
}
