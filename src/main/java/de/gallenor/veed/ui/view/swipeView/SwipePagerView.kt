/*
 * Shows items as a stack of up to three cards, where the top card is swiped away and the ones
 * behind it move forward. Items are appended through setItems after the subclass's
 * enhanceRemoveDuplicates filters them. Cards exist only for item indices currentPosition to
 * currentPosition + 2, and viewMap keys each card by its item index. nextItem and previousItem
 * animate the cards, change currentPosition, tell the listener, and ask for more data when few
 * items remain ahead. Job items of type "job" report one impression per id.
 */
package de.gallenor.veed.ui.view.swipeView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientDataLake
import de.gallenor.veed.databinding.ViewSwipePagerBinding
import de.gallenor.veed.entities.career.CareerCornerJob
import de.gallenor.veed.ui.helper.Ui_Utils

/**
 * Turns views into a swipeable pager-stack.
 * [SwipePagerView] only creates views for the current item and the next two.
 * Subclasses implement [enhanceRemoveDuplicates] to filter duplicates from newly loaded items.
 */
abstract class SwipePagerView<E> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    ) : FrameLayout(context, attrs) {
    protected lateinit var binding: ViewSwipePagerBinding
    /**
     * Items are only appended, and are cleared only by a reset. An item's index in this list is
     * also its key in viewMap.
     */
    var itemList = ArrayList<E>()
    /**
     * Holds cards only for indices near currentPosition. A swiped card's entry is removed when its
     * exit animation ends.
     */
    protected var viewMap = HashMap<Int, View>()
    /**
     * Returned by canScrollHorizontally for every direction.
     */
    private var blockHorizontalScroll: Boolean = true;
    protected var currentPosition: Int = 0
    private var swipePagerViewListener: SwipePagerViewListener? = null
    /**
     * Rejects re-entrant nextItem/previousItem calls. It is cleared before those methods return,
     * while their animations keep running.
     */
    private var nextItemInProgress: Boolean = false
    private var lastViewCreated = 0;

    /**
     * Ids whose impression was already sent. This lives only as long as this view instance.
     */
    private val trackedJobs = HashSet<Int>() // Track jobs that were already tracked


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_swipe_pager, this, true)
        binding = ViewSwipePagerBinding.bind(view)

        val drawable = ContextCompat.getDrawable(context, R.drawable.b_glow_circle)!!
        // One square bitmap 50dp wide is shared by both glow views.
        val bitmap: Bitmap = drawableToBitmap(drawable, Ui_Utils.convertDpToPixel(50f, context).toInt() )

        binding.glowLeft.setImageBitmap(bitmap)
        binding.glowRight.setImageBitmap(bitmap)
    }

    /**
     * Appends the given items and creates the views needed around the current position.
     */
    fun setItems(items: ArrayList<E>) {
        // The subclass gets currentPosition so it can compare new items against the list it
        // already has.
        itemList.addAll(enhanceRemoveDuplicates(items, this.currentPosition))
        createNeededViews()
        // createNeededViews also posts its view additions, and posted runnables run in order, so
        // the top card is already in viewMap when this one runs.
        binding.itemContainer.post {
            (viewMap[currentPosition] as? SwipeViewInterface)?.setActive(true)
        }
    }

    /**
     * Appends the given items and creates the views needed around the current position.
     * If [reset] is set, all items and views are cleared first.
     */
    fun setItems(items: ArrayList<E>, reset: Boolean) {
        if (reset) {
            viewMap.clear()
            itemList.clear()
            binding.itemContainer.removeAllViews()

            currentPosition = 0;
        }

        // After a reset, currentPosition is 0, so the first three items get cards.
        itemList.addAll(enhanceRemoveDuplicates(items, this.currentPosition))
        createNeededViews()
        binding.itemContainer.post {
            (viewMap[currentPosition] as? SwipeViewInterface)?.run {
                // The listener is told only if the top card implements SwipeViewInterface.
                swipePagerViewListener?.positionChanged(currentPosition)
                setActive(true)
            }
        }
    }

    private fun createNeededViews() {
        // This covers a window of three indices. For example, currentPosition 5 gives 5, 6 and 7,
        // and indices at or beyond itemList.size are skipped.
        for (i in currentPosition..currentPosition + 2) {
            if (itemList.size > i) {
                if (!viewMap.containsKey(i)) {
                    binding.itemContainer.post {
                        // Tracking of the first item
                        if (i == 0) {
                            (itemList[i] as? CareerCornerJob)?.let {
                                // Index 0 is tracked here because nextItem only tracks the item it
                                // moves to.
                                if (it.type == "job") {
                                    trackJobImpression(it.id!!)
                                }
                            }
                        }
                        // The card's offset is based on currentPosition as it is when the runnable
                        // runs.
                        addSwipeView(getViewForItem(itemList[i], i), i, currentPosition)
                    }
                }
            }
        }
    }

    /**
     * The drawable is drawn into a width × width ARGB bitmap.
     */
    private fun drawableToBitmap(drawable: Drawable, width: Int): Bitmap {
        val bitmap: Bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, width)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Highlight pos/neg ofgestures
     * @param alpha Alpha of highlight view
     */
    fun highlightState(state: STATE?, alpha: Float) {
        // LIKE lights the right glow and DISLIKE the left. A null or HIDE state leaves both glows
        // as they are.
        when (state) {
            STATE.LIKE -> {
                binding.glowRight.alpha = alpha
                binding.glowLeft.alpha = 0f
            }
            STATE.DISLIKE -> {
                binding.glowLeft.alpha = alpha
                binding.glowRight.alpha = 0f
            }
            STATE.RESET -> {
                binding.glowLeft.alpha = 0f
                binding.glowRight.alpha = 0f
            }
            else -> {}
        }
    }

    /**
     * Animate view to next position
     */
    fun nextItem(direction: RemoveDirection) {
        if (nextItemInProgress) return
        nextItemInProgress = true

        // View Items
        val topItem: View? = viewMap[currentPosition]
        val secondItem: View? = viewMap[currentPosition + 1]
        val thirdItem: View? = viewMap[currentPosition + 2]

        if (topItem != null) {
            // The leaving card is lifted above the others so it stays on top during its exit
            // animation.
            topItem.translationZ = topItem.translationZ + 1000

            animateViewRemove(topItem, currentPosition, direction)
        }
        if (secondItem != null) {
            // The second card moves to slot 0 (full size, no offset), and the third moves to slot
            // 1.
            animateViewPositionChange(secondItem, 0)
        }
        if (thirdItem != null) {
            animateViewPositionChange(thirdItem, 1)
        }

        binding.glowRight.animate().alpha(0f).setDuration(300).start()
        binding.glowLeft.animate().alpha(0f).setDuration(300).start()

        if (secondItem is SwipeViewInterface) {
            // A Z of 3 keeps the new top card above the cards behind it, which sit at 0 or below.
            secondItem.translationZ = 3f
            secondItem.setActive(true)
        }

        // The position is incremented before tracking, so the impression belongs to the new top
        // item.
        currentPosition += 1
        swipePagerViewListener?.positionChanged(currentPosition)

        // Tracking
        if (itemList.size > currentPosition) {
            (itemList[currentPosition] as? CareerCornerJob)?.let {
                if (it.type == "job") {
                    trackJobImpression(it.id!!)
                }
            }
        }

        // For example, with 10 items and a new currentPosition of 8, 10 <= 10, so more items are
        // requested.
        if (itemList.size <= currentPosition + 2) {
            swipePagerViewListener?.loadMore()
        }

        // This is captured before the delay. After 300ms, the length of the move animations, a
        // card for oldPosition + 2 is added at slot 2, hidden at 0.8 scale.
        val oldPosition = currentPosition
        binding.root.postDelayed({
            if (itemList.size > currentPosition + 2 && !viewMap.containsKey(oldPosition + 2)) {
                addSwipeView(getViewForItem(itemList[oldPosition + 2], oldPosition + 2), oldPosition + 2, oldPosition)
            }
        }, 300)

        nextItemInProgress = false
    }

    fun previousItem() {
        if (nextItemInProgress) return
        // At position 0 there is no earlier item, so the call does nothing.
        if (currentPosition != 0) {
            nextItemInProgress = true
            val topItem: View? = viewMap[currentPosition]
            val secondItem: View? = viewMap[currentPosition + 1]
            val thirdItem: View? = viewMap[currentPosition + 2]

            if (topItem != null) {
                // The top card moves back to slot 1 and the second to slot 2, where alpha is 0.
                // The third is removed at once so only three cards stay around the new position.
                animateViewPositionChange(topItem, 1)
                (topItem as? SwipeViewInterface)?.setActive(false)
            }
            if (secondItem != null) {
                animateViewPositionChange(secondItem, 2)
            }
            if (thirdItem != null) {
                binding.itemContainer.removeView(thirdItem)
                viewMap.remove(currentPosition + 2)
            }

            currentPosition -= 1

            // The earlier item's card was removed when it was swiped away, so a new one is built.
            // The base addPreviousSwipeView is empty, so this card only appears if a subclass adds
            // it.
            val newTopItem: View? = getViewForItem(itemList[currentPosition], currentPosition)
            addPreviousSwipeView(newTopItem, currentPosition, currentPosition)

            (newTopItem as? SwipeViewInterface)?.run {
                this.setActive(true)
            }

            swipePagerViewListener?.positionChanged(currentPosition)
            nextItemInProgress = false
        }
    }

    /**
     * Returning null makes addSwipeView skip the item.
     */
    abstract fun getViewForItem(item: E, position: Int): View?
    /**
     * Implemented by sub-classes to handle state change.
     */
    abstract fun doApiCallForChangedState(item: E, state: STATE)
    /**
     * Return a new list of [E] after removing duplications
     */
    abstract fun enhanceRemoveDuplicates(newItemList: ArrayList<E>, currentPosition: Int): ArrayList<E>

    /**
     * relativePos is the slot behind the top card. Slot 1 gives Z -1, scale 0.9, alpha 1 and a
     * 40dp drop. Slot 2 gives scale 0.8, alpha 0 and an 80dp drop.
     */
    open fun addSwipeView(view: View?, position: Int, currentPosition: Int) {
        if (view == null) return

        val relativePos = (position - currentPosition)
        viewMap[position] = view
        view.translationZ = -relativePos.toFloat()
        view.scaleX = 1f - (relativePos.toFloat() * 0.1f)
        view.scaleY = 1f - (relativePos.toFloat() * 0.1f)
        view.alpha = if (relativePos == 2) 0f else 1f
        view.translationY = Ui_Utils.convertDpToPixel(40f, context) * relativePos.toFloat()

        binding.itemContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Intermediate function to overwrite.
     */
    open fun addPreviousSwipeView(view: View?, position: Int, currentPosition: Int) {

    }

    /**
     * Applies the same slot formula as addSwipeView, animated over 300ms.
     */
    private fun animateViewPositionChange(view: View, position: Int) {
        val alpha = if (position == 2) 0f else 1f
        val animator = view.animate().scaleX(1f - (position.toFloat() * 0.1f)).scaleY(1f - (position.toFloat() * 0.1f))
            .alpha(alpha)
            .translationY(Ui_Utils.convertDpToPixel(40f, context) * position)
            .translationZ(-position.toFloat())
            .setDuration(300)
        animator.start()
    }

    /**
     * The card is deactivated, moved off screen by its own width or height (or faded for HIDE)
     * over 150ms, then dropped.
     */
    private fun animateViewRemove(view: View, position: Int, direction: RemoveDirection) {
        (view as? SwipeViewInterface)?.setActive(false)

        val animator = view.animate()
        when (direction) {
            RemoveDirection.LEFT -> {
                animator.translationX(-view.width.toFloat())
            }
            RemoveDirection.RIGHT -> {
                animator.translationX(view.width.toFloat())
            }
            RemoveDirection.BOTTOM -> {
                animator.translationY(view.height.toFloat())
            }
            RemoveDirection.HIDE -> {
                animator.alpha(0f)
            }
        }
        animator
            .setDuration(150)
            .withEndAction {
                // The view is removed from the container in a posted runnable, after the animation
                // has ended.
                binding.itemContainer.post{
                    binding.itemContainer.removeView(view)
                }
                // The viewMap entry stays for the 150ms of the animation and is removed only here.
                viewMap.remove(position)
            }
            .start()
    }


    /**
     * loadMore is called when no more than two items remain after the current one. positionChanged
     * is called after every move or reset.
     */
    interface SwipePagerViewListener {
        fun loadMore()
        fun positionChanged(newPosition: Int)
    }

    fun getBlockHorizontalScroll(): Boolean {
        return blockHorizontalScroll
    }

    fun setBlockHorizontalScroll(blockHorizontalScroll: Boolean) {
        this.blockHorizontalScroll = blockHorizontalScroll
    }

    fun getSwipePagerViewListener(): SwipePagerViewListener? {
        return swipePagerViewListener
    }

    fun setSwipePagerViewListener(swipePagerViewListener: SwipePagerViewListener?) {
        this.swipePagerViewListener = swipePagerViewListener
    }

    enum class RemoveDirection {
        LEFT, RIGHT, BOTTOM, HIDE
    }

    enum class STATE {
        RESET, LIKE, DISLIKE, HIDE
    }

    /**
     * The same value is returned for both directions.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
       return blockHorizontalScroll
    }

    /**
     * Each job id is sent as a "JobCardImpression" event at most once per view instance.
     */
    private fun trackJobImpression(jobId: Int) {
        if (!trackedJobs.contains(jobId)) { // Check if the job was already tracked
            ApiClientDataLake.getInstance().trackJobVibeEvent("JobCardImpression", jobId)
            trackedJobs.add(jobId) // Mark the job as tracked
        }
    }
}
