/*
 * Renders one selectable study row made of a text field holding a placeholder or a chosen value,
 * an optional image, a title and a delete control. setContent must run first, because it stores
 * the placeholder and title that setDataAdded and both clearViewData variants rely on later. The
 * enabled flag only gates callers through isViewEnabled. Clicks are delegated to the text field
 * and the delete control, whose listeners the owner supplies.
 */
package de.gallenor.veed.ui.view.studies

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import de.gallenor.veed.R
import de.gallenor.veed.databinding.ViewStudySelectionBinding

class StudySelectionViewK @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    lateinit var binding: ViewStudySelectionBinding
    /**
     * Stored from setContent and readable from outside, but not otherwise used here.
     */
    var index: Int = 0
        private set
    private var placeholderText: String? = null
    private var titleText: String? = null
    private var defaultImageResourceId = 0
    private var viewEnabled = true

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_study_selection, this, true)
        binding = ViewStudySelectionBinding.bind(view)

        binding.studyCustomEditText.setInitialTextAndDisableField("", false);
    }

    fun setContent(placeholderText: String?, titleText: String, defaultImageResourceId: Int, imageResourceId: Int, index: Int) {
        this.placeholderText = placeholderText
        this.titleText = titleText
        binding.studyCustomEditText.setInitialTextAndDisableField(placeholderText, false)

        // Zero means no image. For example, StudiesView passes ic_new_course, so its image shows,
        // while 0 would hide the image view.
        if (imageResourceId == 0) {
            binding.studyImageView.setVisibility(GONE)
        } else {
            val imageDrawable = ContextCompat.getDrawable(context, imageResourceId)
            binding.studyImageView.setImageDrawable(imageDrawable)
            binding.studyImageView.setVisibility(VISIBLE)
        }

        // An empty title hides the title and also the delete control, and setDataAdded then keeps
        // delete hidden.
        if (titleText == "") {
            binding.deleteStudyTextView.setVisibility(GONE)
            binding.titleTextView.setVisibility(GONE)
        } else {
            binding.titleTextView.text = titleText
            binding.titleTextView.setVisibility(VISIBLE)
        }

        this.defaultImageResourceId = defaultImageResourceId
        // The default icon becomes the field's action icon. The overload below also passes a
        // separate action resource.
        binding.studyCustomEditText.changeActionIcon(defaultImageResourceId)
        this.index = index
    }

    fun setContent(placeholderText: String?, titleText: String, defaultImageResourceId: Int, actionResourceId: Int, imageResourceId: Int, index: Int) {
        this.placeholderText = placeholderText
        this.titleText = titleText
        binding.studyCustomEditText.setInitialTextAndDisableField(placeholderText, false)

        if (imageResourceId == 0) {
            binding.studyImageView.setVisibility(GONE)
        } else {
            val imageDrawable = ContextCompat.getDrawable(context, imageResourceId)
            binding.studyImageView.setImageDrawable(imageDrawable)
            binding.studyImageView.setVisibility(VISIBLE)
        }

        if (titleText == "") {
            binding.deleteStudyTextView.setVisibility(GONE)
            binding.titleTextView.setVisibility(GONE)
        } else {
            binding.titleTextView.text = titleText
            binding.titleTextView.setVisibility(VISIBLE)
        }

        this.defaultImageResourceId = defaultImageResourceId
        binding.studyCustomEditText.changeActionIcon(defaultImageResourceId, actionResourceId)
        this.index = index
    }

    fun setDataAdded(text: String?) {
        binding.studyCustomEditText.setText(text)

        // Delete appears only for titled rows. titleText is still null before setContent, and null
        // also counts as titled here.
        if (titleText != "") {
            binding.deleteStudyTextView.setVisibility(VISIBLE)
        }
    }

    fun setDataDeleted() {
        binding.deleteStudyTextView.setVisibility(GONE)
        // Resets the action icon to the search icon, whatever default icon was given to
        // setContent.
        binding.studyCustomEditText.changeActionIcon(R.drawable.ic_new_search)
    }

    fun setDeleteClickListener(onClickListener: View.OnClickListener?) {
        binding.deleteStudyTextView.setOnClickListener(onClickListener)
    }

    val isViewEnabled: Boolean
        get() = viewEnabled

    fun setViewDisabled() {
        // Only the flag changes. Unlike setViewEnabled(false), the field keeps full opacity.
        viewEnabled = false
    }

    fun setViewEnabled(enabled: Boolean) {
        viewEnabled = enabled
        if (enabled) {
            binding.studyCustomEditText.setAlpha(1f)
        } else {
            binding.studyCustomEditText.setAlpha(0.5f)
        }
    }

    /**
     * Sets the enabled state and alpha, then restores the placeholder, but leaves the delete
     * control as it was.
     */
    fun clearViewData(enabled: Boolean) {
        setViewEnabled(enabled)
        binding.studyCustomEditText.setText(this.placeholderText)
    }

    /**
     * StudiesView uses this when the program is cleared. The enabled state and alpha are left
     * untouched.
     */
    fun clearViewData() {
        binding.deleteStudyTextView.setVisibility(GONE)
        binding.studyCustomEditText.setText(placeholderText)
    }

    fun setActionListener(generalOnClickListener: View.OnClickListener?) {
        binding.studyCustomEditText.setGeneralOnClickListener(generalOnClickListener)
    }
}
