/*
 * A ConstraintLayout that inflates a value-proposition layout holding an image, a title and a
 * subtitle. The title's font is set once at construction. setContent fills all three views and may
 * be called again to replace them.
 */
package de.gallenor.veed.ui.view.onBoarding

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewValuePropositionBinding

class ValuePropositionViewK @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ViewValuePropositionBinding

    init {
        val inflatedView = LayoutInflater.from(context).inflate(R.layout.view_value_proposition, this, true)
        binding = ViewValuePropositionBinding.bind(inflatedView)

        // ResourcesCompat.getFont resolves the bundled font, and the bold style is applied on top
        // of it.
        binding.introTitleView.setTypeface(
            ResourcesCompat.getFont(context, R.font.work_sans_extra_bold), Typeface.BOLD)
    }

    /**
     * Each call overwrites the previous image and texts.
     */
    fun setContent(image: Drawable, title: String, subTitle: String) {
        binding.introImageView.setImageDrawable(image)
        binding.introTitleView.text = title
        binding.introTextView.text = subTitle
    }
}
