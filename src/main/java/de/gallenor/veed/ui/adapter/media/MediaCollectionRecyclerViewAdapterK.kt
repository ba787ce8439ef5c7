/*
 * Shows a fixed list of media objects and marks one as selected, animating the change of
 * selection. The list comes from the secondary constructor; the no-argument constructor leaves it
 * null, and getItemCount and getPositionByObject need it set. setActivePosition moves the current
 * selection into lastPosition and redraws every row. onBindViewHolder then looks up the list index
 * of both objects to choose each row's animation.
 */
package de.gallenor.veed.ui.adapter.media

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.entities.media.MediaObject
import de.gallenor.veed.ui.fragment.MediaCollectionDetailFragment
import de.gallenor.veed.ui.viewHolder.media.MediaObjectViewHolderK

class MediaCollectionRecyclerViewAdapterK() : RecyclerView.Adapter<MediaObjectViewHolderK>() {

    private var mediaObjects: List<MediaObject>? = null
    var selectedPosition: MediaObject? = null
    var lastPosition: MediaObject? = null
    private var fragment: MediaCollectionDetailFragment? = null

    constructor(mediaObjects: List<MediaObject>, selectedPosition: MediaObject?) : this() {
        this.mediaObjects = mediaObjects
        setHasStableIds(false)

        // With an empty list the selection stays null, so getActivePosition must not be called
        // then.
        if (mediaObjects.isNotEmpty())
            this.selectedPosition = selectedPosition

    }

    @Override
    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): MediaObjectViewHolderK {
        val view: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_media_object, parent, false)
        return MediaObjectViewHolderK(view, this)
    }

    @Override
    override fun onBindViewHolder(@NonNull holder: MediaObjectViewHolderK, position: Int) {
        var animType = MediaObjectViewHolderK.AnimationType.NONE
        // The selection is checked first, so if selection and last selection are the same object
        // the row gets SELECTED. For example, with the selection at index 2 and the last one at
        // index 0, row 2 is SELECTED, row 0 UNSELECTED and the rest NONE. A null or absent object
        // yields -1 and matches no row.
        if(position == getPositionByObject(selectedPosition)) {
            animType = MediaObjectViewHolderK.AnimationType.SELECTED
        }
        else if(position == getPositionByObject(lastPosition)){
            animType = MediaObjectViewHolderK.AnimationType.UNSELECTED
        }

        holder.setContent(this.mediaObjects?.get(position)!!, animType)
    }

    @Override
    override fun getItemCount(): Int {
        return this.mediaObjects!!.size
    }

    fun getActivePosition(): MediaObject {
        return selectedPosition!!
    }

    /**
     * Notify the Recycler view to redraw with the newly selected item
     * @param mediaObject the media object that becomes selected
     */
    fun setActivePosition(mediaObject: MediaObject?) {
        // The old selection must be copied before it is overwritten, or the UNSELECTED animation
        // loses its target.
        lastPosition = selectedPosition
        selectedPosition = mediaObject
        notifyDataSetChanged()
    }

    /**
     * Matches by identity, so an equal but distinct object is not found and gives -1.
     */
    fun getPositionByObject(mediaObject: MediaObject?): Int {
        for (i in mediaObjects!!.indices) {
            if (mediaObject === mediaObjects!![i])
                return i
        }
        return -1
    }

    fun setFragment(mediaCollectionDetailFragment: MediaCollectionDetailFragment) {
        this.fragment = mediaCollectionDetailFragment
    }
}
