/*
 * Shows a non-cancelable dialog that reports the user's choice to its parent
 * DocumentPreviewFragment. The flag starts true; the mark button clears it and calls
 * markAndContinue, and any dismissal while it is still true calls cancelAnnotation. The dialog
 * must be a child of DocumentPreviewFragment, otherwise the casts throw ClassCastException.
 */
package de.gallenor.veed.community_content.ui.fragment.document

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.community_content.databinding.FragmentCreateAnnotationBottomSheetBinding
import de.gallenor.veed.ui.fragment.ExtendedDialogFragmentK

class CreateAnnotationDialogFragment () : ExtendedDialogFragmentK() {
    private var binding : FragmentCreateAnnotationBottomSheetBinding? = null
    private var dismissWithoutAnnotation = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so only the cancel button or
        // code can dismiss it.
        setCancelable(false)

        binding = FragmentCreateAnnotationBottomSheetBinding.inflate(layoutInflater)

        binding?.cancelMarkingTextView?.setOnClickListener { dismiss() }

        binding?.markAndContinueTextview?.setOnClickListener{
            // This is cleared before calling the parent, so if markAndContinue dismisses this
            // dialog, onDismiss does not also cancel the annotation.
            dismissWithoutAnnotation = false
            (parentFragment as DocumentPreviewFragment).markAndContinue()
        }

        return binding!!.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        if(dismissWithoutAnnotation){
            (parentFragment as DocumentPreviewFragment).cancelAnnotation()
        }
        super.onDismiss(dialog)
    }
}
