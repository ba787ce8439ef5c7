package de.gallenor.veed.ui.view

import android.content.Context
import android.util.AttributeSet

import de.gallenor.veed.ui.view.view_extensions.NestedCoordinatorLayoutK

/** The nested coordinator under the name that older layouts use; see [NestedCoordinatorLayoutK]. */
class NestedCoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    NestedCoordinatorLayoutK(context, attrs, defStyleAttr)
