/*
 * Recolors the layers with ids fill and stroke inside a LayerDrawable, taking color resource ids.
 * Null or non-layer drawables are left untouched. The second overload applies the fill color
 * through a PorterDuff color filter with a caller-chosen mode, while the stroke is still tinted.
 */
package de.gallenor.veed.ui.helper

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

import androidx.core.content.ContextCompat

import de.gallenor.veed.R

object DrawableUtils {
    /**
     * Tint a layerDrawable
     * @param fillColor Fill color resource
     * @param strokeColor Stroke color resource
     */
    fun tintDrawable(context: Context, layerDrawable: Drawable?, fillColor: Int, strokeColor: Int) {
        if (layerDrawable is LayerDrawable) {
            // The drawable must contain a layer with this id; if none exists, the lookup yields
            // null and the next call throws.
            val fillDrawable = layerDrawable.findDrawableByLayerId(R.id.fill)
            // fillColor is a resource id that getColor resolves against the context's theme, not a
            // raw ARGB value.
            fillDrawable.setTint(ContextCompat.getColor(context, fillColor))

            val strokeDrawable = layerDrawable.findDrawableByLayerId(R.id.stroke)
            strokeDrawable.setTint(ContextCompat.getColor(context, strokeColor))
        }
    }

    /**
     * Tint a layerDrawable
     * @param fillColor Fill color resource
     * @param strokeColor Stroke color resource
     */
    fun tintDrawable(
        context: Context,
        layerDrawable: Drawable?,
        fillColor: Int,
        mode: PorterDuff.Mode,
        strokeColor: Int
    ) {
        if (layerDrawable is LayerDrawable) {
            val fillDrawable = layerDrawable.findDrawableByLayerId(R.id.fill)
            // A color filter is used instead of a tint, so the caller's mode decides how the color
            // blends with the layer.
            fillDrawable.setColorFilter(ContextCompat.getColor(context, fillColor), mode)

            val strokeDrawable = layerDrawable.findDrawableByLayerId(R.id.stroke)
            strokeDrawable.setTint(ContextCompat.getColor(context, strokeColor))
        }
    }
}
