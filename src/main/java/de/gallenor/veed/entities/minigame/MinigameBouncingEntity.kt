/*
 * Extends MinigameEntity with bounce state: a bouncingRange given at construction, a movesUp flag
 * starting true, and a movesinY offset starting at zero.
 */
package de.gallenor.veed.entities.minigame

import android.content.Context
import android.graphics.Bitmap

class MinigameBouncingEntity(bitmap: Bitmap?, speed: Double, x: Int, y: Int,
                             dimensionDp: Pair<Int, Int>, type: MinigameEntity.EntityType?, context: Context?, var bouncingRange: Int)
    : MinigameEntity(bitmap, speed, x, y, dimensionDp, type, context) {
    var movesUp = true
    var movesinY = 0.0
}
