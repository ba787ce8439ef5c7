package de.gallenor.veed.entities.minigame

import android.content.Context
import android.graphics.Bitmap

/**
 * An object of the minigame: the player, a coin or an enemy. It sits at (xPosition, yPosition) in
 * pixels, moves by speed each frame, and draws image, which is the given bitmap scaled to
 * dimensionDp (width, height in dp).
 */
open class MinigameEntity(bitmap: Bitmap?, var speed: Double, var xPosition: Int, var yPosition: Int,
                          dimensionDp: Pair<Int, Int>, var entity: EntityType?, context: Context?) {
    var image: Bitmap? = null

    init {
        val density = context?.resources?.displayMetrics?.density ?: 1f
        if (bitmap != null) {
            image = Bitmap.createScaledBitmap(bitmap, Math.max(1, (dimensionDp.first * density).toInt()),
                Math.max(1, (dimensionDp.second * density).toInt()), true)
        }
    }

    enum class EntityType {
        PLAYER, KARMA_COIN, CREDIT_COIN, NORMAL_ENEMY, BOUNCING_ENEMY
    }
}
