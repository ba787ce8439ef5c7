package de.gallenor.veed.ui.helper

import android.content.Context

import androidx.fragment.app.FragmentManager

import de.gallenor.veed.module_provider.community_spaces.LocationSelectorBottomSheetFragmentProvider
import de.gallenor.veed.ui.fragment.LocationSelectorBottomSheetFragment

/**
 * [FragmentMultiplePagesAdapterK] for the screens that name the selector type of
 * [LocationSelectorBottomSheetFragment]; the type is matched to the provider's type by name.
 */
class FragmentMultiplePagesAdapter : FragmentMultiplePagesAdapterK {

    constructor(fm: FragmentManager, context: Context?) : super(fm, context)

    constructor(fm: FragmentManager, context: Context?, type: LocationSelectorBottomSheetFragment.Type?) :
        super(fm, context, type?.let { LocationSelectorBottomSheetFragmentProvider.Type.valueOf(it.name) })
}
