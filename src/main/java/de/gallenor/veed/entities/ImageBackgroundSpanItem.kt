/*
 * Serializable holder of span settings: start and end indices, drawable, background-color and
 * text-color resource ids, radius, padding and rect height.
 */
package de.gallenor.veed.entities

import java.io.Serializable

class ImageBackgroundSpanItem(
    start: Int,
    end: Int,
    drawableResId: Int,
    backgroundColorResId: Int,
    textColorResId: Int,
    radius: Int,
    padding: Int,
    rectHeight: Int
) : Serializable {
    /**
     * Constructor values are copied into mutable properties, so callers can adjust them later.
     */
    var indexStart: Int = start
    var indexEnd: Int = end
    var drawableResId: Int = drawableResId
    var backgroundColorResId: Int = backgroundColorResId
    var textColorResId: Int = textColorResId
    var padding: Int = padding
    var radius: Int = radius
    var rectHeight: Int = rectHeight
}
