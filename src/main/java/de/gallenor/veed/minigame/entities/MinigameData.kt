/*
 * Supplies the minigame's background as a drawable resource id and as a Drawable resolved against
 * a given Context; both point at the same single resource.
 */
package de.gallenor.veed.minigame.entities

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import de.gallenor.veed.minigame.R
import de.gallenor.veed.module_provider.minigame.MinigameDataProvider

class MinigameData : MinigameDataProvider() {
    /**
     * ContextCompat.getDrawable can return null, hence the nullable result.
     */
    override fun getMinigameBackground(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, R.drawable.ic_game_layer)
    }

    override fun getMinigameBackgroundResId(): Int {
        return R.drawable.ic_game_layer
    }
}
