/*
 * Shows the details of a flash card stack in a bottom sheet. The stack comes from the fragment
 * arguments under "FLASHCARD_STACK". onCreateView inflates the binding, links the custom bottom
 * sheet to this dialog and its scroll view, and reads the stack. It then calls setData before
 * returning the root, and onViewCreated wires the close button afterwards. setData hides each
 * optional field whose value is null or empty, adds one chip per tag through addTag, and puts a
 * globe or lock icon before the stack name.
 */
package de.gallenor.veed.community_content.ui.fragment.flash_card

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.google.android.material.chip.Chip

import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.FragmentInfoFlashCardsBottomSheetBinding
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils

class InfoFlashCardsBottomSheetFragment : BottomSheetDialogFragmentK() {
    /**
     * Set in onCreateView; setData and addTag read it through safe calls.
     */
    private var binding: FragmentInfoFlashCardsBottomSheetBinding? = null
    /**
     * Stays null when the argument is missing or of another type, and setData then changes
     * nothing.
     */
    private var stack: FlashCardStack? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The superclass view is not used; the method returns this binding's root instead.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentInfoFlashCardsBottomSheetBinding.inflate(layoutInflater)
        binding?.let { binding ->
            binding.customBottomSheet.let {
                it.setDialogFragment(this)
                // The !! throws if the inflated binding has no nested scroll view.
                it.setNestedScrollView(binding.nestedScrollViewQuestionContent!!)
            }
        }

        val serializable = arguments?.getSerializable("FLASHCARD_STACK")
        // The as? cast gives null rather than throwing for a wrong or absent argument.
        stack = serializable as? FlashCardStack

        // Must run after binding and stack are assigned, because it reads both.
        setData()

        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.imageButtonClose?.setOnClickListener{
            dismissAllowingStateLoss()
        }
    }

    private fun setData() {
        if (stack == null) {
            return
        }

        binding?.flashcardContextHeader?.setData(stack!!, 16f, R.color.content_secondary)
        // A null count is shown as formatted 0.
        binding?.textViewPlayCount?.text = UtilsK.formatNumber(stack?.downloadsAndViews ?: 0)

        if (stack?.description.isNullOrEmpty()) {
            binding?.textViewDescription?.visibility = View.GONE
            // The middle container is hidden together with the description, so it is only shown
            // when there is description text.
            binding?.linearLayoutMiddleContainer?.visibility = View.GONE
        } else {
            binding?.textViewDescription?.text = stack?.description
            binding?.textViewDescription?.visibility = View.VISIBLE
            binding?.linearLayoutMiddleContainer?.visibility = View.VISIBLE
        }

        if (stack?.universityName.isNullOrEmpty()) {
            binding?.universityChip?.visibility = View.GONE
        } else {
            // University and course names are trimmed, while semester, professor and language are
            // shown as stored.
            binding?.universityChip?.text = stack?.universityName!!.trim()
        }

        if (stack?.courseName.isNullOrEmpty()) {
            binding?.courseChip?.visibility = View.GONE
        } else {
            binding?.courseChip?.text = stack?.courseName!!.trim()
        }

        if (stack?.semesterName.isNullOrEmpty()) {
            binding?.semesterChip?.visibility = View.GONE
        } else {
            binding?.semesterChip?.text = stack?.semesterName
        }

        if (stack?.professor.isNullOrEmpty()) {
            binding?.professorChip?.visibility = View.GONE
        } else {
            binding?.professorChip?.text = stack?.professor
        }

        if (stack?.languageName.isNullOrEmpty()) {
            binding?.languageChip?.visibility = View.GONE
        } else {
            binding?.languageChip?.text = stack?.languageName
        }

        // A null or empty tag list adds no chips.
        if (stack?.tags != null && stack?.tags!!.size > 0) {
            for (tag in stack?.tags!!) {
                addTag(tag)
            }
        }

        // Receives the stack itself.
        binding?.customVotingComponentView?.setContent(stack)

        val contentName = stack?.contentName ?: ""
        // A blank name leaves the name view as inflated, with no icon.
        if (contentName.trim().isNotEmpty()) {
            // A 20 dp size converted to pixels is used as both the width and the height of the
            // icon bounds.
            val globeIcon = Ui_Utils.convertDpToPixel(20f, binding?.root?.context!!).toInt()
            // The !! throws if isPublic is null.
            val drawable: Drawable = if (stack?.isPublic!!) {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_new_globe)!!
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_new_lock)!!
            }
            drawable.setBounds(0, 0, globeIcon, globeIcon)
            drawable.setTint(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.content_primary
                )
            )
            val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_CENTER)

            // The leading "§" is a placeholder that the visibility icon replaces
            val text = "§ ${(stack?.contentName ?: "").trim()}"
            val spannableString = SpannableString(text)
            // The span covers only index 0. For example, the name "  Anatomy " gives "§ Anatomy",
            // and the icon is drawn in place of the "§", followed by the space.
            spannableString.setSpan(imageSpan, 0, 1, 0)
            binding?.textViewStackName?.text = spannableString
        }
    }

    private fun addTag(tag: String) {
        val chip = Chip(context)
        chip.setChipBackgroundColorResource(R.color.surface)
        chip.setChipStrokeColorResource(R.color.content_tertiary)
        chip.setTextColor(
            ContextCompat.getColor(
                binding?.root?.context!!,
                R.color.content_primary
            )
        )
        // Turned off so the chip is not padded out to the minimum touch target.
        chip.setEnsureMinTouchTargetSize(false)
        chip.chipCornerRadius = Ui_Utils.convertDpToPixel(4f, binding?.root?.context!!)
        // One dp converted to pixels with the current display metrics.
        chip.chipStrokeWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
        chip.height = Ui_Utils.convertDpToPixel(40f, binding?.root?.context!!).toInt()
        chip.text = tag

        // Chips are appended in tag order, after any already in the group.
        binding?.chipGroupContainer?.addView(chip)
    }
}
