package de.gallenor.veed.ui.view

import android.content.Context
import android.util.AttributeSet

/** The connection banner under the name that older layouts use; see [NetworkConnectionViewK]. */
class NetworkConnectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NetworkConnectionViewK(context, attrs)
