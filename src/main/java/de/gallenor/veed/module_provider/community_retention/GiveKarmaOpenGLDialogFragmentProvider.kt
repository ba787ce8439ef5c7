/*
 * Builds the karma dialog fragment by reflection from a fixed class name and casts it to this
 * type, returning null on any load, instantiation or cast failure.
 */
package de.gallenor.veed.module_provider.community_retention

import androidx.fragment.app.Fragment

open class GiveKarmaOpenGLDialogFragmentProvider : Fragment() {

    companion object {
        private val className = "de.gallenor.veed.community_retention.ui.fragment.GiveKarmaOpenGLDialogFragment"
        fun createInstance(): GiveKarmaOpenGLDialogFragmentProvider? {
            return try {
                Class.forName(className).newInstance() as GiveKarmaOpenGLDialogFragmentProvider
            } catch (e: Exception){
                null
            }
        }
    }

}
