/*
 * Wraps an HTML rich-text field in a card that reports edits, focus and an error state to one
 * InputListener. Edits reach the listener as htmlNoBody by two routes: the html change callback,
 * delayed by 100 ms, and a TextWatcher. One edit can therefore produce more than one onTextChange.
 * The showError flag is shared by the watcher, the focus handler and showErrorMessage. It is set
 * through showErrorMessage, cleared by the first non-empty text, and applied again on each focus
 * gain. A toolbar passed to initToolbar is kept and attached again whenever the field gains focus.
 */
package de.gallenor.veed.ui.view.uiElements

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.chinalwb.are.android.inner.Html
import com.chinalwb.are.render.AreTagHandler
import com.chinalwb.are.styles.toolbar.IARE_Toolbar

import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewCustomHtmlEditTextviewBinding
import de.gallenor.veed.ui.helper.Ui_Utils

import java.util.UUID

class CustomHtmlEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    lateinit var binding: ViewCustomHtmlEditTextviewBinding
    var listener: InputListener? = null
    private var stringHint: String = ""
    private var toolbar: IARE_Toolbar? = null
    private var showError: Boolean = false

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_custom_html_edit_textview, this, true)
        binding = ViewCustomHtmlEditTextviewBinding.bind(view)
        // Each instance gets its own random tag on the inner field.
        binding.textInputEditHtmlText.tag = UUID.randomUUID().toString()
        getCustomAttributes(attrs)
        setupAttributes()
        setupListeners()
    }

    /**
     * When the attribute is missing or resolves to null, stringHint stays empty and
     * setupAttributes leaves the layout's own hint in place.
     */
    private fun getCustomAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomHtmlEditTextView)

        // Index 0 of the styleable holds the hint
        if (typedArray.hasValue(0)) {
            val hint = typedArray.getString(0) ?: ""
            stringHint = hint
        }
        typedArray.recycle()
    }

    private fun setupAttributes() {
        if (stringHint.isNotEmpty()) {
            binding.textInputEditHtmlText.hint = stringHint
        }
    }

    private fun setupListeners() {
        binding.textInputEditHtmlText.setHtmlChangeListener {
            // The html is read when the 100 ms delay ends, not when the callback fires, so it
            // includes edits made in between. Earlier posts are not cancelled, so each change
            // still produces its own delayed report.
            binding.textInputEditHtmlText.postDelayed({
                listener?.onTextChange(binding.textInputEditHtmlText.htmlNoBody)
            }, 100)
        }

        binding.textInputEditHtmlText.setOnFocusChangeListener { view, b ->
            listener?.onFocusChanged(b)

            // On focus gain, the stored toolbar is attached to this field. Calling
            // showErrorMessage with the current flag then picks red for a pending error, or blue
            // otherwise. On focus loss the stroke turns gray even while the red error background
            // is still shown.
            if (b) {
                binding.textInputEditHtmlText.setToolbar(toolbar)
                showErrorMessage(showError)
            } else {
                binding.rootMaterialCard.setStrokeColor(ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.selection_border_gray)))
            }
        }

        binding.textInputEditHtmlText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Runs on every change to the text, including the setText calls from setText() and
            // from the delete button, so those changes also reach the listener.
            override fun afterTextChanged(p0: Editable?) {
                listener?.onTextChange(binding.textInputEditHtmlText.htmlNoBody)
                // Example: with an error shown, typing one character gives count 1, which clears
                // the flag and restores the normal colours. Emptying the field again only hides
                // the delete button and does not bring the error back.
                if (p0!!.count() > 0) {
                    // Nachricht wurde schon eingetragen, Error kann nun weg
                    if (showError) {
                        showError = false
                        showErrorMessage(false)
                    }
                    binding.deleteMaterialButton.visibility = View.VISIBLE
                } else {
                    binding.deleteMaterialButton.visibility = View.INVISIBLE
                }
            }
        })

        // setText("") below fires afterTextChanged, which reports the empty field's html and sets
        // the button to INVISIBLE. The listener therefore gets two reports, and the GONE set here
        // is replaced.
        binding.deleteMaterialButton.setOnClickListener {
            binding.deleteMaterialButton.visibility = View.GONE
            binding.textInputEditHtmlText.setText("")
            listener?.onTextChange("")
        }
    }

    /**
     * The toolbar is attached at once, and the kept reference lets the focus handler attach it
     * again on every focus gain. A toolbar used by several of these fields therefore acts on
     * whichever one gained focus last.
     */
    fun initToolbar(bar: IARE_Toolbar) {
        this.toolbar = bar
        binding.textInputEditHtmlText.setToolbar(bar)
    }

    fun getText(): String {
        return binding.textInputEditHtmlText.htmlNoBody
    }

    /**
     * Parses the html with AreTagHandler at the field's current text size and passes it through
     * Ui_Utils.trimTrailingWhitespace before setting it. The TextWatcher then reports the result
     * and updates the delete button.
     */
    fun setText(htmlString: String) {
        val spanned = Html.fromHtml(htmlString, 1, null, AreTagHandler(), binding.textInputEditHtmlText.textSize)
        binding.textInputEditHtmlText.setText(Ui_Utils.trimTrailingWhitespace(spanned))
    }

    fun setImageClickListener(listener: OnClickListener) {
        binding.actionMaterialButton.setOnClickListener(listener)
    }

    fun toggleAddImage(show: Boolean) {
        if (show) {
            binding.actionMaterialButton.visibility = View.VISIBLE
        } else {
            binding.actionMaterialButton.visibility = View.GONE
        }
    }

    interface InputListener {
        fun onTextChange(html: String)
        fun onFocusChanged(focus: Boolean)
    }

    fun applyFocus() {
        binding.textInputEditHtmlText.requestFocus()
    }

    /**
     * The field is disabled while the focus-holding frame requests focus, so focus moves to that
     * frame instead of staying in the field. The field is then enabled again.
     */
    fun removeFocus() {
        binding.textInputEditHtmlText.isEnabled = false
        binding.focusGetterFrameLayout.requestFocus()
        binding.textInputEditHtmlText.isEnabled = true
    }

    private fun changeOutlineBoxColor(color: Int) {
        binding.rootMaterialCard.strokeColor = ContextCompat.getColor(context, color)
    }

    // Error Message function
    fun showErrorMessage(show: Boolean) {
        showError = show
        if(show) {
            changeOutlineBoxColor(R.color.red_500)
            binding.rootMaterialCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red_50))
        } else {
            binding.rootMaterialCard.setCardBackgroundColor(
                ContextCompat.getColor(context, R.color.edit_text_background)
            )
            if(binding.textInputEditHtmlText.hasFocus()) {
                changeOutlineBoxColor(R.color.blue_600)
            } else {
                changeOutlineBoxColor(R.color.selection_border_gray)
            }
        }
    }
}
