/*
 * Navigation bar item that stacks a selected and an unselected image in one frame. Construction
 * inflates the layout and reads optional styled attributes for icon size and unselected tint.
 * setImage supplies both drawables and setSelectedTint stores the active tint. toggleItemSelection
 * cross-fades the two images over 300 ms and retints the unselected image, using fixed color
 * resources whenever a stored tint is zero. A badge can be shown or hidden without shifting the
 * layout.
 */
package de.gallenor.veed.ui.view.navigation

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewBarNavItemBinding

class BarNavItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var binding: ViewBarNavItemBinding
    /**
     * Records the last selection passed to toggleItemSelection.
     */
    var itemToggled = false
    /**
     * Zero means unset; selecting then tints with blue_600.
     */
    var itemSelectedTint = 0
    /**
     * Zero means unset; deselecting then tints with content_tertiary.
     */
    var unselectedTint = 0

    init {
        val inflater  =  LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_bar_nav_item, this, true)
        binding = ViewBarNavItemBinding.bind(view)

        getCustomAttributes(attrs)
    }

    private fun getCustomAttributes(_attrs: AttributeSet?) {
        val a: TypedArray = context.obtainStyledAttributes(_attrs, R.styleable.BarNavItem)

        // Index 0 of the BarNavItem styleable array is read as a dimension. A missing or
        // non-positive value keeps the sizes from the layout.
        if (a.hasValue(0)) {
            val dim = a.getDimension(0, -1f)
            if (dim > 0) {
                val lp = binding.navImageViewUnselected.layoutParams
                // The float is truncated, for example 24.7 px becomes 24. Only the unselected
                // image is resized, but both images switch to CENTER_INSIDE.
                lp.width = dim.toInt()
                lp.height = dim.toInt()

                binding.navImageViewUnselected.layoutParams = lp
                binding.navImageViewUnselected.scaleType = ImageView.ScaleType.CENTER_INSIDE
                binding.navImageViewSelected.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
        }

        if (a.hasValue(1)) {
            val tint = a.getColor(1, 0)
            unselectedTint = tint

            // A color of 0 is treated as no tint, so the layout's own tint stays in place.
            if (unselectedTint != 0) {
                binding.navImageViewUnselected.imageTintList = ColorStateList.valueOf(unselectedTint)
            }
        }

        // Recycled only after all attribute reads are done.
        a.recycle()
    }

    fun setImage(
        image: Drawable,
        activeImage: Drawable
    ) {
        binding.navImageViewUnselected.setImageDrawable(image)
        binding.navImageViewSelected.setImageDrawable(activeImage)
    }

    fun setSelectedTint(tint: Int) {
        itemSelectedTint = tint
        // Applied immediately to the selected image; the stored value is also used to tint the
        // unselected image when the item is selected.
        binding.navImageViewSelected.imageTintList = ColorStateList.valueOf(tint)
    }

    fun toggleItemSelection(selected: Boolean) {
        itemToggled = selected

        if (selected) {
            if(itemSelectedTint != 0) {
                // The unselected image takes the selected color too, so it shows that color while
                // fading out.
                binding.navImageViewUnselected.imageTintList = ColorStateList.valueOf(itemSelectedTint)
            }
            else {
                binding.navImageViewUnselected.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.blue_600))
            }
            // ViewPropertyAnimator starts on its own, and a new alpha animation on the same view
            // replaces one still running. Quick toggles therefore reverse smoothly.
            binding.navImageViewSelected.animate().alpha(1f).setDuration(300)
            binding.navImageViewUnselected.animate().alpha(0f).setDuration(300)
        } else {
            if (unselectedTint != 0) {
                binding.navImageViewUnselected.imageTintList = ColorStateList.valueOf(unselectedTint)
            }
            else {
                binding.navImageViewUnselected.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.content_tertiary))
            }
            binding.navImageViewSelected.animate().alpha(0f).setDuration(300)
            binding.navImageViewUnselected.animate().alpha(1f).setDuration(300)
        }
    }

    fun setBubbleVisibility(validate: Boolean) {
        if (validate) {
            binding.badge.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the badge's space, so the item does not shift when the badge hides.
            binding.badge.visibility = View.INVISIBLE
        }
    }
}
