package de.gallenor.veed.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ReplacementSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.AppCompatEditText

/**
 * An edit text that turns words into tags: a word ends as a tag when the user types a space, a
 * comma or enter (or when EmulateEnterClickAndSetTags is called, e.g. on losing focus). Tags are
 * drawn as rounded chips in front of the text still being typed; with [enableCloseIcon] a chip
 * shows a cross and a tap on it removes the tag. At most [setMaximumTagsAllowed] tags are kept.
 */
class TagEditTextViewK @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val tags = ArrayList<String>()
    private var maximumTagsAllowed = Int.MAX_VALUE
    private var showCloseIcon = false
    private var updating = false

    init {
        imeOptions = imeOptions or EditorInfo.IME_ACTION_DONE
        setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                EmulateEnterClickAndSetTags()
                true
            } else false
        }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (updating || s == null) return
                syncTagsWithChips(s)
                val typed = typedText(s)
                if (typed.isNotEmpty() && (typed.last() == ' ' || typed.last() == ',' || typed.last() == '\n')) {
                    EmulateEnterClickAndSetTags()
                }
            }
        })
    }

    /** Turns the text typed after the chips into tags, as pressing enter does. */
    @Suppress("FunctionName")
    fun EmulateEnterClickAndSetTags() {
        val text = text ?: return
        val typed = typedText(text)
        val newTags = typed.split(' ', ',', '\n').map { it.trim() }.filter { it.isNotEmpty() }
        for (tag in newTags) {
            if (tags.size >= maximumTagsAllowed) break
            if (!tags.contains(tag)) tags.add(tag)
        }
        render()
    }

    fun setMaximumTagsAllowed(maximumTagsAllowed: Int) {
        this.maximumTagsAllowed = maximumTagsAllowed
        while (tags.size > maximumTagsAllowed) tags.removeAt(tags.size - 1)
        render()
    }

    fun enableCloseIcon() {
        showCloseIcon = true
        render()
    }

    fun setTags(tags: Array<String?>?) {
        this.tags.clear()
        tags?.filterNotNull()?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach {
            if (this.tags.size < maximumTagsAllowed && !this.tags.contains(it)) this.tags.add(it)
        }
        render()
    }

    /** The tags so far; text typed but not yet turned into a tag is not included. */
    fun getTags(): List<String> = ArrayList(tags)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (showCloseIcon && event.action == MotionEvent.ACTION_UP) {
            val offset = getOffsetForPosition(event.x, event.y)
            val text = text
            if (text != null) {
                val chip = text.getSpans(offset, offset, ChipSpan::class.java).firstOrNull()
                if (chip != null) {
                    tags.remove(chip.tag)
                    render()
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /** The part of the text after the last chip. */
    private fun typedText(text: Spanned): String {
        val chips = text.getSpans(0, text.length, ChipSpan::class.java)
        val end = chips.maxOfOrNull { text.getSpanEnd(it) } ?: 0
        return text.subSequence(end.coerceAtMost(text.length), text.length).toString()
    }

    /** Keeps the tag list in step when the user deletes chips with the keyboard. */
    private fun syncTagsWithChips(text: Spanned) {
        val present = text.getSpans(0, text.length, ChipSpan::class.java).map { it.tag }
        tags.retainAll(present.toSet())
    }

    private fun render() {
        updating = true
        val builder = SpannableStringBuilder()
        for (tag in tags) {
            val start = builder.length
            builder.append(tag)
            builder.setSpan(ChipSpan(tag, showCloseIcon), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(" ")
        }
        setText(builder)
        setSelection(builder.length)
        updating = false
    }

    /** Draws a tag as a rounded chip (with a cross when closable). */
    private class ChipSpan(val tag: String, private val closable: Boolean) : ReplacementSpan() {

        private fun label(): String = if (closable) "$tag  \u00D7" else tag

        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            val padding = paint.textSize * 0.5f
            return (paint.measureText(label()) + 2 * padding).toInt()
        }

        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val padding = paint.textSize * 0.5f
            val width = paint.measureText(label()) + 2 * padding
            val oldColor = paint.color
            val oldAlpha = paint.alpha
            paint.alpha = 40
            canvas.drawRoundRect(RectF(x, top.toFloat(), x + width, bottom.toFloat()), paint.textSize, paint.textSize, paint)
            paint.color = oldColor
            paint.alpha = oldAlpha
            canvas.drawText(label(), x + padding, y.toFloat(), paint)
        }
    }
}
