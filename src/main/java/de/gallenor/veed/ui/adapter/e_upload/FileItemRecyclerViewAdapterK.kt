/*
 * Feeds a list of GenericFileItem entries into a RecyclerView, giving each ImageItemViewHolderK
 * the adapter and the maximum row height. The constructor that takes an OnDragStartListener turns
 * on edit mode, in which touching a row reports a drag start and rows can be moved or dismissed
 * through ItemTouchHelperAdapter. Moves and removals change the passed-in ArrayList itself, so its
 * owner sees the new order, and each move is also posted on the default EventBus. A selected
 * position and the one before it are kept together and updated by setSelectedPage.
 */
package de.gallenor.veed.ui.adapter.e_upload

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
import de.gallenor.veed.ui.viewHolder.upload.ImageItemViewHolderK

import org.greenrobot.eventbus.EventBus

class FileItemRecyclerViewAdapterK : RecyclerView.Adapter<ImageItemViewHolderK>, ItemTouchHelperAdapter {
    /**
     * Nullable here, but getActivity unwraps it with !!, so getActivity throws when the adapter
     * was built without an activity.
     */
    @JvmField val activity: BaseFileSelectionActivity?
    private val fileItems: ArrayList<GenericFileItem>?
    private val maxItemHeight: Int
    private var mDragStartListener: OnDragStartListener? = null
    /**
     * True only when built with the drag listener; it is passed to every setContent call and
     * decides whether rows get the touch listener.
     */
    private var isEditImage = false
    private var selectedViewholderPosition = 0

    /**
     * Stays -1 until setSelectedPage runs for the first time.
     */
    var previousSelectedViewHolderPosition = -1
        private set

    constructor(
        activity: BaseFileSelectionActivity?,
        fileItems: ArrayList<GenericFileItem>?,
        height: Int
    ) {
        // Stable ids come from getItemId, so each item's uniqueId must differ from every other
        // item's.
        setHasStableIds(true)
        this.activity = activity
        this.fileItems = fileItems
        maxItemHeight = height
    }

    constructor(
        activity: BaseFileSelectionActivity?,
        dragStartListener: OnDragStartListener,
        fileItems: ArrayList<GenericFileItem>?,
        height: Int
    ) {
        setHasStableIds(true)
        this.activity = activity
        mDragStartListener = dragStartListener
        this.fileItems = fileItems
        maxItemHeight = height
        isEditImage = true
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageItemViewHolderK {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_image_item, parent, false)
        return ImageItemViewHolderK(this, view, maxItemHeight)
    }

    override
    fun onBindViewHolder(holder: ImageItemViewHolderK, position: Int) {
        val itemData: GenericFileItem = fileItems!!.get(position)
        holder.setContent(itemData, isEditImage)

        if (isEditImage)
        {
            holder.binding.
                fileItemWrapperConstraintLayout.
                    setOnTouchListener(View.OnTouchListener({ v, event ->
                // Start a drag whenever the handle view is touched
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mDragStartListener?.onDragStarted(holder)
                }
                // Returning false leaves the touch unconsumed, so the row's own click and press
                // handling still run after the drag start is reported.
                false
            }))
        }
    }

    override
    fun getItemCount(): Int
    {
        return if (fileItems != null) fileItems.size else 0
    }

    override
    fun getItemId(position: Int): Long {
        val fileItem: GenericFileItem = fileItems!!.get(position)
        return fileItem.uniqueId
    }

    override
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Removing and reinserting shifts the items in between: for [A, B, C], moving 0 to 2 gives
        // [B, C] and then [B, C, A].
        val prev: GenericFileItem? = fileItems?.removeAt(fromPosition)
        fileItems?.add(toPosition, prev!!)

        notifyItemMoved(fromPosition, toPosition)

        // Subscribers receive the same from and to positions that were just applied to the list.
        EventBus.getDefault().post(
            MessageEvent(
                "NOTIFY_DRAG_CHANGES_EDIT_IMAGES",
                fromPosition,
                toPosition
            )
        )
    }

    override
    fun onItemDismiss(position: Int) {
        if (fileItems != null)
        {
            fileItems.removeAt(position)
        }

        notifyItemRemoved(position)
    }

    fun getSelectedViewHolderPosition(): Int {
        return selectedViewholderPosition
    }

    fun getActivity(): BaseFileSelectionActivity {
        return activity!!
    }

    interface OnDragStartListener {
        fun onDragStarted(viewHolder: RecyclerView.ViewHolder)
    }

    fun setSelectedPage(selectedPage: Int) {
        // The old selection is saved before being replaced: after calls with 2 and then 5, the
        // previous position is 2 and the selected one is 5.
        previousSelectedViewHolderPosition = selectedViewholderPosition
        selectedViewholderPosition = selectedPage
        notifyDataSetChanged()
    }
}
