package de.gallenor.veed.ui.helper

import android.content.Context
import android.content.res.Configuration

import androidx.fragment.app.FragmentManager

import de.gallenor.veed.module_provider.community_spaces.LocationSelectorBottomSheetFragmentProvider

open class FragmentMultiplePagesAdapterK : FragmentListPagerAdapterK {

    private var context: Context? = null
    private var fragmentType: LocationSelectorBottomSheetFragmentProvider.Type? = null

    constructor(fm: FragmentManager) : super(fm)
    constructor(fm: FragmentManager, context: Context?, type: LocationSelectorBottomSheetFragmentProvider.Type?) : this(fm) {
        this.context = context
        fragmentType = type
    }
    constructor(fm: FragmentManager, context: Context?) : this(fm) {
        this.context = context
        fragmentType = null
    }

    override fun getPageWidth(position: Int): Float {
        // A missing context counts as not landscape, so pages use the default width.
        if (context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // check which type of fragment it is
            if (fragmentType != null) {
                // In landscape, any type except COURSES_ONLY uses 0.5, so two pages show side by
                // side. COURSES_ONLY and a null type keep the full default width.
                if (fragmentType == LocationSelectorBottomSheetFragmentProvider.Type.COURSES_ONLY) {
                    // the courses only selector uses the full width
                    return super.getPageWidth(position)
                } else {
                    // other selector types take half the width in landscape mode
                    return 0.5f
                }
            } else {
                // unknown fragment type: use the full width
                return super.getPageWidth(position)
            }
        }
        return super.getPageWidth(position)
    }
}
