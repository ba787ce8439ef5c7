/*
 * A tag-entry field built from an inflated layout: an inner text field that owns the tag logic, an
 * action button at the end, a delete button, an info text and a card that draws the outline and
 * background. Construction reads the XML attributes into private fields, applies them once, then
 * wires the listeners. After that, callers switch colors for focus and error states and pass tag
 * operations through to the inner field. The card's stroke shows the state: gray when unfocused,
 * blue when focused, red on error.
 */
package de.gallenor.veed.ui.view.uiElements

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewCustomTagEditTextviewBinding

class CustomTagEditTextViewK @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var stringHint = ""
    private var stringHelper: String? = null
    private var deleteIconReplaceEndIcon = false
    /**
     * Both 0 and 1 leave the text field's own line limit in place; only values above 1 are
     * applied.
     */
    private var maxLines = 0
    /**
     * -1 means not set; any other value goes to setMaxEms in setupAttributes.
     */
    private var maxCharacters = -1
    private var textType = 0
    private var hintEnabled = false
    /**
     * While true, gaining focus skips the blue stroke and the background reset.
     */
    private var isDisabled = false
    private var stringError: String? = null
    private var editTextMinheight = 0
    private var editTextEndIconSize = 0
    /**
     * 0 means no custom color, so the focus and error paths fall back to
     * R.color.edit_text_background.
     */
    private var colorBackground = 0
    private var endIcon: Drawable? = null
    /**
     * Holds a color resource id rather than a resolved color, because setIconTintResource expects
     * an id. It is applied only when above 0.
     */
    private var endIconTint = 0
    /**
     * Applied as a rotation of the whole action button, and only when it is nonzero.
     */
    private var endIconRotation = 0
    var binding: ViewCustomTagEditTextviewBinding

    /**
     * Init method to inflate the layout, get custom attributes and setup the layout
     */
    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_custom_tag_edit_textview, this, true)
        binding = ViewCustomTagEditTextviewBinding.bind(view)

        // The order matters: setupAttributes reads the fields that getCustomAttributes fills, and
        // the focus listener reads colorBackground.
        getCustomAttributes(attrs)
        setupAttributes()
        setupListeners()
    }

    /**
     * Function that gets custom attributes from xml
     *
     * @param attrs
     */
    private fun getCustomAttributes(attrs: AttributeSet?) {
        val typedArray = context
            .obtainStyledAttributes(attrs, R.styleable.CustomTagEditTextView)


        val editTextMinHeightKey: Int = R.styleable.CustomTagEditTextView_editTextTagMinHeight
        if (typedArray.hasValue(editTextMinHeightKey)) {
            // Converts the dimension to whole pixels. A missing value leaves 0, which
            // setupAttributes ignores.
            editTextMinheight = typedArray.getDimensionPixelSize(editTextMinHeightKey, 0)
        }

        val editTextEndIconSizeKey: Int = R.styleable.CustomTagEditTextView_tagInputFieldEndIconSize
        if (typedArray.hasValue(editTextEndIconSizeKey)) {
            editTextEndIconSize = typedArray.getDimensionPixelSize(editTextEndIconSizeKey, 0)
        }


        val maxLinesKey: Int = R.styleable.CustomTagEditTextView_maxLines
        if (typedArray.hasValue(maxLinesKey)) {
            maxLines = typedArray.getInt(maxLinesKey, 1)
        }

        val maxCharactersKey: Int = R.styleable.CustomTagEditTextView_maxCharacters
        if (typedArray.hasValue(maxCharactersKey)) {
            maxCharacters = typedArray.getInt(maxCharactersKey, -1)
        }

        val helperTextKey: Int = R.styleable.CustomTagEditTextView_tagHelperText
        if (typedArray.hasValue(helperTextKey)) {
            stringHelper = typedArray.getString(helperTextKey)
        }

        val hintTextKey: Int = R.styleable.CustomTagEditTextView_tagHint
        if (typedArray.hasValue(hintTextKey)) {
            // A null string becomes "", which setupAttributes treats as no hint.
            stringHint = typedArray.getString(hintTextKey) ?: ""
        }

        val hintEnabledKey: Int = R.styleable.CustomTagEditTextView_tagHintEnabled
        if (typedArray.hasValue(hintEnabledKey)) {
            hintEnabled = typedArray.getBoolean(hintEnabledKey, false)
        }

        val endIconKey: Int = R.styleable.CustomTagEditTextView_tagInputFieldEndIcon
        if (typedArray.hasValue(endIconKey)) {
            // A null drawable leaves endIcon unset, which hides the action button.
            endIcon = typedArray.getDrawable(endIconKey)
        }

        val endIconTintKey: Int = R.styleable.CustomTagEditTextView_tagInputFieldEndIconColor
        if (typedArray.hasValue(endIconTintKey)) {
            endIconTint = typedArray.getResourceId(endIconTintKey, 0)
        }

        val deleteIconReplaceFlagKey: Int =
            R.styleable.CustomTagEditTextView_tagReplaceEndIconWithDeleteIcon
        if (typedArray.hasValue(deleteIconReplaceFlagKey)) {
            deleteIconReplaceEndIcon = typedArray.getBoolean(deleteIconReplaceFlagKey, false)
        }

        val backgroundColorKey: Int = R.styleable.CustomTagEditTextView_tagInputFieldBackgroundColor
        if (typedArray.hasValue(backgroundColorKey)) {
            // Resolves the color to an ARGB int, unlike endIconTint, which keeps the resource id.
            colorBackground = typedArray.getColor(backgroundColorKey, 0)
        }

        // This must come after the last read, because a recycled TypedArray may not be accessed
        // again.
        typedArray.recycle()
    }

    /**
     * Function that sets up the custom attributes to the layout
     */
    private fun setupAttributes() {
        // Only a positive height is applied; 0 keeps the layout's own minimum height.
        if (editTextMinheight > 0) {
            binding.editTextConstraintLayout.setMinHeight(editTextMinheight)
        }

        if (maxCharacters != -1) {
            binding.textInputEditTextTag.setMaxEms(maxCharacters)
        }

        // For example, maxLines 3 sets three lines, while 1 or 0 changes nothing.
        if (maxLines != 1) {
            if (maxLines > 0) {
                binding.textInputEditTextTag.setMaxLines(maxLines)
            }
        }

        if (stringHint.isNotEmpty()) {
            binding.textInputEditTextTag.hint = stringHint
        }

        if (editTextEndIconSize > 0) {
            binding.actionMaterialButton.iconSize = editTextEndIconSize
        }

        // The action button is visible only when an end icon drawable was given; otherwise it is
        // GONE.
        if (endIcon != null) {
            if (endIconRotation != 0) {
                binding.actionMaterialButton.rotation = endIconRotation.toFloat()
            }

            binding.actionMaterialButton.icon = endIcon
            binding.actionMaterialButton.visibility = View.VISIBLE
        } else {
            binding.actionMaterialButton.visibility = View.GONE
        }

        if (endIconTint > 0) {
            binding.actionMaterialButton.setIconTintResource(endIconTint)
        }

        if (colorBackground != 0) {
            binding.rootMaterialCard.setCardBackgroundColor(colorBackground)
        }
    }

    /**
     * Function that adds a text changed listener
     * @param watcher
     */
    fun setuptextChangeListener(watcher: TextWatcher?) {
        // This adds to the field's watchers rather than replacing them, so each call registers one
        // more watcher.
        binding.textInputEditTextTag.addTextChangedListener(watcher)
    }

    /**
     * Funtion that setups required listener
     */
    private fun setupListeners() {
        // Hides the delete button and clears the text. Clearing the text notifies every registered
        // TextWatcher with empty text.
        binding.deleteMaterialButton.setOnClickListener(OnClickListener {
            binding.deleteMaterialButton.setVisibility(View.GONE)
            binding.textInputEditTextTag.setText("")
        })

        binding.textInputEditTextTag
            .setOnFocusChangeListener { view, focus ->
                if (!focus) {
                    changeOutlineBoxColor(R.color.selection_border_gray)
                    binding.textInputEditTextTag.EmulateEnterClickAndSetTags()
                } else if (!isDisabled) {
                    changeOutlineBoxColor(R.color.blue_600)
                    // Gaining focus repaints the normal background, which replaces a red error
                    // background. Any error text in infoTextView stays visible.
                    if (colorBackground != 0) {
                        binding.rootMaterialCard.setCardBackgroundColor(colorBackground)
                    } else {
                        binding.rootMaterialCard.setCardBackgroundColor(
                            ContextCompat.getColor(context, R.color.edit_text_background)
                        )
                    }
                }
            }
    }

    /**
     * Function that changes the delete icon into an end icon and vice versa
     *
     * @param delete
     */
    fun changeDeleteInputVisibility(delete: Boolean) {
        // With deleteIconReplaceEndIcon false, the action button is left alone, so both buttons
        // can be visible together. With it true, the two buttons swap.
        if (delete) {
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

    /*
     * Sets text on the edit text
     */
    fun setText(text: String?) {
        // This has the same effect as setTextInputField.
        binding.textInputEditTextTag.setText(text)
    }

    /**
     * Function that shows an error message
     *
     * @param showError
     * @param message
     */
    fun showErrorMessage(showError: Boolean, message: String) {
        // Sets a red stroke and a red background. An empty message leaves infoTextView as it was,
        // so showErrorMessage(true, "") keeps any earlier message on screen.
        if (showError) {
            changeOutlineBoxColor(R.color.red_500)
            binding.rootMaterialCard.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.red_100
                )
            )

            if (message.isNotEmpty()) {
                binding.infoTextView.setTextColor(ContextCompat.getColor(context, R.color.red_500))
                binding.infoTextView.setText(message)
                binding.infoTextView.visibility = View.VISIBLE
            }
        } else {
            // Clearing the error restores the background and then picks the stroke color from the
            // current focus, matching what the focus listener would set.
            binding.infoTextView.visibility = View.GONE

            if (colorBackground != 0) {
                binding.rootMaterialCard.setCardBackgroundColor(colorBackground)
            } else {
                binding.rootMaterialCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.edit_text_background
                    )
                )
            }

            if (binding.textInputEditTextTag.hasFocus()) {
                changeOutlineBoxColor(R.color.blue_600)
            } else {
                changeOutlineBoxColor(R.color.selection_border_gray)
            }
        }
    }

    fun setActionListener(listener: OnClickListener?) {
        // Replaces any earlier click listener on the action button; null removes it.
        binding.actionMaterialButton.setOnClickListener(listener)
    }

    /**
     * Takes a color resource id, which ContextCompat.getColor resolves; a raw color value is not
     * accepted.
     */
    fun changeTextColor(colorIndex: Int) {
        binding.textInputEditTextTag.setTextColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    colorIndex
                )
            )
        )
    }

    /**
     * Takes a color resource id, the same way the focus and error paths call it.
     */
    fun changeOutlineBoxColor(colorIndex: Int) {
        binding.rootMaterialCard.setStrokeColor(ContextCompat.getColor(context, colorIndex))
    }

    fun setTextInputField(text: String?) {
        binding.textInputEditTextTag.setText(text)
    }

    fun getTextFromField(): String? {
        // Returns the raw text in the field, which may still hold text that has not been turned
        // into tags.
        return binding.textInputEditTextTag.text.toString()
    }

    /**
     * This and the tag methods below pass straight through to the inner text field, which keeps
     * the tag state.
     */
    fun setMaximumTagsAllowed(allowedCount: Int) {
        binding.textInputEditTextTag.setMaximumTagsAllowed(allowedCount)
    }

    fun enableCloseIcon() {
        binding.textInputEditTextTag.enableCloseIcon()
    }

    fun setTags(tags: Array<String?>) {
        binding.textInputEditTextTag.setTags(tags)
    }

    fun getTags(): List<String> {

        return binding.textInputEditTextTag.getTags()
    }
}
