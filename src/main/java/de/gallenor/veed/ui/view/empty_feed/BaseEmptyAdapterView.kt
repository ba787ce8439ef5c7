/*
 * Abstract FrameLayout base whose JvmOverloads constructor lets subclasses be inflated from XML or
 * created in code.
 */
package de.gallenor.veed.ui.view.empty_feed

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class BaseEmptyAdapterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
