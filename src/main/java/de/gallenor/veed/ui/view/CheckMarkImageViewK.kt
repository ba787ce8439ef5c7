/*
 * Image view that shows a check mark when selected and nothing when not. The first toggleSelection
 * call sets the state without animation. Later calls that change the state play an animated
 * drawable instead. The init block gives it a black tint and a selection background.
 */
package de.gallenor.veed.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import de.gallenor.veed.R

class CheckMarkImageViewK @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    var checked = false
    /**
     * False until the first toggleSelection call, so the initial state never animates.
     */
    private var initialized = false

    fun toggleSelection(selected: Boolean) {
        // Animates only after the first call and only when the state actually changes; repeating
        // the current state falls through to a static redraw.
        if (initialized && selected != checked) {
            updateSelection(selected)
        } else {
            setSelection(selected)
        }

        initialized = true
    }

    private fun setSelection(selected: Boolean) {
        if (selected) {
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_select))
        } else {
            setImageDrawable(null)
        }

        checked = selected
    }

    private fun updateSelection(selected: Boolean) {
        // The cast throws ClassCastException if these drawables are not AnimatedVectorDrawable.
        if (selected) {
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.anim_select))
            (drawable as AnimatedVectorDrawable).start()
        } else {
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.anim_unselect))
            (drawable as AnimatedVectorDrawable).start()
        }

        checked = selected
    }

    init {
        this.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.black))
        this.background = ContextCompat.getDrawable(context, R.drawable.background_selection)
    }
}
