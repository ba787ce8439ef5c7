/*
 * Mutable data for one page: two texts, two drawable resource ids, and two flags that default to
 * false.
 */
package de.gallenor.veed.b2c.entities

class VcOnBoarding (
    var title: String,
    var subtitle: String,
    var drawableResId: Int,
    var drawableBlurResId: Int,
    var hasBackground: Boolean = false,
    var hasSwitch: Boolean = false
)
