/*
 * Shows a question's attachments as a list and opens a full-screen detail dialog when one is
 * chosen. Each bound holder receives the adapter itself, the item count, the attachment, its
 * position and the editable flag. openDetailFragment hands the attachment list to AppDataHolder,
 * packs the tapped view's screen position and size plus two image strings into the dialog's
 * arguments, and shows the dialog through the host activity's fragment manager. It then links the
 * dialog and the owning AttachmentRecyclerViewK to each other.
 */
package de.gallenor.veed.ui.adapter.media

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.question.Attachment
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.MediaCollectionDetailFragment
import de.gallenor.veed.ui.view.AttachmentRecyclerViewK
import de.gallenor.veed.ui.viewHolder.media.AttachmentViewHolderK

class AttachmentRecyclerViewAdapterK(
    private val context: Context,
    private var attachments: ArrayList<Attachment>,
    private val editable: Boolean,
    private val recyclerView: AttachmentRecyclerViewK
) : RecyclerView.Adapter<AttachmentViewHolderK>() {

    init {
        setHasStableIds(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolderK {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_attachment, parent, false)

        return AttachmentViewHolderK(view)
    }

    override fun onBindViewHolder(holder: AttachmentViewHolderK, position: Int) {
        holder.setData(this, attachments.size, attachments.get(position), position, editable)
    }

    override fun getItemCount(): Int {
        return attachments.size
    }

    override fun getItemId(position: Int): Long {
        return attachments.get(position).id.toLong()
    }

    fun setData(attachments: ArrayList<Attachment>) {
        this.attachments = attachments
        // Replaces the list reference instead of copying it, then rebinds all rows.
        notifyDataSetChanged()
    }

    fun openDetailFragment(position: Int, view: View, thumbnailImage: String, fullImageToPreload: String) {
        // This list only decides whether the dialog opens: if every attachment is infected, or
        // there are none, nothing happens; the list shared below is the unfiltered one.
        val fullSizeImageItems = ArrayList(attachments.filter { !it.infected })

        if(fullSizeImageItems.isNotEmpty()) {
            // Share attachments with the detail view
            AppDataHolder.getInstance().setQaAttachmentsView(attachments)

            // Prepare coordinates
            val left = IntArray(2)
            // Fills the array with screen x, then y; for example, a view at 40,300 gives pos_x 40
            // and pos_y 300.
            view.getLocationOnScreen(left)
            val args = Bundle()
            args.putString("image_to_preload", fullImageToPreload);
            args.putString("image_to_preload_low_res", thumbnailImage);
            args.putInt("pos_y", left[1]);
            args.putInt("pos_x", left[0]);
            args.putInt("width", view.width);
            args.putInt("height", view.height);
            args.putInt("item_position", position);
            // Create and show Fragment
            val frag = MediaCollectionDetailFragment()
            frag.isCancelable = false
            frag.arguments = args
            // show only commits the transaction; the recycler view links below are set before
            // executePendingTransactions runs it, so the dialog already has them when it starts.
            frag.show((unwrap() as AppCompatActivity).supportFragmentManager, frag.tag)

            // Add fragment as listener
            frag.setRecyclerView(recyclerView)
            recyclerView.detailFragment = frag

            // Execute created transaction
            (unwrap() as AppCompatActivity).supportFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Walks the baseContext chain until it reaches an ExtendedAppCompatActivity; if the chain ends
     * at a non-wrapper context first, the final cast throws ClassCastException.
     */
    private fun unwrap(): Activity {
        var ctx: Context = context
        while (ctx !is ExtendedAppCompatActivity && ctx is ContextWrapper) {
            ctx = ctx.baseContext
        }
        return ctx as ExtendedAppCompatActivity
    }
}
