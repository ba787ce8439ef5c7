package de.gallenor.veed.module_provider.minigame

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * Default with no minigame background. createInstance returns the subclass loaded by name if that
 * class is present.
 */
open class MinigameDataProvider {
    companion object {
        private const val className: String = "de.gallenor.veed.minigame.entities.MinigameData"

        /**
         * Creates a minigame data provider instance from the real class
         * @return a minigame data provider instance, or null if it can't be created
         */
        fun createInstance(): MinigameDataProvider? {
            // Any failure to load, construct or cast the class returns null instead of throwing.
            return try {
                val clazz: Class<*> = Class.forName(className)
                clazz.newInstance() as MinigameDataProvider
            } catch (e: Exception) {
                null
            }
        }
    }

    open fun getMinigameBackgroundResId(): Int {
        return 0
    }

    open fun getMinigameBackground(context: Context): Drawable? {
        return null
    }
}
