/*
 * A full-screen dialog that views a shared attachment list. onCreateView builds a pager and a
 * thumbnail strip from the same media list, so a position means the same image in both. Turning a
 * page marks and scrolls to that image's thumbnail. The view binding lives only between
 * onCreateView and onDestroyView, and on dismiss the opening list's link to this viewer is
 * cleared.
 */
package de.gallenor.veed.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.databinding.FragmentMediaCollectionBinding
import de.gallenor.veed.entities.media.MediaCollection
import de.gallenor.veed.ui.adapter.media.MediaCollectionRecyclerViewAdapterK
import de.gallenor.veed.ui.adapter.media.MediaCollectionViewPagerAdapterK
import de.gallenor.veed.ui.helper.MarginItemDecoration
import de.gallenor.veed.ui.helper.NpaCenterLinearLayoutManager
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.view.AttachmentRecyclerViewK

/**
 * Full-screen viewer for the attachments shared through AppDataHolder.qaAttachmentsView: a pager
 * of the images with a strip of thumbnails below (hidden for a single image). Arguments:
 * "item_position" (the image to open), "image_to_preload" (shown at once while the pager loads).
 * Back or a tap on the background closes it, also when it is not cancelable.
 */
class MediaCollectionDetailFragment : DialogFragment() {

    /**
     * Null outside the view's lifetime; later calls such as showItem then do nothing.
     */
    private var binding: FragmentMediaCollectionBinding? = null
    private var mediaCollection: MediaCollection? = null
    private var thumbnailAdapter: MediaCollectionRecyclerViewAdapterK? = null
    private var attachmentRecyclerView: AttachmentRecyclerViewK? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No frame, with a full-screen theme, so the images fill the screen.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    /** The attachment list that opened this viewer; it is told when the viewer closes. */
    fun setRecyclerView(recyclerView: AttachmentRecyclerViewK?) {
        attachmentRecyclerView = recyclerView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentMediaCollectionBinding.inflate(inflater, container, false)
        this.binding = binding

        // Only the key-up of back is consumed and closes the viewer. This keeps the dialog's own
        // back handling, which would honour cancelable, from running. dismissAllowingStateLoss
        // does not fail once state is saved.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismissAllowingStateLoss()
                true
            } else false
        }
        binding.gestureCatcherView.setOnClickListener { dismissAllowingStateLoss() }

        val imageToPreload = arguments?.getString("image_to_preload")
        if (!imageToPreload.isNullOrEmpty()) {
            binding.dummyImage.setImageURI(imageToPreload)
        }

        val attachments = AppDataHolder.getInstance().qaAttachmentsView
        // Missing attachments become an empty list, which leads to the early close below.
        val collection = MediaCollection(-1, attachments ?: ArrayList())
        val mediaObjects = collection.mediaObjects
        if (mediaObjects.isNullOrEmpty()) {
            // The root is still returned; the dismissal runs after this call through post.
            binding.root.post { dismissAllowingStateLoss() }
            return binding.root
        }
        mediaCollection = collection
        // Clamped to the list: with 3 images, position 5 opens image 2 and -1 opens image 0; a
        // missing argument opens image 0.
        val itemPosition = (arguments?.getInt("item_position", 0) ?: 0).coerceIn(0, mediaObjects.size - 1)

        binding.mediaDetailMediaCollectionRecyclerView.layoutManager =
            NpaCenterLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The strip starts with the opened image marked; setFragment gives the thumbnails this
        // fragment.
        thumbnailAdapter = MediaCollectionRecyclerViewAdapterK(mediaObjects, mediaObjects[itemPosition]).also {
            it.setFragment(this)
        }
        binding.mediaDetailMediaCollectionRecyclerView.adapter = thumbnailAdapter
        // A 1dp margin on each side of every thumbnail, in pixels.
        val margin = Ui_Utils.convertDpToPixel(1f, requireContext()).toInt()
        binding.mediaDetailMediaCollectionRecyclerView.addItemDecoration(MarginItemDecoration(margin, margin))
        if (mediaObjects.size <= 1) {
            binding.mediaDetailMediaCollectionRecyclerView.visibility = View.GONE
        }

        binding.mediaCollectionViewPager.adapter = MediaCollectionViewPagerAdapterK(requireContext(), mediaObjects)
        binding.mediaCollectionViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The pager position indexes the same mediaObjects list as the strip. The current
                // binding is read each time, since the view may be gone.
                thumbnailAdapter?.setActivePosition(mediaObjects[position])
                this@MediaCollectionDetailFragment.binding?.mediaDetailMediaCollectionRecyclerView?.smoothScrollToPosition(position)
            }
        })
        // The listener is added first, so moving to another page also syncs the strip; position 0
        // is already marked by the adapter's constructor.
        binding.mediaCollectionViewPager.currentItem = itemPosition
        binding.mediaCollectionViewPager.visibility = View.VISIBLE

        return binding.root
    }

    /** Opens the image of the given thumbnail. */
    fun showItem(position: Int) {
        binding?.mediaCollectionViewPager?.currentItem = position
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cleared only when the list still points at this viewer, so a newer viewer it holds stays
        // linked.
        if (attachmentRecyclerView?.detailFragment === this) {
            attachmentRecyclerView?.detailFragment = null
        }
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        // Dropped with the view so the binding does not outlive it.
        binding = null
        super.onDestroyView()
    }
}
