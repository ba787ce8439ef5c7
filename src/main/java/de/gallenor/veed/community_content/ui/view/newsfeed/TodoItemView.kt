/*
 * Shows one numbered to-do card with a title, a subtitle, a background colour and an action button
 * with an icon. One setContent overload sets a plain title, and the other puts an inline icon in
 * place of a "$" placeholder. Both remember the button icon so that toggleDone can swap it for a
 * done icon and later restore it. The button's click listener is supplied separately through
 * setLoadingButton.
 */
package de.gallenor.veed.community_content.ui.view.newsfeed

import android.content.Context
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.databinding.ViewTodoItemBinding
import de.gallenor.veed.core.Utils
import de.gallenor.veed.ui.helper.Ui_Utils

class TodoItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Readable from outside but written only by toggleDone.
     */
    var isDone: Boolean = false
        private set
    private val binding: ViewTodoItemBinding

    /**
     * Holds the icon from the latest setContent call, and toggleDone(false) puts it back on the
     * button.
     */
    private var iconResId = 0

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_todo_item, this, true)
        binding = ViewTodoItemBinding.bind(view)
    }

    /**
     * The position is shown formatted by Utils.formatNumber in the bubble, and
     * backgroundColorResourceId must be a colour resource id because it goes through
     * ContextCompat.getColor.
     */
    fun setContent(position: Int, title: String?, subtitle: String?, backgroundColorResourceId: Int, iconResId: Int) {
        this.iconResId = iconResId
        binding.bubbleTextView.text = Utils.formatNumber(position)
        binding.titleTextView.text = title
        binding.subtitleTextView.text = subtitle
        binding.materialButton.setIconResource(iconResId)
        binding.materialCardView.setCardBackgroundColor(ContextCompat.getColor(context, backgroundColorResourceId))
    }


    /**
     * The title must contain "$", and only its first occurrence is covered by the icon span. For
     * example, "Tap $ to start" gives start 4, and the span covers index 4 to 5.
     */
    fun setContent(position: Int, title: String, subtitle: String?, backgroundColorResourceId: Int, iconResId: Int, spanIconResid: Int) {
        this.iconResId = iconResId
        binding.bubbleTextView.text = Utils.formatNumber(position)
        binding.subtitleTextView.text = subtitle
        binding.materialButton.setIconResource(iconResId)
        binding.materialCardView.setCardBackgroundColor(ContextCompat.getColor(context, backgroundColorResourceId))

        // the "$" placeholder in the title is replaced by the span icon
        val start = title.indexOf("$")
        // The icon's edge length comes from passing 20 to Ui_Utils.convertDpToPixel and truncating
        // the result to an int.
        val drawableSize: Int = Ui_Utils.convertDpToPixel(20f, context).toInt()
        val drawable = ContextCompat.getDrawable(context, spanIconResid)
        // ContextCompat.getDrawable can return null, and the !! then throws a NullPointerException
        // when spanIconResid resolves to no drawable.
        drawable!!.setTint(ContextCompat.getColor(context, de.gallenor.veed.R.color.black_700))
        drawable.setBounds(0, 0, drawableSize, drawableSize)
        // ALIGN_CENTER centres the icon vertically against the surrounding title text.
        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_CENTER)

        val boldTitle = SpannableString(title)
        // The span replaces exactly one character with flags 0, and the "$" character stays in the
        // text underneath the image.
        boldTitle.setSpan(imageSpan, start, start + 1, 0)

        binding.titleTextView.text = boldTitle
    }

    /**
     * A null listener clears any click handling on the button.
     */
    fun setLoadingButton(onClickListener: View.OnClickListener?) {
        binding.materialButton.setOnClickListener(onClickListener)
    }

    /**
     * Being done dims the card to half opacity and shows the ic_select_thin icon. Not being done
     * restores full opacity and the icon saved by the last setContent call.
     */
    fun toggleDone(done: Boolean) {
        isDone = done

        if (isDone) {
            binding.materialCardView.alpha = 0.5f
            binding.materialButton.setIconResource(de.gallenor.veed.R.drawable.ic_select_thin)
        } else {
            binding.materialCardView.alpha = 1f
            binding.materialButton.setIconResource(iconResId)
        }
    }
}
