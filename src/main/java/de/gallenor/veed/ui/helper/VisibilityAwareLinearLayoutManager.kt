/*
 * LinearLayoutManager that reports no horizontal scrolling while its RecyclerView is hidden. It
 * can be forced to report vertical scrolling. It turns off nested scrolling on the RecyclerView it
 * attaches to.
 */
package de.gallenor.veed.ui.helper

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VisibilityAwareLinearLayoutManager(context: Context?, orientation: Int, reverse: Boolean) :
    LinearLayoutManager(context, orientation, reverse) {
    /**
     * When true, vertical scrolling is reported even for a horizontal layout.
     */
    var forceScrollVertically = false
    /**
     * The RecyclerView from the last attach. While it is null, horizontal scrolling follows the
     * superclass.
     */
    var view: View? = null

    override fun canScrollVertically(): Boolean {
        return if (forceScrollVertically) true else super.canScrollVertically()
    }

    override fun canScrollHorizontally(): Boolean {
        // isShown also needs every ancestor to be visible, so a visible list inside a hidden
        // parent cannot scroll horizontally either.
        return if ((view == null || view!!.visibility == View.VISIBLE)
            && (view == null || view!!.isShown)
        ) {
            // if there is a visibility dependency on a view
            // returns false if invisible, true otherwise
            super.canScrollHorizontally()
        } else false
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        this.view = view
        if (view != null) {
            // Set before super, so the RecyclerView does not dispatch its scrolls to nested
            // scrolling parents.
            view.isNestedScrollingEnabled = false
        }
        super.onAttachedToWindow(view)
    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
