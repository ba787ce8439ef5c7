/*
 * Mutable minigame player state: lives, level, score and best come from the constructor. Coins
 * start at zero, with the player enabled and not falling.
 */
package de.gallenor.veed.entities.minigame

class MinigamePlayer(lives: Int, var levelBarrier: Int, var level: Int, var score: Int, var personalBest: Int) {
    var lives: Int
    var playerFall = false
    var playerIsEnabled = true
    var coins = 0

    init {
        this.lives = lives
    }
}
