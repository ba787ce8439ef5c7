/*
 * Pairs a view with a TypeObject kind and a blink count. The init block copies the constructor
 * arguments into mutable, nullable properties.
 */
package de.gallenor.veed.entities.minigame

import android.view.View

class MinigameGameObject(blinkTimes: Int, icon: View, typeObject: TypeObject?) {
    var icon: View? = null
    var typeObject: TypeObject? = null
    var blinkTimes = 0

    init {
        this.icon = icon
        this.blinkTimes = blinkTimes
        this.typeObject = typeObject
    }

    enum class TypeObject {
        PLAYER_HITTED, LOSES_LIFE1, LOSES_LIFE2, GAME_OVER, UPDATE_SCORE
    }
}
