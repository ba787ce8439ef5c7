/*
 * Shows a bottom sheet with details of the flash card stack currently held by AppDataHolder.
 * onCreate turns off hiding, onCreateView inflates the binding, reads the stack and fills the
 * views through setData, and onViewCreated wires the close button. setData hides the description
 * block or a chip when its field is null or empty, adds one chip per tag through addTag, and puts
 * a globe or lock icon before the title depending on isPublic. The stack is read only once, when
 * the view is created.
 */
package de.gallenor.veed.ui.fragment.flash_card

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.chip.Chip
import de.gallenor.veed.R
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.Utils
import de.gallenor.veed.databinding.FragmentInfoFlashCardsBottomSheetBinding
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment
import de.gallenor.veed.ui.helper.UiUtils
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType

class InfoFlashCardsBottomSheetFragmentK : ExtendedBottomSheetDialogFragment() {

    /**
     * Set in onCreateView; setData and addTag dereference it with !!, so they must run only after
     * inflation.
     */
    private var binding: FragmentInfoFlashCardsBottomSheetBinding? = null

    private var stack: FlashCardStack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHidingEnabled(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentInfoFlashCardsBottomSheetBinding.inflate(layoutInflater)
        // Read before setData, which leaves every view at its layout default when this is null.
        stack = AppDataHolder.getInstance().currentFlashCardStack
        setData()

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.imageButtonClose?.setOnClickListener { view: View? -> dismissAllowingStateLoss() }
    }

    private fun setData() {
        if (stack == null) {
            return
        }

        binding?.flashcardContextHeader?.setData(stack!!, 16F, R.color.black_600)
        binding?.textViewPlayCount?.text = Utils.formatNumber(stack!!.studiesCount)

        // An empty description hides both the text and its middle container, so no blank section
        // remains.
        if (stack!!.description.isNullOrEmpty()) {
            binding?.textViewDescription?.visibility = View.GONE
            binding?.linearLayoutMiddleContainer?.visibility = View.GONE
        } else {
            binding?.textViewDescription?.text = stack!!.description
            binding?.textViewDescription?.visibility = View.VISIBLE
            binding?.linearLayoutMiddleContainer?.visibility = View.VISIBLE
        }

        // universityName may be null and is trimmed before display; when it is null or empty the
        // chip is hidden and its text is left unset.
        if (stack!!.universityName.isNullOrEmpty()) {
            binding?.universityChip?.visibility = View.GONE
        } else {
            binding?.universityChip?.text = stack!!.universityName?.trim ()
        }

        if (stack!!.courseName.isNullOrEmpty()) {
            binding?.courseChip?.visibility = View.GONE
        } else {
            binding?.courseChip?.text = stack!!.courseName.trim ()
        }

        if (stack!!.semester.isNullOrEmpty()) {
            binding?.semesterChip?.visibility = View.GONE
        } else {
            binding?.semesterChip?.text = stack!!.semester
        }

        if (stack!!.professor.isNullOrEmpty()) {
            binding?.professorChip?.visibility = View.GONE
        } else {
            binding?.professorChip?.text = stack!!.professor
        }

        if (stack!!.languageName.isNullOrEmpty()) {
            binding?.languageChip?.visibility = View.GONE
        } else {
            binding?.languageChip?.text = stack!!.languageName
        }


        val tags = stack!!.tags
        // Tags are appended to chipGroupContainer in list order, one chip each.
        if (tags != null && tags.size > 0) {
            for (tag in tags)
                addTag(tag)
        }

        binding?.customVotingComponentView?.setContent(stack)


        // A title that is empty after trimming leaves the stack name text unset, so no icon is
        // shown alone.
        if (!stack!!.title.trim().isEmpty()) {
            val context: Context = binding!!.root.context

            // 20 dp in pixels, used as both the width and the height of the icon bounds; ImageSpan
            // sizes the icon from these bounds.
            val iconStart = UiUtils.convertDpToPixel(20f, context).toInt()

            var drawable: Drawable
            if (stack!!.isPublic)
            {
                drawable = resources.getDrawable(R.drawable.ic_globe)
                drawable.setBounds(0, 0, iconStart, iconStart)
            }
            else
            {
                drawable = resources.getDrawable(R.drawable.ic_lock)
                drawable.setBounds(0, 0, iconStart, iconStart)
            }

            drawable.setTint(resources.getColor(R.color.black_700))

            // The leading placeholder character is replaced by the visibility icon
            val finalDrawable: ImageSpan = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER)
            val builder = SpannableString("§ " + stack!!.title.trim ())
            // The span covers only index 0, the placeholder, and the space at index 1 keeps the
            // icon apart from the title; for the title " Bio " the text becomes "§ Bio" with the
            // icon drawn over "§".
            builder.setSpan(finalDrawable, 0, 1, 0)
            binding?.textViewStackName?.text = builder
        }
    }

    private fun addTag(tag: String) {
        // Styles each chip in code: a 4 dp corner radius, a 1 dp stroke and a 40 dp height, with
        // the minimum touch target turned off so the chip is not padded beyond that height.
        val chip = Chip(context)

        chip.setChipBackgroundColorResource(R.color.surface)
        chip.setChipStrokeColorResource(R.color.black_500)
        chip.setTextColor(binding!!.root.context.resources.getColor(R.color.black_700))
        chip.setEnsureMinTouchTargetSize(false)
        chip.setChipCornerRadius(UiUtils.convertDpToPixel(4f, binding!!.root.context))
        // applyDimension turns 1 dp into pixels with the display metrics; at density 2.0 this
        // gives 2 px.
        chip.setChipStrokeWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1.0f, resources.displayMetrics
            )
        )
        chip.height = UiUtils.convertDpToPixel(40f, binding!!.root.context).toInt()
        chip.text = tag
        binding?.chipGroupContainer?.addView(chip)
    }
}
