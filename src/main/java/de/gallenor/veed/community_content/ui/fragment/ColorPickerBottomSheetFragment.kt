/*
 * Shows a bottom sheet for picking a color, seeded with an initial color and up to three previous
 * colors from the arguments. Each color the picker emits goes to the preview card and to the
 * document bottom bar of the hosting activity. Closing the sheet in any way asks the parent
 * document fragment to apply the ink. Arguments are applied in onCreateView right after the
 * binding is inflated, and listeners are attached later in onViewCreated, so both depend on the
 * binding being set.
 */
package de.gallenor.veed.community_content.ui.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.community_content.databinding.FragmentColorPickerBinding
import de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment
import de.gallenor.veed.ui.activity.base.NavigationFeedActivityK
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

class ColorPickerBottomSheetFragment : BottomSheetDialogFragmentK() {

    /**
     * Assigned in onCreateView; every access is null-safe.
     */
    private var binding: FragmentColorPickerBinding? = null

    companion object{
        const val INIT_COLOR = "INIT_COLOR"
        const val PREV_1 = "PREV_1"
        const val PREV_2 = "PREV_2"
        const val PREV_3 = "PREV_3"
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentColorPickerBinding.inflate(layoutInflater)

        initArguments()

        binding?.customBottomSheet?.isDraggable = false
        binding?.customBottomSheet?.setDialogFragment(this)

        return binding?.root!!
    }

    private fun initArguments() {
        // Bundle.getInt returns 0 for a missing key, so 0 is treated as "no color" here and for
        // the previous swatches.
        val color = arguments?.getInt(INIT_COLOR)
        if (color != null && color != 0) {
            binding?.colorPickerView?.setInitialColor(color)
        }
        val color1 = arguments?.getInt(PREV_1) ?: -1
        if (color1 != 0) {
            binding?.previousColor1?.setCardBackgroundColor(color1)
        }
        val color2 = arguments?.getInt(PREV_2)
        if (color2 != null && color2 != 0) {
            binding?.previousColor2?.setCardBackgroundColor(color2)
        }
        val color3 = arguments?.getInt(PREV_3)
        if (color3 != null && color3 != 0) {
            binding?.previousColor3?.setCardBackgroundColor(color3)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListeners()
    }

    private fun setListeners() {
        // The as? cast yields null when the host is another activity, so only the preview card
        // changes then.
        binding?.colorPickerView?.subscribe { color, _, _ ->
            binding?.pickedColor?.setCardBackgroundColor(color)
            (activity as? NavigationFeedActivityK)?.documentBottomBarView?.setSelectedColor(color)
        }

        // Reads the swatch's current card color back, falling back to 0 when no state list is set.
        binding?.previousColor1?.setOnClickListener {
            binding?.colorPickerView?.setInitialColor(binding?.previousColor1?.cardBackgroundColor?.defaultColor ?: 0)
        }
        binding?.previousColor2?.setOnClickListener {
            binding?.colorPickerView?.setInitialColor(binding?.previousColor2?.cardBackgroundColor?.defaultColor ?: 0)
        }
        binding?.previousColor3?.setOnClickListener {
            binding?.colorPickerView?.setInitialColor(binding?.previousColor3?.cardBackgroundColor?.defaultColor ?: 0)
        }

        // The button only dismisses; the color is applied in onDismiss.
        binding?.loadingButtonView?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Runs for every way the sheet is dismissed, so changeInk is called before the base dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        (parentFragment as? DocumentDetailFragment)?.changeInk()
        super.onDismiss(dialog)
    }
}
