package de.gallenor.veed.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.R

/**
 * The server error sheet of the Java screens: the error type comes through [setData] (1 = the
 * server answered 503, unavailable) and may arrive after show().
 */
class ServerErrorBottomSheetFragment : ServerErrorBottomSheetFragmentK() {

    private var errorType: Int? = null

    fun setData(errorType: Int) {
        this.errorType = errorType
        showErrorType()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        showErrorType()
        return view
    }

    private fun showErrorType() {
        if (errorType == 1) {
            binding?.textViewInfo?.setText(R.string.server_dead_message)
        }
    }
}
