package de.gallenor.veed.ui.view.refresh_decoration

import android.view.View

import androidx.annotation.ColorInt

/**
 * Handle returned by every RefreshDecoratorHelper factory.
 */
interface IRefreshDecor {
    fun setRefreshListener(l: RefreshListener)
    val currentState: Int
    val view: View
    fun notifyRefreshComplete()
    fun setRefreshDirection(refreshDirection: RefreshDirection)
    /** Space in px between the bottom edge and the indicator of a refresh from the end. */
    fun setBottomRefreshMargin(margin: Int)
    /**
     * Either argument may be null, so a caller can give only one of them.
     */
    fun addDecorBackground(@ColorInt backgroundColor: Int?, resId: Int?)

    fun detach()

    /**
     * Which side of the target view supports refresh
     */
    enum class RefreshDirection {
        START,
        END,
        BOTH
    }
}
