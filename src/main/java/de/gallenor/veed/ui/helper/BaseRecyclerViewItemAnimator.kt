/*
 * Collects the item animations that RecyclerView reports one at a time and starts them as batches
 * when runPendingAnimations is called. Each holder moves through three stages of shared state.
 * First it sits in a pending list filled by the animate* calls. Next its batch waits in movesList,
 * changesList or additionsList while a delayed runner is posted on an item view. Last it sits in a
 * running list while its view animator plays. isRunning checks all eleven lists, so the
 * all-finished dispatch goes out when a listener or an end call leaves every list empty.
 */
package de.gallenor.veed.ui.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import kotlin.math.abs

/**
 * Base for item animators whose subclasses only say how an item leaves ([animateRemoveImpl]) and
 * how it enters ([preAnimateAddImpl] sets the start state, [animateAddImpl] animates to the end
 * state). Moves slide items to their new place and changes cross-fade, as in the default animator.
 *
 * With [animationOrder] 0 the kinds run one after the other: removals, then moves and changes,
 * then additions. Any other value runs them all at once.
 */
abstract class BaseRecyclerViewItemAnimator : SimpleItemAnimator() {

    var interpolator: Interpolator = DecelerateInterpolator()

    /**
     * Read on each runPendingAnimations call, so a new value takes effect from the next batch on.
     */
    var animationOrder = 0

    /**
     * Filled by the animate* calls between two runPendingAnimations calls, which drain and clear
     * them.
     */
    private val pendingRemovals = ArrayList<RecyclerView.ViewHolder>()
    private val pendingAdditions = ArrayList<RecyclerView.ViewHolder>()
    private val pendingMoves = ArrayList<MoveInfo>()
    private val pendingChanges = ArrayList<ChangeInfo>()

    /**
     * Holders whose animation has started on the view; the matching end listener removes each one,
     * and isRunning stays true while any list still holds one.
     */
    private val addAnimations = ArrayList<RecyclerView.ViewHolder>()
    private val removeAnimations = ArrayList<RecyclerView.ViewHolder>()
    private val moveAnimations = ArrayList<RecyclerView.ViewHolder>()
    private val changeAnimations = ArrayList<RecyclerView.ViewHolder>()

    /**
     * Batches that have left the pending lists and wait for their posted runner. Each runner
     * removes its own batch when it starts, and endAnimation can shrink or drop a batch before
     * then.
     */
    private val movesList = ArrayList<ArrayList<MoveInfo>>()
    private val changesList = ArrayList<ArrayList<ChangeInfo>>()
    private val additionsList = ArrayList<ArrayList<RecyclerView.ViewHolder>>()

    /**
     * fromX and fromY already include any translation the view had when the move was queued.
     */
    private class MoveInfo(val holder: RecyclerView.ViewHolder, val fromX: Int, val fromY: Int, val toX: Int, val toY: Int)

    /**
     * The holders are var so that endChanges can null out the side it ended while the other side's
     * animation goes on.
     */
    private class ChangeInfo(
        var oldHolder: RecyclerView.ViewHolder?,
        var newHolder: RecyclerView.ViewHolder?,
        val fromX: Int, val fromY: Int, val toX: Int, val toY: Int
    )

    init {
        // With this false, SimpleItemAnimator lets RecyclerView keep the same holder for a changed
        // item that is still valid, so such changes reach animateChange with oldHolder ===
        // newHolder and run as a plain move.
        supportsChangeAnimations = false
    }

    /**
     * Called while the removal is queued, after any earlier animation of the holder has been
     * ended; the default changes nothing.
     */
    protected open fun preAnimateRemoveImpl(holder: RecyclerView.ViewHolder) {}

    /**
     * Called from runPendingAnimations after the holder has been added to removeAnimations. The
     * animation must finish through DefaultRemoveAnimatorListener, or through code that also
     * removes the holder and dispatches; otherwise isRunning stays true.
     */
    protected abstract fun animateRemoveImpl(holder: RecyclerView.ViewHolder)

    /**
     * Runs when the addition is queued, so the view already shows its start state while the
     * addition waits for its delay.
     */
    protected open fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {}

    /**
     * Called after the holder has been added to addAnimations. The same rule applies as for
     * removals, with DefaultAddAnimatorListener.
     */
    protected abstract fun animateAddImpl(holder: RecyclerView.ViewHolder)

    /** Staggers removals by a quarter of the remove duration per old position. */
    protected fun getRemoveDelay(holder: RecyclerView.ViewHolder): Long {
        // Example: oldPosition 3 with a removeDuration of 120 gives 3 * 120 / 4 = 90 ms. The
        // division is on whole numbers, and abs turns NO_POSITION (-1) into 30 rather than a
        // negative delay.
        return abs(holder.oldPosition * removeDuration / 4)
    }

    /** Staggers additions by a quarter of the add duration per position. */
    protected fun getAddDelay(holder: RecyclerView.ViewHolder): Long {
        // Example: position 5 with an addDuration of 120 gives 150 ms. An unbound holder has
        // position -1, which becomes 30 ms through abs.
        return abs(holder.bindingAdapterPosition * addDuration / 4)
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        // Ending first resets a holder that is still animating from an earlier batch and reports
        // it finished before it is queued again.
        endAnimation(holder)
        preAnimateRemoveImpl(holder)
        pendingRemovals.add(holder)
        return true
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        preAnimateAddImpl(holder)
        pendingAdditions.add(holder)
        return true
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val view = holder.itemView
        // The current translation is added so that an item stopped mid-move starts from where it
        // is drawn. It is read before endAnimation, because clear() there sets it back to 0.
        val startX = fromX + view.translationX.toInt()
        val startY = fromY + view.translationY.toInt()
        endAnimation(holder)
        val deltaX = toX - startX
        val deltaY = toY - startY
        // When there is no distance to cover, the move is reported finished at once, and false
        // tells RecyclerView that runPendingAnimations is not needed for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder)
            return false
        }
        // The view is shifted back to its old place after layout, and animateMoveImpl then
        // animates the translation to 0. Example: startY 0 and toY 200 give translationY -200.
        if (deltaX != 0) view.translationX = -deltaX.toFloat()
        if (deltaY != 0) view.translationY = -deltaY.toFloat()
        pendingMoves.add(MoveInfo(holder, startX, startY, toX, toY))
        return true
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder?,
        fromX: Int, fromY: Int, toX: Int, toY: Int
    ): Boolean {
        if (oldHolder === newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY)
        }
        // Translation and alpha are saved because endAnimation resets them. Restoring them lets
        // the old view fade out from where it was drawn.
        val prevTranslationX = oldHolder.itemView.translationX
        val prevTranslationY = oldHolder.itemView.translationY
        val prevAlpha = oldHolder.itemView.alpha
        endAnimation(oldHolder)
        oldHolder.itemView.translationX = prevTranslationX
        oldHolder.itemView.translationY = prevTranslationY
        oldHolder.itemView.alpha = prevAlpha
        if (newHolder != null) {
            endAnimation(newHolder)
            // The new view is placed where the old one was drawn. Example: fromY 100, toY 300 and
            // a previous translationY of 20 give -(300 - 100 - 20) = -180, which draws it at 120.
            newHolder.itemView.translationX = -(toX - fromX - prevTranslationX)
            newHolder.itemView.translationY = -(toY - fromY - prevTranslationY)
            newHolder.itemView.alpha = 0f
        }
        pendingChanges.add(ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY))
        return true
    }

    override fun runPendingAnimations() {
        val removalsPending = pendingRemovals.isNotEmpty()
        val movesPending = pendingMoves.isNotEmpty()
        val changesPending = pendingChanges.isNotEmpty()
        val additionsPending = pendingAdditions.isNotEmpty()
        // With nothing queued, the call returns without any dispatch.
        if (!removalsPending && !movesPending && !changesPending && !additionsPending) return

        // Removals start at once; any stagger comes from the subclass, for example through
        // getRemoveDelay.
        for (holder in pendingRemovals) {
            removeAnimations.add(holder)
            animateRemoveImpl(holder)
        }
        pendingRemovals.clear()

        val sequential = animationOrder == 0
        val movesAndChangesDelay = if (sequential && removalsPending) removeDuration else 0L

        if (movesPending) {
            // The copy lets animate* calls made after the clear below fill a fresh pending list.
            // Keeping the copy in movesList lets endAnimation reach it while the runner waits.
            val moves = ArrayList(pendingMoves)
            movesList.add(moves)
            pendingMoves.clear()
            val runner = Runnable {
                for (move in moves) animateMoveImpl(move)
                movesList.remove(moves)
            }
            // The runner is posted on the first holder's view, or run at once when there is no
            // delay.
            if (movesAndChangesDelay > 0) moves[0].holder.itemView.postDelayed(runner, movesAndChangesDelay) else runner.run()
        }
        if (changesPending) {
            val changes = ArrayList(pendingChanges)
            changesList.add(changes)
            pendingChanges.clear()
            val runner = Runnable {
                for (change in changes) animateChangeImpl(change)
                changesList.remove(changes)
            }
            // Uses the new holder's view when the old side was already ended.
            val view = changes[0].oldHolder?.itemView ?: changes[0].newHolder?.itemView
            if (movesAndChangesDelay > 0 && view != null) view.postDelayed(runner, movesAndChangesDelay) else runner.run()
        }
        if (additionsPending) {
            val additions = ArrayList(pendingAdditions)
            additionsList.add(additions)
            pendingAdditions.clear()
            val runner = Runnable {
                for (holder in additions) {
                    addAnimations.add(holder)
                    animateAddImpl(holder)
                }
                additionsList.remove(additions)
            }
            // Example with the library's default durations (remove 120, move 250, change 250) and
            // all kinds present: moves and changes start at 120 ms and additions at 120 + max(250,
            // 250) = 370 ms.
            val delay = if (sequential) {
                (if (removalsPending) removeDuration else 0L) +
                    maxOf(if (movesPending) moveDuration else 0L, if (changesPending) changeDuration else 0L)
            } else 0L
            if (delay > 0) additions[0].itemView.postDelayed(runner, delay) else runner.run()
        }
    }

    private fun animateMoveImpl(move: MoveInfo) {
        val holder = move.holder
        val view = holder.itemView
        // The holder is added before start, so isRunning is true for the whole animation.
        moveAnimations.add(holder)
        val animation = view.animate()
        // Only an axis that changed is animated; the other keeps the translation it has.
        if (move.toX - move.fromX != 0) animation.translationX(0f)
        if (move.toY - move.fromY != 0) animation.translationY(0f)
        animation.setDuration(moveDuration).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animator: Animator) {
                dispatchMoveStarting(holder)
            }

            // A cancelled move is snapped to its final place. The end callback still follows, and
            // it sends the dispatch.
            override fun onAnimationCancel(animator: Animator) {
                view.translationX = 0f
                view.translationY = 0f
            }

            override fun onAnimationEnd(animator: Animator) {
                // The view's animator keeps its listener across later animate() calls, so the
                // listener is removed before this view's next animation.
                animation.setListener(null)
                dispatchMoveFinished(holder)
                moveAnimations.remove(holder)
                dispatchFinishedWhenDone()
            }
        }).start()
    }

    private fun animateChangeImpl(change: ChangeInfo) {
        change.oldHolder?.let { holder ->
            val view = holder.itemView
            changeAnimations.add(holder)
            val animation = view.animate().setDuration(changeDuration)
            // The old view slides by the full distance toward the new place while it fades out.
            animation.translationX((change.toX - change.fromX).toFloat())
            animation.translationY((change.toY - change.fromY).toFloat())
            animation.alpha(0f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animator: Animator) {
                    dispatchChangeStarting(holder, true)
                }

                override fun onAnimationEnd(animator: Animator) {
                    animation.setListener(null)
                    // clear() gives back full alpha and zero translation, so the view can be
                    // reused in its resting state.
                    clear(view)
                    dispatchChangeFinished(holder, true)
                    changeAnimations.remove(holder)
                    dispatchFinishedWhenDone()
                }
            }).start()
        }
        change.newHolder?.let { holder ->
            val view = holder.itemView
            changeAnimations.add(holder)
            val animation = view.animate()
            // The new view slides from the offset set in animateChange to 0 and fades in from
            // alpha 0.
            animation.translationX(0f).translationY(0f).setDuration(changeDuration).alpha(1f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animator: Animator) {
                        dispatchChangeStarting(holder, false)
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        animation.setListener(null)
                        clear(view)
                        dispatchChangeFinished(holder, false)
                        changeAnimations.remove(holder)
                        dispatchFinishedWhenDone()
                    }
                }).start()
        }
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val view = item.itemView
        // Cancelling fires the running listener's end callback, which takes the holder out of its
        // running list. The lines below handle the queued and waiting stages.
        view.animate().cancel()

        endMoves(item, pendingMoves)
        endChanges(item, pendingChanges)
        if (pendingRemovals.remove(item)) {
            clear(view)
            dispatchRemoveFinished(item)
        }
        endAddition(item, pendingAdditions)
        endInWaitingLists(movesList) { endMoves(item, it) }
        endInWaitingLists(changesList) { endChanges(item, it) }
        endInWaitingLists(additionsList) { endAddition(item, it) }
        // The call may have emptied the last list; if so, the all-finished dispatch is sent here.
        dispatchFinishedWhenDone()
    }

    /** Runs end on each list that waits for its delayed start, and drops a list that it empties. */
    private fun <T> endInWaitingLists(lists: ArrayList<ArrayList<T>>, end: (ArrayList<T>) -> Unit) {
        // Walking backwards keeps removeAt(i) from shifting entries that have not been visited
        // yet.
        for (i in lists.indices.reversed()) {
            end(lists[i])
            if (lists[i].isEmpty()) lists.removeAt(i)
        }
    }

    /** Ends the item's addition in the given list, pending or waiting for its delayed start. */
    private fun endAddition(item: RecyclerView.ViewHolder, additions: MutableList<RecyclerView.ViewHolder>) {
        if (additions.remove(item)) {
            clear(item.itemView)
            dispatchAddFinished(item)
        }
    }

    /** Ends the item's moves in the given list, pending or waiting for their delayed start. */
    private fun endMoves(item: RecyclerView.ViewHolder, moves: MutableList<MoveInfo>) {
        // filter builds a new list, so moves can be changed inside forEach.
        moves.filter { it.holder === item }.forEach {
            clear(item.itemView)
            dispatchMoveFinished(item)
            moves.remove(it)
        }
    }

    /** Ends the item's side of each change in the given list; a change with no holder left is removed. */
    private fun endChanges(item: RecyclerView.ViewHolder, changes: MutableList<ChangeInfo>) {
        changes.filter { it.oldHolder === item || it.newHolder === item }.forEach {
            clear(item.itemView)
            if (it.oldHolder === item) {
                it.oldHolder = null
                dispatchChangeFinished(item, true)
            }
            if (it.newHolder === item) {
                it.newHolder = null
                dispatchChangeFinished(item, false)
            }
            // A change stays in the list while one side is still waiting, so its runner can still
            // animate that side.
            if (it.oldHolder == null && it.newHolder == null) changes.remove(it)
        }
    }

    override fun endAnimations() {
        // Pending work is reported finished without being played.
        endAllMoves(pendingMoves)
        for (holder in ArrayList(pendingRemovals)) {
            dispatchRemoveFinished(holder)
        }
        pendingRemovals.clear()
        endAllAdditions(pendingAdditions)
        endAllChanges(pendingChanges)
        // When only pending work existed, the call returns here with no further dispatch.
        if (!isRunning) return

        // Runners that are already posted still run later. They find their batch empty and start
        // nothing.
        movesList.forEach { endAllMoves(it) }
        movesList.clear()
        additionsList.forEach { endAllAdditions(it) }
        additionsList.clear()
        changesList.forEach { endAllChanges(it) }
        changesList.clear()

        for (list in listOf(removeAnimations, moveAnimations, addAnimations, changeAnimations)) {
            // Iterating over copies is needed because cancelling runs end listeners that remove
            // holders from these lists during the loop.
            for (holder in ArrayList(list)) holder.itemView.animate().cancel()
        }
        dispatchAnimationsFinished()
    }

    /** Ends every move in the given list, pending or waiting for its delayed start, and empties it. */
    private fun endAllMoves(moves: MutableList<MoveInfo>) {
        for (move in ArrayList(moves)) {
            clear(move.holder.itemView)
            dispatchMoveFinished(move.holder)
        }
        moves.clear()
    }

    /** Ends every addition in the given list and empties it. */
    private fun endAllAdditions(additions: MutableList<RecyclerView.ViewHolder>) {
        for (holder in ArrayList(additions)) {
            clear(holder.itemView)
            dispatchAddFinished(holder)
        }
        additions.clear()
    }

    /** Ends both sides of every change in the given list and empties it. */
    private fun endAllChanges(changes: MutableList<ChangeInfo>) {
        for (change in ArrayList(changes)) {
            change.oldHolder?.let { clear(it.itemView); dispatchChangeFinished(it, true) }
            change.newHolder?.let { clear(it.itemView); dispatchChangeFinished(it, false) }
        }
        changes.clear()
    }

    override fun isRunning(): Boolean {
        // True while any holder is queued, waiting in a batch or animating.
        return pendingAdditions.isNotEmpty() || pendingChanges.isNotEmpty() || pendingMoves.isNotEmpty() ||
            pendingRemovals.isNotEmpty() || moveAnimations.isNotEmpty() || removeAnimations.isNotEmpty() ||
            addAnimations.isNotEmpty() || changeAnimations.isNotEmpty() || movesList.isNotEmpty() ||
            changesList.isNotEmpty() || additionsList.isNotEmpty()
    }

    private fun dispatchFinishedWhenDone() {
        // Called by every end path, so the all-finished dispatch follows the last holder to
        // finish.
        if (!isRunning) dispatchAnimationsFinished()
    }

    /** Puts a view back into its resting state. */
    private fun clear(view: View) {
        view.alpha = 1f
        view.scaleX = 1f
        view.scaleY = 1f
        view.translationX = 0f
        view.translationY = 0f
        view.rotation = 0f
        view.rotationX = 0f
        view.rotationY = 0f
        // The pivot goes back to the centre, so a subclass's scale or rotation starts from there
        // next time.
        view.pivotY = view.measuredHeight / 2f
        view.pivotX = view.measuredWidth / 2f
        // Clears the interpolator and start delay on the view's animator, for example a delay from
        // getAddDelay, so the next animate() on a reused view does not inherit them.
        view.animate().setInterpolator(null).startDelay = 0
    }

    /** Finishes an addition started by [animateAddImpl]: resets the view and tells the list. */
    protected inner class DefaultAddAnimatorListener(private val holder: RecyclerView.ViewHolder) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animator: Animator) {
            dispatchAddStarting(holder)
        }

        /**
         * A cancel resets the view at once; onAnimationEnd still follows and sends the dispatch.
         */
        override fun onAnimationCancel(animator: Animator) {
            clear(holder.itemView)
        }

        override fun onAnimationEnd(animator: Animator) {
            clear(holder.itemView)
            dispatchAddFinished(holder)
            // Taking the holder out of addAnimations lets isRunning become false once the rest is
            // done.
            addAnimations.remove(holder)
            dispatchFinishedWhenDone()
        }
    }

    /** Finishes a removal started by [animateRemoveImpl]: resets the view and tells the list. */
    protected inner class DefaultRemoveAnimatorListener(private val holder: RecyclerView.ViewHolder) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animator: Animator) {
            dispatchRemoveStarting(holder)
        }

        override fun onAnimationCancel(animator: Animator) {
            clear(holder.itemView)
        }

        override fun onAnimationEnd(animator: Animator) {
            clear(holder.itemView)
            dispatchRemoveFinished(holder)
            // Taking the holder out of removeAnimations lets isRunning become false once the rest
            // is done.
            removeAnimations.remove(holder)
            dispatchFinishedWhenDone()
        }
    }
}
