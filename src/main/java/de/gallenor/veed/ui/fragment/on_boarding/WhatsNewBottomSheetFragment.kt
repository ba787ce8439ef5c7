package de.gallenor.veed.ui.fragment.on_boarding

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.databinding.FragmentWhatsNewBottomSheetBinding
import de.gallenor.veed.storage.LocalStorageUtil
import de.gallenor.veed.ui.fragment.ExtendedBottomSheetDialogFragment

/**
 * The one-time "what's new" sheet after the redesign. However it is closed (close button, the
 * confirm button, swipe or back), it counts as viewed and is not shown again.
 */
class WhatsNewBottomSheetFragment : ExtendedBottomSheetDialogFragment() {
    private var binding: FragmentWhatsNewBottomSheetBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setHidingEnabled(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = FragmentWhatsNewBottomSheetBinding.inflate(layoutInflater)

        this.binding?.imageButtonClose?.setOnClickListener { dismissAllowingStateLoss() }
        this.binding?.loadingButton?.setOnClickListener { dismissAllowingStateLoss() }

        return this.binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        LocalStorageUtil.getInstance().setWhatsNewViewed(true)
        super.onDismiss(dialog)
    }
}
