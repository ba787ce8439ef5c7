package de.gallenor.veed.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.R
import de.gallenor.veed.databinding.FragmentServerErrorBottomSheetBinding

/**
 * Tells the user that the server cannot be used right now. Arguments: "DISMISSIBLE" (default
 * true; false keeps the sheet open, e.g. during maintenance) and "TIME_STRING", the expected end
 * of the maintenance, shown when not empty.
 */
open class ServerErrorBottomSheetFragmentK : ExtendedBottomSheetDialogFragment() {

    protected var binding: FragmentServerErrorBottomSheetBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dismissible = arguments?.getBoolean("DISMISSIBLE", true) ?: true
        isCancelable = dismissible
        setHidingEnabled(dismissible)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentServerErrorBottomSheetBinding.inflate(layoutInflater)

        val timeString = arguments?.getString("TIME_STRING")
        if (!timeString.isNullOrEmpty()) {
            binding?.textViewInfo?.text = getString(R.string.maintenance_time_info, timeString)
        }
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
