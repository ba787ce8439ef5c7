/*
 * A scroll view that grows with its content up to a maximum height and scrolls past that. The
 * limit comes from the MaxHeightScrollViewK XML attribute, from setMaxHeight, or else from a 152dp
 * default.
 */
package de.gallenor.veed.ui.view.view_extensions

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import de.gallenor.veed.R
import de.gallenor.veed.ui.helper.Ui_Utils

class MaxHeightScrollViewK  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs)
{

    private val defaultHeight: Int = Ui_Utils.convertDpToPixel(152f, context).toInt()
    /**
     * 152dp unless the XML attribute or setMaxHeight gives another value.
     */
    private var maxHeight: Int = defaultHeight

    init {
        if(!isInEditMode && attrs != null){
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollViewK)
            // Index 0 is the first attribute of the styleable. If the attribute is missing, the
            // default is kept.
            maxHeight = typedArray.getDimensionPixelSize(0, defaultHeight)
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Replaces the parent's height spec with AT_MOST maxHeight. The view is then as tall as
        // its content but never taller than maxHeight, whatever the parent allowed.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST))
    }

    fun setMaxHeight(maxHeight: Int){
        this.maxHeight = maxHeight
        // requestLayout makes the new limit apply at the next measure.
        this.requestLayout()
    }
}
