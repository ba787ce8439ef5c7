/*
 * A MaterialCardView with a 1 dp strip in the on_surface color pinned to its bottom edge. The
 * strip starts hidden and is shown or hidden only through toggleDividerVisibility.
 */
package de.gallenor.veed.ui.view.uiElements

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.google.android.material.card.MaterialCardView

import de.gallenor.veed.R
import de.gallenor.veed.ui.helper.Ui_Utils

class DividerMaterialCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : MaterialCardView(context, attrs) {
    var divider: FrameLayout

    init {
        divider = FrameLayout(context)
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.on_surface))
        // The elevation draws the strip above sibling children with lower elevation. The null
        // outline provider stops it from casting a shadow.
        divider.elevation = 10f
        divider.setOutlineProvider(null)

        // These are FrameLayout params, because MaterialCardView extends FrameLayout; that is what
        // makes the gravity field available. The height is 1 dp converted to pixels.
        val dividerParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            Ui_Utils.convertDpToPixel(1f, context).toInt()
        )
        dividerParams.gravity = Gravity.BOTTOM

        divider.layoutParams = dividerParams

        // Add the divider to the MaterialCardView
        divider.visibility = GONE
        addView(divider)
    }

    fun toggleDividerVisibility(forceShow: Boolean) {
        // true shows the divider and false hides it with GONE.
        if (forceShow) {
            divider.visibility = VISIBLE
        } else {
            divider.visibility = GONE
        }
    }
}
