/*
 * Shows one entry row for a study: a text field with an action icon, an optional category image,
 * an optional title and a delete link. The host first calls setContent to fill the row and record
 * its index. It then calls setDataAdded or setDataDeleted as the user picks or removes a value,
 * which toggles the delete link. setViewEnabled and clearViewData only dim the field and store a
 * flag, which callers read back through isViewEnabled. Click handling is passed in through
 * setDeleteClickListener and setActionListener.
 */
package de.gallenor.veed.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewStudySelectionBinding

class StudySelectionViewK @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var defaultImageResourceId: Int = 0
    /**
     * Set only by setContent, so callers can tell which row raised a click.
     */
    var index: Int = 0
        private set
    /**
     * Kept so clearViewData can restore the field to its placeholder text.
     */
    private var placeholderText: String? = null
    /**
     * It is null until setContent runs, and null is not "", so an early setDataAdded would still
     * show the delete link.
     */
    private var titleText: String? = null

    /**
     * Only recorded and used for dimming; click listeners here do not check it.
     */
    private var viewEnabled = true

    private val binding: ViewStudySelectionBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_study_selection, this, true)
        binding = ViewStudySelectionBinding.bind(view)
        // The field starts with empty text until setContent supplies a placeholder.
        binding.studyCustomEditText.setInitialTextAndDisableField("", false)
    }

    fun isViewEnabled(): Boolean {
        return viewEnabled
    }

    /**
     * This overload and the next one differ only in the action-icon call; the other one also
     * passes a size in dp.
     */
    fun setContent(
        placeholderText: String?,
        titleText: String,
        imageResourceId: Int,
        categoryImageResourceId: Int,
        index: Int
    ) {
        this.placeholderText = placeholderText
        this.titleText = titleText
        binding.studyCustomEditText.setInitialTextAndDisableField(placeholderText, false)

        // A resource id of 0 hides the category image rather than loading a drawable.
        if (categoryImageResourceId == 0) {
            binding.studyImageView.visibility = View.GONE
        } else {
            binding.studyImageView.setImageDrawable(ContextCompat.getDrawable(context, categoryImageResourceId))
            binding.studyImageView.visibility = View.VISIBLE
        }

        // An empty title hides both the title and the delete link. setDataAdded also checks for an
        // empty title, so a row without a title never shows the delete link.
        if (titleText == "") {
            binding.deleteStudyTextView.visibility = View.GONE
            binding.titleTextView.visibility = View.GONE
        } else {
            binding.titleTextView.text = titleText
            binding.titleTextView.visibility = View.VISIBLE
        }
        this.defaultImageResourceId = imageResourceId
        binding.studyCustomEditText.changeActionIcon(imageResourceId)
        this.index = index
    }

    fun setContent(
        placeholderText: String?,
        titleText: String,
        imageResourceId: Int,
        imageResourceSizeDp: Int,
        categoryImageResourceId: Int,
        index: Int
    ) {
        this.placeholderText = placeholderText
        this.titleText = titleText
        binding.studyCustomEditText.setInitialTextAndDisableField(placeholderText, false)

        if (categoryImageResourceId == 0) {
            binding.studyImageView.visibility = View.GONE
        } else {
            binding.studyImageView.setImageDrawable(ContextCompat.getDrawable(context, categoryImageResourceId))
            binding.studyImageView.visibility = View.VISIBLE
        }

        if (titleText == "") {
            binding.deleteStudyTextView.visibility = View.GONE
            binding.titleTextView.visibility = View.GONE
        } else {
            binding.titleTextView.text = titleText
            binding.titleTextView.visibility = View.VISIBLE
        }
        this.defaultImageResourceId = imageResourceId
        binding.studyCustomEditText.changeActionIcon(imageResourceId, imageResourceSizeDp)
        this.index = index
    }

    /**
     * Replaces the field text with the chosen value; the action icon is left unchanged.
     */
    fun setDataAdded(dataString: String?) {
        binding.studyCustomEditText.setText(dataString)
        if (titleText != "") {
            binding.deleteStudyTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the delete link and swaps in the search icon, but keeps the field text; clearViewData
     * resets the text.
     */
    fun setDataDeleted() {
        binding.deleteStudyTextView.visibility = View.GONE
        binding.studyCustomEditText.changeActionIcon(R.drawable.ic_new_search)
    }

    fun setDeleteClickListener(onClickListener: OnClickListener?) {
        binding.deleteStudyTextView.setOnClickListener(onClickListener)
    }

    fun setViewEnabled(viewEnabled: Boolean) {
        this.viewEnabled = viewEnabled
        if (viewEnabled) {
            binding.studyCustomEditText.alpha = 1f
        } else {
            // Half alpha is the only visual sign of the disabled state.
            binding.studyCustomEditText.alpha = 0.5f
        }
    }

    /**
     * Resets the enabled flag and the text only; the delete link and the icon stay as they were.
     */
    fun clearViewData(viewEnabled: Boolean) {
        setViewEnabled(viewEnabled)
        binding.studyCustomEditText.setText(placeholderText)
    }

    fun setActionListener(onClickListener: OnClickListener?) {
        binding.studyCustomEditText.setGeneralOnClickListener(onClickListener)
    }
}
