/*
 * A text view that separates placeholder text from a real value. Both setters write the same
 * TextView but set a different color and flip isPlaceholder, which getSelectedText checks.
 */
package de.gallenor.veed.ui.view.uiElements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewCustomTextviewBinding

class CustomTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    var binding: ViewCustomTextviewBinding
    /**
     * Starts as true, so getSelectedText returns null until setText is called.
     */
    private var isPlaceholder = true

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_custom_textview,
            this,
            true
        )
        binding = ViewCustomTextviewBinding.bind(view)
    }

    fun setPlaceholderText(text: String) {
        binding.textView.text = text
        binding.textView.setTextColor(ContextCompat.getColor(context, R.color.content_tertiary))
        isPlaceholder = true
    }

    fun setText(text: String) {
        binding.textView.text = text
        binding.textView.setTextColor(ContextCompat.getColor(context, R.color.content_primary))
        isPlaceholder = false
    }

    /**
     * For example, after setPlaceholderText("Pick one") this returns null, and after setText("A")
     * it returns "A".
     */
    fun getSelectedText(): String? {
        return if (isPlaceholder) {
            null
        } else binding.textView.text.toString()
    }
}
