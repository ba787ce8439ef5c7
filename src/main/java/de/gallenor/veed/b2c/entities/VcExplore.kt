/*
 * Describes a card with an image given as a resource id or a Drawable, title, description,
 * options, an action, a lock flag and an optional XP bar. The constructors fill different subsets,
 * and the rest keep their defaults. setXpBar switches the bar on, and currentXP reads the progress
 * capped at the maximum.
 */
package de.gallenor.veed.b2c.entities

import android.graphics.drawable.Drawable

class VcExplore {

    companion object {
        /**
         * Declared inside the companion object, so code outside the class reaches it through
         * Companion.
         */
        enum class Action { NONE, PURCHASE_COIN, STUDY_SPACE, ANIMATED_AVATAR }
    }

    /**
     * Stays 0 when the card is built from a Drawable.
     */
    var imageResId: Int = 0
    var imageDrawable: Drawable? = null
    var title: String = ""
    var description: String = ""
    var optionKeyList = ArrayList<VcOption>()
    var action: Action = Action.NONE
    var isLocked: Boolean = false

    // XP Bar
    var hasXpBar: Boolean = false
    /**
     * setXpBar never writes this, so it stays 0 unless assigned directly.
     */
    var xpBarMin: Int = 0
    var xpBarMax: Int = 0
    /**
     * The raw value may exceed xpBarMax; read currentXP for the capped one.
     */
    var currentXp: Int = 0

    constructor(imageResId: Int,
                title: String,
                description: String,
                action: Action,
                optionList: ArrayList<VcOption> = ArrayList()) {
        this.imageResId = imageResId
        this.title = title
        this.description = description
        // Keeps the caller's list itself, so the caller's later edits show here.
        this.optionKeyList = optionList
        this.action = action
    }

    /**
     * action stays NONE with this constructor.
     */
    constructor(imageResId: Int,
                title: String,
                description: String,
                optionList: ArrayList<VcOption> = ArrayList()) {
        this.imageResId = imageResId
        this.title = title
        this.description = description
        this.optionKeyList = optionList
    }

    /**
     * imageResId stays 0 and optionKeyList stays a fresh empty list.
     */
    constructor(imageDrawable: Drawable, title: String, description: String, action: Action) {
        this.imageDrawable = imageDrawable
        this.title = title
        this.description = description
        this.action = action
    }

    fun setXpBar(max: Int, current: Int) {
        this.hasXpBar = true
        this.xpBarMax = max
        this.currentXp = current
    }

    /**
     * Only the upper bound is applied: with max 100, current 150 gives 100 and current -5 gives
     * -5.
     */
    val currentXP: Int get() {
        return if (this.currentXp > this.xpBarMax) {
            this.xpBarMax
        } else {
            this.currentXp
        }
    }
}
