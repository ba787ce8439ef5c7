package de.gallenor.veed.ui.helper

import androidx.fragment.app.FragmentManager

/** The pager adapter under the name the Java screens use; all behaviour is [FragmentListPagerAdapterK]'s. */
open class FragmentListPagerAdapter(fm: FragmentManager) : FragmentListPagerAdapterK(fm)
