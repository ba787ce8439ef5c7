/*
 * Provides a compound text input view built from one inflated layout: a material card outline, a
 * text field, an action button, a delete button and an info text below. Construction runs in a
 * fixed order: inflate and bind, read styled attributes into private fields, apply those fields to
 * the views, then attach listeners. The stored fields, mainly colorBackground, endIcon,
 * endIconTint and isDisabled, are shared state that later public calls read when they restore the
 * look after focus, error, success or disable changes. The outline colour shows state: blue_600
 * while focused, red for errors, green for success, and gray otherwise.
 */
package de.gallenor.veed.ui.view.uiElements

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputEditText
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewCustomEditTextviewBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelperNew
import org.greenrobot.eventbus.EventBus

class CustomEditTextViewK @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Assigned once in init and public, so callers can reach the child views directly.
     */
    var binding: ViewCustomEditTextviewBinding

    private var editTextMinheight: Int = 0
    private var editTextEndIconSize: Int = 0
    private var maxLines: Int = 0
    /**
     * -1 means no length filter is installed; any other value becomes the LengthFilter limit in
     * setupAttributes.
     */
    private var maxCharacters = -1
    private var stringError: String? = null
    private var stringHelper: String? = null
    /**
     * Applied as the hint only during setup and only when non-empty; setStringHint sets the hint
     * directly and does not update this field.
     */
    @JvmField var stringHint: String = ""
    private var hintEnabled: Boolean = false
    private var endIcon: Drawable? = null
    private var endIconRotation: Int = 0
    /**
     * Picks the input type in setupAttributes: 1 is password, 2 plain text, 3 email, and anything
     * else, including the default 0, plain text.
     */
    private var textType: Int = 0
    /**
     * Holds a colour resource id, not a resolved colour, because setIconTintResource needs an id;
     * 0 means no tint.
     */
    private var endIconTint: Int = 0
    /**
     * A resolved colour int where 0 means unset, so the focus, disable and message-reset paths
     * fall back to edit_text_background; a fully transparent colour of 0 cannot be told apart from
     * unset.
     */
    private var colorBackground: Int = 0
    /**
     * While true, gaining focus skips the keyboard registration and the focused styling.
     */
    private var isDisabled: Boolean = false
    private var hasOutLine: Boolean = true
    /**
     * When true, the delete and action buttons share one slot: showing the delete button hides the
     * action button, and hiding it shows the action button again.
     */
    private var deleteIconReplaceEndIcon: Boolean = false
    /**
     * Event name posted on the default EventBus when the built-in delete click clears the text;
     * null means nothing is posted.
     */
    private var cancelAction: String? = null
    private var addAutoFillFix: Boolean = false
    /**
     * Told of every focus loss, but of focus gain only while the field is not disabled.
     */
    var focusChangeListener: FocusChangeListener? = null

    interface FocusChangeListener {
        fun onFocusChanged(hasFocus: Boolean)
    }

    init {
        // With attachToRoot true this FrameLayout becomes the parent of the inflated views, and
        // the binding is built from the returned view.
        val view = LayoutInflater.from(context).inflate(R.layout.view_custom_edit_textview, this, true)
        binding = ViewCustomEditTextviewBinding.bind(view)

        // The binding must exist before both later steps, which touch its views, and the
        // attributes must be in the fields before setupAttributes applies them.
        getCustomAttributes(attrs)
        setupAttributes()
        setupListeners()
    }

    private fun getCustomAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditTextViewK)

        // Indices are positions in R.styleable.CustomEditTextViewK; a field is overwritten only
        // when its attribute is present, so the field initialisers act as defaults.
        if (typedArray.hasValue(14)) {
            editTextMinheight =
                typedArray.getDimensionPixelSize(14, 0)
        }

        if (typedArray.hasValue(4)) {
            editTextEndIconSize =
                typedArray.getDimensionPixelSize(4, 0)
        }

        if (typedArray.hasValue(13)) {
            maxLines = typedArray.getInt(13, 1)
        }

        if (typedArray.hasValue(12)) {
            maxCharacters = typedArray.getInt(12, -1)
        }

        if (typedArray.hasValue(7)) {
            stringError = typedArray.getString(7)
        }

        if (typedArray.hasValue(8)) {
            stringHelper = typedArray.getString(8)
        }

        if (typedArray.hasValue(10)) {
            // A null result is stored as an empty string, which setupAttributes treats as no hint.
            stringHint = typedArray.getString(10) ?: ""
        }

        if (typedArray.hasValue(9)) {
            hintEnabled = typedArray.getBoolean(9, false)
        }

        if (typedArray.hasValue(5)) {
            endIcon = typedArray.getDrawable(5)
        }

        if (typedArray.hasValue(11)) {
            textType = typedArray.getInt(11, 2)
        }

        if (typedArray.hasValue(6)) {
            endIconTint = typedArray.getResourceId(6, 0)
        }

        if (typedArray.hasValue(3)) {
            endIconRotation = typedArray.getInt(3, 0)
        }

        if (typedArray.hasValue(1)) {
            deleteIconReplaceEndIcon = typedArray.getBoolean(1, false)
        }

        if (typedArray.hasValue(2)) {
            colorBackground = typedArray.getColor(2, 0)
        }

        if (typedArray.hasValue(0)) {
            addAutoFillFix = typedArray.getBoolean(0, false)
        }

        if (typedArray.hasValue(15)) {
            hasOutLine = typedArray.getBoolean(15, true)
        }

        // The TypedArray from obtainStyledAttributes has to be recycled once all values are read.
        typedArray.recycle()
    }

    private fun setupAttributes() {
        // Setting a password input type makes TextView switch to a monospace typeface, so that
        // branch sets roboto_regular again afterwards.
        when (textType) {
            1 -> {
                binding.textInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.textInputEditText.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_regular), Typeface.NORMAL)
            }
            2 -> binding.textInputEditText.inputType = InputType.TYPE_CLASS_TEXT
            3 -> {
                binding.textInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            else -> binding.textInputEditText.inputType = InputType.TYPE_CLASS_TEXT
        }

        if (editTextMinheight > 0) {
            binding.editTextConstraintLayout.minHeight = editTextMinheight
        }

        // The filters setter replaces the whole array, so filters set in XML are dropped; for
        // example, a maxCharacters of 20 caps input at 20 characters.
        if (maxCharacters != -1) {
            binding.textInputEditText.filters = arrayOf(InputFilter.LengthFilter(maxCharacters))
        }

        // The default 0 and an explicit 1 both leave the layout's own maxLines untouched; only 2
        // or more is applied.
        if (maxLines != 1 && maxLines > 0) {
            binding.textInputEditText.maxLines = maxLines
        }

        if (stringHint.isNotEmpty()) {
            binding.textInputEditText.hint = stringHint
        }

        if (editTextEndIconSize > 0) {
            binding.actionMaterialButton.iconSize = editTextEndIconSize
        }

        // Without an end icon the action button is GONE, so it takes no space; rotation is applied
        // only together with an icon.
        endIcon?.let {
            if (endIconRotation != 0) {
                binding.actionMaterialButton.rotation = endIconRotation.toFloat()
            }
            binding.actionMaterialButton.icon = it
            binding.actionMaterialButton.visibility = View.VISIBLE
        } ?: run {
            binding.actionMaterialButton.visibility = View.GONE
        }

        if (endIconTint > 0) {
            binding.actionMaterialButton.setIconTintResource(endIconTint)
        }

        if (colorBackground != 0) {
            binding.editTextConstraintLayout.setBackgroundColor(colorBackground)
        }

        // Autofill importance exists only from API 26 (O), hence the version check; the flag keeps
        // the field out of autofill.
        if (addAutoFillFix && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.textInputEditText.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }

        // A stroke width of 0 hides the outline; changeOutlineBoxColor still sets strokeColor,
        // which then has no visible effect.
        if (!hasOutLine) {
            binding.rootMaterialCard.strokeWidth = 0
        }
    }

    private fun setupListeners() {
        // Default delete behaviour; setDeleteActionListener and setGeneralOnClickListener replace
        // this listener, after which the text is no longer cleared and no event is posted here.
        binding.deleteMaterialButton.setOnClickListener {
            binding.deleteMaterialButton.visibility = View.GONE
            binding.textInputEditText.setText("")
            cancelAction?.let {
                EventBus.getDefault().post(MessageEvent(it, ""))
            }
        }

        binding.textInputEditText.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                changeOutlineBoxColor(R.color.selection_border_gray)
                binding.infoTextView.visibility = View.GONE
                KeyboardHelperNew.setViewFocused(false)
                focusChangeListener?.onFocusChanged(false)
            } else if (!isDisabled) {
                // The callback calls removeFocus when KeyboardHelperNew reports the keyboard
                // closed, which moves focus away and runs the focus-loss branch above.
                KeyboardHelperNew.setViewFocused(true, object : KeyboardHelperNew.KeyboardClosedListener {
                    override fun onKeyboardClosed() {
                        removeFocus()
                    }
                })
                focusChangeListener?.onFocusChanged(true)
                changeOutlineBoxColor(R.color.blue_600)
                // Helper text shows in blue only when it is non-null and non-empty; otherwise any
                // earlier error or success text is hidden.
                if (stringHelper != null && stringHelper!!.isNotEmpty()) {
                    binding.infoTextView.setTextColor(ContextCompat.getColor(context, R.color.blue_600))
                    binding.infoTextView.text = stringHelper
                    binding.infoTextView.visibility = View.VISIBLE
                } else {
                    binding.infoTextView.visibility = View.GONE
                }
                // Resets a background that showErrorMessage or showSuccessMessage may have tinted
                // red or green.
                if (colorBackground != 0) {
                    binding.editTextConstraintLayout.setBackgroundColor(colorBackground)
                } else {
                    binding.editTextConstraintLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.edit_text_background))
                }
            }
        }
    }

    /**
     * Replaces the built-in clear-and-post listener from setupListeners; null leaves the button
     * with no click handling.
     */
    fun setDeleteActionListener(onClickListener: OnClickListener?) {
        binding.deleteMaterialButton.setOnClickListener(onClickListener)
    }

    fun setOuterMinHeight(minheight: Int) {
        binding.editTextConstraintLayout.minHeight = minheight
    }

    /**
     * Unlike the built-in delete click, this does not post the cancelAction event.
     */
    fun clearInput() {
        binding.deleteMaterialButton.visibility = View.GONE
        binding.textInputEditText.setText("")
    }

    fun setuptextChangeListener(textChangeListener: TextWatcher?) {
        binding.textInputEditText.addTextChangedListener(textChangeListener)
    }

    fun setupEditorActionListener(editorActionListener: TextView.OnEditorActionListener?) {
        binding.textInputEditText.setOnEditorActionListener(editorActionListener)
    }

    /**
     * TYPE_NULL stops keyboard input, and isDisabled stops the focus styling; the text is set only
     * after all styling.
     */
    fun setInitialTextAndDisableField(text: String?, isGrey: Boolean) {
        isDisabled = true
        binding.textInputEditText.inputType = InputType.TYPE_NULL
        changeOutlineBoxColor(R.color.selection_border_gray)
        if (isGrey) {
            // changeTextColor also retints the end icon, so the setIconTintResource right after it
            // overrides that tint.
            changeTextColor(R.color.selection_border_gray)
            if (endIcon != null) {
                binding.actionMaterialButton.setIconTintResource(R.color.selection_border_gray)
            }
        } else {
            changeTextColor(R.color.content_primary)
            if (endIcon != null) {
                binding.actionMaterialButton.setIconTintResource(R.color.edit_text_icon)
            }
        }

        if (colorBackground != 0) {
            binding.editTextConstraintLayout.setBackgroundColor(colorBackground)
        } else {
            binding.editTextConstraintLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.edit_text_background))
        }

        binding.textInputEditText.setText(text)
    }

    /**
     * Unlike enableField(Boolean), this leaves the outline colour alone; both reset to plain text,
     * so a password or email type has to be set again with changeInputType.
     */
    fun enableField() {
        isDisabled = false
        binding.textInputEditText.inputType = InputType.TYPE_CLASS_TEXT
    }

    fun enableField(enable: Boolean) {
        if (enable) {
            isDisabled = false
            binding.textInputEditText.inputType = InputType.TYPE_CLASS_TEXT
        } else {
            isDisabled = true
            binding.textInputEditText.inputType = InputType.TYPE_NULL
        }
        changeOutlineBoxColor(R.color.selection_border_gray)
    }

    /**
     * Apart from this method, only the built-in delete click and clearInput hide the delete
     * button.
     */
    fun changeDeleteInputVisibility(visible: Boolean) {
        if (visible) {
            if (deleteIconReplaceEndIcon) {
                binding.actionMaterialButton.visibility = View.GONE
            }
            binding.deleteMaterialButton.visibility = View.VISIBLE
        } else {
            binding.deleteMaterialButton.visibility = View.GONE
            if (deleteIconReplaceEndIcon) {
                binding.actionMaterialButton.visibility = View.VISIBLE
            }
        }
    }

    fun setText(text: String?) {
        binding.textInputEditText.setText(text)
    }

    /**
     * Error state uses a red_500 outline and a red_50 background; an empty message leaves the info
     * text as it was. Clearing restores the stored or default background and picks a blue or gray
     * outline from the current focus.
     */
    fun showErrorMessage(showError: Boolean, message: String) {
        if (showError) {
            changeOutlineBoxColor(R.color.red_500)
            binding.editTextConstraintLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.red_50))
            if (message.isNotEmpty()) {
                binding.infoTextView.setTextColor(ContextCompat.getColor(context, R.color.red_500))
                binding.infoTextView.text = message
                binding.infoTextView.visibility = View.VISIBLE
            }
        } else {
            binding.infoTextView.visibility = View.GONE
            if (colorBackground != 0) {
                binding.editTextConstraintLayout.setBackgroundColor(colorBackground)
            } else {
                binding.editTextConstraintLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.edit_text_background))
            }
            if (binding.textInputEditText.hasFocus()) {
                changeOutlineBoxColor(R.color.blue_600)
            } else {
                changeOutlineBoxColor(R.color.selection_border_gray)
            }
        }
    }

    /**
     * Mirrors showErrorMessage with green colours, but clearing on an unfocused field sets a
     * content_tertiary outline instead of selection_border_gray.
     */
    fun showSuccessMessage(showSuccess: Boolean, message: String) {
        if (showSuccess) {
            changeOutlineBoxColor(R.color.green_600)
            binding.editTextConstraintLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.green_100))
            if (message.isNotEmpty()) {
                binding.infoTextView.setTextColor(ContextCompat.getColor(context, R.color.green_600))
                binding.infoTextView.text = message
                binding.infoTextView.visibility = View.VISIBLE
            }
        } else {
            binding.infoTextView.visibility = View.GONE
            if (colorBackground != 0) {
                binding.editTextConstraintLayout.setBackgroundColor(colorBackground)
            } else {
                binding.editTextConstraintLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.edit_text_background))
            }
            if (binding.textInputEditText.hasFocus()) {
                changeOutlineBoxColor(R.color.blue_600)
            } else {
                changeOutlineBoxColor(R.color.content_tertiary)
            }
        }
    }

    fun setActionListener(clickListener: OnClickListener?) {
        binding.actionMaterialButton.setOnClickListener(clickListener)
    }

    /**
     * Uses the same codes as textType, but resets the typeface for every type, not only for
     * password.
     */
    fun changeInputType(inputType: Int) {
        when (inputType) {
            1 -> binding.textInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            2 -> binding.textInputEditText.inputType = InputType.TYPE_CLASS_TEXT
            3 -> binding.textInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            else -> binding.textInputEditText.inputType = InputType.TYPE_CLASS_TEXT
        }
        binding.textInputEditText.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_regular), Typeface.NORMAL)
    }

    fun changeTextColor(color: Int) {
        // color is a resource id, resolved here to a single-colour state list.
        binding.textInputEditText.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, color)))

        // Only with an end icon: uses endIconTint if one was given, otherwise edit_text_icon.
        endIcon?.let {
            if (endIconTint > 0) {
                binding.actionMaterialButton.setIconTintResource(endIconTint)
            } else {
                binding.actionMaterialButton.setIconTintResource(R.color.edit_text_icon)
            }
        }
    }

    /**
     * Without a configured size, falls back to 22dp in pixels, e.g. 44 px at density 2.0,
     * truncated by toInt.
     */
    fun changeActionIcon(icon: Int) {
        if (editTextEndIconSize > 0) {
            binding.actionMaterialButton.iconSize = editTextEndIconSize
        } else {
            val dpIconSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 22f, context.resources.displayMetrics
            ).toInt()
            binding.actionMaterialButton.iconSize = dpIconSize
        }
        binding.actionMaterialButton.setIconResource(icon)
    }

    /**
     * size is in pixels and is used as given, ignoring editTextEndIconSize.
     */
    fun changeActionIcon(icon: Int, size: Int) {
        binding.actionMaterialButton.iconSize = size
        binding.actionMaterialButton.setIconResource(icon)
    }

    fun toggleActionIconVisibility(show: Boolean) {
        if (show) {
            binding.actionMaterialButton.visibility = View.VISIBLE
        } else {
            binding.actionMaterialButton.visibility = View.GONE
        }
    }

    /**
     * color is a resource id; only strokeColor changes, not the width.
     */
    private fun changeOutlineBoxColor(color: Int) {
        binding.rootMaterialCard.strokeColor = ContextCompat.getColor(context, color)
    }

    fun setTextInputField(text: String?) {
        binding.textInputEditText.setText(text)
    }

    fun getTextFromField(): String {
        return binding.textInputEditText.text.toString()
    }

    /**
     * Clamps positions past the text length to the end, so 10 on a 4-character text puts the
     * cursor at 4; negative values are not clamped, and any exception from setSelection is
     * swallowed.
     */
    fun setCarrotPosition(position: Int) {
        val selectionEnd = if (position > binding.textInputEditText.length()) {
            binding.textInputEditText.length()
        } else {
            position
        }
        try {
            binding.textInputEditText.setSelection(selectionEnd)
        } catch (e: Exception) {
            // just catch exception
        }
    }

    fun setGeneralOnClickListener(onClick: OnClickListener?) {
        // A non-focusable field sends taps to the click listener instead of opening the keyboard;
        // the same listener also replaces the action and delete listeners, including the delete
        // button's clearing.
        binding.textInputEditText.isFocusable = false
        binding.textInputEditText.setOnClickListener(onClick)
        binding.actionMaterialButton.setOnClickListener(onClick)
        binding.deleteMaterialButton.setOnClickListener(onClick)
    }

    fun setStringHint(hint: String?) {
        binding.textInputEditText.hint = hint
    }

    /** The same as getTextFromField() and getEditText(), for callers that read them as properties. */
    @get:JvmName("textFromFieldValue") val textFromField: String get() = getTextFromField()
    /**
     * The JvmName renames are needed because the default getters getTextFromField and getEditText
     * would clash on the JVM with the functions of the same names.
     */
    @get:JvmName("editTextView") val editText: TextInputEditText get() = getEditText()

    fun getEditText(): TextInputEditText {
        return binding.textInputEditText
    }

    /**
     * Takes a resource id and stores the resolved colour, so later resets bring it back.
     */
    fun changeBackgroundColor(color: Int) {
        colorBackground = ContextCompat.getColor(context, color)
        binding.editTextConstraintLayout.setBackgroundColor(ContextCompat.getColor(context, color))
    }

    /**
     * Takes a resolved colour int; passing 0 makes later resets fall back to edit_text_background.
     */
    fun setEditBackgroundColor(color: Int) {
        colorBackground = color
        binding.editTextConstraintLayout.setBackgroundColor(colorBackground)
    }

    /** Sets the background to color1 blended towards color2 by percentage (0..1), both resolved color ints. */
    fun blendBackgroundColor(color1: Int, color2: Int, percentage: Float) {
        // Goes through setEditBackgroundColor so the blended colour is stored and survives focus
        // and message resets.
        setEditBackgroundColor(androidx.core.graphics.ColorUtils.blendARGB(color1, color2, percentage))
    }

    fun removeFocus() {
        // Disabling a focused view makes it drop focus, so the frame layout can take it, which
        // runs the focus-loss branch; the field is then enabled again for later input.
        binding.textInputEditText.isEnabled = false
        // remove the focus to another layout
        binding.keyboardFocusGetterFrameLayout.requestFocus()
        binding.textInputEditText.isEnabled = true
    }

    /**
     * Only stored here; the built-in delete listener posts it.
     */
    fun setAction(action: String) {
        cancelAction = action
    }
}
