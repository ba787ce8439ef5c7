/*
 * Shows a cancelable bottom sheet with two ways to add an upload: taking photos with the camera or
 * picking a file. The bottom sheet view in the layout is linked to this dialog and also handles
 * hiding the keyboard. Each button hands the work to the host activity, so what happens next
 * depends on that activity.
 */
package de.gallenor.veed.community_content.ui.fragment.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.community_content.databinding.FragmentAddUploadBottomSheetBinding
import de.gallenor.veed.community_content.ui.activity.UploadActivity
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.camera.CameraActivityType

class AddUploadBottomSheetFragment : BottomSheetDialogFragmentK() {

    private var binding: FragmentAddUploadBottomSheetBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the user dismiss the sheet with back or by tapping outside it.
        isCancelable = true
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentAddUploadBottomSheetBinding.inflate(layoutInflater)
        // Links the layout's bottom sheet view to this dialog so that it can act on the dialog.
        binding?.customBottomSheet?.setDialogFragment(this)
        return binding!!.root
    }

    override fun hideKeyboard() {
        // Passes the inherited keyboardHelper on, so the bottom sheet view does the hiding.
        binding?.customBottomSheet?.hideKeyBoard(keyboardHelper)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.uploadPhotoButton?.setOnClickListener {
            // Only a host of this type can start the camera, and for any other host the tap does
            // nothing.
            if (activity is ExtendedAppCompatActivity) {
                (activity as ExtendedAppCompatActivity).startCameraIntent(
                    CameraActivityType.CREATE_PDF, 0, 4, binding?.root
                )
            }
        }

        // Assumes the host is an UploadActivity, and when there is no activity the call is
        // skipped.
        binding?.chooseFileButton?.setOnClickListener {
            (activity as UploadActivity?)?.actionFileChoose()
        }
    }
}
