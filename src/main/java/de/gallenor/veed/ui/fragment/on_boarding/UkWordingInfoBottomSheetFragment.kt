package de.gallenor.veed.ui.fragment.on_boarding

import android.os.Bundle

/**
 * [UkWordingInfoBottomSheetFragmentK] for the Java screens, which pass the wording choice to the
 * constructor; it is kept in the arguments so it survives recreation.
 */
class UkWordingInfoBottomSheetFragment() : UkWordingInfoBottomSheetFragmentK() {

    constructor(invertedStrings: Boolean) : this() {
        arguments = Bundle().apply { putBoolean("inverted_strings", invertedStrings) }
    }
}
