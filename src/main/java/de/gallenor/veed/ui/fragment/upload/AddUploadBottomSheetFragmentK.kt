/*
 * Bottom sheet that offers two upload actions, taking a photo or choosing a file, and passes the
 * clicked view on to the hosting UploadActivityK. The binding is inflated in onCreateView before
 * onViewCreated attaches the listeners, so the listeners always find the buttons. A click while
 * the fragment has no activity does nothing.
 */
package de.gallenor.veed.ui.fragment.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.gallenor.veed.databinding.FragmentAddUploadBottomSheetBinding
import de.gallenor.veed.ui.activity.e_upload.UploadActivityK
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment

class AddUploadBottomSheetFragmentK : ExtendedBottomSheetDialogFragment() {
    private var binding: FragmentAddUploadBottomSheetBinding? = null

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
        // Inflates with the fragment's own layoutInflater and no parent container; the view
        // returned by super.onCreateView is discarded.
        binding = FragmentAddUploadBottomSheetBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.uploadPhotoButton?.setOnClickListener { v: View -> (activity as UploadActivityK?)?.uploadSelectPhoto(v) }
        binding?.chooseFileButton?.setOnClickListener { v: View -> (activity as UploadActivityK?)?.actionFileChoose(v) }
    }

    /**
     * Sets DialogFragment.isCancelable, which decides whether back press or an outside touch may
     * dismiss the sheet.
     */
    fun setIsDismissable(flag: Boolean) {
        isCancelable = flag
    }
}
