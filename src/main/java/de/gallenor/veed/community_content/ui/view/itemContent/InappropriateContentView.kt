/*
 * A FrameLayout shows a placeholder layout until initialize() inflates the inappropriate-content
 * layout through OkLayoutInflater and swaps it in. Once swapped in, a notice is shown whose middle
 * phrase is colored like a link, and tapping the notice opens the community guidelines URL. The
 * binding exists only after the inflate callback has run.
 */
package de.gallenor.veed.community_content.ui.view.itemContent

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewInappropriateContentBinding
import de.gallenor.veed.core.OkLayoutInflater

class InappropriateContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created lazily, on the first initialize() call.
     */
    private val okLayoutInflater by lazy { OkLayoutInflater(this) }
    /**
     * Stays null until the inflate callback runs, so setView's safe calls do nothing before then.
     */
    private var binding : ViewInappropriateContentBinding? = null

    init {
        // Placeholder shown until initialize() replaces it.
        inflate(context, R.layout.view_async_container, this)
    }

    fun initialize() {
        okLayoutInflater.inflate(R.layout.view_inappropriate_content, this) { layout ->
            removeAllViews()
            addView(layout, FrameLayout.LayoutParams.MATCH_PARENT)
            // setView must follow this bind, or the binding would still be null.
            binding = ViewInappropriateContentBinding.bind(layout)

            setView()
        }
    }

    private fun setView() {
        val textOne = context.resources.getString(R.string.hide_post_text_part_1)
        val textTwo = context.resources.getString(R.string.hide_post_text_part_2)
        val textURL = context.resources.getString(R.string.hide_content_url_text)

        // The three parts are joined by single spaces, so textURL starts at textOne.length + 1.
        val fullText: String = "$textOne $textURL $textTwo"
        // indexOf returns the first match. For example, with textOne "See" and textURL "rules",
        // startIndex is 4 and the span covers 4 to 9.
        val startIndex = fullText.indexOf(textURL)

        // Highlight the link part of the text
        val spannableString = SpannableString(fullText)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, de.gallenor.veed.R.color.blue_600)),
            startIndex, startIndex + textURL.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding?.textViewInnappropriateContent?.setText(spannableString)
        // The whole text view is clickable, not just the colored span.
        binding?.textViewInnappropriateContent?.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(context.resources.getString(de.gallenor.veed.R.string.community_guidelines_url)))
            context.startActivity(intent)
        }
    }
}
