package de.gallenor.veed.ui.view

import android.content.Context
import android.util.AttributeSet

import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK

/** The switchable pager under the name that older layouts use; see [ToggleSwipableViewPagerK]. */
class ToggleSwipableViewPager(context: Context, attrs: AttributeSet?) : ToggleSwipableViewPagerK(context, attrs)
