/*
 * Loads a bottom sheet subclass by class name at runtime and returns it as this base type, whose
 * empty methods are no-op defaults.
 */
package de.gallenor.veed.module_provider.b2c

import de.gallenor.veed.entities.b2c.VcStoreAvatars
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK

open class VCAvatarDetailsBottomSheetProvider : BottomSheetDialogFragmentK() {

    companion object {
        private const val className = "de.gallenor.veed.b2c.ui.fragment.VcAvatarDetailsBottomSheetFragment"
        fun createInstance() : VCAvatarDetailsBottomSheetProvider? {
            return try {
                val clazz = Class.forName(className)
                val instance = clazz.newInstance()
                instance as VCAvatarDetailsBottomSheetProvider
            } catch (e : Exception) {
                // A missing class, failed construction or a class not extending this type all
                // yield null.
                null
            }
        }
    }

    open fun setData(vcStoreAvatar: VcStoreAvatars.VcStoreAvatar) {

    }

    override fun hideKeyboard() {

    }
}
