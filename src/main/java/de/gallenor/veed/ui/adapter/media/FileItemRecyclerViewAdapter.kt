/*
 * Lists selected files as image rows that, in edit mode, can be reordered by drag and removed. The
 * four-argument constructor turns edit mode on and stores a drag listener. In that mode each bound
 * row starts a drag on touch-down, and moves and dismissals change the shared fileItems list in
 * place, with moves also announced on the EventBus. Stable ids come from each item's uniqueId.
 * setSelectedPage tracks the current and previous selected positions, which rows can read through
 * the adapter passed to them.
 */
package de.gallenor.veed.ui.adapter.media

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.upload.GenericFileItem
import de.gallenor.veed.ui.activity.base.BaseFileSelectionActivity
import de.gallenor.veed.ui.adapter.ItemTouchHelperAdapter
import de.gallenor.veed.ui.viewHolder.media.ImageItemViewHolder

import org.greenrobot.eventbus.EventBus

class FileItemRecyclerViewAdapter : RecyclerView.Adapter<ImageItemViewHolder>, ItemTouchHelperAdapter {
    private val fileItems: ArrayList<GenericFileItem?>?
    private var mDragStartListener: OnDragStartListener? = null
    private var isEditImage = false

    var selectedViewHolderPosition = 0
        private set
    /**
     * Stays -1 until the first setSelectedPage call.
     */
    var previousSelectedViewHolderPosition = -1
        private set
    private val maxItemHeight: Int
    @JvmField val activity: BaseFileSelectionActivity?

    constructor(activity: BaseFileSelectionActivity?, fileItems: ArrayList<GenericFileItem?>?, maxItemHeight: Int) {
        this.activity = activity
        this.fileItems = fileItems
        this.maxItemHeight = maxItemHeight
        // Relies on getItemId giving each item its own id; it returns uniqueId for present items
        // and 0 for null ones.
        setHasStableIds(true)
    }

    constructor(
        activity: BaseFileSelectionActivity?,
        dragStartListener: OnDragStartListener,
        fileItems: ArrayList<GenericFileItem?>?,
        maxItemHeight: Int
    ) : this(activity, fileItems, maxItemHeight) {
        mDragStartListener = dragStartListener
        isEditImage = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageItemViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_image_item, parent, false);
        return ImageItemViewHolder(this, view, maxItemHeight)
    }

    override fun onBindViewHolder(holder: ImageItemViewHolder, position: Int) {
        if(fileItems != null && fileItems[position] != null) {
            holder.setContent(fileItems[position]!!, isEditImage)
        }

        if (isEditImage) {
            // Returning false leaves the touch unconsumed, so other handlers on the wrapper still
            // receive it after the drag has been started.
            holder.binding.fileItemWrapperConstraintLayout.setOnTouchListener { _, motionEvent ->
                if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                    if (mDragStartListener != null) {
                        mDragStartListener!!.onDragStarted(holder)
                    }
                }
                false
            }
        }
    }

    override fun getItemCount(): Int {
        return if (fileItems != null) {
            fileItems.size
        } else {
            0
        }
    }

    override fun getItemId(position: Int): Long {
        // An index outside the list throws and is caught, giving 0 just like a null item.
        try {
            if (fileItems != null && fileItems[position] != null) {
                return fileItems[position]!!.uniqueId
            }
        } catch (e: Exception) {
            return 0
        }
        return 0
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Removal before insertion shifts indexes: moving 0 to 2 in [A, B, C] first leaves [B, C]
        // and then gives [B, C, A].
        val fileItem = if (fileItems != null) fileItems.removeAt(fromPosition) else null
        fileItems?.add(toPosition, fileItem!!)
        notifyItemMoved(fromPosition, toPosition)

        // Posted after the local move, so subscribers see the new order; the event carries both
        // positions.
        EventBus.getDefault().post(
            MessageEvent(
                "NOTIFY_DRAG_CHANGES_EDIT_IMAGES",
                fromPosition,
                toPosition
            )
        )
    }

    override fun onItemDismiss(position: Int) {
        if (fileItems != null) {
            fileItems.removeAt(position)
        }
        notifyItemRemoved(position)
    }

    fun setSelectedPage(selectedViewholderPosition: Int) {
        // For example, with 0 selected, setSelectedPage(3) leaves previous at 0 and selected at 3,
        // then rebinds every row.
        previousSelectedViewHolderPosition = selectedViewHolderPosition
        this.selectedViewHolderPosition = selectedViewholderPosition
        notifyDataSetChanged()
    }

    fun getActivity(): BaseFileSelectionActivity {
        // Throws if the adapter was built with a null activity.
        return activity!!
    }

    /**
     * Receives the touched row's holder on touch-down in edit mode.
     */
    interface OnDragStartListener {
        fun onDragStarted(viewHolder: RecyclerView.ViewHolder?)
    }
}
