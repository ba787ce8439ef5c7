/*
 * A compound view that inflates its own layout with an image, a title and a body text. setData
 * fills all three from resource ids.
 */
package de.gallenor.veed.b2c.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import de.gallenor.veed.b2c.R
import de.gallenor.veed.b2c.databinding.ViewSubscriptionValueBinding
import kotlin.jvm.JvmOverloads

class SubscriptionValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ViewSubscriptionValueBinding

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot true adds the layout's views as children of this view and returns this
        // view, which bind then maps.
        val view = inflater.inflate(R.layout.view_subscription_value, this, true)
        binding = ViewSubscriptionValueBinding.bind(view)
    }

    fun setData(@DrawableRes imageResId: Int, @StringRes titleResId: Int, @StringRes textResId: Int) {
        binding.imageView.setImageResource(imageResId)
        // getText keeps any styling in the string resource, which getString would drop.
        binding.titleTextView.text = context.getText(titleResId)
        binding.textView.text = context.getText(textResId)
    }
}
